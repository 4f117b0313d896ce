/*
 * Wraps saveForegroundCache with a captured Context so it can be passed as a no-argument callback.
 */
package com.selvinex.mix.ui.cutout

import android.content.Context

internal class CutoutSaveForegroundAction(
    private val viewModel: CutoutViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.saveForegroundCache(context)
    }
}
