package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * Represents a delegate that returns a boolean result for a member and an object.
 */
public abstract class MethodInvoker extends AsyncOperation {

    /**
     * Calls the delegate for the given member and object.
     * @return The boolean result of the delegate.
     */
    public abstract boolean invoke(final MemberInfo2 methodInfo, Object obj);

    /**
     * Asynchronous form. It runs the abstract synchronous invoke through AsyncRunner and stores
     * the boolean with pushResult for endInvoke to read.
     */
    public final AsyncResult2 invoke(final MemberInfo2 methodInfo, final Object obj, AsyncCallback2 callback,
                                     Object asyncState) {
        return AsyncRunner.run(
                new AsyncAction(this, callback, asyncState) {
                    @Override
                    public void execute() {
                        // The MethodInvoker.this qualifier sends both calls to this invoker, not
                        // to the anonymous AsyncAction.
                        MethodInvoker.this.pushResult(MethodInvoker.this.invoke(methodInfo, obj));
                    }
                });
    }

    /**
     * Waits on the given result, then reads the pushed value and casts it to a primitive boolean.
     */
    public final boolean endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.await(this, asyncResult);
        return TypeHelper.cast(peekResult(), Boolean.TYPE);
    }
}
