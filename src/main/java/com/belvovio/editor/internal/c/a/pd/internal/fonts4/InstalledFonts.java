package com.belvovio.editor.internal.c.a.pd.internal.fonts4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.HexUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textlayout2.SystemFontCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Keeps a list of installed fonts.
 */
public class InstalledFonts {
    private static final IGenericDictionary<String, FontFamily> fontsByName = new Dictionary2<>();

    static {
        SystemFontCollection fonts = new SystemFontCollection();
        for (FontFamily ff : fonts.getFontEntries()) {
            if (fontsByName.containsKey(ff.getName()))
                fontsByName.set_Item(ff.getName(), ff);
            else
                fontsByName.addItem(ff.getName(), ff);
        }
    }

    /**
     * Checks if the font is installed.
     * Fonts are matched by names only, styles and sizes are ignored.
     *
     * @param name Name of the font to check.
     * @return True if the font with the name {@code name} is installed.
     */
    public static boolean isInstalled(String name) {
        return HexUtil.isNotNullOrEmpty(name) && fontsByName.containsKey(name);
    }

    /**
     * Gets a font descriptor by name.
     *
     * @param name Font name to look for.
     * @return The font descriptor, or null if no font has that name.
     */
    public static FontFamily findByName(String name) {
        if (fontsByName.containsKey(name))
            return fontsByName.get_Item(name);
        else
            return null;
    }

    /**
     * Gets an arbitrary font descriptor.
     *
     * @return The font descriptor, or null if no fonts are installed.
     */
    public static FontFamily findAny() {
        Iterator iterator = fontsByName.iterator();
        try {
            if (!iterator.hasNext())
                return null;
            return (FontFamily) ((KeyValuePair2) iterator.next()).getValue();
        } finally {
            if (TypeHelper.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }
    }
}
