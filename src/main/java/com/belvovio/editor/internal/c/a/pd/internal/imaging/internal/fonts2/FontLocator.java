package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

/**
 * Tells where the system keeps its font files, and which font to use when a requested one is not
 * found.
 */
public interface FontLocator {
    /**
     * Gets the folders that hold the system's font files.
     */
    String[] getFontDirectories();

    /**
     * Gets the name of the font used when no other fits.
     */
    String getDefaultFontName();
}
