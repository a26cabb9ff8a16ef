/*
 * Copies connector lock flags from a ShapeLocks6 markup element into an IConnectorLock via
 * ShapeLockCopier, doing nothing when the element is null.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ShapeLocks6;

class ConnectorLockApplier {
    public static void applyLock(IConnectorLock lock, ShapeLocks6 shapeLock) {
        if (shapeLock != null) {
            ShapeLockCopier.copyConnectorLock(lock, shapeLock);
        }
    }
}
