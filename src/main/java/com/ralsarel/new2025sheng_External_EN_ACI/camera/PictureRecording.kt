/*
 * Saves bitmaps as JPEG files. picSave writes the three shared static bitmaps into a per-name
 * folder under a dated screenshot directory. NewPicSave writes one given bitmap straight into the
 * screenshot directory and asks the media scanner to index it. Both create the folder and an empty
 * file first, then overwrite the file with quality-100 JPEG bytes.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.util.Log
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static
import com.ralsarel.new2025sheng_External_EN_ACI.util.DateUtil
import com.ralsarel.new2025sheng_External_EN_ACI.util.UrlUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class PictureRecording {
    private var picPath: File? = null
    private var prpdPicPath: File? = null
    private var prpd1PicPath: File? = null
    private var fileFolderName: String? = null

    /**
     * AllDate names both the folder and the files: for AllDate "A" they are PIC_A.jpg, PRPD_A.jpg
     * and PRPD1_A.jpg in today's A folder. Calling again with the same value overwrites them.
     */
    fun picSave(AllDate: String) {
        this.fileFolderName = AllDate
        val file = File(UrlUtil.ScreenPATH + "/" + DateUtil.getStringShortToday() + "/" + this.fileFolderName)
        val name = "PIC_" + this.fileFolderName + "." + "jpg"
        val name1 = "PRPD_" + this.fileFolderName + "." + "jpg"
        val name2 = "PRPD1_" + this.fileFolderName + "." + "jpg"
        this.picPath = File(file, name)
        this.prpdPicPath = File(file, name1)
        this.prpd1PicPath = File(file, name2)

        if (!file.exists()) { //验证路径是否存在
            file.mkdirs()
        }

        if (!picPath!!.exists()) { //判断文件是否存在
            picPath!!.createNewFile() //不存在则创建
        }
        if (!prpdPicPath!!.exists()) {
            prpdPicPath!!.createNewFile() //不存在则创建
        }
        if (!prpd1PicPath!!.exists()) {
            prpd1PicPath!!.createNewFile() //不存在则创建
        }
        Log.d("ccccc", "开始写入图片操作")
        //写入图片数据
        val currentBitmap: Bitmap? = CommonSetting_static.combinePic
        // Only combinePic is null-checked here. When it is null, PIC_ stays an empty file.
        if (currentBitmap != null) {
            convertPngToJpg(currentBitmap, picPath!!.getPath())
        }
        val prpdCurrentBitmap = CommonSetting_static.Prpd_CombinePic
        convertPngToJpg(prpdCurrentBitmap, prpdPicPath!!.getPath())

        val prpd1CurrentBitmap = CommonSetting_static.Prpd1_CombinePic
        convertPngToJpg(prpd1CurrentBitmap, prpd1PicPath!!.getPath())
    }

    /**
     * No date subfolder is used, so reusing the same AllDate overwrites the earlier screenshot.
     */
    fun NewPicSave(mergedBitmap: Bitmap, AllDate: String, context: Context) {
        this.fileFolderName = AllDate
        val fileName = "Screenshot_" + this.fileFolderName + "." + "jpg"
        val file = File(UrlUtil.ScreenPATH)
        val capturedScreenFile = File(file, fileName)
        if (!file.exists()) { //验证路径是否存在
            file.mkdirs()
        }

        if (!capturedScreenFile.exists()) { //判断文件是否存在
            capturedScreenFile.createNewFile() //不存在则创建
        }

        convertPngToJpg(mergedBitmap, capturedScreenFile.getPath())
        // The scan is fire-and-forget with a null callback, so this method returns before the file
        // is indexed.
        MediaScannerConnection.scanFile(context, arrayOf<String?>(capturedScreenFile.absolutePath), arrayOf<String?>("image/jpeg"), null)
    }

    /**
     * Quality 100 JPEG via an in-memory buffer. IOExceptions are printed and swallowed.
     */
    private fun convertPngToJpg(currentBitmap: Bitmap, outputFilePath: String) {
        try {
            // 保存图片
            val baos = ByteArrayOutputStream()
            // 设置图像质量和格式
            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            val bytes = baos.toByteArray()
            FileOutputStream(File(outputFilePath)).use { it.write(bytes) }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
