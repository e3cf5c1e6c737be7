/*
 * Pairs a MediaCodec data buffer with its BufferInfo metadata.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.camera

import android.media.MediaCodec
import java.nio.ByteBuffer

data class EncodeData(
    val buffer: ByteBuffer,
    val bufferInfo: MediaCodec.BufferInfo
)
