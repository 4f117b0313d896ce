/*
 * Reads the device's images from the media store, and separately loads given files through coil.
 * obtainAllPictures queries the external images table for path, added time and modified time. It
 * builds one PuzzlePicture per row, closes the cursor and returns the list newest-modified first.
 * It returns an empty list when the query gives no cursor or no rows.
 */
package com.selvinex.mix.ui.puzzle

import android.content.Context
import android.provider.MediaStore
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.request.ImageRequest
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PuzzlePictureRepository @Inject constructor(@ApplicationContext private val context: Context) {

    fun obtainAllPictures(): List<PuzzlePicture> {
        val resolver = context.contentResolver
        val puzzlePictures = mutableListOf<PuzzlePicture>()
        val cursor = resolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DATE_MODIFIED),
            null, null, MediaStore.Images.Media.DATE_MODIFIED
        )
        if (cursor?.moveToFirst() == true) {
            do {
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                val dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_ADDED))
                val dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
                puzzlePictures.add(PuzzlePicture(path, dateAdded, dateModified))
            } while (cursor.moveToNext())
        }
        cursor?.close()
        // Sorting is skipped for zero or one entry; modified times 5, 9, 7 come out as 9, 7, 5.
        if (puzzlePictures.size > 1) {
            puzzlePictures.sortByDescending { it.dateModified }
        }
        return puzzlePictures
    }

    // Loads every picture through coil and converts it to a bitmap; the bitmaps are not kept.
    suspend fun obtainBitmaps(pictures: List<String>) {
        val imageLoader = ImageLoader(context)
        pictures.forEach {
            val request = ImageRequest.Builder(context).data("file://$it").build()
            imageLoader.execute(request).drawable?.toBitmap()
        }
    }
}
