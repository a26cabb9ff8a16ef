/*
 * Adapts Future.isDone to the AsyncPredicate interface, so a predicate given an untyped object
 * reports whether that future has completed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.dotnet.System.AsyncPredicate;

import java.util.concurrent.Future;

class FutureDonePredicate extends AsyncPredicate
{

    final WaitCompletion source;

    FutureDonePredicate(WaitCompletion source)
    {
        super();
        this.source = source;
    }

    public boolean isDone(Future<?> future)
    {
        return future.isDone();
    }

    @Override
    public boolean invoke(Object obj)
    {
        // A non-Future argument fails the cast with ClassCastException.
        return isDone((Future<?>) obj);
    }
}
