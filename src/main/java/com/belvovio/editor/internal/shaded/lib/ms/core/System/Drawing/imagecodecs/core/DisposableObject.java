package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/// <summary>
/// Base class to inherit from objects, which implements <see cref="IDisposable" /> interface.
/// </summary>
@SerializableAttribute
public class DisposableObject implements IDisposable {
    // Flag: Has Dispose already been called?

    private boolean disposed;

    /**
     Gets a value indicating whether this instance is disposed.

     @value <c>true</c> if this instance is disposed; otherwise, <c>false</c>.

    */
    public boolean getDisposed() {
        return disposed;
    }

    /**
     Disposes this instance.

    */
    @Override
    public void dispose() {
        // Dispose managed and unmanaged resources
        dispose(true);

        // Take this object off the finalization queue.
        GC.suppressFinalize(this);
    }

    /**
     Releases the managed resources.

    */
    protected void releaseManagedResources() {
    }

    /**
     Releases the unmanaged resources.

    */
    protected void releaseUnmanagedResources() {
    }

    /**
     Verifies if object is not disposed.

     @exception ObjectDisposedException The object is disposed.

    */
    protected void verifyNotDisposed() {
        // Throws with the runtime type's name once dispose has run.
        if (getDisposed()) {
            throw new ObjectDisposedException(ObjectExtensions.getType(this).getName());
        }
    }

    /**
     Disposes the specified disposing.

     @param disposing if set to {@code true}, disposes the managed resources.

    */
    private void dispose(boolean disposing) {
        // Check to see if Dispose has already been called.
        if (!disposed) {
            // Unmanaged resources are released before managed ones. The flag is set in finally, so
            // a release that throws is never retried, and any later dispose call does nothing.
            try {
                releaseUnmanagedResources();
                if (disposing) {
                    // Dispose managed resources
                    releaseManagedResources();
                }
            }
            finally {
                // Note disposing has been done.
                disposed = true;
            }
        }
    }
}
