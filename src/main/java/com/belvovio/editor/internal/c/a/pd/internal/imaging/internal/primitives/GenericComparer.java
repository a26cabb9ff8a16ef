/*
 * Lets a Comparator run asynchronously. scheduleCompare hands AsyncRunner a task that calls
 * compare and stores its result with pushResult. getResult then calls AsyncRunner.finish on the
 * returned handle and reads the stored value back as an int.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Comparator;

public abstract class GenericComparer<T> extends AsyncOperation implements Comparator<T> {
    public abstract int compare(T x, T y);

    public final AsyncResult2 scheduleCompare(final T x, final T y, 
                                              AsyncCallback2 callback, Object state) {
        return AsyncRunner.start(new AsyncAction(this, callback, state) {
            @Override
            public void run() {
                GenericComparer.this.pushResult(GenericComparer.this.compare(x, y));
            }
        });
    }

    /**
     * Pass the handle returned by scheduleCompare on this same instance; the stored result is
     * converted to int through TypeHelper.
     */
    public final int getResult(AsyncResult2 result) {
        AsyncRunner.finish(this, result);
        return TypeHelper.convert(peekResult(), int.class).intValue();
    }
}
