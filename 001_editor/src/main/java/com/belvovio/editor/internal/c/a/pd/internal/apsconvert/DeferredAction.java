package com.belvovio.editor.internal.c.a.pd.internal.apsconvert;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.threading.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.threading.TaskRunner;

/**
 * Subclasses supply execute. schedule runs it through TaskRunner; dispatch ends that call.
 */
public abstract class DeferredAction extends MulticastDelegate2 {

    public abstract void execute(Object state, Fragment fragment);

    public final AsyncResult2 schedule(final Object state, final Fragment fragment, final Action callback, final Object callbackState){
        // state and fragment are captured here, so execute receives exactly the values passed to
        // schedule.
        return TaskRunner.beginInvoke(new AsyncWorkItem(this, callback, callbackState) {
            @Override
            public void invoke() {
                DeferredAction.this.execute(state, fragment);
            }

        });
    }

    /**
     * Pass the AsyncResult2 that schedule returned.
     */
    public final void dispatch(final AsyncResult2 async){
        TaskRunner.endInvoke(this, async);
    }
}
