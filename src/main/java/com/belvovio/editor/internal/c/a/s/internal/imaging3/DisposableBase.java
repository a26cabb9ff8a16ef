/*
 * Gives subclasses a dispose-once lifecycle: dispose runs the unmanaged release hook, then the
 * managed one, and marks the object disposed, after which checkNotDisposed throws for any guarded
 * call.
 */
package com.belvovio.editor.internal.c.a.s.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.dotnet.System2.GC2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

@Attribute2
public class DisposableBase implements IDisposable {
    private boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        disposeInternal(true);
        GC2.keepAlive(this);
    }

    protected void releaseManagedResources() {
    }

    protected void releaseUnmanagedResources() {
    }

    protected void checkNotDisposed() {
        if (isDisposed()) {
            throw new ObjectDisposedException(ObjectHelper.getType(this).getName());
        }
    }

    private void disposeInternal(boolean disposing) {
        if (disposed) {
            return;
        }

        try {
            releaseUnmanagedResources();
            if (disposing) {
                releaseManagedResources();
            }
        } finally {
            // Set in finally so a hook that throws still leaves the object disposed; a repeated
            // dispose then returns early without running the hooks again.
            disposed = true;
        }
    }
}
