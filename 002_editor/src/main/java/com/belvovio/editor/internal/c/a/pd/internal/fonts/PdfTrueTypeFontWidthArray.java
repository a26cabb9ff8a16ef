package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfContext;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObjectWriter;

/// <summary>
/// Represents PDF TrueType font width array.
/// </summary>
@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFontWidthArray")
public class PdfTrueTypeFontWidthArray extends PdfIndirectObject {
    /// <summary>
    /// Glyph widths.
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFontWidthArray.mGlyphWidths")
    private String mGlyphWidths;

    /// <summary>
    /// Initializes a new instance of the <see cref="PdfTrueTypeFontWidthArray"/> class.
    /// </summary>
    /// <param name="context">PDF context.</param>
    /// <param name="glyphWidths">Glyph widths.</param>
    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFontWidthArray.#ctor(PdfContext,string)")
    public PdfTrueTypeFontWidthArray(PdfContext context,String glyphWidths) {
        super(context);
        // The value is kept unchanged until writeToPdf writes it out.
        mGlyphWidths = glyphWidths;
    }

    /// <summary>
    /// Writes PDF object to PDF file.
    /// </summary>
    /// <param name="writer">PDF writer.</param>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfTrueTypeFontWidthArray.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter writer) {
        // The stored text is written as-is inside the indirect object, with no formatting or
        // escaping. The caller must pass a string that is already valid PDF array syntax.
        writer.writeStartIndirect(this);
        writer.write(mGlyphWidths);
        writer.writeEndIndirect();
    }
}
