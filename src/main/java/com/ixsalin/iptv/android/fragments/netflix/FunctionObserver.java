package com.ixsalin.iptv.android.fragments.netflix;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Function1 to Observer by passing each changed value to the function unchanged. A null
 * function is rejected at construction.
 */
public final class FunctionObserver<T> implements Observer<T>, FunctionAdapter {
    public final Function1<? super T, ?> function;

    public FunctionObserver(Function1<? super T, ?> function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers of one function are equal and
     * hash alike, and removing an observer can match a different wrapper instance.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }

    @Override
    public final void onChanged(T obj) {
        this.function.invoke(obj);
    }

    @NonNull
    public final Function<?> getFunction() {
        return this.function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return getFunction();
    }
}
