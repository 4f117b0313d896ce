/*
 * Combines a foreground image file with a background image file off the main thread and writes the
 * result as a PNG into DCIM. superimpose scales the background to a requested size and scales the
 * foreground to that width, keeping its aspect ratio. It then applies scale and rotation, centres
 * the foreground, shifts it by an offset and draws it. processState is true while this runs and is
 * reset when the coroutine completes, whether it succeeds or fails. saveState turns true only
 * after the file has been written and scanned, and obtainBitmap only decodes a file and logs one
 * pixel.
 */
package com.selvinex.mix.ui.cutout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.tools.createDCIMPng
import com.selvinex.mix.tools.scanFile
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.FileOutputStream
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mu.KLogger
import mu.KotlinLogging

@HiltViewModel
class BackgroundViewModel @Inject constructor() : BaseViewModel() {

    override val logger: KLogger
        get() = KotlinLogging.logger {}
    val processState = MutableStateFlow(false)
    val saveState = MutableStateFlow(false)

    fun obtainBitmap(image: String) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            val bitmap = BitmapFactory.decodeFile(image)
            logger.info { bitmap.copy(Bitmap.Config.ARGB_8888, true).getPixel(1, 1) }
        }
    }

    /**
     * Draws the foreground, scaled to the background width and transformed by
     * [scale], [rotation] and [offset], centered onto the background and saves
     * the result as a PNG in DCIM.
     */
    fun superimpose(
        context: Context,
        size: IntSize,
        foreground: String,
        background: String,
        scale: Float,
        rotation: Float,
        offset: Offset
    ) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            processState.emit(true)
            // Stretched to exactly size, ignoring aspect ratio; the mutable ARGB_8888 copy is
            // needed because the Canvas below draws into it.
            val original = BitmapFactory.decodeFile(background).let {
                Bitmap.createScaledBitmap(it, size.width, size.height, true)
            }.copy(Bitmap.Config.ARGB_8888, true).asImageBitmap()
            // Height follows aspect ratio: a 540x720 foreground on a 1080-wide background becomes
            // 1080x1440.
            val cutout = BitmapFactory.decodeFile(foreground).let { bitmap ->
                Bitmap.createScaledBitmap(
                    bitmap,
                    original.width,
                    (original.width / bitmap.width.toFloat() * bitmap.height).roundToInt(),
                    true
                )
            }.let { bitmap ->
                Matrix().apply {
                    postScale(scale, scale)
                    postRotate(rotation)
                }.let {
                    // When the matrix rotates, the returned bitmap grows to the rotated bounds, so
                    // the centring below uses those larger dimensions.
                    Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, it, true)
                }.asImageBitmap()
            }
            // Example: a 1080x1920 background and an unrotated 1080x1440 cutout give left 0 and
            // top 240.
            val left = (original.width / 2f) - (cutout.width / 2f)
            val top = (original.height / 2f) - (cutout.height / 2f)
            val canvas = Canvas(original)
            val matrix = androidx.compose.ui.graphics.Matrix().apply {
                this.translate(offset.x, offset.y)
            }
            // The offset shift applies to everything drawn afterwards, measured in bitmap pixels.
            canvas.concat(matrix)
            canvas.drawImage(
                image = cutout,
                topLeftOffset = Offset(left, top),
                paint = Paint()
            )
            val file = createDCIMPng()
            FileOutputStream(file).use {
                original.asAndroidBitmap().compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    it
                )
            }
            scanFile(context, file.absolutePath)
            processState.emit(false)
            saveState.emit(true)
        }.invokeOnCompletion { processState.value = false }
    }

}
