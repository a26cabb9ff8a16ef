package com.belvovio.editor.internal.bundled.lib.runtime.internal.threading;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action3;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action4;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action5;
import com.belvovio.editor.internal.c.a.i.internal.delegates2.Actions.Action6;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.shaded.lib.imaging.internal.threading.ReaderWriterLock;

/// <summary>
/// The lock thread protected object.
/// </summary>
/// <typeparam name="T">The element type.</typeparam>
@SuppressWarnings("JavadocReference")
public class LockedObject<T> {

    /**
     * Only handed out to the actions below while the lock is held. An action that keeps the
     * reference beyond its call loses that cover.
     */
    private final T target;
    private final ReaderWriterLock monitor;

    /// <summary>
    /// Initializes a new instance of the <see cref="LockedObject{T}"/> class.
    /// </summary>
    /// <param name="target">The target.</param>
    public LockedObject(T target) {
        // Each wrapper owns its own lock, so two LockedObject instances around the same target do
        // not exclude each other.
        this.monitor = new ReaderWriterLock();
        this.target = target;
    }

    /// <summary>
    /// Invokes the action under the read lock.
    /// </summary>
    /// <param name="action">Action to invoke.</param>
    public final void readLocked(TypedDelegate<T> action) {
        // The lock is entered before try, so a failed enter never reaches the matching exit. The
        // finally block releases the lock even when the action throws.
        monitor.lockRead();
        try {
            action.invoke(this.target);
        }
        finally {
            monitor.unlockRead();
        }
    }

    /// <summary>
    /// Invokes the action under the read lock.
    /// </summary>
    /// <typeparam name="T1">The argument type.</typeparam>
    /// <param name="action">Action to invoke.</param>
    /// <param name="arg1">Argument to action.</param>
    public final <T1> void readLocked(Action2<T, T1> action, T1 arg1) {
        // Same enter-before-try pattern; extra arguments are passed after the target in the order
        // given.
        monitor.lockRead();
        try {
            action.invoke(this.target, arg1);
        }
        finally {
            monitor.unlockRead();
        }
    }

    /// <summary>
    /// Invokes the action under the read lock.
    /// </summary>
    /// <typeparam name="T1">The first argument type.</typeparam>
    /// <typeparam name="T2">The second argument type.</typeparam>
    /// <param name="action">Action to invoke.</param>
    /// <param name="arg1">Argument to action.</param>
    /// <param name="arg2">Argument to action.</param>
    public final <T1, T2> void readLocked(Action3<T, T1, T2> action, T1 arg1, T2 arg2) {
        monitor.lockRead();
        try {
            action.invoke(this.target, arg1, arg2);
        }
        finally {
            monitor.unlockRead();
        }
    }

    /// <summary>
    /// Invokes the action under the read lock.
    /// </summary>
    /// <typeparam name="T1">The first argument type.</typeparam>
    /// <typeparam name="T2">The second argument type.</typeparam>
    /// <typeparam name="T3">The third argument type.</typeparam>
    /// <param name="action">Action to invoke.</param>
    /// <param name="arg1">Argument to action.</param>
    /// <param name="arg2">Argument to action.</param>
    /// <param name="arg3">Argument to action.</param>
    public final <T1, T2, T3> void readLocked(Action4<T, T1, T2, T3> action, T1 arg1, T2 arg2, T3 arg3) {
        monitor.lockRead();
        try {
            action.invoke(this.target, arg1, arg2, arg3);
        }
        finally {
            monitor.unlockRead();
        }
    }

    /// <summary>
    /// Invokes the action under the read lock.
    /// </summary>
    /// <typeparam name="T1">The first argument type.</typeparam>
    /// <typeparam name="T2">The second argument type.</typeparam>
    /// <typeparam name="T3">The third argument type.</typeparam>
    /// <typeparam name="T4">The fourth argument type.</typeparam>
    /// <param name="action">Action to invoke.</param>
    /// <param name="arg1">Argument to action.</param>
    /// <param name="arg2">Argument to action.</param>
    /// <param name="arg3">Argument to action.</param>
    /// <param name="arg4">Argument to action.</param>
    public final <T1, T2, T3, T4> void readLocked(Action5<T, T1, T2, T3, T4> action, T1 arg1, T2 arg2, T3 arg3, T4 arg4) {
        monitor.lockRead();
        try {
            action.invoke(this.target, arg1, arg2, arg3, arg4);
        }
        finally {
            monitor.unlockRead();
        }
    }

    /// <summary>
    /// Invokes the action under the read lock.
    /// </summary>
    /// <typeparam name="T1">The first argument type.</typeparam>
    /// <typeparam name="T2">The second argument type.</typeparam>
    /// <typeparam name="T3">The third argument type.</typeparam>
    /// <typeparam name="T4">The fourth argument type.</typeparam>
    /// <typeparam name="T5">The fifth argument type.</typeparam>
    /// <param name="action">Action to invoke.</param>
    /// <param name="arg1">Argument to action.</param>
    /// <param name="arg2">Argument to action.</param>
    /// <param name="arg3">Argument to action.</param>
    /// <param name="arg4">Argument to action.</param>
    /// <param name="arg5">Argument to action.</param>
    public final <T1, T2, T3, T4, T5> void readLocked(Action6<T, T1, T2, T3, T4, T5> action, T1 arg1, T2 arg2, T3 arg3, T4 arg4, T5 arg5) {
        // Widest read variant, taking five extra arguments. The write variants stop at three.
        monitor.lockRead();
        try {
            action.invoke(this.target, arg1, arg2, arg3, arg4, arg5);
        }
        finally {
            monitor.unlockRead();
        }
    }

    /// <summary>
    /// Invokes the action under the write lock.
    /// </summary>
    /// <param name="action">Action to invoke.</param>
    public final void writeLocked(TypedDelegate<T> action) {
        // Write variant of the same pattern. Actions that change the target belong here rather
        // than under the read lock.
        monitor.lockWrite();
        try {
            action.invoke(this.target);
        }
        finally {
            monitor.unlockWrite();
        }
    }

    /// <summary>
    /// Invokes the action under the write lock.
    /// </summary>
    /// <typeparam name="T1">The argument type.</typeparam>
    /// <param name="action">Action to invoke.</param>
    /// <param name="arg1">Argument to action.</param>
    public final <T1> void writeLocked(Action2<T, T1> action, T1 arg1) {
        monitor.lockWrite();
        try {
            action.invoke(this.target, arg1);
        }
        finally {
            monitor.unlockWrite();
        }
    }

    /// <summary>
    /// Invokes the action under the write lock.
    /// </summary>
    /// <typeparam name="T1">The first argument type.</typeparam>
    /// <typeparam name="T2">The second argument type.</typeparam>
    /// <param name="action">Action to invoke.</param>
    /// <param name="arg1">Argument to action.</param>
    /// <param name="arg2">Argument to action.</param>
    public final <T1, T2> void writeLocked(Action3<T, T1, T2> action, T1 arg1, T2 arg2) {
        monitor.lockWrite();
        try {
            action.invoke(this.target, arg1, arg2);
        }
        finally {
            monitor.unlockWrite();
        }
    }

    /// <summary>
    /// Invokes the action under the write lock.
    /// </summary>
    /// <typeparam name="T1">The first argument type.</typeparam>
    /// <typeparam name="T2">The second argument type.</typeparam>
    /// <typeparam name="T3">The third argument type.</typeparam>
    /// <param name="action">Action to invoke.</param>
    /// <param name="arg1">Argument to action.</param>
    /// <param name="arg2">Argument to action.</param>
    /// <param name="arg3">Argument to action.</param>
    public final <T1, T2, T3> void writeLocked(Action4<T, T1, T2, T3> action, T1 arg1, T2 arg2, T3 arg3) {
        // Widest write variant; an action needing more arguments has to bundle them.
        monitor.lockWrite();
        try {
            action.invoke(this.target, arg1, arg2, arg3);
        }
        finally {
            monitor.unlockWrite();
        }
    }
}
