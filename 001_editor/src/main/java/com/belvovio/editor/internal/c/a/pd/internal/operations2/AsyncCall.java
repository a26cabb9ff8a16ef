package com.belvovio.editor.internal.c.a.pd.internal.operations2;

import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.AsyncInvocation;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.TaskRunner;

abstract class AsyncCall extends MulticastDelegate2 {
    public abstract void execute(Object target, Binding binding);

    /**
     * Runs execute through TaskRunner with the captured target and binding, passed unchanged;
     * callback and state go to the invocation object.
     */
    public final AsyncResult2 invokeAsync(final Object target, final Binding binding, Action callback, Object state) {
        return TaskRunner.beginInvoke(new AsyncInvocation(this, callback, state) {
            @Override
            public void invoke() {
                AsyncCall.this.execute(target, binding);
            }
        });
    }

    /**
     * Pass the result returned by invokeAsync on this same instance.
     */
    public final void endInvoke(AsyncResult2 result) {
        TaskRunner.endInvoke(this, result);
    }
}
