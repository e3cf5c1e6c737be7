/*
 * Work happens in two stages and keeps no state between calls. A YUV_420_888 Image is first
 * copied, one sample at a time, into an NV21 byte array. nv21ToBitmap then turns that array into
 * opaque ARGB_8888 pixels using integer arithmetic only.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/** Turns camera frames (NV21 bytes or a YUV_420_888 Image) into ARGB bitmaps. */
public class Nv21ToBitmap {

    public Nv21ToBitmap(Context context) {
    }

    public Bitmap nv21ToBitmap(byte[] nv21, int width, int height) {
        int[] argb = new int[width * height];
        for (int y = 0; y < height; y++) {
            // Rows y and y+1 share one chroma row starting at width*height + (y/2)*width. There, x
            // & ~1 rounds the column down to even, so each V,U pair covers two neighbouring
            // pixels, with V first.
            int uvRow = width * height + (y >> 1) * width;
            for (int x = 0; x < width; x++) {
                // Every term is scaled by 1024, and clamp shifts back by 10 and limits the result
                // to 0..255. Luma below 16 counts as 16. Example: Y=235 with U=V=128 gives luma =
                // 219*1192 = 261048, which becomes 254 in each channel.
                int luma = Math.max((nv21[y * width + x] & 0xff) - 16, 0) * 1192;
                int v = (nv21[uvRow + (x & ~1)] & 0xff) - 128;
                int u = (nv21[uvRow + (x & ~1) + 1] & 0xff) - 128;
                int r = clamp(luma + 1634 * v);
                int g = clamp(luma - 833 * v - 400 * u);
                int b = clamp(luma + 2066 * u);
                argb[y * width + x] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int value) {
        return Math.min(Math.max(value >> 10, 0), 255);
    }

    /** Packs the image's Y, U and V planes as NV21, then converts it; null for another format. */
    public Bitmap YUV_420_888_toRGBIntrinsics(Image image) {
        if (image == null || image.getPlanes().length < 3) {
            return null;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] nv21 = new byte[width * height * 3 / 2];
        Image.Plane[] planes = image.getPlanes();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                nv21[y * width + x] = sample(planes[0], x, y);
            }
        }
        for (int y = 0; y < height / 2; y++) {
            for (int x = 0; x < width / 2; x++) {
                // Chroma is half size in each direction. Sample (x, y) fills byte pair 2x of
                // chroma row y, with plane 2 going into the V slot and plane 1 into the U slot.
                int at = width * height + y * width + 2 * x;
                nv21[at] = sample(planes[2], x, y);
                nv21[at + 1] = sample(planes[1], x, y);
            }
        }
        return nv21ToBitmap(nv21, width, height);
    }

    private static byte sample(Image.Plane plane, int x, int y) {
        ByteBuffer buffer = plane.getBuffer();
        // The row and pixel strides locate the sample, and the absolute get leaves the buffer
        // position unchanged.
        return buffer.get(y * plane.getRowStride() + x * plane.getPixelStride());
    }
}
