/*
 * Wraps a match-to-string callback as a delegate that can also run asynchronously: beginEvaluate
 * schedules evaluate through AsyncHelper and stores its string with pushResult, and endEvaluate,
 * called afterwards with the returned IAsyncResult, reads that stored value back.
 */
package com.belvovio.editor.internal.regex;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

/**
 * Delegate that maps a match to a string.
 */
public abstract class MatchEvaluator extends MulticastDelegate {

    public abstract String evaluate(Match m);

    public final IAsyncResult beginEvaluate(final Match m, final AsyncCallback callback, final Object obj) {
        return AsyncHelper.beginInvoke(new AsyncOperation(this, callback, obj) {

            @Override
            public void invoke() {
                MatchEvaluator.this.pushResult(MatchEvaluator.this.evaluate(m));
            }
        });
    }

    public final String endEvaluate(IAsyncResult ar) {
        AsyncHelper.endInvoke(this, ar);
        // The stored result is cast back to String, the type evaluate produced.
        return TypeHelper.cast(peekResult(), String.class);
    }
}
