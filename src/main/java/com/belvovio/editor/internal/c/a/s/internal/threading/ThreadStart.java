package com.belvovio.editor.internal.c.a.s.internal.threading;

import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

/**
 * The method a thread runs (System.Threading.ThreadStart), beside ParameterizedThreadStart.
 */
public abstract class ThreadStart extends DelegateBase {

    public abstract void invoke();
}
