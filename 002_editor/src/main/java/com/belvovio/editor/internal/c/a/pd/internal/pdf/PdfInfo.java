/*
 * Writes the document information dictionary as one indirect PDF object. writeToPdf reads the
 * DocumentInfo held by the shared context. It sends six text fields and two dates to the writer,
 * inside a dictionary that itself sits between the indirect object markers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.DocumentInfo;

@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Pdf.PdfInfo")
public class PdfInfo extends PdfIndirectObject {

    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Pdf.PdfInfo.#ctor(PdfContext)")
    public PdfInfo(PdfContext context) {
        super(context);
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Pdf.PdfInfo.WriteToPdf(PdfIndirectObjectWriter)")
    public void writeToPdf(PdfIndirectObjectWriter writer) {
        // Set before the object starts, so the encryptor from createEncryptor is already on the
        // writer for every entry written below.
        writer.setEncryptor(createEncryptor());
        writer.writeStartIndirect(this);
        writer.writeDictionaryStart();
        DocumentInfo info = this.context.getInfo();
        writer.writeDictionaryEntryLiteral("/Title", info.getTitle());
        writer.writeDictionaryEntryLiteral("/Author", info.getAuthor());
        writer.writeDictionaryEntryLiteral("/Subject", info.getSubject());
        writer.writeDictionaryEntryLiteral("/Keywords", info.getKeywords());
        writer.writeDictionaryEntryLiteral("/Creator", info.getCreator());
        writer.writeDictionaryEntryLiteral("/Producer", info.getGeneratorName());
        // Dates go out through writeFormatted in their toPdfString form, not as literal strings
        // like the fields above.
        writer.writeFormatted("/CreationDate", info.getCreationDate().toPdfString());
        writer.writeFormatted("/ModDate", info.getModifiedDate().toPdfString());
        // Closing order mirrors the opening: the dictionary first, then the indirect object.
        writer.writeDictionaryEnd();
        writer.writeEndIndirect();
    }
}
