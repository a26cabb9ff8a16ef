/*
 * Hands auto-shape lock work to ShapeLockCopier; each method skips the call when the argument it
 * checks is null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ShapeLocks3;

class AutoShapeLocks {

	public static void applyLock(IAutoShapeLock autoShapeLock, ShapeLocks3 shapeLocks) {
		if (shapeLocks != null) {
			ShapeLockCopier.copyAutoShapeLock(autoShapeLock, shapeLocks);
		}
	}

	/**
	 * Unlike applyLock, this checks the lock object rather than the markup source, passes the
	 * delegate unchecked, and needs an AutoShapeLock instance for the cast.
	 */
	public static void applyLockList(IAutoShapeLock autoShapeLock, NoArgDelegate<ShapeLocks3> shapeLocks) {
		if ((autoShapeLock) != null) {
			ShapeLockCopier.applyAutoShapeLock((AutoShapeLock) autoShapeLock, shapeLocks);
		}
	}
}
