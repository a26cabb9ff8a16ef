package com.belvovio.editor.internal.c.a.pd.internal.helpers;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of "queued" marks, one bit per kind of pending work. The kinds are registered by name with
 * a TypeFactory that all instances of a subclass share, and each registered name gets its bit.
 */
public class QueueType {
    /**
     * Hands out the bit numbers of the registered kinds, in registration order.
     */
    public static class TypeFactory {
        private final List<String> names = new ArrayList<String>();

        public synchronized int register(String name) {
            if (names.size() >= Integer.SIZE) {
                throw new InvalidOperationException("No more than 32 queue kinds can be registered.");
            }
            names.add(name);
            return names.size() - 1;
        }

        public synchronized int getCount() {
            return names.size();
        }
    }

    private final TypeFactory factory;
    private int queued;

    protected QueueType(TypeFactory factory) {
        this.factory = factory;
    }

    public boolean isQueued(int id) {
        return (queued & bit(id)) != 0;
    }

    public void enqueue(int id) {
        queued |= bit(id);
    }

    public void dequeue(int id) {
        queued &= ~bit(id);
    }

    private int bit(int id) {
        if (id < 0 || id >= factory.getCount()) {
            throw new ArgumentOutOfRangeException("id");
        }
        return 1 << id;
    }
}
