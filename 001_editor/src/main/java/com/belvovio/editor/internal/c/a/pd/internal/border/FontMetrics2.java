/*
 * Plain holder of one font's metrics as public fields read and written directly: integer flags,
 * bounding-box edges (left, bottom, right, top), ascent, descent, leading, stem widths, x-height,
 * cap height, italic angle and widths, plus font and family names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.border;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;

/// <summary>
/// Represents font metrics data.
/// </summary>
public class FontMetrics2 {
    public int flags;
    public String fontName;
    public String familyName;
    public int bboxLeft;
    public int bboxBottom;
    public int bboxRight;
    public int bboxTop;
    public int ascent;
    public int descent;
    public int leading;
    public int stemH;
    public int stemV;
    public int xHeight;
    public int capHeight;
    public int italicAngle;
    public int maxWidth;
    public int missingWidth;
    public int width;

    public FontMetrics2(PropertyResolver style) {

    }
}
