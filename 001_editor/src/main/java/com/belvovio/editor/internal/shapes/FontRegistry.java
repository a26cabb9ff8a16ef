/*
 * Holds font configuration per thread and picks the font provider from it. It falls back to
 * FontProviders.getDefault() when the current thread has no configuration or its b() returns null.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.support.fonts.FontProvider;
import com.belvovio.editor.internal.shapes.support.fonts.FontProviders;

public class FontRegistry {

    /**
     * Each thread starts with null, so setConfigs on one thread leaves every other thread on the
     * default provider.
     */
    private static ThreadLocal<IndividualFontConfigs> configs = new ThreadLocal() {
        protected IndividualFontConfigs defaultConfigs() {
            return null;
        }

        @Override
        protected Object initialValue() {
            return defaultConfigs();
        }
    };

    public static  void setConfigs(IndividualFontConfigs value) {
        configs.set(value);
    }

    public static IndividualFontConfigs getConfigs() {
        return configs.get();
    }

    public static FontProvider getFontProvider() {
        if (getConfigs() != null && getConfigs()
                .b() != null) {
            return getConfigs()
                    .b();
        }

        return FontProviders.getDefault();
    }
}
