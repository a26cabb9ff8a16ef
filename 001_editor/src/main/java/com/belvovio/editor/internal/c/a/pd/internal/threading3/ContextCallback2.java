package com.belvovio.editor.internal.c.a.pd.internal.threading3;

import com.belvovio.editor.internal.c.a.pd.internal.async.AsyncInvocation;
import com.belvovio.editor.internal.c.a.pd.internal.async.TaskRunner;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;

public abstract class ContextCallback2 extends MulticastDelegate2 {

    public abstract void post(Object state);

    /**
     * Runs post(state) through TaskRunner; callback and asyncState are passed to the
     * AsyncInvocation.
     */
    public final AsyncResult2 scheduleWith(Object state, Action callback, Object asyncState) {
	return TaskRunner.run(new AsyncInvocation(this, callback, asyncState
	) {
	    @Override
	    public void run()
	    {
		ContextCallback2.this.post(state);
	    }
	});
    }

    /**
     * Takes the result returned by scheduleWith for this delegate.
     */
    public final void complete(AsyncResult2 asyncResult) {
	TaskRunner.complete(this, asyncResult);
    }
}
