package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.ResolveEventArgs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncWorkItem;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;

public abstract class AsyncOperation2 extends MulticastDelegate2 {
    public abstract Assembly buildResult(Object state, ResolveEventArgs ctx);

    /**
     * buildResult runs inside the AsyncRunner work item, and its value is stored with pushResult
     * for await to read back.
     */
    public final AsyncResult2 schedule(final Object state, final ResolveEventArgs context, AsyncCallback2 callback, Object object) {
        return AsyncRunner.begin(new AsyncWorkItem(this, callback, object) {
            @Override
            public void invoke() {
                AsyncOperation2.this.pushResult(AsyncOperation2.this.buildResult(state, context));
            }
        });
    }

    public final Assembly await(AsyncResult2 asyncResult) {
        // AsyncRunner.end is called first, so peekResult runs only after it returns.
        AsyncRunner.end(this, asyncResult);
        return (Assembly) peekResult();
    }
}
