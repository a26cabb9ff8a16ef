package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;

/**
 * This is an action run against a ChangeEvent, either as a task through AsyncRunner or by handing
 * a result to its queue.
 */
public abstract class DeferredAction<T extends ChangeEvent> extends AsyncOperation
{

    /**
     * Executes the action for the given event.
     *
     * @param context the context object
     * @param event   the event
     */
    public abstract void execute(
        Object context,
        T event);

    /**
     * Starts this action as an asynchronous task.
     *
     * @param context    the context object
     * @param event      the event
     * @param callback   the completion callback
     * @param asyncState the state passed to the task
     * @return the asynchronous result
     */
    public final AsyncResult2 scheduleTask(
        final Object context,
        final ChangeEvent event,
        AsyncCallback2 callback,
        Object asyncState)
    {
        return AsyncRunner.run(new AsyncAction(this,
            callback,
            asyncState)
        {
            @Override
            public void invoke()
            {
                // The cast to T is unchecked and erased. A mismatched event type fails with
                // ClassCastException only when a subclass's execute runs inside the task, not when
                // it is scheduled.
                DeferredAction.this.execute(context, (T) event);
            }
        });
    }

    /**
     * Passes this action and the given result to the async runner.
     *
     * @param result the asynchronous result
     */
    public final void enqueue(AsyncResult2 result)
    {
        AsyncRunner.enqueueOperation(this, result);
    }
}
