/*
 * Opens the TuSdk album picker and sends the chosen photo path either to a caller's callback or
 * into an editor screen. pickPicture and the companion showComponent set up the single-photo album
 * with custom album-list and photo-list fragments and layouts. showComponent then starts
 * TuComponentActivity with two extras: an int editor code and the file path. onCreate reads those
 * extras, decodes the file and adds one editor fragment (filter, paint, sticker or
 * wipe-and-filter) to R.id.frameLayout. Each editor reports back through a lazily built delegate
 * held by the activity, and multiplePickPicture uses the multi-select album to return a list of
 * paths instead.
 */
package com.selvinex.mix.tutu

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import com.selvinex.mix.R
import com.selvinex.mix.tutu.fragments.AlbumFragment
import com.selvinex.mix.tutu.fragments.BrushFragment
import com.selvinex.mix.tutu.fragments.FilterFragment
import com.selvinex.mix.tutu.fragments.PhotoFragment
import com.selvinex.mix.tutu.fragments.StickerFragment
import com.selvinex.mix.tutu.fragments.WipeFragment
import androidx.fragment.app.FragmentActivity
import dagger.hilt.android.AndroidEntryPoint
import mu.KotlinLogging
import org.lasque.tusdkpulse.TuSdkGeeV1
import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.impl.activity.TuFragment
import org.lasque.tusdkpulse.impl.components.filter.TuEditFilterFragment
import org.lasque.tusdkpulse.impl.components.filter.TuEditFilterOption
import org.lasque.tusdkpulse.impl.components.filter.TuEditWipeAndFilterFragment
import org.lasque.tusdkpulse.impl.components.filter.TuEditWipeAndFilterOption
import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintFragment
import org.lasque.tusdkpulse.impl.components.paintdraw.TuEditPaintOption
import org.lasque.tusdkpulse.impl.components.sticker.TuEditStickerFragment
import org.lasque.tusdkpulse.impl.components.sticker.TuEditStickerOption
import org.lasque.tusdkpulse.modules.view.widget.smudge.BrushSize

/**
 * One file-level logger, used by the top-level pickers, by the companion's album callback and by
 * the activity's delegates.
 */
private val logger = KotlinLogging.logger {}

/**
 * Shows the single-photo album and hands the chosen image's file path to callback; on a null
 * result or any error it only logs, and callback is not invoked.
 */
fun pickPicture(activity: Activity, callback: (String) -> Unit) {
    val albumComponent =
        TuSdkGeeV1.albumCommponent(activity) { result: TuSdkResult?, error: Error?, controller: TuFragment? ->
            controller?.activity?.finish()
            if (result == null || error != null) {
                logger.error { error?.stackTraceToString() }
                return@albumCommponent
            }
            val picture = result.imageSqlInfo.path
            callback(picture)
        }

    // Both option lists must be set before the album is shown; the trailing let ignores its
    // receiver and only runs showComponent after this block.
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
 * Shows the multi-select album and passes callback the file paths of the selected images.
 */
fun multiplePickPicture(activity: Activity, callback: (List<String>) -> Unit) {
    val multipleAlbumComponent = TuSdkGeeV1.albumMultipleCommponent(activity) { result, error, controller ->
        controller.dismissActivityWithAnim()

        // Each selected image becomes its path, in the same order as result.images.
        result.images.map { it.path }
            .let { callback(it) }

    }
    // The user can select at most 3 images.
    multipleAlbumComponent.componentOption().albumListOption().maxSelection = 3

    multipleAlbumComponent.showComponent()
}

/**
 * The base class is named in the annotation, and the class extends the generated
 * Hilt_TuComponentActivity, which extends FragmentActivity.
 */
@AndroidEntryPoint(FragmentActivity::class)
class TuComponentActivity : Hilt_TuComponentActivity() {

    /**
     * The keys and codes are private, so only showComponent in this file builds the Intent that
     * onCreate understands.
     */
    companion object {
        private const val KEY_COMPONENT = "component"
        private const val KEY_PICTURE = "picture"

        /**
         * These codes connect the when in showComponent to the when in onCreate, so a new editor
         * needs a code and a branch in both places.
         */
        private const val COMPONENT_FILTER = 0
        private const val COMPONENT_BRUSH = 1
        private const val COMPONENT_STICKER = 2
        private const val COMPONENT_WIPE = 3

        /**
         * Lets the user pick one photo, then opens this activity with the editor that matches
         * component. For example, TuComponent.Sticker is sent as 2, and onCreate then calls
         * showStickerComponent.
         */
        fun showComponent(activity: Activity, component: TuComponent) {
            val albumComponent = TuSdkGeeV1.albumCommponent(activity) { result, error, fragment ->
                run {
                    fragment?.apply {
                        // Closes the album's own activity; the caller's activity stays, and it
                        // launches the editor below.
                        this.activity?.finish()
                    }

                    if (result == null || error != null) {
                        logger.error {
                            error?.stackTraceToString()
                        }
                        // Leaves only the run block, so no editor is started after a failed pick.
                        return@run
                    }
                    // 获取图片的SqlInfo对象
                    val imageSqlInfo = result.imageSqlInfo
                    val path = imageSqlInfo.path
                    // The Intent is built and started from the activity passed in, because the
                    // album activity has already been asked to finish.
                    Intent(activity, TuComponentActivity::class.java).run {
                        putExtra(
                            KEY_COMPONENT, when (component) {
                                TuComponent.Filter -> COMPONENT_FILTER
                                TuComponent.Brush -> COMPONENT_BRUSH
                                TuComponent.Sticker -> COMPONENT_STICKER
                                TuComponent.Wipe -> COMPONENT_WIPE
                            }
                        )
                        putExtra(KEY_PICTURE, path)
                        activity.startActivity(this)
                    }
                }
            }

            // Same album fragments and layouts as pickPicture, set before the album is shown.
            val componentOption = albumComponent.componentOption()
            componentOption.albumListOption().componentClazz = AlbumFragment::class.java
            componentOption.albumListOption().rootViewLayoutId = R.layout.custom_component_album_list_fragment
            componentOption.photoListOption().componentClazz = PhotoFragment::class.java
            componentOption.photoListOption().rootViewLayoutId = R.layout.custom_component_album_photo_list_fragment
            albumComponent.showComponent()

        }
    }

    /**
     * Built on first access, so only the delegate of the editor that onCreate picks is created; as
     * an inner object it can call this activity's finish().
     */
    private val filterDelegate by lazy {
        object : TuEditFilterFragment.TuEditFilterFragmentDelegate {
            override fun onComponentError(fragment: TuFragment?, result: TuSdkResult?, error: Error?) {
                logger.error {
                    error?.stackTraceToString()
                }
            }

            override fun onTuEditFilterFragmentEdited(fragment: TuEditFilterFragment?, result: TuSdkResult?) {
                // The fragment's progress hub is dismissed before the activity finishes.
                fragment?.hubDismissRightNow()
                finish()
            }

            override fun onTuEditFilterFragmentEditedAsync(fragment: TuEditFilterFragment?, result: TuSdkResult?): Boolean {
                return false
            }
        }
    }

    private val paintDelegate by lazy {
        object : TuEditPaintFragment.TuEditPaintFragmentDelegate {
            override fun onComponentError(fragment: TuFragment?, result: TuSdkResult?, error: Error?) {
                logger.error {
                    error?.stackTraceToString()
                }
            }

            override fun onTuEditPaintFragmentEdited(fragment: TuEditPaintFragment?, result: TuSdkResult?) {
                fragment?.hubDismissRightNow()
                finish()
            }

            override fun onTuEditPaintFragmentEditedAsync(fragment: TuEditPaintFragment?, result: TuSdkResult?): Boolean {
                return false
            }
        }
    }

    private val stickerDelegate by lazy {
        object : TuEditStickerFragment.TuEditStickerFragmentDelegate {
            override fun onComponentError(fragment: TuFragment?, result: TuSdkResult?, error: Error?) {
                // Logs only when error is non-null, while the filter and paint delegates call
                // logger.error even when error is null.
                error?.apply {
                    logger.error {
                        stackTraceToString()
                    }
                }
            }

            override fun onTuEditStickerFragmentEdited(fragment: TuEditStickerFragment?, result: TuSdkResult?) {

            }

            override fun onTuEditStickerFragmentEditedAsync(fragment: TuEditStickerFragment?, result: TuSdkResult?): Boolean {
                return false
            }
        }
    }

    private val wipeDelegate by lazy {
        object : TuEditWipeAndFilterFragment.TuEditWipeAndFilterFragmentDelegate {
            override fun onComponentError(fragment: TuFragment?, result: TuSdkResult?, error: Error?) {
                error?.apply {
                    logger.error {
                        stackTraceToString()
                    }
                }
            }

            override fun onTuEditWipeAndFilterFragmentEdited(fragment: TuEditWipeAndFilterFragment?, result: TuSdkResult?) {

            }

            override fun onTuEditWipeAndFilterFragmentEditedAsync(fragment: TuEditWipeAndFilterFragment?, result: TuSdkResult?): Boolean {
                return false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // R.layout.activity_filter must contain R.id.frameLayout, the container that every
        // show*Component method adds its fragment into.
        setContentView(R.layout.activity_filter)

        // picture is null if the extra is missing, and it is passed on to BitmapFactory.decodeFile
        // as is.
        val picture = intent.getStringExtra(KEY_PICTURE)
        // A missing extra defaults to COMPONENT_FILTER, so the filter editor opens. A value outside
        // 0..3 matches no branch and leaves the frame empty.
        val component = intent.getIntExtra(KEY_COMPONENT, COMPONENT_FILTER)
        when (component) {
            COMPONENT_FILTER -> {
                // For filter and brush, the file is decoded here; the sticker and wipe branches
                // pass the path, and their methods decode it.
                showFilterComponent(BitmapFactory.decodeFile(picture))
            }

            COMPONENT_BRUSH -> {
                showBrushComponent(BitmapFactory.decodeFile(picture))
            }

            COMPONENT_STICKER -> {
                showStickerComponent(picture)
            }

            COMPONENT_WIPE -> {
                showWipeComponent(picture)
            }
        }
    }

    /**
     * Builds filter-editor options, creates the fragment from them, sets the image and delegate,
     * then adds the fragment. The image and delegate are set before the transaction, so the
     * fragment has both when it is attached.
     */
    private fun showFilterComponent(bitmap: Bitmap) {
        val componentOption = TuEditFilterOption()
        componentOption.componentClazz = FilterFragment::class.java
        componentOption.autoRemoveTemp = true
        componentOption.displayFiltersSubtitles = true
        componentOption.enableOnlineFilter = true
        componentOption.enableFiltersHistory = true
        componentOption.showResultPreview = true

        val componentFragment = componentOption.fragment()
        componentFragment.image = bitmap
        componentFragment.delegate = filterDelegate
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the added fragment may then be missing after a restore.
        supportFragmentManager.beginTransaction().add(R.id.frameLayout, componentFragment).commitAllowingStateLoss()
    }

    /**
     * Same steps as showFilterComponent, with paint options and paintDelegate.
     */
    private fun showBrushComponent(bitmap: Bitmap) {
        val componentOption = TuEditPaintOption()
        componentOption.componentClazz = BrushFragment::class.java
        componentOption.autoRemoveTemp = true
        componentOption.brushScale = 3f
        componentOption.defaultBrushSize = BrushSize.SizeType.MediumBrush
        componentOption.showResultPreview = true
        // Nine hex colour strings, in this order, offered as the brush choices.
        componentOption.brushGroup = listOf(
            "#123456",
            "#654321",
            "#ff1d34",
            "#fbf234",
            "#14ee22",
            "#19b2d1",
            "#8c67a2",
            "#76d3a0",
            "#12c90a",
        )
        componentOption.minDistance = 10f
        // The SDK is asked to keep the last brush used between sessions.
        componentOption.saveLastBrush = true

        val componentFragment = componentOption.fragment()
        componentFragment.image = bitmap
        componentFragment.delegate = paintDelegate
        supportFragmentManager.beginTransaction().add(R.id.frameLayout, componentFragment).commitAllowingStateLoss()
    }

    /**
     * Takes the raw path, decodes it here, and also sets a custom root layout on the fragment
     * itself.
     */
    private fun showStickerComponent(picture: String?) {
        val componentOption = TuEditStickerOption()
        componentOption.componentClazz = StickerFragment::class.java
        componentOption.autoRemoveTemp = true
        componentOption.gridHeight = 150
        componentOption.gridPadding = 8
        componentOption.showResultPreview = true

        val componentFragment = componentOption.fragment()
        componentFragment.image = BitmapFactory.decodeFile(picture)
        componentFragment.delegate = stickerDelegate
        // The sticker editor is the only one whose fragment gets its own root layout here; the
        // others use their option defaults.
        componentFragment.rootViewLayoutId = R.layout.custom_component_sticker_edit_sticker_fragment

        supportFragmentManager.beginTransaction().add(R.id.frameLayout, componentFragment).commitAllowingStateLoss()
    }

    /**
     * Same steps as showStickerComponent, with wipe-and-filter options and wipeDelegate, and no
     * custom layout.
     */
    private fun showWipeComponent(picture: String?) {
        val componentOption = TuEditWipeAndFilterOption()
        componentOption.componentClazz = WipeFragment::class.java
        componentOption.autoRemoveTemp = true
        componentOption.showResultPreview = true
        componentOption.defaultBrushSize = BrushSize.SizeType.MediumBrush
        // Brush strength is set to 30, next to the medium default brush size.
        componentOption.brushStrength = 30F

        val componentFragment = componentOption.fragment()
        componentFragment.image = BitmapFactory.decodeFile(picture)
        componentFragment.delegate = wipeDelegate

        supportFragmentManager.beginTransaction().add(R.id.frameLayout, componentFragment).commitAllowingStateLoss()
    }
}
