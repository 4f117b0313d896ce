package com.selvinex.mix.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File
import java.util.UUID

/**
 * A new, uniquely named PNG file in the public DCIM folder, which is created when missing.
 */
fun createDCIMPng(): File {
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
    dir.mkdirs()
    return File(dir, "mix_${System.currentTimeMillis()}_${UUID.randomUUID()}.png")
}

/**
 * A new, uniquely named PNG file in the app's cache folder.
 */
fun Context.createCachePng(): File = File(cacheDir, "mix_${UUID.randomUUID()}.png")

/**
 * Hands the file to the media scanner so that it shows in the album.
 */
fun scanFile(context: Context, path: String) {
    MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
}

fun decodeBitmap(path: String): Bitmap =
    requireNotNull(BitmapFactory.decodeFile(path)) { "Cannot decode $path" }

/**
 * Decodes a picture at most about [maxSide] pixels on its longer side, for thumbnails and puzzle pieces.
 */
fun decodeSmallBitmap(path: String, maxSide: Int = 1024): Bitmap {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(path, bounds)
    var sample = 1
    while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= maxSide) sample *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = sample }
    return requireNotNull(BitmapFactory.decodeFile(path, options)) { "Cannot decode $path" }
}
