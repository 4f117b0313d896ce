/*
 * Launches the TuSdk camera, album and editing flows for one Activity and receives their results
 * as both camera and component delegate. pictureEdit opens the album with this object as delegate,
 * and a successful pick arrives in onComponentFinished, which chains straight into the multi-edit
 * component with a custom fragment class for each editor. The camera path presents a configured
 * camera fragment whose captures come back to the camera callbacks, where the fragment is closed
 * and the result is only logged. componentHelper is state shared between pictureEdit, which sets
 * it, and onComponentFinished, which reads it when no fragment is given, so pictureEdit must run
 * first. The filter, brush, sticker and wipe shortcuts pass a TuComponent case to
 * TuComponentActivity.
 */
package com.selvinex.mix.tutu

import android.app.Activity

import com.selvinex.mix.R
import com.selvinex.mix.tutu.fragments.AlbumFragment
import com.selvinex.mix.tutu.fragments.CameraFragment
import com.selvinex.mix.tutu.fragments.MultipleFragment
import com.selvinex.mix.tutu.fragments.PhotoFragment
import com.selvinex.mix.tutu.fragments.component.ComponentAdjustFragment
import com.selvinex.mix.tutu.fragments.component.ComponentApertureFragment
import com.selvinex.mix.tutu.fragments.component.ComponentCuterFragment
import com.selvinex.mix.tutu.fragments.component.ComponentFilterFragment
import com.selvinex.mix.tutu.fragments.component.ComponentHDRFragment
import com.selvinex.mix.tutu.fragments.component.ComponentHolyLightFragment
import com.selvinex.mix.tutu.fragments.component.ComponentPaintFragment
import com.selvinex.mix.tutu.fragments.component.ComponentSharpnessFragment
import com.selvinex.mix.tutu.fragments.component.ComponentSkinFragment
import com.selvinex.mix.tutu.fragments.component.ComponentSmudgeFragment
import com.selvinex.mix.tutu.fragments.component.ComponentStickerFragment
import com.selvinex.mix.tutu.fragments.component.ComponentTextFragment
import com.selvinex.mix.tutu.fragments.component.ComponentVignetteFragment
import com.selvinex.mix.tutu.fragments.component.ComponentWipeAndFilterFragment

import mu.KotlinLogging

import org.lasque.tusdkpulse.TuSdkGeeV1
import org.lasque.tusdkpulse.core.TuSdkResult
import org.lasque.tusdkpulse.core.utils.hardware.CameraHelper
import org.lasque.tusdkpulse.impl.activity.TuFragment
import org.lasque.tusdkpulse.impl.components.TuAlbumComponent
import org.lasque.tusdkpulse.impl.components.camera.TuCameraFragment
import org.lasque.tusdkpulse.impl.components.camera.TuCameraOption
import org.lasque.tusdkpulse.modules.components.TuSdkComponent
import org.lasque.tusdkpulse.modules.components.TuSdkHelperComponent

/**
 * Holds the Activity that every flow is launched from; the same instance is registered as the
 * delegate of both the camera fragment and the album component.
 */
class TuActions(private val activity: Activity) :
    TuCameraFragment.TuCameraFragmentDelegate,
    TuSdkComponent.TuSdkComponentDelegate {
    /**
     * Kotlin throws UninitializedPropertyAccessException on access before pictureEdit assigns it,
     * which would happen if onComponentFinished got a null fragment first.
     */
    private lateinit var componentHelper: TuSdkHelperComponent
    private val logger = KotlinLogging.logger { }

    /**
     * Closes the camera only when a fragment is passed, but logs the result either way.
     */
    override fun onTuCameraFragmentCaptured(fragment: TuCameraFragment?, result: TuSdkResult?) {
        fragment?.let {
            // 隐藏并关闭相机视图控制器
            it.hubDismissRightNow()
            // 关闭组件视图控制器
            it.dismissActivityWithAnim()
        }
        logger.info { result }
    }

    /**
     * Left empty, so an album request from inside the camera does nothing.
     */
    override fun onTuAlbumDemand(fragment: TuCameraFragment?) {

    }

    /**
     * Logs the async capture result and returns false in every case.
     */
    override fun onTuCameraFragmentCapturedAsync(
        fragment: TuCameraFragment?,
        result: TuSdkResult?
    ): Boolean {
        logger.info { result }
        return false
    }

    /**
     * The result counts as a success only when a result exists and no error was reported; anything
     * else falls through to the error log.
     */
    override fun onComponentFinished(
        result: TuSdkResult?,
        error: Error?,
        f: TuFragment?
    ) {
        if (result != null && error == null) {
            // The editor is anchored on the fragment that finished when there is one, and
            // otherwise on the helper's activity.
            val component = when (f) {
                null -> {
                    // The nested delegate lambda shadows result, so edits finished in the
                    // multi-edit component only reach onComponentFinishedDelegate, which logs
                    // them, and never re-enter this method.
                    TuSdkGeeV1.editMultipleCommponent(componentHelper.activity(),
                        TuSdkComponent.TuSdkComponentDelegate { result, e, fragment ->
                            onComponentFinishedDelegate(result, e, fragment)
                        })
                }

                else -> {
                    TuSdkGeeV1.editMultipleCommponent(f,
                        TuSdkComponent.TuSdkComponentDelegate { result, e, fragment ->
                            onComponentFinishedDelegate(result, e, fragment)
                        })
                }
            }
            // 获取多合一编辑组件 配置选项实例
            val option = component.componentOption()

            // [可选操作]多合一编辑Fragment根布局
            option.editMultipleOption().setComponentClazz(MultipleFragment::class.java)
            // Both settings act on the same editMultipleOption, so the custom MultipleFragment
            // class is used together with its own root layout.
            option.editMultipleOption()
                .setRootViewLayoutId(R.layout.custom_impl_component_edit_multiple_fragment)

            // 贴纸组件配置选项
            option.editStickerOption()
                .setComponentClazz(ComponentStickerFragment::class.java)

            // 文字组件配置选项
            option.editTextOption().setComponentClazz(ComponentTextFragment::class.java)

            // 滤镜组件配置选项
            option.editFilterOption().setComponentClazz(ComponentFilterFragment::class.java)

            // [第三步] 编辑美颜组件配置选项
            option.editSkinOption().setComponentClazz(ComponentSkinFragment::class.java)

            // [第四步] 编辑裁剪组件配置选项
            option.editCuterOption().setComponentClazz(ComponentCuterFragment::class.java)

            // [第五步] 编辑调整组件配置选项
            option.editAdjustOption().setComponentClazz(ComponentAdjustFragment::class.java)

            // [第六步] 编辑光圈组件配置选项
            option.editApertureOption()
                .setComponentClazz(ComponentApertureFragment::class.java)

            // [第七步] 编辑HDR组件配置选项
            option.editHDROption().setComponentClazz(ComponentHDRFragment::class.java)

            // [第八步] 编辑锐化/清晰组件配置选项
            option.editSharpnessOption()
                .setComponentClazz(ComponentSharpnessFragment::class.java)

            // [第九步] 编辑涂抹组件配置选项
            option.editSmudgeOption().setComponentClazz(ComponentSmudgeFragment::class.java)

            // [第十步] 编辑画笔组件配置选项
            option.editPaintOption().setComponentClazz(ComponentPaintFragment::class.java)

            // [第十一步] 编辑暗角组件配置选项
            option.editVignetteOption()
                .setComponentClazz(ComponentVignetteFragment::class.java)

            // [第十二步] 编辑动态滤镜组件配置选项
            option.editWipeAndFilterOption()
                .setComponentClazz(ComponentWipeAndFilterFragment::class.java)

            // [第十三步] 编辑HolyLight组件配置选项
            option.editHolyLightOption()
                .setComponentClazz(ComponentHolyLightFragment::class.java)

            // 设置待编辑的图片及自动关闭
            component.setImage(result.image)
                .setImageSqlInfo(result.imageSqlInfo)
                .setTempFilePath(result.imageFile)
                .setAutoDismissWhenCompleted(true)
                // 显示编辑组件
                .showComponent()
            // Returning here keeps a successful hand-off out of the error log.
            return
        }
        // When the result is null and no error was given, this logs null.
        logger.error { error?.stackTraceToString() }
    }

    override fun onComponentError(
        fragment: TuFragment?,
        result: TuSdkResult?,
        error: Error?
    ) {
        // Errors are only logged; nothing is shown to the user or retried.
        logger.error { error?.stackTraceToString() }
    }


    /**
     * Final callback of the chained editor, which only records the outcome.
     */
    private fun onComponentFinishedDelegate(
        result: TuSdkResult?,
        e: Error?,
        fragment: TuFragment?
    ) {
        logger.info { "result:${result}--error:${e}" }
    }

    /**
     * Forwards to the two-argument pickPicture with the Activity held here.
     */
    fun pickPicture(action: (path: String) -> Unit) {
        pickPicture(activity, action)
    }

    /**
     * Suppresses deprecation warnings from the camera option setters used below.
     */
    @Suppress("DEPRECATION")
    fun camera() {
        // 检查是否支持相机
        if (CameraHelper.showAlertIfNotSupportCamera(activity)) return
        // 创建相机组件配置选项
        val option = TuCameraOption()
        // 保存到相册
        option.setSaveToAlbum(true)
        // 开启滤镜支持
        option.setEnableFilters(true)
        // 初始化后显示滤镜视图
        option.setShowFilterDefault(true)
        // 开启滤镜配置选项
        option.setEnableFilterConfig(true)
        // 记住最后一次使用的滤镜
        option.setSaveLastFilter(true)
        // 自动选择分组第一个滤镜
        option.setAutoSelectGroupDefaultFilter(true)
        // 开启历史滤镜
        option.setEnableFiltersHistory(true)
        // 开启在线滤镜
        option.setEnableOnlineFilter(true)
        // 显示滤镜标题
        option.setDisplayFiltersSubtitles(true)
        // 开启音量键拍照
        option.setEnableCaptureWithVolumeKeys(true)
        // 开启长按拍摄
        option.setEnableLongTouchCapture(true)
        // Face detection is switched on through the property rather than a setter.
        option.enableFaceDetection = true
        // 设置相机组件Fragment
        option.setComponentClazz(CameraFragment::class.java)

        // [可选操作]设置相机组件Fragment布局
        option.setRootViewLayoutId(R.layout.custom_impl_component_camera_fragment)

        // 控制器
        val fragment = option.fragment()

        // 设置组件回调代理
        fragment.setDelegate(this)

        // A new helper is created per call rather than reusing componentHelper, so calling
        // camera() leaves the album flow's state untouched.
        val sdkHelper = TuSdkHelperComponent(activity)
        // Any Throwable raised while presenting the camera is caught and logged, so a launch
        // failure does not propagate to the caller.
        try {
            sdkHelper.presentModalNavigationActivity(fragment, true)
        } catch (e: Throwable) {
            logger.error { e.stackTraceToString() }
        }
    }

    /**
     * Each call replaces componentHelper, so a later null-fragment edit opens on the helper from
     * the most recent album launch.
     */
    fun pictureEdit() {
        componentHelper = TuSdkHelperComponent(activity)
        // Passing this as delegate routes the picked photo into onComponentFinished, which opens
        // the editor.
        val component: TuAlbumComponent = TuSdkGeeV1.albumCommponent(activity, this)

        // 获取相册组件 配置选项实例
        val option = component.componentOption()

        // [可选操作]设置 相册列表Fragment用于相册浏览
        option.albumListOption().setComponentClazz(AlbumFragment::class.java)
        // [可选操作] 设置 相册列表Fragment根布局
        option.albumListOption()
            .setRootViewLayoutId(R.layout.custom_component_album_list_fragment)

        // [可选操作]设置 专辑内照片选择Fragment
        option.photoListOption().setComponentClazz(PhotoFragment::class.java)
        // [可选操作] 设置 照片列表Fragment根布局
        option.photoListOption()
            .setRootViewLayoutId(R.layout.custom_component_album_photo_list_fragment)
        // 显示组件
        component.showComponent()
    }

    /**
     * The filter, brush, sticker and wipe actions differ only in the TuComponent case they pass.
     */
    fun filter() {
        TuComponentActivity.showComponent(activity, TuComponent.Filter)
    }

    fun brush() {
        TuComponentActivity.showComponent(activity, TuComponent.Brush)
    }

    fun sticker() {
        TuComponentActivity.showComponent(activity, TuComponent.Sticker)
    }

    fun wipe() {
        TuComponentActivity.showComponent(activity, TuComponent.Wipe)
    }
}
