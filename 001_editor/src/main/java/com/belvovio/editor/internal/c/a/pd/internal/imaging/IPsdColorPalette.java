package com.belvovio.editor.internal.c.a.pd.internal.imaging;

/**
 * Adds a transparent entry and the raw palette bytes to the color palette contract.
 */
public interface IPsdColorPalette extends IColorPalette {
    short getTransparentIndex();

    boolean hasTransparentColor();

    Color getTransparentColor();

    int getTransparentArgbColor();

    byte[] getRawEntries();

    int getRawEntriesCount();
}
