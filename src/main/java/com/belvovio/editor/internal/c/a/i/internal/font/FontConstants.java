/*
 * Holds shared font constants: 16-bit limits, weight, width and style names, and the font file
 * extensions.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class FontConstants {
    public static final int MAX_UINT16 = 0xffff;
    
    /**
     * 65536, the count of distinct unsigned 16-bit values, held as a long.
     */
    public static final long UINT16_RANGE = (long)(MAX_UINT16) + 1;
    
    public static final long OPENTYPE_CFF_TAG = 0x4F54544FL;

    public static final String WEIGHT_THIN = "Thin";
    public static final String WEIGHT_EXTRA_LIGHT = "Extra-light";
    public static final String WEIGHT_LIGHT = "Light";

    public static final String STYLE_REGULAR = "Regular";

    public static final String WIDTH_NORMAL = "Normal";

    public static final String WEIGHT_MEDIUM = "Medium";
    public static final String WEIGHT_SEMI_BOLD = "Semi-bold";
    public static final String WEIGHT_BOLD = "Bold";
    public static final String WEIGHT_EXTRA_BOLD = "Extra-bold";
    public static final String WEIGHT_BLACK = "Black";

    public static final String WIDTH_ULTRA_CONDENSED = "Ultra-condensed";
    public static final String WIDTH_EXTRA_CONDENSED = "Extra-condensed";
    public static final String WIDTH_CONDENSED = "Condensed";
    public static final String WIDTH_SEMI_CONDENSED = "Semi-condensed";

    public static final String WIDTH_SEMI_EXPANDED = "Semi-expanded";
    public static final String WIDTH_EXPANDED = "Expanded";
    public static final String WIDTH_EXTRA_EXPANDED = "Extra-expanded";
    public static final String WIDTH_ULTRA_EXPANDED = "Ultra-expanded";


    public static final String CFF2_VERSION_TAG = "CFF2";

    public static final long TABLE_LIMIT = 6551;

    /**
     * The defaults reuse the Regular and Normal names, so changing those also changes the
     * defaults.
     */
    public static final String DEFAULT_STYLE = STYLE_REGULAR;
    public static final String DEFAULT_WIDTH = WIDTH_NORMAL;

    public static final int UNITS_PER_EM_DEFAULT = 1024;

    /**
     * Each extension getter returns the suffix without a leading dot.
     */
    public static String getTtfExtension() {
        return "ttf";
    }

    public static String getOtfExtension() {
        return "otf";
    }

    public static String getTtcExtension() {
        return "ttc";
    }

    public static String getEotExtension() {
        return "eot";
    }

    public static String getFntDataExtension() {
        return "fntdata";
    }

    public static String getWoffExtension() {
        return "woff";
    }

    public static String getWoff2Extension() {
        return "woff2";
    }

    public static char[]  DELIMITERS = { '[', ']', '(', ')', '{', '}', '<', '>', '/', '%' };
    public static final char NAME_SEPARATOR = '_';
}
