/*
 * Records an MP4 by pairing raw RGB video frames with audio float chunks and passing each pair to
 * the native micArrTool muxer, and also writes one JPEG snapshot beside it. initCreate must run
 * first: it builds the dated output folder and file, fills the mux config, opens the muxer,
 * creates both queues and clears the exit flag. Producers push data through the inner thread's
 * addVideoData and addAudioData. Once running, the thread takes one item from each queue per step
 * and hands them to the muxer, closing it when the exit flag is set or input fails. stopRecord
 * sets that flag, waits for the thread and returns the output path.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera

import android.graphics.Bitmap
import android.util.Log
import com.ralsarel.micArrTool.micArrTool
import com.ralsarel.micArrTool.micArrToolVideoMuxConfig
import com.ralsarel.new2025sheng_External_EN_ACI.sdkDemo.CommonSetting_static
import com.ralsarel.new2025sheng_External_EN_ACI.util.DateUtil
import com.ralsarel.new2025sheng_External_EN_ACI.util.UrlUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

class NewVideoRecording {
    private lateinit var cfg: micArrToolVideoMuxConfig
    private var fatherFile: File? = null
    private var fileFolderName: String? = null
    lateinit var videoThread: VideoEncodeThread
    var err = 0
    var i = 0
    var k = 0
    var col = 0
    var row = 0
    var cr: Byte = 0
    var cg: Byte = 0
    var cb: Byte = 0
    var input_frame_num = 50
    var phase: Double = 0.0
    var sound: FloatArray? = null
    var sound_t: Double = 0.0
    var sound_t_delta: Double = 0.0
    var sound_len: Int = 0
    var rgb: ByteArray? = null
    var rgb_offset = 0
    var rgb_size = 0
    lateinit var VideoData: LinkedBlockingQueue<ByteArray>
    lateinit var AudioData: LinkedBlockingQueue<FloatArray>

    companion object {
        @Volatile
        private var videoExit = false
    }

    /*
    * 开始录制需要使用这个
    * */
    //String folderName 创建一个文件夹把生成的视频和图片放入这个文件夹里面
    fun initCreate(folderName: String,) {
        // Each call builds a new thread object, but nothing here starts it.
        videoThread = VideoEncodeThread()
        fileFolderName = folderName
        // The path is cache path / short date / folderName, so two recordings on the same day with
        // the same name share one folder and one file.
        fatherFile = File(UrlUtil.CACHEFILEPATH + "/" + DateUtil.getStringShortToday() + "/" + fileFolderName)
        if (!fatherFile!!.exists()) {
            fatherFile!!.mkdirs()
        }
        val name = "VIDEO_" + this.fileFolderName + "." + "mp4"
        val file = File(fatherFile, name)
        if (!file.exists()) {
            file.createNewFile()
        }
        cfg = micArrToolVideoMuxConfig()
        cfg.h = 0 // 句柄
        cfg.videoWidth = 640 //视频分辨率
        cfg.videoHeight = 480
        cfg.videoFramerate = 25F
        cfg.videoBitrate = 409600
        cfg.audioFsInput = 200000 //音频原始采样率
        cfg.audioFsOutput = 16000 // 音频输出采样率
        cfg.audioBitrate = 32000
        cfg.outPath = file.path // 输出mp4文件名

        // With an input rate of 200000, each sample step is 5 microseconds.
        sound_t_delta = 1.0 / cfg.audioFsInput
        rgb_size = 3 * cfg.videoWidth * cfg.videoHeight
        rgb = ByteArray(rgb_size)
        // 200000 / 25 gives 8000 samples per video frame, and rgb_size is 3 * 640 * 480 = 921600
        // bytes.
        sound_len = (cfg.audioFsInput / cfg.videoFramerate).toInt()
        sound = FloatArray(sound_len)
        err = micArrTool.vidoeMuxOpen(cfg)
        // The queues are created only here, so adding data before initCreate hits an uninitialized
        // lateinit.
        VideoData = LinkedBlockingQueue()
        AudioData = LinkedBlockingQueue()
        videoExit = false

    }
    //创建图片初始化
    fun savePicture() {
        // The snapshot is written as PIC_<folder>.jpg from the shared combinePic. If that bitmap
        // is null, the empty file created here is left behind. Any exception is logged and
        // swallowed.
        try {
            val name = "PIC_" + fileFolderName + "." + "jpg"
            val picPath = File(fatherFile, name)

            if (!picPath.exists()) {
                picPath.createNewFile()
            }
            val currentBitmap = CommonSetting_static.combinePic
            if (currentBitmap != null) {
                convertPngToJpg(currentBitmap, picPath.getPath())
            }
        } catch (e: Exception) {
            Log.d("cccc7-6","savePicture初始化失败"+e.message)
        }
    }
    /*
    * 停止录制需要使用这个
    * */
    fun stopRecord(block: ((String) -> Unit)? = null) {
        // Stopping runs on its own thread so the join does not block the caller; the callback runs
        // on that background thread after the muxer has closed and receives the mp4 path.
        thread {
            videoExit = true
            videoThread.join()
            block?.invoke(cfg.outPath)
        }
    }

    /**
     * Copies the bitmap's raw pixels and keeps the first three bytes of each 4-byte pixel. For an
     * ARGB_8888 bitmap, whose buffer bytes come out as R,G,B,A, the result is RGB. A 640x480
     * bitmap gives 1228800 bytes in and 921600 out, matching rgb_size.
     */
    fun bitmap2RGB(bitmap: Bitmap): ByteArray {
        val byteBuffer = ByteBuffer.allocate(bitmap.byteCount) //创建Buffer

        // 将bitmap的像素复制到buffer中
        bitmap.copyPixelsToBuffer(byteBuffer)
        val array = byteBuffer.array() // 获得数组
        // 去除alpha通道
        val dst = ByteArray(array.size / 4 * 3)
        // 遍历所有像素
        for (pixel in 0 until array.size / 4) {
            dst[pixel * 3] = array[pixel * 4]
            dst[pixel * 3 + 1] = array[pixel * 4 + 1]
            dst[pixel * 3 + 2] = array[pixel * 4 + 2]
        }
        return dst
    }

    /**
     * Compresses to JPEG at quality 100 in memory, then writes the bytes. An IOException is only
     * printed, so the caller gets no failure signal.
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

    /**
     * Inner, so it reads the outer instance's queues, cfg and err directly.
     */
    inner class VideoEncodeThread : Thread() {
        // 加入视频数据
        fun addVideoData(bitmap: Bitmap) {
            val rgbBuffer = bitmap2RGB(bitmap)
            // The queue is unbounded, so offer always succeeds, and memory grows if encoding falls
            // behind the producer.
            VideoData.offer(rgbBuffer)
        }
        // 加入音频数据
        fun addAudioData(floatArray: FloatArray) {
            AudioData.offer(floatArray)
        }

        override fun run() {
            super.run()
            savePicture()
            // The loop spins without sleeping while either queue is empty. The exit flag is
            // checked first on each pass, so stopping works even with empty queues; any frames
            // still queued at that point are dropped.
            while (true) {
                if (videoExit) {
                    break
                }
                if (VideoData.isEmpty()) {
                    continue
                }
                if(AudioData.isEmpty()){
                    continue
                }
                // One frame is paired with one audio chunk, so the two streams stay in sync only
                // if producers push them in step, for example 8000 samples per frame.
                val bufferFromQueue = VideoData.poll()
                val audioPoll = AudioData.poll()
                Log.d("cccc7-6","thread${bufferFromQueue?.size}==audioPoll${audioPoll?.size}")
                if (bufferFromQueue != null && audioPoll != null){
                err= micArrTool.vidoeMuxInputRgb(cfg.h, bufferFromQueue, audioPoll)
                if (err != 0) {
                    Log.d("cccc7-6","vidoeMuxInputRgb err:$err")
                    // A nonzero result ends the loop and falls through to the close below.
                    break
                }
                }else{
                    continue
                }

            }
            // Close runs on both exit paths, and stopRecord's join waits for it.
            err = micArrTool.vidoeMuxClose(cfg.h)
        }

    }
}
