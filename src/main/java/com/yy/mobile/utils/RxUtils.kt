/*
 * RxJava helpers: errorConsumer gives a handler that logs the throwable under a tag, and dispose
 * ignores null or already disposed subscriptions.
 */
package com.yy.mobile.utils

import com.yy.mobile.api.HPLog

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

object RxUtils {

    fun errorConsumer(tag: String): Consumer<Throwable> {
        return Consumer { HPLog.error(tag, it) }
    }

    fun dispose(disposable: Disposable?) {
        if (disposable != null && !disposable.isDisposed) {
            disposable.dispose()
        }
    }
}
