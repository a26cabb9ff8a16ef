package com.belvovio.editor.internal.c.a.s.internal.gif3;

/**
 * A color palette
 */
class ColorPalette2 {
    /**
     * The transparent color index
     */
    int transparentIndex = -1;

    /**
     * The red colors
     */
    byte[] reds;

    /**
     * The green colors
     */
    byte[] greens;

    /**
     * The blue colors
     */
    byte[] blues;

    /**
     * Horizontal and vertical offsets, both zero until assigned.
     */
    int offsetX;

    int offsetY;
}
