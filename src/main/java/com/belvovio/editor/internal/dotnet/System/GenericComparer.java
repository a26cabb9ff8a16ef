package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * Runs compare either directly or through AsyncRunner, passing the int result through pushResult
 * and peekResult.
 */
public abstract class GenericComparer<T> extends MulticastDelegate2
{

    public abstract int compare(T x, T y);

    public final AsyncResult2 compareLater(final T x, final T y, AsyncCallback2 callback, Object state)
    {
        return AsyncRunner.run(new AsyncAction(this, callback, state)
        {
            @Override
            public void execute()
            {
                // The int is passed back through pushResult rather than returned, since execute
                // returns void.
                GenericComparer.this.pushResult(GenericComparer.this.compare(x, y));
            }
        });
    }

    /**
     * peekResult is read only after AsyncRunner.run returns. It yields the value pushed by compare
     * and is cast to int.
     */
    public final int executeCompare(AsyncResult2 result)
    {
        AsyncRunner.run(this, result);
        return TypeHelper.cast(peekResult(), int.class).intValue();
    }

}
