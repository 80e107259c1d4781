/*
 * Adapts a Kotlin function into a LiveData Observer that passes each onChanged value to it;
 * equality and hashing go by the wrapped function, so two adapters around the same function are
 * equal.
 */
package com.ixsalin.iptv.android.fragments.netflix

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class NetflixChannelPreviewObserver(
    private val function: (arg: Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()

    override fun getFunctionDelegate() = function

    override fun onChanged(value: Any?) {
        function(value)
    }
}
