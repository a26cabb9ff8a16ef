/*
 * Holds a duplicated token while the thread acts under another token. The undone flag records
 * whether that switch has been reverted. The constructor duplicates the token and then
 * impersonates the token it was given, not the copy, throwing SecurityException on failure.
 * dispose and disposeResources call undo only while undone is false, so reverting twice through
 * them is avoided.
 */
package com.belvovio.editor.internal.c.a.pd.internal.security;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

public class ImpersonationContext implements Disposable {
	private Handle token;
	private boolean undone;

	ImpersonationContext(Handle token) {
		this.token = duplicateToken(token);

		if (!tryImpersonate(token)) {
			throw new SecurityException("Couldn't impersonate token.");
		}

		this.undone = false;
	}

	@Override
	public void dispose() {
		if (!this.undone) {
			undo();
		}
	}

	protected void disposeResources(boolean disposing) {
		if (!this.undone)
			undo();

		if (disposing)
			GarbageCollector.suppressFinalize(this);
	}

	/**
	 * Reverts to self and then impersonates the stored copy. If the revert fails, it still
	 * impersonates the copy before throwing. Finalization is suppressed only after a successful
	 * revert.
	 */
	public void undo() {
		if (!revertToSelf()) {
			impersonateToken(this.token);
			throw new SecurityException("Couldn't switch back to original token.");
		}

		impersonateToken(this.token);

		this.undone = true;

		GarbageCollector.suppressFinalize(this);
	}

	private static boolean impersonateToken(Handle token) {
		throw new NotSupportedException3();
	}

	private static Handle duplicateToken(Handle token) {
		throw new NotSupportedException3();
	}

	private static boolean tryImpersonate(Handle token) {
		throw new NotSupportedException3();
	}

	private static boolean revertToSelf() {
		throw new NotSupportedException3();
	}
}
