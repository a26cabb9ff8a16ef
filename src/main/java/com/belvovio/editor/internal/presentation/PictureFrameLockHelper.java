/*
 * Passes picture-frame locks to ShapeLockCopier, either with an existing ShapeLocks5 element or
 * with a delegate that supplies one.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ShapeLocks5;

class PictureFrameLockHelper
{
    public static void applyLock(final IPictureFrameLock pictureLocks, final ShapeLocks5 element) {
        // A missing element leaves the locks unchanged.
        if (element == null) {
            return;
        }
        ShapeLockCopier.copyPictureFrameLock(pictureLocks, element);
    }
    
    public static void applyLockDeferred(final IPictureFrameLock pictureLocks, final NoArgDelegate<ShapeLocks5> deferredAction) {
        // The interface value is cast to PictureFrameLock, so other implementations fail here.
        ShapeLockCopier.applyPictureFrameLock((PictureFrameLock)pictureLocks, deferredAction);
    }
}
