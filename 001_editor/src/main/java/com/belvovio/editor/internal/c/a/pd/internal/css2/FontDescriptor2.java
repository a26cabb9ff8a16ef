/*
 * Holds font descriptor metrics and names as public mutable fields that callers fill in directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css2;

import com.belvovio.editor.internal.text.GlyphTable;

/**
 * FontDescriptor type
 */
public class FontDescriptor2 {
    public int flags;
    public String fontName;
    public String fontFamily;
    public int ascent;
    public int descent;
    public int capHeight;
    public int stemV;
    public int xHeight;
    public int bboxLeft;
    public int bboxBottom;
    public int bboxRight;
    public int bboxTop;
    public int missingWidth;
    public int avgWidth;
    public int maxWidth;
    public int leading;
    public int italicAngle;
    public int stemH;

    /**
     * Ignores the table, so every int field starts at zero and both names at null.
     */
    public FontDescriptor2(GlyphTable table) {
    }

}
