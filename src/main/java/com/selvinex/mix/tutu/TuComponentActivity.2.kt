package com.selvinex.mix.tutu

import android.app.Activity
import com.selvinex.mix.R
import com.selvinex.mix.tutu.fragments.AlbumFragment
import com.selvinex.mix.tutu.fragments.PhotoFragment
import mu.KotlinLogging
import org.lasque.tusdkpulse.TuSdkGeeV1
import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.activity.TuFragment

private val logger = KotlinLogging.logger {}

/**
 * Shows the single-picture album. The callback gets the picked image's path and is skipped when
 * the result is null or an error is reported.
 */
fun pickPicture(activity: Activity, callback: (String) -> Unit) {
    val albumComponent =
        TuSdkGeeV1.albumCommponent(activity) { result: TuSdkResult?, error: Error?, controller: TuFragment? ->
            controller?.lifecycleActivity?.finish()
            if (result == null || error != null) {
                logger.error { error?.stackTraceToString() }
                return@albumCommponent
            }
            val picture = result.imageSqlInfo.path
            callback(picture)
        }

    // The custom album and photo list fragments and layouts must be set before showComponent.
    albumComponent.componentOption().let { option ->
        option.albumListOption().componentClazz = AlbumFragment::class.java
        option.albumListOption().rootViewLayoutId =
            R.layout.custom_component_album_list_fragment

        option.photoListOption().componentClazz = PhotoFragment::class.java
        option.photoListOption().rootViewLayoutId =
            R.layout.custom_component_album_photo_list_fragment

    }.let { albumComponent.showComponent() }
}

/**
 * Lets the user pick up to three images and passes their paths to the callback in the order of
 * result.images.
 */
fun multiplePickPicture(activity: Activity, callback: (List<String>) -> Unit) {
    val multipleAlbumComponent = TuSdkGeeV1.albumMultipleCommponent(activity) { result, error, controllerInner ->
        controllerInner.dismissActivityWithAnim()

        result.images.map { it.path }
            .let { callback.invoke(it) }

    }
    // Caps the selection at three images.
    multipleAlbumComponent.componentOption().albumListOption().maxSelection = 3

    multipleAlbumComponent.showComponent()
}
