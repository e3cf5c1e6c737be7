/*
 * Captures two GridLayouts as bitmaps and stacks them vertically, each centred horizontally, into
 * one ARGB_8888 bitmap. Before stacking, each grid gets one extra view painted over it at its
 * on-screen offset. SurfaceView content goes through PixelCopy on a short-lived HandlerThread,
 * TextureView content through getBitmap, and other views through the drawing cache. Intermediate
 * bitmaps are recycled, and a null result means a grid could not be captured.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.GridLayout;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RealTimeScreenshotHelper {

    // 合并实时GridLayout与特殊元素的布局
    public static Bitmap mergeRealTimeGrids(GridLayout mainGrid, GridLayout additionalGrid,
                                            View mainSpecialView, View additionalSpecialView) {
        // Either capture returns null if its grid or its special view is null, and the whole merge
        // then returns null.
        Bitmap mainGridBitmap = captureGridWithSpecialView(mainGrid, mainSpecialView);
        Bitmap additionalGridBitmap = captureGridWithSpecialView(additionalGrid, additionalSpecialView);

        if (mainGridBitmap != null && additionalGridBitmap != null) {
            // Width is the wider of the two and height is their sum; for example 1080x600 and
            // 720x400 give 1080x1000, with the second grid drawn at x=180, y=600.
            int finalWidth = Math.max(mainGridBitmap.getWidth(), additionalGridBitmap.getWidth());
            int finalHeight = mainGridBitmap.getHeight() + additionalGridBitmap.getHeight();

            Bitmap resultBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(resultBitmap);

            // 绘制第一个网格
            float mainLeft = (finalWidth - mainGridBitmap.getWidth()) / 2;
            canvas.drawBitmap(mainGridBitmap, mainLeft, 0, null);

            // 绘制第二个网格
            float additionalLeft = (finalWidth - additionalGridBitmap.getWidth()) / 2;
            canvas.drawBitmap(additionalGridBitmap, additionalLeft, mainGridBitmap.getHeight(), null);

            // 回收临时位图
            mainGridBitmap.recycle();
            additionalGridBitmap.recycle();

            return resultBitmap;
        } else {
            // 如果任一位图为空，回收并返回null
            if (mainGridBitmap != null) mainGridBitmap.recycle();
            if (additionalGridBitmap != null) additionalGridBitmap.recycle();
            return null;
        }
    }

    private static Bitmap captureGridWithSpecialView(GridLayout grid, View specialView) {
        if (grid == null || specialView == null) {
            return null;
        }

        // 获取主网格的位图
        grid.setDrawingCacheEnabled(true);
        grid.buildDrawingCache();
        // The cache is copied before being disabled because disabling the drawing cache releases
        // it.
        Bitmap gridBitmap = Bitmap.createBitmap(grid.getDrawingCache());
        grid.setDrawingCacheEnabled(false);

        // 获取特殊视图的位图
        Bitmap specialViewBitmap = captureSpecialView(specialView);
        if (specialViewBitmap == null) {
            // If the special view yields nothing, the grid is returned without the overlay rather
            // than failing.
            return gridBitmap;
        }

        // 获取特殊视图在网格中的位置
        Canvas canvas = new Canvas(gridBitmap);
        Rect specialViewRect = new Rect();
        specialView.getGlobalVisibleRect(specialViewRect);
        Rect gridRect = new Rect();
        grid.getGlobalVisibleRect(gridRect);

        // 计算特殊视图在网格位图中的相对位置
        int left = specialViewRect.left - gridRect.left;
        int top = specialViewRect.top - gridRect.top;

        // 将特殊视图绘制到网格位图上
        canvas.drawBitmap(specialViewBitmap, left, top, null);
        specialViewBitmap.recycle();

        return gridBitmap;
    }

    private static Bitmap captureSpecialView(View view) {
        if (view == null) return null;

        // 处理SurfaceView（视频内容）
        if (view instanceof SurfaceView) {
            return captureSurfaceView((SurfaceView) view);
        }

        // 处理TextureView
        if (view instanceof TextureView) {
            TextureView textureView = (TextureView) view;
            // May return null when the texture is not yet available, in which case the grid is
            // kept without the overlay.
            return textureView.getBitmap();
        }

        // 处理常规View
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private static Bitmap captureSurfaceView(SurfaceView surfaceView) {
        // 需要确保SurfaceView有视频内容
        SurfaceHolder holder = surfaceView.getHolder();
        // An invalid surface has nothing to copy, so null is returned before a bitmap is
        // allocated.
        if (!holder.getSurface().isValid()) {
            return null;
        }

        // 创建与SurfaceView大小相同的位图
        int width = surfaceView.getWidth();
        int height = surfaceView.getHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // The surface's content is copied with PixelCopy; its answer comes on a thread of its own.
        HandlerThread copyThread = new HandlerThread("PixelCopy");
        copyThread.start();
        // Starts at -1 so a copy that never reports back leaves a value other than
        // PixelCopy.SUCCESS and yields null.
        int[] result = {-1};
        CountDownLatch copied = new CountDownLatch(1);
        PixelCopy.request(surfaceView, bitmap, r -> {
            result[0] = r;
            copied.countDown();
        }, new Handler(copyThread.getLooper()));
        try {
            // Waits at most one second and ignores whether the latch reached zero; the result
            // check below covers a timeout.
            copied.await(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
        }
        // Stops the helper thread after any pending messages, so each capture leaves no thread
        // running.
        copyThread.quitSafely();
        return result[0] == PixelCopy.SUCCESS ? bitmap : null;
    }
}
