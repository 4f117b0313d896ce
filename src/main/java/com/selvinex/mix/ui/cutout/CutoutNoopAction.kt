/*
 * A singleton no-argument lambda that performs no action when called.
 */
package com.selvinex.mix.ui.cutout

internal object CutoutNoopAction : () -> Unit {
    override fun invoke() {}
}
