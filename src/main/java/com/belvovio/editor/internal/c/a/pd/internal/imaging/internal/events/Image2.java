package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Handler whose {@link #invoke} can be run asynchronously through {@link AsyncRunner}.
 */
public abstract class Image2 extends AsyncOperation {

    abstract public void invoke(Object sender, CadObject e);

    /**
     * Wraps invoke in an AsyncAction and hands it to AsyncRunner.run. sender and e are final so
     * the action sees the values passed here, and callback and state go to the action.
     */
    public final AsyncResult2 schedule(final Object sender, final CadObject e, final AsyncCallback2 callback, Object state) {

        return AsyncRunner.run(new AsyncAction(this, callback, state) {

            @Override
            public void perform() {
                Image2.this.invoke(sender, e);
            }
        });
    }

    /**
     * Pass the AsyncResult2 that schedule returned; AsyncRunner.end receives it together with this
     * dispatcher.
     */
    public final void dispatch(AsyncResult2 result) {
        AsyncRunner.end(this, result);
    }
}
