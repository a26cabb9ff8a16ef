package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.util;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.Action4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.Action5;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.Action6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.delegates.DrawingActions.PixelWriter;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.threading.ReaderWriterLock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TaskAction;

/**
 * The Class LockedValue.
 * 
 * @param <T>
 *            the generic type
 */
public class LockedValue<T> {
    /** The lock. */
    private final ReaderWriterLock lock = new ReaderWriterLock();

    /** The value. */
    private final T value;

    /**
     * Instantiates a new locked value.
     *
     * @param value
     *            the value
     */
    public LockedValue(T value) {
        this.value = value;
    }

    /**
     * Read.
     *
     * @param action
     *            the action
     */
    public final void read(TaskAction<T> action) {
        // The read lock is held only while the action runs. The finally releases it even when the
        // action throws. The action gets the stored instance itself, so this class does not stop a
        // read action from changing it.
        lock.lockRead();
        try {
            action.execute(this.value);
        } finally {
            lock.unlockRead();
        }
    }

    /**
     * Read.
     *
     * @param <T1>
     *            the generic type
     * @param action
     *            the action
     * @param a1
     *            the a1
     */
    public final <T1> void read(Action2<T, T1> action, T1 a1) {
        // Same pattern as the single-argument read, with the extra argument passed through after
        // the value.
        lock.lockRead();
        try {
            action.invoke(this.value, a1);
        } finally {
            lock.unlockRead();
        }
    }

    /**
     * Read.
     *
     * @param <T1>
     *            the generic type
     * @param <T2>
     *            the generic type
     * @param action
     *            the action
     * @param a1
     *            the a1
     * @param a2
     *            the a2
     */
    public final <T1, T2> void read(PixelWriter<T, T1, T2> action, T1 a1, T2 a2) {
        // The action is invoked through its write method, but it still runs under the read lock.
        lock.lockRead();
        try {
            action.write(this.value, a1, a2);
        } finally {
            lock.unlockRead();
        }
    }

    /**
     * Read.
     *
     * @param <T1>
     *            the generic type
     * @param <T2>
     *            the generic type
     * @param <T3>
     *            the generic type
     * @param action
     *            the action
     * @param a1
     *            the a1
     * @param a2
     *            the a2
     * @param a3
     *            the a3
     */
    public final <T1, T2, T3> void read(Action4<T, T1, T2, T3> action, T1 a1, T2 a2, T3 a3) {
        // The lock is entered before try, so a failed enter never reaches the matching exit.
        lock.lockRead();
        try {
            action.invoke(this.value, a1, a2, a3);
        } finally {
            lock.unlockRead();
        }
    }

    /**
     * Read.
     *
     * @param <T1>
     *            the generic type
     * @param <T2>
     *            the generic type
     * @param <T3>
     *            the generic type
     * @param <T4>
     *            the generic type
     * @param action
     *            the action
     * @param a1
     *            the a1
     * @param a2
     *            the a2
     * @param a3
     *            the a3
     * @param a4
     *            the a4
     */
    public final <T1, T2, T3, T4> void read(Action5<T, T1, T2, T3, T4> action, T1 a1, T2 a2, T3 a3, T4 a4) {
        // Every read overload must pair enterReadLock with exitReadLock in finally. Mixing in a
        // write exit would leave the lock held.
        lock.lockRead();
        try {
            action.invoke(this.value, a1, a2, a3, a4);
        } finally {
            lock.unlockRead();
        }
    }

    /**
     * Read.
     *
     * @param <T1>
     *            the generic type
     * @param <T2>
     *            the generic type
     * @param <T3>
     *            the generic type
     * @param <T4>
     *            the generic type
     * @param <T5>
     *            the generic type
     * @param action
     *            the action
     * @param a1
     *            the a1
     * @param a2
     *            the a2
     * @param a3
     *            the a3
     * @param a4
     *            the a4
     * @param a5
     *            the a5
     */
    public final <T1, T2, T3, T4, T5> void read(Action6<T, T1, T2, T3, T4, T5> action, T1 a1, T2 a2, T3 a3, T4 a4, T5 a5) {
        // Same read pattern, with five pass-through arguments after the value.
        lock.lockRead();
        try {
            action.invoke(this.value, a1, a2, a3, a4, a5);
        } finally {
            lock.unlockRead();
        }
    }

    /**
     * Write.
     *
     * @param action
     *            the action
     */
    public final void write(TaskAction<T> action) {
        // The write lock is held for the whole action and released in finally, even if the action
        // throws. The stored reference itself never changes, because the field is final. Only the
        // object's state can change.
        lock.lockWrite();
        try {
            action.execute(this.value);
        } finally {
            lock.unlockWrite();
        }
    }

    /**
     * Write.
     *
     * @param <T1>
     *            the generic type
     * @param action
     *            the action
     * @param a1
     *            the a1
     */
    public final <T1> void write(Action2<T, T1> action, T1 a1) {
        // Same write pattern, with one pass-through argument.
        lock.lockWrite();
        try {
            action.invoke(this.value, a1);
        } finally {
            lock.unlockWrite();
        }
    }

    /**
     * Write.
     *
     * @param <T1>
     *            the generic type
     * @param <T2>
     *            the generic type
     * @param action
     *            the action
     * @param a1
     *            the a1
     * @param a2
     *            the a2
     */
    public final <T1, T2> void write(PixelWriter<T, T1, T2> action, T1 a1, T2 a2) {
        // The action's write method runs here under the write lock, unlike the read overload of
        // the same shape.
        lock.lockWrite();
        try {
            action.write(this.value, a1, a2);
        } finally {
            lock.unlockWrite();
        }
    }

    /**
     * Write.
     *
     * @param <T1>
     *            the generic type
     * @param <T2>
     *            the generic type
     * @param <T3>
     *            the generic type
     * @param action
     *            the action
     * @param a1
     *            the a1
     * @param a2
     *            the a2
     * @param a3
     *            the a3
     */
    public final <T1, T2, T3> void write(Action4<T, T1, T2, T3> action, T1 a1, T2 a2, T3 a3) {
        // Same write pattern, with three pass-through arguments. Read has overloads for four and
        // five arguments, but write does not.
        lock.lockWrite();
        try {
            action.invoke(this.value, a1, a2, a3);
        } finally {
            lock.unlockWrite();
        }
    }
}
