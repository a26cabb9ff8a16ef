/*
 * Represents a PDF form XObject, a self-contained content stream whose bytes, bounding box and
 * optional matrix are set by callers before it is written. writeToPdf feeds the held content bytes
 * into the object and then leaves the writing to the base class. writeDictionary adds the
 * form-specific keys after the base entries and lets the context's AcroForm write the resources
 * entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.forms;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.drawing.DrawingMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfContext;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfIndirectObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.pdf.PdfObject;

@ApiType
@DocReference("T:Aspose.Html.Rendering.Pdf.Forms.PdfForm")
public class FormXObject extends PdfObject
{
    /**
     * Form-space bounding box, written as /BBox.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfForm.mBBox")
    private RectangleF2 boundingBox = RectangleF2.Empty.copy();
    /**
     * Content bytes; null until setContent is called, and writeToPdf needs it set.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfForm.mContent")
    private MemoryStream2 content;
    /**
     * Optional; while null, no /Matrix entry is written.
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Pdf.Forms.PdfForm.mTransform")
    private DrawingMatrix transform;
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfForm.BoundingBox")
    public final RectangleF2 getBoundingBox()
    {
        return this.boundingBox;
    }
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfForm.BoundingBox")
    public final void setBoundingBox(final RectangleF2 value)
    {
        value.copyTo(this.boundingBox);
    }
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfForm.Content")
    public final MemoryStream2 getContent()
    {
        return this.content;
    }
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfForm.Content")
    public final void setContent(final MemoryStream2 newContent)
    {
        this.content = newContent;
    }
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfForm.Transform")
    public final DrawingMatrix getTransform()
    {
        return this.transform;
    }
    
    @ApiOverride
    @ApiType
    @DocReference("P:Aspose.Html.Rendering.Pdf.Forms.PdfForm.Transform")
    public final void setTransform(final DrawingMatrix value)
    {
        this.transform = value;
    }
    
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfForm.#ctor(PdfContext)")
    public FormXObject(final PdfContext context)
    {
        super(context);
    }
    
    @Override
    @ApiType
    @ApiMethod
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfForm.WriteDictionary(PdfIndirectObjectWriter)")
    public void writeDictionary(final PdfIndirectObjectWriter writer)
    {
        // Base entries come first, then the form keys; /FormType 1 is the only form type value the
        // PDF standard defines.
        super.writeDictionary(writer);
        writer.writeDictionaryEntry("/Type", "/XObject");
        writer.writeDictionaryEntry("/Subtype", "/Form");
        writer.writeDictionaryEntry("/FormType", 1);
        writer.writeDictionaryEntry("/BBox", this.boundingBox.copy());
        // When /Matrix is absent, PDF readers use the identity matrix, the standard default.
        if (this.transform != null) {
            writer.writeDictionaryEntry("/Matrix", this.transform);
        }
        // The /Resources dictionary is written by the AcroForm under the given key.
        this.context.getAcroForm().writeFormResourcesDictionary(writer, "/Resources");
    }
    
    @Override
    @ApiMethod
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Pdf.Forms.PdfForm.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(final PdfIndirectObjectWriter writer)
    {
        // Only the first getLength bytes of the backing buffer are passed on, since the buffer can
        // be larger than the data written into it; content must be non-null here or this throws
        // NullPointerException.
        this.write(this.content.getBuffer(), 0, (int)this.content.getLength());
        super.writeToPdf(writer);
    }
}
