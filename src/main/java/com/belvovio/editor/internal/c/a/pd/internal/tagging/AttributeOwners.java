/*
 * Lists the structure attribute owner names this code recognizes and maps any other owner to
 * Layout.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tagging;

public class AttributeOwners {
    public static final String LAYOUT = "Layout";
    public static final String LIST = "List";
    public static final String PRINT_FIELD = "PrintField";
    public static final String TABLE = "Table";
    public static final String XML_1_00 = "XML-1.00";
    public static final String HTML_3_20 = "HTML-3.20";
    public static final String HTML_4_01 = "HTML-4.01";
    public static final String OEB_1_00 = "OEB-1.00";
    public static final String RTF_1_05 = "RTF-1.05";
    public static final String CSS_1_00 = "CSS-1.00";
    public static final String CSS_2_00 = "CSS-2.00";

    /**
     * Matching is exact and case-sensitive, so "css-1.00" is not recognized, and null returns
     * false.
     */
    public static boolean isKnownOwner(String owner) {
        return LAYOUT.equals(owner) || LIST.equals(owner) || PRINT_FIELD.equals(owner) || TABLE.equals(owner) || XML_1_00.equals(owner) || HTML_3_20.equals(owner) || HTML_4_01.equals(owner) || OEB_1_00.equals(owner) || RTF_1_05.equals(owner) || CSS_1_00.equals(owner) || CSS_2_00.equals(owner);
    }
    /**
     * A known owner is returned unchanged. Anything else, such as "CSS-3.00" or null, becomes
     * "Layout".
     */
    public static String normalizeOwner(String owner) {
        if (isKnownOwner(owner)) {
            return owner;
        }
        return LAYOUT;
    }
}
