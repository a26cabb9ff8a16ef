/*
 * Names font file formats as fixed lowercase, hyphenated strings for comparison. The private
 * constructor keeps the class from being instantiated.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

public final class FontFormats {
    public static final String TRUEDOC_PFR = "truedoc-pfr";
    public static final String EMBEDDED_OPENTYPE = "embedded-opentype";
    public static final String TYPE_1 = "type-1";
    public static final String TRUETYPE = "truetype";
    public static final String OPENTYPE = "opentype";
    public static final String TRUETYPE_GX = "truetype-gx";
    public static final String SPEEDO = "speedo";
    public static final String INTELLIFONT = "intellifont";

    private FontFormats() {
    }
}
