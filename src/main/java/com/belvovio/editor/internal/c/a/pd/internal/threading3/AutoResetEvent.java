package com.belvovio.editor.internal.c.a.pd.internal.threading3;

/**
 * An event that releases one waiter per set: WaitHandle2.waitOne clears the signal again after a
 * successful wait.
 */
public class AutoResetEvent extends EventWaitHandle2 {

    public AutoResetEvent(boolean initialState) {
        if (initialState) {
            set();
        }
    }
}
