/*
 * Writes PDF indirect objects and the cross-reference table that locates them. writeStartIndirect
 * records the stream offset of each object under its id before it emits the "N 0 obj" header, and
 * writeEndIndirect closes the object. After all objects are written, writeCrossReference turns the
 * recorded offsets into an xref section and returns where that section starts. The offset list is
 * the state these calls share, so each object must be started through this writer before the table
 * is written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pdf;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.SortedIntegerList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xml.FormatUtils;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Pdf.PdfIndirectObjectWriter")
public class PdfIndirectObjectWriter extends PdfWriter {
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.Rendering.Pdf.PdfIndirectObjectWriter.mCrossReference")
    private final SortedIntegerList crossReference = new SortedIntegerList();

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Pdf.PdfIndirectObjectWriter.CrossReferenceCount")
    public final int getCrossReferenceCount() {
        // Counts the seeded entry 0 too, so three written objects give 4.
        return crossReference.size();
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfIndirectObjectWriter.#ctor(Stream)")
    public PdfIndirectObjectWriter(Stream baseStream) {
        super(baseStream);
        // Reserves object number 0, which PDF keeps as the head of the free list, so the count
        // written in the "0 n" subsection header includes it.
        crossReference.put(0, 0);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfIndirectObjectWriter.WriteCrossReference()")
    public final int writeCrossReference() {
        // Taken before any output, so the caller gets the offset of the "xref" keyword itself.
        int offset = (int) getBaseStream().getPosition();

        // Write header
        writeLine("xref");

        // Declare list
        writeLineFormat("0 {0}",
                FormatUtils.formatNumber(crossReference.size()));

        // Deleted
        writeLine("0000000000 65535 f");

        // Write cross reference list
        for (int i = 1; i < crossReference.size(); i++) {
            // Starts from index 1 because entry 0 was written above as the free entry; the
            // generation is always 00000, matching the "N 0 obj" headers.
            writeLineFormat("{0} 00000 n",
                    FormatUtils.formatOffset(TypeHelper.convert(crossReference.get(i), int.class).intValue()));
        }

        return offset;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfIndirectObjectWriter.WriteEndIndirect()")
    public final void writeEndIndirect() {
        writeNewLine();
        writeLine("endobj");
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Pdf.PdfIndirectObjectWriter.WriteStartIndirect(PdfIndirectObject)")
    public final void writeStartIndirect(PdfIndirectObject obj) {
        // The position is read before the header is written, so the xref entry points at the "N 0
        // obj" line.
        crossReference.put(obj.getId(), (int) getBaseStream().getPosition());
        writeLineFormat("{0} 0 obj", FormatUtils.formatNumber(obj.getId()));
    }
}
