/*
 * Wraps a boolean test of a type and an object so it can run synchronously through the abstract
 * invoke or asynchronously: the four-argument invoke hands an AsyncAction to AsyncRunner, whose
 * execute step stores the result with pushResult on this invoker. endInvoke must then be called
 * with the returned AsyncResult2; it waits for completion and reads the stored value back with
 * peekResult as a boolean.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

/**
 * Represents a delegate that returns a boolean result for a type and an object.
 */
public abstract class TypeInvoker extends AsyncOperation {

    public abstract boolean invoke(final TypeInfo2 methodInfo, Object obj);

    public final AsyncResult2 invoke(final TypeInfo2 type, final Object obj, AsyncCallback2 callback,
                                     Object asyncState) {
        return AsyncRunner.run(
                new AsyncAction(this, callback, asyncState) {
                    @Override
                    public void execute() {
                        TypeInvoker.this.pushResult(TypeInvoker.this.invoke(type, obj));
                    }
                });
    }

    public final boolean endInvoke(AsyncResult2 asyncResult) {
        AsyncRunner.await(this, asyncResult);
        return TypeHelper.cast(peekResult(), Boolean.TYPE);
    }
}
