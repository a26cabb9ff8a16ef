/*
 * Pair of primary and secondary Color32 values; each getter returns the result of duplicate()
 * instead of the stored field.
 */
package com.belvovio.editor.internal.c.a.e.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.rendering.Color32;

public final class FramePair {
    private Color32 primary;
    private Color32 secondary;

    public Color32 getPrimary() {
        return primary.duplicate();
    }

    public Color32 getSecondary() {
        return secondary.duplicate();
    }
}
