/*
 * Static helpers that build the composite photo bitmaps: stacking three images at screen width,
 * stamping a rotated tiled watermark, overlaying an upside-down text banner, snapshotting a
 * GridLayout upright or rotated 180 degrees, and blending two bitmaps centred on each other.
 * Screen size comes from CommonSetting_static rather than from a Context. Each method draws onto a
 * newly created ARGB_8888 or copied bitmap and recycles the intermediate bitmaps it created. The
 * identity checks before recycle keep a caller's input alive when a scaling call hands back the
 * input itself.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;
import android.widget.GridLayout;

import com.ralsarel.new2025sheng_External_EN_ACI.Xlog.LogUtils;
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static;

/**1.合并高清画面
 * 2.加拍摄时间水印
 * 3.加屏幕logo水印
 *
 *
 * **/
public class BitmapCombine {

    /**
     * 将 dp 值转换为对应的 px 值
     *
     * @param context  上下文对象，用于获取设备的屏幕密度
     * @param dpValue  需要转换的 dp 值
     * @return 转换后的 px 值
     */
    private static int dpToPx(Context context, int dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Truncates toward zero: 10 dp at density 2.75 gives 27 px.
        return (int) (dpValue * density);
    }

    /**
     * 将三张图片纵向合并。背景图缩放到屏幕尺寸放在最上面，
     * 第一张和第三张图片按屏幕宽度等比例缩放后依次放在背景图下面。
     *
     * @param context       上下文对象
     * @param belowBitmap    背景图下方的第一张图片
     * @param backgroundBitmap    背景图
     * @param bottomBitmap    最底部的图片
     * @return 合并后的 Bitmap
     */
    public static Bitmap mergeBitmapsVertically(Context context, Bitmap belowBitmap, Bitmap backgroundBitmap, Bitmap bottomBitmap) {
        // Any null input yields null; no partial merge is attempted.
        if (context == null || bottomBitmap == null  ||belowBitmap == null || backgroundBitmap == null) {
            return null;
        }


        // 获取设备屏幕宽度和高度
        int screenWidth = CommonSetting_static.Companion.getCurrentScreenWidth();
        // Screen dimensions come from shared settings, so every stacked image ends up exactly that
        // wide.
        int screenHeight = CommonSetting_static.Companion.getCurrentScreenHeight();

        // 背景图缩放到屏幕尺寸
        Bitmap bitmap3 = Bitmap.createScaledBitmap(backgroundBitmap, screenWidth, screenHeight, true);

        // 等比例缩放第一张图片到屏幕宽度
        float scale1 = (float) screenWidth / belowBitmap.getWidth();
        // Height follows the width ratio: screen width 1080 and a 540x200 image give scale 2 and
        // height 400.
        int scaledHeight1 = (int) (belowBitmap.getHeight() * scale1);
        Bitmap scaledBitmap1 = Bitmap.createScaledBitmap(belowBitmap, screenWidth, scaledHeight1, true);

        // 等比例缩放第三张图片到屏幕宽度
        float scale2 = (float) screenWidth / bottomBitmap.getWidth();
        int scaledHeight2 = (int) (bottomBitmap.getHeight() * scale2);
        Bitmap scaledBitmap2 = Bitmap.createScaledBitmap(bottomBitmap, screenWidth, scaledHeight2, true);

        // 纵向拼接偏移量（默认无偏移）
        int offsetX = 0;
        int offsetY = 0;

        // 计算拼接后的Bitmap的宽度和高度
        int combinedWidth = screenWidth;
        // Total height is the sum of the three bands, e.g. 400 + 2340 + 300 = 3040 px.
        int combinedHeight = scaledHeight1 + screenHeight+ scaledHeight2  ;

        // 创建一个空的Bitmap用于显示拼接的图片
        Bitmap combinedBitmap = Bitmap.createBitmap(combinedWidth, combinedHeight, Bitmap.Config.ARGB_8888);

        // 拼接图片
        Canvas canvas = new Canvas(combinedBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawColor(Color.BLACK); // 黑色背景

        // 先绘制背景图
        int bottomCropY = offsetY / 2;
        // offsetY is 0, so bottomCropY is 0 and the background is drawn uncropped at the top.
        if (bottomCropY >= 0) {
            canvas.drawBitmap(bitmap3, 0, bottomCropY, paint);
        } else {
            Bitmap croppedBottom = Bitmap.createBitmap(bitmap3, 0, bottomCropY, screenWidth, screenHeight);
            canvas.drawBitmap(croppedBottom, 0, 0, paint);
            croppedBottom.recycle();
        }

        // 绘制背景图下方的图片
        canvas.drawBitmap(scaledBitmap1, offsetX, screenHeight, paint);

        // 绘制底部图片
        canvas.drawBitmap(scaledBitmap2, offsetX, screenHeight+scaledHeight1, paint);

        //下部分内存释放
        if (bitmap3!= backgroundBitmap) {
            bitmap3.recycle();
        }

        if(scaledBitmap1!=belowBitmap){
            scaledBitmap1.recycle();
        }

       if(scaledBitmap2!=bottomBitmap){
            scaledBitmap2.recycle();
        }
        // Height and width are concatenated with no separator between them.
        LogUtils.d("ccccc","当前合成图的尺寸,屏幕px高度+px宽度"+screenHeight+screenWidth);
        return combinedBitmap;
    }

    /**
     * 在原始图片上以45度角添加一张缩放一半的小图片，并复制到高度 1/4、1/2、3/4 三个位置。
     *
     * @param originalBitmap   原始图片的 Bitmap
     * @param watermarkBitmap  小图片的 Bitmap
     * @param alpha            图片的透明度，取值范围为 0-255，0 表示完全透明，255 表示完全不透明
     * @return 添加图片后的 Bitmap
     */
    public static Bitmap addImageWatermark45(Bitmap originalBitmap, Bitmap watermarkBitmap, int alpha) {
        if (originalBitmap == null || watermarkBitmap == null) {
            // Returns the input itself, not a copy, when either bitmap is null.
            return originalBitmap;
        }

        // 创建一个可变的副本作为绘制目标
        Bitmap resultBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        Canvas canvas = new Canvas(resultBitmap);

        // 设置画笔的抗锯齿和透明度
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(alpha);

        // 计算缩放比例和旋转角度
        float scale=0.5f;//1.表示不缩放
        float watermarkWidth = watermarkBitmap.getWidth()*scale;
        float watermarkHeight = watermarkBitmap.getHeight()*scale;
        float degrees = 45;

        // 创建一个变换矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); // 应用缩放变换
        // Rotation pivots on the centre of the half-size image, so the later translation places
        // that centre exactly on each target point: a 200x100 watermark becomes 100x50, rotated
        // about (50, 25).
        matrix.postRotate(degrees, watermarkWidth / 2, watermarkHeight / 2); // 应用旋转变换


        // 定义三个要绘制的位置
        float x = originalBitmap.getWidth() / 2f;

        // 三个中心点的 y 坐标
        float y1 = originalBitmap.getHeight() * 0.25f;
        float y2 = originalBitmap.getHeight() * 0.5f;
        // For a 2000 px tall image the centres sit at y = 500, 1000 and 1500, all at half the
        // width.
        float y3 = originalBitmap.getHeight() * 0.75f;

        float[] yPositions = {y1, y2, y3};

        // 循环复制三份水印图片并绘制到指定位置
        for (float y : yPositions) {
            // 创建一个新的变换矩阵副本
            Matrix currentMatrix = new Matrix(matrix);
            // 计算中心点的偏移量
            float dx = x - watermarkWidth / 2;
            float dy = y - watermarkHeight / 2;
            // 应用平移变换
            currentMatrix.postTranslate(dx, dy);
            // 将图片以 45 度角并等比例绘制到指定位置
            canvas.drawBitmap(watermarkBitmap, currentMatrix, paint);
        }

        return resultBitmap;
    }

    /**
     * 将原始图片按屏幕宽度等比例缩放并裁剪到屏幕高度，然后在底部水平居中位置添加一段旋转180度的字符串。
     * @param originalBitmap   原始图片的 Bitmap
     * @param text             要添加的字符串
     * @param widthRatio       文字区域的宽度比例，取值范围为 0.0 - 1.0
     * @param heightRatio      文字区域的高度比例，取值范围为 0.0 - 1.0
     * @param textSizeRatio    文字大小占图片高度的比例，取值范围为 0.0 - 1.0
     * @return 添加字符串后的 Bitmap
     */
    public static Bitmap overlayTextBottomCenterReliable(Bitmap originalBitmap, String text, float widthRatio, float heightRatio, float textSizeRatio) {
        if (originalBitmap == null || text == null) {
            // Null input returns null here, unlike addImageWatermark45, which returns the
            // original.
            return null;
        }

        // 获取设备屏幕宽度和高度
        int screenWidth = CommonSetting_static.Companion.getCurrentScreenWidth();
        int screenHeight = CommonSetting_static.Companion.getCurrentScreenHeight();

        //处理图像缩放裁切以及对原始图像的回收
        // 等比例缩放底图到屏幕宽度
        float scale = (float) screenWidth / originalBitmap.getWidth();
        // Screen 1080x2340 and a 2160x5000 image give scale 0.5 and height 2500, which is cropped
        // below to the top 2340 rows.
        int scaledHeight = (int) (originalBitmap.getHeight() * scale);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, screenWidth, scaledHeight, true);

        // 超出屏幕高度时从顶部开始裁剪图片
        Bitmap croppedBitmap;
        if (scaledHeight > screenHeight) {
            croppedBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, screenWidth, screenHeight);
            // 释放 scaledBitmap 的内存
            if (scaledBitmap != originalBitmap) {
                // After cropping, the intermediate scaled bitmap is no longer needed; the identity
                // check protects the caller's bitmap.
                scaledBitmap.recycle();
            }
        } else {
            croppedBitmap = scaledBitmap;
        }


        int croppedWidth = croppedBitmap.getWidth();
        int croppedHeight = croppedBitmap.getHeight();

        // 计算文字区域的大小
        int finalWidth = (int) (croppedWidth * widthRatio);
        int finalHeight = (int) (croppedHeight * heightRatio);
        finalWidth = Math.max(1, finalWidth);
        // Clamping to 1 keeps createBitmap from getting a zero size when a ratio is tiny or 0.
        finalHeight = Math.max(1, finalHeight);

        // 创建一个新的Bitmap用于保存要绘制的文字区域
        Bitmap partialBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas partialCanvas = new Canvas(partialBitmap);

        // 设置文字区域的背景颜色
        String backgroundColor = "#4C737373"; // 可以根据需要更改背景颜色
        // The colour string is in ARGB form with partial alpha, so the image shows through the
        // banner.
        partialCanvas.drawColor(Color.parseColor(backgroundColor));

        // 创建一个TextPaint对象用于绘制文本
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

        String textColor = "#FFFFFF"; // 可以根据需要更改字体颜色
        textPaint.setColor(Color.parseColor(textColor));

        // 设置文字大小为图片高度的一定比例
        int textSize = Math.max(1, (int) (croppedHeight * textSizeRatio));
        textPaint.setTextSize(textSize);



        // 设置文字对齐方式为居中
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 计算文字的垂直位置
        float yPos = (finalHeight / 2f) - ((textPaint.descent() + textPaint.ascent()) / 2f);

        // 绘制文字到文字区域的中心
        partialCanvas.drawText(text, finalWidth / 2f, yPos, textPaint);

        // 创建一个用于旋转文字的矩阵
        Matrix rotationMatrix = new Matrix();
        // 围绕文字中心旋转 180 度
        rotationMatrix.postRotate(180, finalWidth / 2f, finalHeight / 2f);

        // 创建一个新的Bitmap用于保存旋转后的文字区域
        Bitmap rotatedBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        Canvas rotatedCanvas = new Canvas(rotatedBitmap);
        // Rotating 180 degrees about the box centre maps the box onto itself, so the text stays
        // centred but upside down.
        rotatedCanvas.drawBitmap(partialBitmap, rotationMatrix, null);

        // 创建一个与裁剪后图片相同大小的Bitmap
        Bitmap resultBitmap = Bitmap.createBitmap(croppedWidth, croppedHeight, Bitmap.Config.ARGB_8888);
        Canvas resultCanvas = new Canvas(resultBitmap);

        // 绘制裁剪后的图片
        resultCanvas.drawBitmap(croppedBitmap, 0, 0, null);

        // 计算文字区域的位置，这里让文字显示在底部中心
        float finalLeft = (croppedWidth - finalWidth) / 2f;
        // Centred horizontally and flush with the bottom: width 1080 and banner 540 give left 270.
        int finalTop = croppedHeight - finalHeight;

        // 绘制旋转后的文字区域到图片上
        resultCanvas.drawBitmap(rotatedBitmap, finalLeft, finalTop, null);

        // 释放 croppedBitmap 的内存
        if (croppedBitmap != originalBitmap && croppedBitmap != scaledBitmap) {
            croppedBitmap.recycle();
        }

        partialBitmap.recycle();
        rotatedBitmap.recycle();

        return resultBitmap;
    }


    //把GRIDLAYOUT 保存为BITMAP数据。共享不做回收。
    public static Bitmap captureGridWithCustomViews(GridLayout gridView) {
        if (gridView == null)
            return null;
        // 手动测量和布局
        gridView.measure(
                View.MeasureSpec.makeMeasureSpec(gridView.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(gridView.getHeight(), View.MeasureSpec.EXACTLY)
        );
        // Measuring with the current size as EXACTLY makes the measured size equal the laid-out
        // size; a grid not yet laid out measures 0, and creating a 0-size bitmap throws
        // IllegalArgumentException.
        gridView.layout(
                gridView.getLeft(),
                gridView.getTop(),
                gridView.getRight(),
                gridView.getBottom()
        );
        // 更新父容器布局
        gridView.invalidate();
        gridView.postInvalidate();
        Bitmap gridBitmap = Bitmap.createBitmap(
                gridView.getMeasuredWidth(),
                gridView.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888
        );
        // Drawing into a Canvas over the new bitmap renders the grid and its children
        // synchronously.
        gridView.draw(new Canvas(gridBitmap));
        return gridBitmap;
    }

    //GRIDLAYOUT 保存为BITMAP数据,然后旋转180 输出。
    public static Bitmap captureGridWithCustomViewsRotate(GridLayout gridView){
        Bitmap gridLayoutBmp=captureGridWithCustomViews(gridView);
        if (gridLayoutBmp==null)
            return null;

        Matrix matrix = new Matrix();
        // setRotate about the centre keeps the rotated image inside a bitmap of the same size.
        matrix.setRotate(180, gridLayoutBmp.getWidth()/2f, gridLayoutBmp.getHeight()/2f);
        Bitmap rotatedBitmap = Bitmap.createBitmap(gridLayoutBmp.getWidth(), gridLayoutBmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(rotatedBitmap);
        canvas.drawBitmap(gridLayoutBmp, matrix, null);

        return rotatedBitmap;
    }

    /**
     * 将第二个Bitmap融合到第一个Bitmap上，通过调整透明度实现叠加效果
     * @param baseBitmap 底层Bitmap（将被覆盖的图像）
     * @param overlayBitmap 要叠加的图像
     * @return 融合后的新Bitmap；底层为null时返回null，叠加图为null时返回底层Bitmap
     */
    public static Bitmap mergeWithTransparency(Bitmap baseBitmap, Bitmap overlayBitmap) {
        // 参数校验与边界处理
        if (baseBitmap == null) return null;
        // A null overlay returns the base bitmap itself, not a copy.
        if (overlayBitmap == null) return baseBitmap;

        // 计算合并后的最大尺寸，确保完整显示两个图像
        int maxWidth = Math.max(baseBitmap.getWidth(), overlayBitmap.getWidth());
        // Output uses the larger of each dimension: base 1000x800 and overlay 600x1200 give
        // 1000x1200, with the base at (0, 200) and the overlay at (200, 0).
        int maxHeight = Math.max(baseBitmap.getHeight(), overlayBitmap.getHeight());

        // 创建用于承载混合结果的新Bitmap
        Bitmap mergedBitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mergedBitmap);
        Paint paint = new Paint();

        // 先绘制底层Bitmap，设置约90%不透明度（230/255）
        paint.setAlpha(230);
        canvas.drawBitmap(
                baseBitmap,
                (maxWidth - baseBitmap.getWidth()) / 2,  // 水平居中
                (maxHeight - baseBitmap.getHeight()) / 2, // 垂直居中
                paint
        );

        // 再绘制顶层Bitmap，设置完全不透明（255），实现覆盖效果
        paint.setAlpha(255);
        canvas.drawBitmap(
                overlayBitmap,
                (maxWidth - overlayBitmap.getWidth()) / 2,  // 水平居中
                (maxHeight - overlayBitmap.getHeight()) / 2, // 垂直居中
                paint
        );

        return mergedBitmap;
    }


}
