package com.belvovio.editor.internal.pixels3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ObjectDisposedException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Base implementation of <see cref="T:System.IDisposable"/> interface
 */
@com.belvovio.editor.internal.c.a.pd.internal.annotations.Attribute2
public class DisposableBase implements IDisposable
{
	/**
	 * Indicates that the object is disposed already
	 */
	private boolean disposed;

	/**
	 * Gets a value indicating whether this instance is disposed.
	 *
	 * @return <c>true</c> if this instance is disposed; otherwise, <c>false</c>.
	 */
	public final boolean isDisposed()
	{
		return disposed;
	}

	/**
	 * Releases the resources of this instance.
	 */
	@Override
	public final void dispose()
	{
		// Disposal always takes the managed path. keepAlive keeps this instance reachable until
		// release has finished.
		this.release(true);
		com.belvovio.editor.internal.dotnet.System2.GC2.keepAlive(this);
	}

	/**
	 * Dispose managed resources.
	 */
	protected void disposeManaged()
	{
	}

	/**
	 * Dispose unmanaged resources.
	 */
	protected void disposeUnmanaged()
	{
	}

	/**
	 * Throws <see cref="T:System.ObjectDisposedException"/> if this instance is disposed.
	 */
	protected final void checkNotDisposed()
	{
		if (this.isDisposed()) {
			throw new ObjectDisposedException(
					com.belvovio.editor.internal.dotnet.System2.ObjectHelper.getType(this).getFullName());
		}
	}

	/**
	 * Releases the specified disposing.
	 *
	 * @param disposing
	 *            if set to <c>true</c> disposes managed resources.
	 */
	private void release(boolean disposing)
	{
		// Calls after the first disposal do nothing.
		if (!this.disposed) {
			try {
				// Unmanaged resources are released before managed ones.
				this.disposeUnmanaged();
				if (disposing) {
					this.disposeManaged();
				}
			} finally {
				// The flag is set in finally, so if a hook throws, the instance still counts as
				// disposed and the hooks are not run again.
				this.disposed = true;
			}
		}
	}
}
