/*
 * Checks that FunctionObserver and NetflixChannelPreviewObserver each pass every value set on a
 * LiveData to the function they wrap. It also checks that FunctionObserver equality goes by the
 * wrapped function, which lets a freshly built wrapper remove one added earlier.
 */
package com.ixsalin.iptv.android.fragments.netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FunctionObserverTest {

    @Test
    public void bothWrappersPassEachPostedValueAndMatchByFunction() {
        List<Object> seen = new ArrayList<>();
        Function1<Object, Unit> record = value -> {
            seen.add(value);
            return Unit.INSTANCE;
        };
        MutableLiveData<Object> data = new MutableLiveData<>();
        data.observeForever(new FunctionObserver<>(record));
        data.observeForever(new NetflixChannelPreviewObserver(record::invoke));
        data.setValue("a");
        data.setValue(2);
        // Each value is recorded twice, once per observer.
        assertEquals(List.of("a", "a", 2, 2), seen);

        // The new wrapper equals the registered FunctionObserver, so that observer is removed and
        // the next value is recorded only once.
        data.removeObserver(new FunctionObserver<>(record));
        data.setValue("b");
        assertEquals(List.of("a", "a", 2, 2, "b"), seen);
        assertEquals(new FunctionObserver<>(record), new FunctionObserver<>(record));
        assertFalse(new FunctionObserver<>(record).equals(new FunctionObserver<>(v -> Unit.INSTANCE)));
    }
}
