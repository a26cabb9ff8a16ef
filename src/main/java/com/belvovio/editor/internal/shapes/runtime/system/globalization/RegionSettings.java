package com.belvovio.editor.internal.shapes.runtime.system.globalization;

import java.util.Locale;

/**
 * The country or region of the current culture (the JVM's default format locale), named by its ISO
 * 3166 three-letter code.
 */
public class RegionSettings {
    private final Locale locale;

    private RegionSettings(Locale locale) {
        this.locale = locale;
    }

    public static RegionSettings getCurrent() {
        return new RegionSettings(Locale.getDefault(Locale.Category.FORMAT));
    }

    /** The three-letter ISO 3166 code of the region ("BEL" for Belgium). */
    public String getRegionCode() {
        return locale.getISO3Country();
    }
}
