package com.ixsalin.iptv.android.fragments.netflix;

import io.ads.neun.FunctionAdapter;
import io.ads.neun.FunctionBase;
import io.ads.neun.Function1;
import io.ads.neun.Intrinsics;
import io.ads.neun.NonNull;
import io.ads.neun.Nullable;
import io.ads.neun.Observer;

/**
 * Adapts a Function1 to Observer by passing each changed value to the function unchanged. A null
 * function is rejected at construction.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    /**
     * Equality and hash follow the wrapped function, so two wrappers of one function are equal and
     * hash alike.
     */
    @Override
    public final boolean equals(@Nullable Object obj) {
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            return false;
        }
        return Intrinsics.areEqual(getFunction(), ((FunctionAdapter) obj).getFunction());
    }

    @Override
    public final int hashCode() {
        return getFunction().hashCode();
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    @NonNull
    public final FunctionBase<?> getFunction() {
        return this.function;
    }
}
