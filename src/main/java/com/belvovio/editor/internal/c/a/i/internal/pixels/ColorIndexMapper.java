package com.belvovio.editor.internal.c.a.i.internal.pixels;

/**
 * Maps an ARGB32 color to the index of a palette entry.
 */
public interface ColorIndexMapper {
    int map(int argb32Color);
}
