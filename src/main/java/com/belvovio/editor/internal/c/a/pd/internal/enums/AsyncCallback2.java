package com.belvovio.editor.internal.c.a.pd.internal.enums;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * The method called when an asynchronous operation completes (.NET AsyncCallback).
 */
public abstract class AsyncCallback2 extends MulticastDelegate2 {

    public abstract void invoke(AsyncResult2 ar);
}
