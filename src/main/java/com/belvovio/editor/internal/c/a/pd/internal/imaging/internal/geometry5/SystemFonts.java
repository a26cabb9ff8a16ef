/*
 * Maps eight fixed font names to new FontDescriptor instances, one per call. Most use the default
 * family name captured once at class initialization, at size 11, except DefaultFont at 8.25 and
 * DialogFont, which always uses Tahoma at 8 regardless of the default family.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5;

public final class SystemFonts {
    /**
     * Read once when the class loads; later changes to the default family are not seen.
     */
    private static final String fontFamily = FontFamily.getDefault().getName();

    private SystemFonts() {
    }

    /**
     * Matching is exact and case-sensitive; an unknown or null name returns null, since equals on
     * a literal is false for null.
     */
    public static FontDescriptor fontByName(String fontName) {
        if ("CaptionFont".equals(fontName)) return captionFont();
        if ("DefaultFont".equals(fontName)) return defaultFont();
        if ("DialogFont".equals(fontName)) return dialogFont();
        if ("IconTitleFont".equals(fontName)) return iconTitleFont();
        if ("MenuFont".equals(fontName)) return menuFont();
        if ("MessageBoxFont".equals(fontName)) return messageBoxFont();
        if ("SmallCaptionFont".equals(fontName)) return smallCaptionFont();
        if ("StatusFont".equals(fontName)) return statusFont();

        return null;
    }

    public static FontDescriptor captionFont() {
        return new FontDescriptor(fontFamily, 11f, "CaptionFont");
    }

    public static FontDescriptor defaultFont() {
        return new FontDescriptor(fontFamily, 8.25f, "DefaultFont");
    }

    public static FontDescriptor dialogFont() {
        return new FontDescriptor("Tahoma", 8f, "DialogFont");
    }

    public static FontDescriptor iconTitleFont() {
        return new FontDescriptor(fontFamily, 11f, "IconTitleFont");
    }

    public static FontDescriptor menuFont() {
        return new FontDescriptor(fontFamily, 11f, "MenuFont");
    }

    public static FontDescriptor messageBoxFont() {
        return new FontDescriptor(fontFamily, 11f, "MessageBoxFont");
    }

    public static FontDescriptor smallCaptionFont() {
        return new FontDescriptor(fontFamily, 11f, "SmallCaptionFont");
    }

    public static FontDescriptor statusFont() {
        return new FontDescriptor(fontFamily, 11f, "StatusFont");
    }
}
