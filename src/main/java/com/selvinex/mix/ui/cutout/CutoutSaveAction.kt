/*
 * Wraps the view model's save call with a captured Context as a callback.
 */
package com.selvinex.mix.ui.cutout

import android.content.Context

internal class CutoutSaveAction(
    private val viewModel: CutoutViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.save(context)
    }
}
