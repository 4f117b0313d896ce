/*
 * Loads an image into a bitmap, removes its background with on-device selfie segmentation, and
 * lets the user erase more by hand before saving the result as a PNG. imageBitmap holds the
 * current result. obtainBitmap or obtainAiImage fill it, processBitmap clears low-confidence
 * pixels and applies the EXIF rotation, and save or saveForegroundCache read it back. processState
 * is true while work runs and goes back to false when the work ends or segmentation fails. Before
 * saveForegroundCache is called, the UI must fill drawPath and set imageIntSize in the same
 * coordinate space.
 */
package com.selvinex.mix.ui.cutout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selvinex.mix.base.BaseViewModel
import com.selvinex.mix.tools.createCachePng
import com.selvinex.mix.tools.createDCIMPng
import com.selvinex.mix.tools.decodeBitmap
import com.selvinex.mix.tools.scanFile
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.io.FileOutputStream
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mu.KLogger
import mu.KotlinLogging

class CutoutViewModel @Inject constructor() : BaseViewModel() {
    private val _imageBitmap = MutableLiveData<Bitmap>()
    override val logger: KLogger get() = KotlinLogging.logger {}
    val imageBitmap: LiveData<Bitmap> get() = _imageBitmap

    private val _processState = MutableLiveData<Boolean>()
    val processState: LiveData<Boolean> get() = _processState

    private val _saveState = MutableLiveData<Boolean>()
    val saveState: LiveData<Boolean> get() = _saveState

    // create segment client
    private val segmenter by lazy {
        val option = SelfieSegmenterOptions.Builder()
            .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
            .build()
        Segmentation.getClient(option)
    }

    val drawPath = Path()
    var imageIntSize: IntSize = IntSize.Zero
    /**
     * The Clear blend mode makes each stroke erase pixels to transparent instead of painting them,
     * along a round 50-pixel band that follows drawPath.
     */
    private val paint = Paint().apply {
        style = PaintingStyle.Stroke
        strokeCap = StrokeCap.Round
        strokeJoin = StrokeJoin.Round
        strokeWidth = 50F
        alpha = 0F
        blendMode = BlendMode.Clear
    }

    fun obtainBitmap(image: String) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            _imageBitmap.postValue(decodeBitmap(image))
        }
    }

    /**
     * A failed segmentation only sets processState to false; on success, processBitmap finishes
     * the work and posts the new bitmap.
     */
    fun obtainAiImage(image: String) {
        _processState.postValue(true)
        val bitmap = decodeBitmap(image)
        val input = InputImage.fromBitmap(bitmap, 0)
        segmenter.process(input).addOnSuccessListener {
            // The decoded bitmap may be immutable, so the mask is applied to a mutable ARGB_8888
            // copy, which setPixel with transparency needs.
            val fgBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            processBitmap(fgBitmap, image, it)
        }.addOnFailureListener {
            _processState.postValue(false)
        }
    }

    private fun processBitmap(bitmap: Bitmap, image: String, mask: SegmentationMask) {
        val exif = ExifInterface(image)
        // Returns -1 when the tag is absent, which falls to the else branch and gives no rotation.
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
        val rotationDegree: Int
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotationDegree = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> rotationDegree = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> rotationDegree = 270
            else -> {
                rotationDegree = 0
            }
        }
        // Each buffer.float read advances the buffer position, so the nested loops consume the
        // mask row by row in the order it is stored.
        val buffer = mask.buffer
        viewModelScope.launch(handler + Dispatchers.IO) {
            for (y in 0 until mask.height) {
                for (x in 0 until mask.width) {
                    val confidence = buffer.float
                    // The confidence is the probability that a pixel is foreground: 0.05 gives
                    // 0.95 and the pixel is cleared, while 0.2 gives 0.8 and the pixel stays.
                    if (1 - confidence > 0.9) {
                        bitmap.setPixel(x, y, Color.TRANSPARENT)
                    }
                }
            }
            // Pixels are cleared in the unrotated frame that matches the mask, and only then is
            // the whole bitmap rotated to the EXIF orientation.
            val matrix = Matrix().apply {
                postRotate(rotationDegree.toFloat())
            }
            val rotatedBitmap =
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            _imageBitmap.postValue(rotatedBitmap)
            _processState.postValue(false)
        }
    }

    fun save(context: Context) {
        viewModelScope.launch(handler + Dispatchers.IO) {
            // If no image has been loaded, nothing is written and processState is left unchanged.
            val bitmap = _imageBitmap.value ?: return@launch
            _processState.postValue(true)
            val file = createDCIMPng()
            bitmap.apply {
                // Marks the bitmap as having alpha so the PNG keeps the cleared pixels
                // transparent.
                setHasAlpha(true)
                FileOutputStream(file).use {
                    copy(Bitmap.Config.ARGB_8888, true).compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        it
                    )
                }
            }
            // Hands the path to scanFile only after the output stream has been closed.
            scanFile(context, file.absolutePath)
            _processState.postValue(false)
            _saveState.postValue(true)
        }
    }

    /**
     * Receives the absolute path of the cached PNG when saveForegroundCache finishes; it starts as
     * an empty string.
     */
    val foregroundCache = MutableStateFlow("")
    fun saveForegroundCache(context: Context) {
        viewModelScope.launch(Dispatchers.IO + handler) {
            _processState.postValue(true)
            // The invokeOnCompletion below resets processState even when this early return is
            // taken.
            val bitmap = _imageBitmap.value ?: return@launch
            val fg = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            val scaled =
                Bitmap.createScaledBitmap(fg, imageIntSize.width, imageIntSize.height, true)
            val fgBitmap = scaled.asImageBitmap()
            val canvas = Canvas(fgBitmap)
            // Erases every stroke collected in drawPath from the scaled copy and leaves
            // imageBitmap itself unchanged.
            canvas.drawPath(drawPath, paint)
            val file = context.createCachePng()
            fgBitmap.asAndroidBitmap().apply {
                setHasAlpha(true)
                FileOutputStream(file).use {
                    copy(Bitmap.Config.ARGB_8888, true)
                        .compress(Bitmap.CompressFormat.PNG, 100, it)
                }
            }
            _processState.postValue(false)
            foregroundCache.emit(file.absolutePath)
        }.invokeOnCompletion { _processState.postValue(false) }
    }
}
