/*
 * Declares a Dagger module object that currently provides no bindings.
 */
package com.selvinex.mix.modules

import dagger.Module

@Module
object ViewModelModules {

}
