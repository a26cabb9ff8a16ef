package com.belvovio.editor.internal.c.a.i.internal.pixels;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;

/**
 * A colour palette that keeps its entries as raw bytes and may mark one entry as transparent.
 */
public interface IRawPalette extends IColorPalette {
    /** Length in bytes of the raw entries. */
    int getRawLength();

    /** The raw entry bytes. */
    byte[] getRawEntries();

    /** Index of the transparent entry; meaningful only when hasTransparent() is true. */
    short getTransparentIndex();

    boolean hasTransparent();

    /** The transparent entry's colour, or the empty colour when there is none. */
    Color getTransparentColor();

    /** The transparent entry as 32-bit ARGB, or 0 when there is none. */
    int getTransparentArgb();
}
