/*
 * Extends the SDK photo list fragment to swap in a custom header layout, assigned after the
 * parent's onCreate has run.
 */
package com.selvinex.mix.tutu.fragments

import android.os.Bundle
import com.selvinex.mix.R
import org.lasque.tusdkpulse.impl.components.album.TuPhotoListFragment

class PhotoFragment : TuPhotoListFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 自定义相册图片列表头部
        headerLayoutId = R.layout.custom_impl_component_album_photo_list_header
    }
}
