/*
 * Supplies the community screen's app bar as a reusable composable value with a fixed title.
 */
package com.selvinex.mix.ui.community

import androidx.compose.runtime.Composable
import com.selvinex.mix.widget.NormalAppBar

internal object CommunityScreenComposables {
    val AppBar: @Composable () -> Unit = {
        NormalAppBar("图片精选")
    }
}
