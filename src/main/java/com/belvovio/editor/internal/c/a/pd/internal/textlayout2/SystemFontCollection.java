package com.belvovio.editor.internal.c.a.pd.internal.textlayout2;

import java.awt.Font;
import java.awt.GraphicsEnvironment;

/**
 * Registry of the font families installed on the system: one plain face per family, registered
 * under its family name.
 */
public final class SystemFontCollection extends FontRegistry {
    public SystemFontCollection() {
        for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()) {
            Font font = new Font(family, Font.PLAIN, 1);
            // The first face registered for a family wins, as in TempFontLoader.
            if (!this.hasFont(font.getFamily())) {
                this.addFont(font);
            }
        }
    }
}
