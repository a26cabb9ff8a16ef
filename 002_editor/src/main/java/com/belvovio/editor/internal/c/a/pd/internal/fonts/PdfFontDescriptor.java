/*
 * Builds the font descriptor object for one parent font and writes it, with the objects it points
 * to, into the PDF. The constructor picks an embedded font-file object from the parent's font
 * type, and creates a CIDSet stream when the context is PDF/A compliant. writeToPdf writes the
 * descriptor dictionary first, which refers to those objects by reference. It then fills the
 * font-file stream with the parent font's subset and writes it, and writes the CIDSet last.
 */
package com.belvovio.editor.internal.c.a.pd.internal.fonts;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfContext;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObject;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfStream;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/// <summary>
/// Represents font descriptor.
/// </summary>
@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.Fonts.PdfFontDescriptor")
public class PdfFontDescriptor extends PdfIndirectObject {
    /// <summary>
    /// CID set.
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Fonts.PdfFontDescriptor.mCidSet")
    private PdfStream mCidSet;
    /// <summary>
    /// Font file.
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Fonts.PdfFontDescriptor.mFontFile")
    private PdfFontFile mFontFile;
    /// <summary>
    /// Parent font.
    /// </summary>
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Fonts.PdfFontDescriptor.mParentFont")
    private PdfFont mParentFont;

    /// <summary>
    /// Initializes a new instance of the <see cref="PdfFontDescriptor"/> class.
    /// </summary>
    /// <param name="context">PDF context.</param>
    /// <param name="font">Parent font.</param>
    @ApiType
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfFontDescriptor.#ctor(PdfContext,PdfFont)")
    public PdfFontDescriptor(PdfContext context, PdfFont font) {
        super(context);

        mParentFont = font;

        // Type0 kinds and TYPE2 get a font-file object. SIMPLE_TRUE_TYPE leaves mFontFile null, so
        // no font-file entry is written and no subsetting happens here. Any other value, for
        // example an unregistered int, throws ArgumentException.
        switch (font.getFontType()) {
            case PdfFontType.TYPE0_TOP_DICT:
            case PdfFontType.TYPE0_OPEN_TYPE:
                mFontFile = new StreamProvider(context, "/CIDFontType0C");
                break;
            case PdfFontType.TYPE2:
                mFontFile = new PdfFontFileTrueType(context);
                break;
            case PdfFontType.SIMPLE_TRUE_TYPE:
                break;
            default:
                throw new ArgumentException("Unexpected font type.");
        }

        // The CIDSet stream exists only under this check, and writeSelf and writeToPdf repeat the
        // same check before touching mCidSet.
        if (this.context.isPdfaCompliant()) {
            mCidSet = new PdfStream(context);
        }
    }

    /// <summary>
    /// Writes PDF Font descriptor.
    /// </summary>
    /// <param name="writer">PDF writer.</param>
    @ApiField
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfFontDescriptor.WriteSelf(PdfIndirectObjectWriter)")
    private void writeSelf(PdfIndirectObjectWriter writer) {
        writer.writeStartIndirect(this);
        writer.writeDictionaryStart();

        writer.writeDictionaryEntry("/Type", "/FontDescriptor");
        // The font name is prefixed with a slash to form a PDF name; a parent named "Arial" gives
        // "/Arial".
        writer.writeDictionaryEntry("/FontName", Strings.format("/{0}", new Object[]{mParentFont.getName()}));
        writer.writeDictionaryValue("/StemV", 80);
        writer.writeDictionaryValue("/Descent", mParentFont.getDescent());
        writer.writeDictionaryValue("/Ascent", mParentFont.getAscent());
        writer.writeDictionaryValue("/CapHeight", mParentFont.getCapHeight());
        writer.writeDictionaryValue("/Flags", mParentFont.getFlags());
        writer.writeDictionaryValue("/ItalicAngle", mParentFont.getItalicAngle());
        // The bounding box is taken from the underlying font object, not from the parent font
        // itself.
        writer.writeDictionaryValue("/FontBBox", mParentFont.getFont().getBBox());

        if (context.isPdfaCompliant()) {
            writer.writeDictionaryEntry("/CIDSet", mCidSet.getReference());
        }

        // Null for SIMPLE_TRUE_TYPE fonts, so the descriptor then has no embedded font-file entry.
        if (mFontFile != null) {
            writer.writeDictionaryEntry(mFontFile.getKey(), mFontFile.getReference());
        }

        writer.writeDictionaryEnd();
        writer.writeEndIndirect();
    }

    /// <summary>
    /// Writes PDF object to PDF file.
    /// </summary>
    /// <param name="writer">PDF writer.</param>
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.Fonts.PdfFontDescriptor.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter writer) {
        // The dictionary goes out before the objects it references, so only their references are
        // needed at this point.
        writeSelf(writer);

        if (mFontFile != null) {
            // The subset must be written into the font-file stream before that stream is written,
            // or the stream would go out empty.
            mParentFont.subsetFont(mFontFile.getStream());
            mFontFile.writeToPdf(writer);
        }

        if (context.isPdfaCompliant()) {
            // One byte is written into the CIDSet stream just before it is emitted.
            mCidSet.writeByte((byte) 0x80);
            mCidSet.writeToPdf(writer);
        }
    }
}
