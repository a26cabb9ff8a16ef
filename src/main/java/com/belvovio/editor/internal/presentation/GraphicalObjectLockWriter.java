/*
 * Copies the four lock flags of an IGraphicalObjectLock onto the ShapeLockProperties held under
 * the node's lock entry, writing 1 for locked and 2 for unlocked.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartNodeBase;
import com.belvovio.editor.internal.markup.elements.ShapeLockProperties;

class GraphicalObjectLockWriter
{
    public static void writeLocks(ChartNodeBase node, IGraphicalObjectLock locks)
    {
        // The node is expected to hold a lock entry whose value is ShapeLockProperties; any other
        // value fails the cast.
        ShapeLockProperties lock = (ShapeLockProperties)node.findEntry("lock").getValue();

        // VExt is always written as 2, whatever the lock flags are.
        lock.setVExt(2);
        lock.setAspectRatio(locks.getAspectRatioLocked() ? 1 : 2);
        lock.setPosition(locks.getPositionLocked() ? 1 : 2);
        lock.setSelection(locks.getSelectLocked() ? 1 : 2);
        lock.setGrouping(locks.getGroupingLocked() ? 1 : 2);
    }
}
