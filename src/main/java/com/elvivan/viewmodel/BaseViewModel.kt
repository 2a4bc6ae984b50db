/*
 * A base ViewModel that is itself a coroutine scope: coroutines it launches run on
 * Dispatchers.Default under one supervisor job, and the attached handler rethrows any uncaught
 * failure.
 */
package com.elvivan.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

open class BaseViewModel(context: Context) : ViewModel(), CoroutineScope {
    override val coroutineContext
        get() =
            Dispatchers.Default + job + object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
                CoroutineExceptionHandler {
                override fun handleException(context: CoroutineContext, exception: Throwable) {
                    throw exception
                }
            }
    private val job = SupervisorJob()

    override fun onCleared() {
        super.onCleared()
        // When the ViewModel is cleared, cancels the coroutines still running under job without
        // cancelling job itself.
        coroutineContext.cancelChildren()

    }
}
