package com.belvovio.editor.internal.c.a.i.internal.drawing6;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;

/**
 * Fixed font set. Every call builds a new Font2; nothing is cached, unlike the colors and brushes
 * in this package.
 */
public final class SystemFonts {

    private SystemFonts() {

    }

    /**
     * Resolved once, at class initialization, and shared by every font except dialogFont. If this
     * lookup fails, the whole class fails to load.
     */
    private static final String defaultFontFamily = FontFamily.getGenericSansSerif().getName();

    /**
     * Returns the Font object whose name matches the specified String.
     *
     * @param name The name of a font.
     *
     * @return The Font object whose name matches the name parameter, or null if none matches.
     */
    public static Font2 fontByName(String name) {
        // The match is exact and case-sensitive. A null name matches nothing, because the literal
        // is the receiver of equals, so null falls through to the final return.
        if ("CaptionFont".equals(name)) {
            return captionFont();
        }
        if ("DefaultFont".equals(name)) {
            return defaultFont();
        }
        if ("DialogFont".equals(name)) {
            return dialogFont();
        }
        if ("IconTitleFont".equals(name)) {
            return iconTitleFont();
        }
        if ("MenuFont".equals(name)) {
            return menuFont();
        }
        if ("MessageBoxFont".equals(name)) {
            return messageBoxFont();
        }
        if ("SmallCaptionFont".equals(name)) {
            return smallCaptionFont();
        }
        if ("StatusFont".equals(name)) {
            return statusFont();
        }
        // Unknown names give null rather than an exception, so callers must check for it.
        return null;
    }

    /**
     * Gets the caption text font.
     *
     * @return A Font that represents the caption text font.
     */
    public static Font2 captionFont() {
        // The third argument repeats the name fontByName accepts. Keep the two in step when
        // renaming, or the lookup and the font will disagree.
        return new Font2(defaultFontFamily, 11.0f, "CaptionFont");
    }

    /**
     * Gets the default font.
     *
     * @return A Font that represents the default font.
     */
    public static Font2 defaultFont() {
        // The only font at 8.25; every font except dialogFont uses 11.0.
        return new Font2(defaultFontFamily, 8.25f, "DefaultFont");
    }

    /**
     * Gets the dialog box font.
     *
     * @return A Font that represents the dialog box font.
     */
    public static Font2 dialogFont() {
        // The only font with a fixed family name instead of defaultFontFamily, and the only one at
        // 8.0.
        return new Font2("Tahoma", 8.0f, "DialogFont");
    }

    /**
     * Gets the icon title font.
     *
     * @return A Font that represents the icon title font.
     */
    public static Font2 iconTitleFont() {
        return new Font2(defaultFontFamily, 11.0f, "IconTitleFont");
    }

    /**
     * Gets the menu font.
     *
     * @return A Font that represents the menu font.
     */
    public static Font2 menuFont() {
        return new Font2(defaultFontFamily, 11.0f, "MenuFont");
    }

    /**
     * Gets the message box font.
     *
     * @return A Font that represents the message box font.
     */
    public static Font2 messageBoxFont() {
        return new Font2(defaultFontFamily, 11.0f, "MessageBoxFont");
    }

    /**
     * Gets the small caption font.
     *
     * @return A Font that represents the small caption font.
     */
    public static Font2 smallCaptionFont() {
        return new Font2(defaultFontFamily, 11.0f, "SmallCaptionFont");
    }

    /**
     * Gets the status bar font.
     *
     * @return A Font that represents the status bar font.
     */
    public static Font2 statusFont() {
        return new Font2(defaultFontFamily, 11.0f, "StatusFont");
    }
}
