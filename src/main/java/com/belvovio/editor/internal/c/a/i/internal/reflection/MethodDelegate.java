/*
 * Delegate base whose invoke takes a target object and a named entry and returns a reflection
 * member, with an asynchronous begin/end pair on top. beginInvoke wraps the call in an operation
 * handed to AsyncHelper.begin. The operation's execute stores invoke's return on the delegate
 * through pushResult. endInvoke finishes the operation through AsyncHelper.end and then reads the
 * stored result back with peekResult.
 */
package com.belvovio.editor.internal.c.a.i.internal.reflection;

import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.i.internal.core.NamedEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;

public abstract class MethodDelegate extends MulticastDelegate {
    public abstract ReflectionMemberBase invoke(Object targetObj, NamedEntry data);

    public final IAsyncResult beginInvoke(final Object targetObj, final NamedEntry data, AsyncCallback callback, Object innerObject) {
        return AsyncHelper.begin(new AsyncOperation(this, callback, innerObject) {
            @Override
            public void execute() {
                // Stores the subclass's result on the delegate itself, which is where endInvoke
                // later looks for it.
                MethodDelegate.this.pushResult(MethodDelegate.this.invoke(targetObj, data));
            }
        });
    }

    public final ReflectionMemberBase endInvoke(IAsyncResult result) {
        // Ends the operation first, so the result pushed by execute is read only after this
        // returns.
        AsyncHelper.end(this, result);
        return (ReflectionMemberBase) peekResult();
    }
}
