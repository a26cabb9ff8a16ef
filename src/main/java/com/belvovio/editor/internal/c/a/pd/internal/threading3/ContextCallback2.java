/*
 * Defines a callback that takes one state object through post and can run it through AsyncRunner
 * instead of directly. scheduleWith wraps post in an AsyncAction that carries the completion
 * callback and async state, and complete passes the resulting AsyncResult2 back to AsyncRunner for
 * this callback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

public abstract class ContextCallback2 extends MulticastDelegate2 {

    public abstract void post(Object state);

    /**
     * Runs post(state) through AsyncRunner; callback and asyncState are passed to the
     * AsyncAction.
     */
    public final AsyncResult2 scheduleWith(Object state, AsyncCallback2 callback, Object asyncState) {
	return AsyncRunner.run(new AsyncAction(this, callback, asyncState
	) {
	    @Override
	    public void run()
	    {
		// Calls the outer instance so the subclass's post receives the state given to
		// scheduleWith.
		ContextCallback2.this.post(state);
	    }
	});
    }

    public final void complete(AsyncResult2 asyncResult) {
	AsyncRunner.complete(this, asyncResult);
    }
}
