/*
 * Runs bundled TensorFlow Lite models on a decoded picture. A prediction model turns a style asset
 * into a bottleneck tensor, which the transfer model applies to the content image. A cartoon model
 * transforms an image directly. Both results are scaled back to the source bitmap's size. The
 * models load lazily on first use and stay held by the singleton, and savePicture writes a result
 * into a new DCIM PNG that is then scanned.
 */
package com.selvinex.mix.repository

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.selvinex.mix.ml.CartoonGanModel
import com.selvinex.mix.ml.StylePredict
import com.selvinex.mix.ml.StyleTransfer
import com.selvinex.mix.tools.createDCIMPng
import com.selvinex.mix.tools.decodeBitmap
import com.selvinex.mix.tools.scanFile
import com.selvinex.mix.ui.style.StylePicture
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.tensorflow.lite.support.image.TensorImage

@Singleton
class TensorflowRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private val predictModel by lazy {
        StylePredict.newInstance(context)
    }

    private val transferModel by lazy {
        StyleTransfer.newInstance(context)
    }

    private val cartoonModel by lazy {
        CartoonGanModel.newInstance(context)
    }

    // Bundled style images: preview URL and asset path for each
    private val styles = ArrayList<StylePicture>(26).also {
        // Indices 0 to 25 give style0.jpg through style25.jpg; obtainStylePicture later opens each
        // asset path, so every index needs a matching file.
        for (index in 0 until 26) {
            it.add(
                StylePicture(
                    "file:///android_asset/styles/style$index.jpg",
                    "styles/style$index.jpg"
                )
            )
        }
    }

    fun obtainStyles(): List<StylePicture> = styles


    /**
     * stylePicture is an asset path, the second StylePicture field, while originPicture is passed
     * to decodeBitmap.
     */
    fun obtainStylePicture(originPicture: String, stylePicture: String): Bitmap {
        val styleTensorImage = TensorImage.fromBitmap(
            context.assets.open(stylePicture).use {
                BitmapFactory.decodeStream(it)
            }
        )
        // The style bottleneck must be computed first because the transfer model takes it as its
        // second input.
        val styleResult = predictModel.process(styleTensorImage)


        val bitmap = decodeBitmap(originPicture)
        val contentTensorImage = TensorImage.fromBitmap(bitmap)
        val transferResult = transferModel.process(
            contentTensorImage, styleResult.styleBottleneckAsTensorBuffer
        )

        val styledImage = transferResult.styledImageAsTensorImage
        val styledBitmap = styledImage.bitmap

        // Resizes the styled output to the original width and height with bilinear filtering.
        return Bitmap.createScaledBitmap(
            styledBitmap, bitmap.width, bitmap.height, true
        )
    }


    fun obtainCartoon(originPicture: String): Bitmap {
        val bitmap = decodeBitmap(originPicture)
        val tensorImage = TensorImage.fromBitmap(bitmap)
        val cartoonResult = cartoonModel.process(tensorImage)
        val cartoonBitmap = cartoonResult.cartoonizedImageAsTensorImage.bitmap
        return Bitmap.createScaledBitmap(
            cartoonBitmap, bitmap.width, bitmap.height, true
        )
    }

    fun savePicture(bitmap: Bitmap) {
        val create = createDCIMPng()
        // PNG is lossless, so the quality value of 100 has no effect.
        create.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        scanFile(context, create.absolutePath)
    }


}
