/*
 * Abstract delegate for a colour in-gamut test, with a begin/end pair that runs isInGamut through
 * AsyncHelper. beginIsInGamut wraps the call in an operation that pushes the boolean result.
 * endIsInGamut passes the handle to AsyncHelper.end and then reads the result back with
 * peekResult. The package-private constructor limits subclasses to this package.
 */
package com.belvovio.editor.internal.c.a.i.internal.gamut;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class InGamutDelegate extends MulticastDelegate {
    InGamutDelegate() {
    }

    public abstract boolean isInGamut(float[] color);

    public final IAsyncResult beginIsInGamut(final float[] color, AsyncCallback callback, Object state) {
        return AsyncHelper.begin(new AsyncOperation<Object>(this, callback, state) {
            @Override
            public void execute() {
                InGamutDelegate.this.pushResult(InGamutDelegate.this.isInGamut(color));
            }
        });
    }

    public final boolean endIsInGamut(IAsyncResult asyncResult) {
        AsyncHelper.end(this, asyncResult);
        return TypeHelper.cast(peekResult(), boolean.class);
    }
}
