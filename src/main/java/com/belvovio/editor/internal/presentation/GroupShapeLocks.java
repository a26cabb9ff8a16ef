/*
 * Copies group-shape lock settings from markup ShapeLocks onto an IGroupShapeLock, doing nothing
 * when the locks are null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ShapeLocks;

class GroupShapeLocks {

	public static void applyGroupLock(IGroupShapeLock groupShapeLock, ShapeLocks shapeLocks) {
		if (shapeLocks == null)
			return;

		ShapeLockCopier.copyGroupShapeLock(groupShapeLock, shapeLocks);
	}
}
