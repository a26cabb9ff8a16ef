/*
 * Extends IColorPalette with accessors for a transparent entry, given as index, Color and ARGB
 * int, and for raw entry bytes and their count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging;

import com.belvovio.editor.internal.c.a.c.Color;

public interface IPsdColorPalette extends IColorPalette {
    short getTransparentIndex();

    boolean hasTransparentColor();

    Color getTransparentColor();

    int getTransparentArgbColor();

    byte[] getRawEntries();

    int getRawEntriesCount();
}
