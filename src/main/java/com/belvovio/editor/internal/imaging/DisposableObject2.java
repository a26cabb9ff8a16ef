/*
 * Base class for a dispose pattern: dispose() runs the release hooks at most once and then asks
 * DisposeHelper to suppress finalization. Subclasses override releaseUnmanaged and releaseManaged,
 * and call throwIfDisposed to reject use after disposal.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.globalization.DisposeHelper;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.system.exceptions.ObjectDisposedException;

public class DisposableObject2 implements IDisposable {
    private boolean disposed;

    public DisposableObject2() {
    }

    public boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public void dispose() {
        this.disposeInternal(true);
        DisposeHelper.suppressFinalize(this);
    }

    protected void releaseManaged() {
    }

    protected void releaseUnmanaged() {
    }

    /**
     * The message uses the runtime type name, so it names the subclass rather than this base
     * class.
     */
    protected void throwIfDisposed() {
        if (this.isDisposed()) {
            throw new ObjectDisposedException(ObjectExtensions.getTypeInfo(this).getName());
        }
    }

    /**
     * The unmanaged hook always runs before the managed one. The flag is set in finally, so a hook
     * that throws still marks the object disposed, and a second dispose() will not retry the
     * release.
     */
    private void disposeInternal(boolean disposing) {
        if (!this.disposed) {
            try {
                this.releaseUnmanaged();
                if (disposing) {
                    this.releaseManaged();
                }
            } finally {
                this.disposed = true;
            }
        }

    }
}
