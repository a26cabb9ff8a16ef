package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;

/**
 * Delegate around drawRegion, with a begin/end pair that runs it through AsyncRunner.
 */
public abstract class AsyncImageOperation extends MulticastDelegate2 {
    public abstract void drawRegion(int sourceX, int sourceY, int width, Handle buffer);

    /**
     * Parameters are final so the anonymous task can capture them. The callback and state go to
     * AsyncAction together with this delegate.
     */
    public final AsyncResult2 beginDrawRegion(final int sourceX, final int sourceY, final int width, final Handle buffer, final AsyncCallback2 callback, Object asyncState) {
        final AsyncResult2 asyncResult = AsyncRunner.start(new AsyncAction(this, callback, asyncState) {
            @Override
            public void run() {
                AsyncImageOperation.this.drawRegion(sourceX, sourceY, width, buffer);
            }
        });
        return asyncResult;
    }

    /**
     * Pass the AsyncResult2 returned by beginDrawRegion for this delegate.
     */
    public final void endDrawRegion(AsyncResult2 asyncResult) {
        AsyncRunner.await(this, asyncResult);
    }
}
