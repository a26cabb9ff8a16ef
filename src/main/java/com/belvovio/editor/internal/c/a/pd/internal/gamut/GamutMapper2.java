/*
 * Abstract gamut test that can also run asynchronously in delegate style. convertAsync hands
 * AsyncRunner a task that evaluates isInGamut and pushes the boolean as the delegate's result.
 * executeAndGet waits for that task through endInvoke and reads the result back with peekResult.
 * The two must be called in that order with the same AsyncResult2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gamut;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

public abstract class GamutMapper2 extends MulticastDelegate2 {
    /**
     * Package-private, so only classes in this package can subclass it.
     */
    GamutMapper2() {
    }

    public abstract boolean isInGamut(float[] pixel);

    public final AsyncResult2 convertAsync(final float[] values, Action callback, Object asyncState) {
        return AsyncRunner.beginInvoke(new DelegateAsyncResult(this, callback, asyncState) {
            @Override
            public void run() {
                GamutMapper2.this.pushResult(GamutMapper2.this.isInGamut(values));
            }
        });
    }

    public final boolean executeAndGet(AsyncResult2 asyncResult) {
        AsyncRunner.endInvoke(this, asyncResult);
        return TypeHelper.cast(peekResult(), boolean.class).booleanValue();
    }
}
