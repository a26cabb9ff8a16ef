/*
 * Abstract asynchronous operation whose subclasses implement accept, the work done on an input
 * object with an ObjectState; scheduleAccept starts that work through AsyncRunner and execute
 * hands a result handle to AsyncRunner.runOperation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
    Base class for an asynchronous operation on an input object
    that also receives a custom state
*/
public abstract class ObjectTask extends AsyncOperation {
    public abstract void accept(Object input, ObjectState state);
    
    public final AsyncResult2 scheduleAccept(final Object input, final ObjectState state, AsyncCallback2 callback, Object asyncState) {
        // The anonymous action captures input and state, hence final, and calls accept on this
        // task when run; accept is void, so no result is pushed.
        return AsyncRunner.start(new AsyncAction(this, callback, asyncState) {
            @Override
            public void run() { accept(input, state); }
        });
    }

    public final void execute(AsyncResult2 result) {
        AsyncRunner.runOperation(this, result);
    }
}
