package com.belvovio.editor.internal.font.registry;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Locale;
import java.util.Map;

/**
 * Builds the default font store: a map of every font family that the local graphics environment
 * reports (family name -> plain, bold, italic and bold-italic instances).
 */
public final class DefaultStoreFactory
{
    private DefaultStoreFactory()
    {
    }

    /**
     * A new map of the system font families, as FontUtils.createFontMap builds it.
     */
    public static Map<String, Font[]> create()
    {
        return FontUtils.createFontMap(GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.ROOT));
    }
}
