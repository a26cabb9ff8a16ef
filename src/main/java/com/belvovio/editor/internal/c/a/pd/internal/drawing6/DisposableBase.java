/*
 * Gives subclasses a one-time dispose: dispose runs the release hooks through disposeCore and then
 * calls GarbageCollector.suppressFinalize, and throwIfDisposed lets public methods reject use
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.dotnet.System.ObjectDisposedException2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute()
public class DisposableBase implements Disposable {
    private boolean disposed;

    public boolean isDisposed() { return disposed; }

    @Override
    public void dispose() {
        disposeCore(true);
        GarbageCollector.suppressFinalize(this);
    }

    protected void releaseManaged() {
    }

    protected void releaseUnmanaged() {

    }


    protected void throwIfDisposed() {
        if (isDisposed()) {
            throw new ObjectDisposedException2(RuntimeTypes.typeOf(this).getName());
        }
    }

    /**
     * Unmanaged release runs before managed release; the finally marks the object disposed even if
     * a hook throws, so neither hook runs again on a repeat call.
     */
    private void disposeCore(boolean isDisposing) {
        if (!disposed) {
            try {
                releaseUnmanaged();
                if (isDisposing) {
                    releaseManaged();
                }
            } finally {
                disposed = true;
            }
        }
    }
}
