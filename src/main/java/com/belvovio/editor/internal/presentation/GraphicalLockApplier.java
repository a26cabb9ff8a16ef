package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ShapeLocks4;

class GraphicalLockApplier {
	/**
	 * Applies the graphical lock to the element; does nothing when the element is null.
	 */
	public static void applyGraphicalLock(IGraphicalObjectLock lock, ShapeLocks4 adapter) {
		// Only the adapter is checked; the lock is passed to the copier as given.
		if (adapter != null) {
			ShapeLockCopier.copyGraphicalObjectLock(lock, adapter);
		}
	}
}
