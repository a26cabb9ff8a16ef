/*
 * Declares locking a bitmap's pixels into a BitmapData, either read-only or writable.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

import com.belvovio.editor.internal.c.a.ms.System.Drawing.Imaging.BitmapData;

public interface IBitsLock {
    BitmapData lockBits(boolean readOnly);
}
