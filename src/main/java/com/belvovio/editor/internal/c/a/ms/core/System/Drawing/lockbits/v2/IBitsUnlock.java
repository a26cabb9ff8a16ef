/*
 * Declares the no-argument unlock step that pairs with lockBits.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.lockbits.v2;

public interface IBitsUnlock {
    void unlockBits();
}
