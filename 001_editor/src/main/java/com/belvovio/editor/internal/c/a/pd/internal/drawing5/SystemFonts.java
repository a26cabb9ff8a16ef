/*
 * Resolves named system fonts to Font2 objects, reading the Windows desktop window metrics where
 * it can and using fixed defaults otherwise. getFont sends a font name to its getter. Six getters
 * ask getFontFromMetrics, which shortens the name, reads it through readMetricFont, and accepts
 * the result only with a non-empty face and a positive size. When that gives null, those getters
 * return Microsoft Sans Serif at size 11. DefaultFont and DialogFont never consult the registry,
 * and nothing is cached, so each call builds a new Font2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

public final class SystemFonts {
    private static final String WINDOW_METRICS_KEY = "HKCU\\Control Panel\\Desktop\\WindowMetrics";

    private SystemFonts() {
    }

    /**
     * Matching is exact and case-sensitive. An unknown or null name returns null rather than a
     * default font.
     */
    public static Font2 getFont(String fontName) {
        if ("CaptionFont".equals(fontName)) {
            return getCaptionFont();
        }
        if ("DefaultFont".equals(fontName)) {
            return getDefaultFont();
        }
        if ("DialogFont".equals(fontName)) {
            return getDialogFont();
        }
        if ("IconTitleFont".equals(fontName)) {
            return getIconTitleFont();
        }
        if ("MenuFont".equals(fontName)) {
            return getMenuFont();
        }
        if ("MessageBoxFont".equals(fontName)) {
            return getMessageBoxFont();
        }
        if ("SmallCaptionFont".equals(fontName)) {
            return getSmallCaptionFont();
        }
        if ("StatusFont".equals(fontName)) {
            return getStatusFont();
        }
        return null;
    }

    public static Font2 getCaptionFont() {
        Font2 font = getFontFromMetrics("CaptionFont");
        if (font != null) {
            return font;
        }
        return new Font2("Microsoft Sans Serif", 11.0f, "CaptionFont");
    }

    /**
     * Fixed at 8.25 with no registry lookup, unlike the metric-backed getters, so the result is
     * the same on every platform.
     */
    public static Font2 getDefaultFont() {
        return new Font2("Microsoft Sans Serif", 8.25f, "DefaultFont");
    }

    public static Font2 getDialogFont() {
        return new Font2("Tahoma", 8.0f, "DialogFont");
    }

    public static Font2 getIconTitleFont() {
        Font2 font = getFontFromMetrics("IconTitleFont");
        if (font != null) {
            return font;
        }
        return new Font2("Microsoft Sans Serif", 11.0f, "IconTitleFont");
    }

    public static Font2 getMenuFont() {
        Font2 font = getFontFromMetrics("MenuFont");
        if (font != null) {
            return font;
        }
        return new Font2("Microsoft Sans Serif", 11.0f, "MenuFont");
    }

    public static Font2 getMessageBoxFont() {
        Font2 font = getFontFromMetrics("MessageBoxFont");
        if (font != null) {
            return font;
        }
        return new Font2("Microsoft Sans Serif", 11.0f, "MessageBoxFont");
    }

    public static Font2 getSmallCaptionFont() {
        Font2 font = getFontFromMetrics("SmallCaptionFont");
        if (font != null) {
            return font;
        }
        return new Font2("Microsoft Sans Serif", 11.0f, "SmallCaptionFont");
    }

    public static Font2 getStatusFont() {
        Font2 font = getFontFromMetrics("StatusFont");
        if (font != null) {
            return font;
        }
        return new Font2("Microsoft Sans Serif", 11.0f, "StatusFont");
    }

    /**
     * For example, SmallCaptionFont becomes smCaptionFont, IconTitleFont becomes IconFont and
     * MessageBoxFont becomes MessageFont, while CaptionFont, MenuFont and StatusFont pass through
     * unchanged. The returned Font2 keeps the full requested name, not the shortened one.
     */
    private static Font2 getFontFromMetrics(String name) {
        // Registry value names are shortened forms of the font names.
        SystemFontInfo font = readMetricFont(name.replace("Small", "sm").replace("Title", "").replace("Box", ""));
        if (font != null && font.getFaceName() != null && !font.getFaceName().isEmpty() && font.getSize() > 0) {
            return new Font2(font.getFaceName(), font.getSize(), name);
        }
        return null;
    }

    /**
     * Returns null off Windows and whenever any step throws, so a missing value or unreadable data
     * turns into the caller's fallback font rather than an error.
     */
    private static SystemFontInfo readMetricFont(String valueName) {
        if (com.belvovio.editor.internal.core.shared.pd.internal.platform.PlatformInfo.isWindows) {
            try {
                RegistryValue key = new RegistryValue(WINDOW_METRICS_KEY, valueName);
                return new SystemFontInfo(key.getData());
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
