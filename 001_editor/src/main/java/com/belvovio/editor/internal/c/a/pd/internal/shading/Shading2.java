/*
 * Declares the read accessors that every shading dictionary offers: shading type, colour space,
 * background, bounding box and anti-alias flag. Both FunctionShading and BaseShading implement
 * them over PdfDictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.shading;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.cidfont.BoundingBox;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfBoolean;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

public interface Shading2 extends PdfDictionary {
    int getShadingType();

    BitReader getColorSpace();

    ColorSpace2 getBackground();

    BoundingBox getBBox();

    PdfBoolean getAntiAlias();
}
