/*
 * Adapts Future.isDone to the PredicateOperation test: an object passes only if it is a finished
 * Future, and any other object fails the cast in test.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.PredicateOperation;

import java.util.concurrent.Future;

class FutureDonePredicate extends PredicateOperation
{
    final FutureStateChecker owner;

    FutureDonePredicate(FutureStateChecker owner)
    {
        this.owner = owner;
    }

    public boolean isDone(Future<?> t)
    {
        return ((Future<?>)t).isDone();
    }

    @Override
    public boolean test(Object t)
    {
        return this.isDone((Future<?>)t);
    }
}
