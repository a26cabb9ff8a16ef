package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * This is a abstract class used for the delegate implementation of Method pointer of .NET to mimic .NET Timer Callback.
 *
 * subclass can override {@link #execute(Object)}using Anonymous or Embedded innerclass to implement this callback.
 *
 */
public abstract class TimerCallback extends DelegateBase {

    /**
     * Executes the specified state.
     *
     * @param state The state.
     */
    public abstract void execute(Object state);

}
