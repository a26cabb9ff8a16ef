/*
 * Gives subclasses one-shot disposal: dispose runs onDisposing and then releaseResources at most
 * once, and later calls do nothing. Other methods call checkNotDisposed to refuse work once the
 * object is disposed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

@Attribute2
public class DisposableBase implements Disposable {
    private boolean disposed;

    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public void dispose() {
        this.disposeInternal(true);
        GarbageCollector.touch(this);
    }

    protected void releaseResources() {
    }

    protected void onDisposing() {
    }

    protected void checkNotDisposed() {
        if (this.isDisposed()) {
            throw new ObjectDisposedException(TypeResolver.getTypeOf(this).getName());
        }
    }

    private void disposeInternal(boolean disposing) {
        if (!this.disposed) {
            try {
                this.onDisposing();
                if (disposing) {
                    this.releaseResources();
                }
            } finally {
                // This is set in finally, so a hook that throws still leaves the object disposed,
                // and the hooks are not run again on a later dispose call.
                this.disposed = true;
            }
        }
    }
}
