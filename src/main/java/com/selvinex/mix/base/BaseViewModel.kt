/*
 * Gives view models a coroutine exception handler that logs through each subclass's own logger,
 * plus a message LiveData that subclasses write and observers only read.
 */
package com.selvinex.mix.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineExceptionHandler
import mu.KLogger

abstract class BaseViewModel : ViewModel() {

    abstract val logger: KLogger

    // Logs uncaught coroutine exceptions with their stack trace
    val handler = CoroutineExceptionHandler { _, throwable ->
        logger.info { throwable.stackTraceToString() }
    }

    protected val _handlerMessage = MutableLiveData<String>()
    val handlerMessage: LiveData<String>
        get() = _handlerMessage

}
