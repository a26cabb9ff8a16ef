package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

/**
 * An AsyncAction under the name that delegates called AsyncAction themselves use (there the
 * simple name AsyncAction means the delegate, as in c.a.pd.internal.threading.AsyncAction).
 */
public abstract class AsyncWorkItem extends AsyncAction<Object> {

    protected AsyncWorkItem(MulticastDelegate2 operation, AsyncCallback2 callback, Object state) {
        super(operation, callback, state);
    }
}
