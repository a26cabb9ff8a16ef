/*
 * Describes a PDF graphics-state dictionary (/ExtGState) that carries a stroke opacity (/CA) and a
 * fill opacity (/ca), both starting at 1, which is fully opaque. writeTo emits both entries inside
 * the object's own dictionary. When the document context has transparency disabled, it writes 1.0
 * instead, so the stored values are kept but not used.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics4;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;

public class AlphaState extends Annotation2
{
    private float alphaStroke;
    private float alphaFill;

    public AlphaState(DocumentContext pdf)
    {
        super(pdf);
        alphaStroke = 1;
        alphaFill = 1;
    }


    @Override
    public void writeTo(PdfWriter pdfWriter)
    {
        pdfWriter.beginObject(this);
        pdfWriter.beginDictionary();
        pdfWriter.writeEntry("/Type", "/ExtGState");
        if (context.isTransparencyDisabled())
        {
            pdfWriter.writeEntry("/CA", "1.0");
            pdfWriter.writeEntry("/ca", "1.0");
        }
        else
        {
            pdfWriter.writeFloatEntry("/CA", alphaStroke);
            pdfWriter.writeFloatEntry("/ca", alphaFill);
        }
        pdfWriter.endDictionary();
        pdfWriter.endObject();
    }

    /**
     * Compares both opacities with exact float equality. A null argument gives false, so two
     * states match only when both values compare equal.
     */
    public boolean equalsAlpha(AlphaState other)
    {
        return other != null && alphaStroke == other.alphaStroke && alphaFill == other.alphaFill;
    }


    @Override
    public int getTypeCode()
    {
        return 3;
    }

    public float getAlphaStroke()
    {
        return alphaStroke;
    }

    public void setAlphaStroke(float value)
    {
        alphaStroke = value;
    }

    public float getAlphaFill()
    {
        return alphaFill;
    }

    public void setAlphaFill(float value)
    {
        alphaFill = value;
    }
}
