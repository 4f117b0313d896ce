/*
 * A shared zero-argument callback object whose invocation does nothing.
 */
package com.selvinex.mix.ui.cutout

internal object CutoutEmptyAction : Function0<Unit> {
    override operator fun invoke() {}
}
