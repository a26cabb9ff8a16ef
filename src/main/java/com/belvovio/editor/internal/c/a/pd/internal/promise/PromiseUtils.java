package com.belvovio.editor.internal.c.a.pd.internal.promise;

import com.belvovio.editor.internal.c.a.pd.internal.async.ExecutionContext;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.PromiseCallbacks;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;

/**
 * Utilities related to promises.
 */
public class PromiseUtils {

    /**
     * Stateless no-op handlers, so one shared instance serves every call instead of allocating per
     * subscription.
     */
    private static final IAction<Exception> noopErrorHandler = new IAction<Exception>() {
        @Override
        public void invoke(Exception obj) {
        }
    };

    private static final IAction<ExecutionContext> noopValueHandler = new IAction<ExecutionContext>() {
        @Override
        public void invoke(ExecutionContext obj) {
        }
    };

    private static final IAction noopObjectHandler = new IAction() {
        @Override
        public void invoke(Object obj) {
        }
    };

    /**
     * Attaches a callback for when a promise is resolved or rejected.
     *
     * @param context The execution context.
     * @param whenResolved Action to be executed when the operation is completed.
     * @param whenRejected Action to be executed when the operation is failed.
     * @return A promise returned for easier chaining.
     */
    public static ExecutionContext then(ExecutionContext context, IAction whenResolved, IAction<Exception> whenRejected) {
        // Only the rejection and resolution actions are supplied by the caller; the first slot
        // always gets the no-op value handler.
        context.subscribeAction(PromiseCallbacks.create(
                noopValueHandler,
                whenRejected,
                whenResolved));

        // Returns the same context, not a new one, so chained calls all subscribe to this one
        // context.
        return context;
    }

    /**
     * Attaches a callback for when a promise is resolved, ignoring the possible errors.
     *
     * @param context The execution context.
     * @param whenResolved Action to be executed when the operation is completed.
     * @return A promise returned for easier chaining.
     */
    public static ExecutionContext thenIgnoreErrors(ExecutionContext context, IAction whenResolved) {
        // Errors reach the no-op handler, so a rejection is dropped without reaching the caller.
        context.subscribeAction(PromiseCallbacks.create(noopValueHandler, noopErrorHandler, whenResolved));

        return context;
    }

    /**
     * Attaches a callback for when a promise is rejected.
     *
     * @param context The execution context.
     * @param whenRejected Action to be executed when the operation is failed.
     * @return A promise returned for easier chaining.
     */
    public static ExecutionContext catchErrors(ExecutionContext context, IAction<Exception> whenRejected) {
        // Resolution goes to the no-op object handler, so only a failure runs caller code.
        context.subscribeAction(PromiseCallbacks.create(noopValueHandler, whenRejected, noopObjectHandler));

        return context;
    }
}
