/*
 * Lists the bundled pictures as asset URLs in shuffled order, and copies a chosen one into a new
 * DCIM PNG file that the media scanner is then told about.
 */
package com.selvinex.mix.repository

import android.content.Context
import com.selvinex.mix.tools.createDCIMPng
import com.selvinex.mix.tools.scanFile
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import mu.KotlinLogging

@Singleton
class PictureRepository @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private val logger = KotlinLogging.logger {}

    /**
     * Built once on first access, so the shuffled order stays fixed for the singleton's life; a
     * missing folder yields an empty list.
     */
    val pictures by lazy {
        val files: List<String>? = context.assets.list("pictures")?.map {
            logger.info { it }
            "file:///android_asset/pictures/$it"
        }?.shuffled()
        files.orEmpty()
    }

    fun savePicture(picture: String) {
        val pictureName = "pictures/" + picture.split("/").last()
        val open = context.assets.open(pictureName)
        val createDCIMPng = createDCIMPng()
        open.use { input -> createDCIMPng.outputStream().use { input.copyTo(it) } }
        scanFile(context, createDCIMPng.absolutePath)
    }

}
