package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.InvocationTask;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.TaskRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Runs compare either directly or through TaskRunner, passing the int result through pushResult
 * and peekResult.
 */
public abstract class GenericComparer<T> extends MulticastDelegate2
{

    public abstract int compare(T x, T y);

    public final AsyncResult2 compareLater(final T x, final T y, Action callback, Object state)
    {
        return TaskRunner.run(new InvocationTask(this, callback, state)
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
     * peekResult is read only after TaskRunner.run returns. It yields the value pushed by compare
     * and is cast to int.
     */
    public final int executeCompare(AsyncResult2 result)
    {
        TaskRunner.run(this, result);
        return TypeHelper.cast(peekResult(), int.class).intValue();
    }

}
