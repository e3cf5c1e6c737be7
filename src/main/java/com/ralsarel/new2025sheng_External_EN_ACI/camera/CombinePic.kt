package com.ralsarel.new2025sheng_External_EN_ACI.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.SdkSettingShare
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.commonSetting

class CombinePic {

    /**
     * These paints and the rect are shared by every call, so settings carry over from one call to
     * the next.
     */
    companion object {
        private var mPaintGrid = Paint()
        private var mPaintPrpd = Paint()
        private var draw_rect = Rect()
        var share: SdkSettingShare? = SdkSettingShare()

        fun CombinePicFunc(GridBitmap: Bitmap, CameraBitmap: Bitmap): Bitmap {
            mPaintGrid.color = Color.BLACK
            mPaintGrid.style = Paint.Style.STROKE
            mPaintGrid.isAntiAlias = true
            mPaintGrid.strokeWidth = 5F

            val outWidth: Int = commonSetting().outWidth
            val outHeight: Int = commonSetting().outHeight

            // Create the empty container bitmap
            val cameraComb = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
            val draw_gridcanvas = Canvas(cameraComb)

            // This sets the rect to left 0, top 0, right outWidth, bottom outHeight, so both
            // bitmaps are scaled to fill the output.
            draw_rect[0, 0, outWidth] = outHeight

            // Draw both bitmaps into the container bitmap
            draw_gridcanvas.drawBitmap(CameraBitmap, null, draw_rect, mPaintGrid)
            // The grid is drawn second so it lies over the camera image.
            draw_gridcanvas.drawBitmap(GridBitmap, null, draw_rect, mPaintGrid)

            return cameraComb
        }

        /**
         * Creates a Bitmap from a pre-drawn STFT (Short-Time Fourier Transform) Bitmap
         * with a Path drawn over it in semi-transparent red.
         *
         * @param CurrentPath The Path drawn over the image.
         * @param StftPic     The base Bitmap, typically an STFT image, to be drawn.
         * @param width       The desired width of the final output Bitmap.
         * @param height      The desired height of the final output Bitmap.
         * @return A new Bitmap combining the stft image and the path, rotated by -90 degrees
         * in landscape mode (null there if no share is set).
         */
        fun CombinePicFunc_fft_stft(
            CurrentPath: Path, StftPic: Bitmap, width: Int, height: Int
        ): Bitmap? {
            mPaintPrpd.isAntiAlias = true
            // 路径的绘制颜色
            mPaintPrpd.color = Color.RED
            //再画笔的宽度让它等于1
            mPaintPrpd.strokeWidth = 1f
            //绘制模式为填充
            mPaintPrpd.style = Paint.Style.FILL

            // Create the final container bitmap
            val cameraComb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(cameraComb)

            // 1. Draw the base bitmap first
            draw_rect[0, 0, width] = height
            canvas.drawBitmap(StftPic, null, draw_rect, mPaintPrpd)

            // 2. Draw the path semi-transparently over it
            mPaintPrpd.alpha = 128

            // 用该画笔在画布上绘制路径
            canvas.drawPath(CurrentPath, mPaintPrpd)

            if (CommonSetting_static.landBool) {
                // In landscape the result is rotated by -90 degrees. It is null when share is
                // null.
                return share?.rotateBitmap(cameraComb, -90.0f)
            } else {
                return cameraComb
            }
        }

        // 返回一个绘有该路径的bitmap
        fun CombinePicFunc_fft(
            CurrentPath: Path,
            mPaint: Paint,
            width: Int,
            height: Int
        ): Bitmap {
            // The background stays transparent, and only the path's pixels are drawn.
            val FFTBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(FFTBmp)
            canvas.drawPath(CurrentPath, mPaint)
            return FFTBmp
        }

        // 返回一个黑色背景上绘有这些点的bitmap
        fun CombinePicFunc_prpd(
            points: FloatArray,
            mPaint: Paint,
            width: Int,
            height: Int
        ): Bitmap {
            //创建位图
            val FFTBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            //创建画布

            val canvas = Canvas(FFTBmp)
            // Black is filled first so the points show up. The values are read as x,y pairs:
            // {10f,20f,30f,40f} draws two points.
            canvas.drawColor(Color.BLACK)
            canvas.drawPoints(points, mPaint)
            return FFTBmp
        }
    }
}
