package com.ixsalin.iptv.android.fragments.netflix;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapts a Kotlin function to a LiveData Observer, returning Unit.INSTANCE from each lambda.
 */
public final class FunctionObserver<T>
	implements Observer<T>, FunctionAdapter {
	private final Function1<? super T, ?> function;

	public FunctionObserver(Function1<? super T, ?> function) {
		this.function = function;
	}

	/**
	 * Two wrappers of the same function compare equal, so removing an observer can match a
	 * different wrapper instance. hashCode follows the same rule.
	 */
	@Override
	public final boolean equals(@Nullable Object value) {
		return !(value instanceof Observer && value instanceof FunctionAdapter) ? false : Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) value).getFunctionDelegate());
	}

	@Override
	public final int hashCode() {
		return this.getFunctionDelegate().hashCode();
	}

	@Override
	public final Function<?> getFunctionDelegate() {
		return this.function;
	}

	@Override
	public void onChanged(T value) {
		this.function.invoke(value);
	}
}
