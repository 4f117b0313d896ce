package com.selvinex.mix.ui.style

/**
 * One bundled style: [preview] is the URL the picker shows, [asset] the asset path the model reads.
 */
data class StylePicture(val preview: String, val asset: String)
