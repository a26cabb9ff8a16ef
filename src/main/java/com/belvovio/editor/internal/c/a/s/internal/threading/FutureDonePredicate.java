package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.e.system.Predicate;

import java.util.concurrent.Future;

/**
 * Adapts Future.isDone to the Predicate interface. invoke returns true once the given task has
 * completed, failed or been cancelled.
 */
class FutureDonePredicate extends Predicate<Future<?>> {
    final ThreadStart owner;

    FutureDonePredicate(final ThreadStart owner) {
        this.owner = owner;
    }

    public boolean isDone(final Future<?> task) {
        return task.isDone();
    }

    @Override
    public boolean invoke(final Future<?> o) {
        return isDone(o);
    }
}
