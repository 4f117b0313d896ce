/*
 * Restarts cutout editing by clearing the view model's drawn path, then reloading the image.
 */
package com.selvinex.mix.ui.cutout

internal class CutoutRestartAction(
    private val viewModel: CutoutViewModel,
    private val image: String
) : () -> Unit {
    override fun invoke() {
        viewModel.drawPath.reset()
        viewModel.obtainBitmap(image)
    }
}
