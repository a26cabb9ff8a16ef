/*
 * Converts theme-color names such as accent1 or phClr to numbers and back through one
 * package-visible table. Stored numbers depend on list order, so reordering the names changes what
 * they mean.
 */
package com.belvovio.editor.internal.markup.elements;

public class ThemeColors {

    static final com.belvovio.editor.internal.imaging.util.NameIndexTable THEME_COLOR_NAMES = new com.belvovio.editor.internal.imaging.util.NameIndexTable(new String[] { "bg1", "tx1",
            "bg2", "tx2", "accent1", "accent2", "accent3", "accent4", "accent5", "accent6", "hlink", "folHlink",
            "phClr", "dk1", "lt1", "dk2", "lt2" });


    public static int parseThemeColor(String name) {
        return THEME_COLOR_NAMES.indexOf(name);
    }


    public static String formatThemeColor(int color) {
        return THEME_COLOR_NAMES.nameAt(color);
    }
}
