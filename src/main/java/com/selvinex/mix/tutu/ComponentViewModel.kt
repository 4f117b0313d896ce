/*
 * Empty ViewModel with an injectable no-argument constructor and no state of its own.
 */
package com.selvinex.mix.tutu

import androidx.lifecycle.ViewModel

import javax.inject.Inject

class ComponentViewModel @Inject constructor() : ViewModel()
