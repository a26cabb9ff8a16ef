package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.s.ms.System.Predicate2;

import java.util.concurrent.Future;

class FutureDonePredicate extends Predicate2 {
    final ThreadPoolScheduler$1 owner;

    FutureDonePredicate(final ThreadPoolScheduler$1 owner) {
        this.owner = owner;
    }

    public boolean isDone(final Future<?> task) {
        return task.isDone();
    }

    @Override
    public boolean invoke(final Object o) {
        return isDone((Future<?>) o);
    }
}
