/*
 * Represents a PDF pattern color space backed by a pattern dictionary. The static create method
 * reads PatternType and returns a TilingBrush for 1 or a ShadingBrush for 2, and throws
 * NotSupportedException for any other value. getPdfObject returns the stored dictionary, which the
 * subclasses resolve entries from. The component count is unsupported and RGB conversion yields
 * white.
 */
package com.belvovio.editor.internal.c.a.s.internal.brush;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.core.lib.runtime.internal.colorspace.ColorSpace2;
import com.belvovio.editor.internal.c.a.s.internal.colorspace.ColorValue;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Brush2 extends ColorSpace2
{
    private final PdfDictionary dictionary;
    private ColorSpace2 fallback;
    private ColorValue matrix;

    @Override
    public ColorValue getMatrix()
    {
        // Builds an empty ColorValue on first use, with zero components and a null second
        // argument, and caches it so every later call returns the same instance.
        return (matrix != null) ? matrix : (matrix = new ColorValue(new float[0], null));
    }

    public Brush2(PdfDictionary dictionary)
    {
        this.dictionary = dictionary;
    }

    public Brush2(PdfDictionary dictionary, ColorSpace2 fallback)
    {
        this.dictionary = dictionary;
        this.fallback = fallback;
    }

    public static Brush2 create(PdfDictionary pattern)
    {
        // A missing PatternType reads as 0 and reaches the default branch. For example,
        // PatternType 3 throws with a message containing 3.
        int patternType = pattern.getInt(CosName.PATTERN_TYPE, 0);
        Brush2 Brush2 = null;

        switch (patternType)
        {
            case 1:
                Brush2 = new TilingBrush(pattern);
                break;
            case 2:
                Brush2 = new ShadingBrush(pattern);
                break;
            default:
                throw new NotSupportedException(StringHelper.format("Unknown pattern type is encountered: {0}", new Object[] { Integer.valueOf(patternType) }));
        }

        return Brush2;
    }

    @Override
    public PdfNull getPdfObject()
    {
        return this.dictionary;
    }

    @Override
    public String getColorSpaceName()
    {
        return CosName.PATTERN.getName();
    }

    @Override
    public int getComponentCount()
    {
        throw new NotSupportedException();
    }

    @Override
    public float[] toRgb(float[] values)
    {
        // The input values are ignored, so any pattern color converts to white (1, 1, 1).
        return new float[] { 1.0f, 1.0f, 1.0f };
    }
}
