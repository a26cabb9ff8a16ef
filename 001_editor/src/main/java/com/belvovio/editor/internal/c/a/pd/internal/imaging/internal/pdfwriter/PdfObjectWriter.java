/*
 * Writes PDF indirect objects and records the byte offset where each one starts. `writeXref` later
 * turns these offsets into the cross-reference table. `beginObject` and `endObject` must bracket
 * each object's body.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberFormatUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

public class PdfObjectWriter extends PdfStreamWriter {
    /**
     * The offsets are indexed by object id; index 0 is a placeholder for the free object.
     */
    private final ObjectList objectOffsets = new ObjectList();


    public PdfObjectWriter(Stream2 nestedStream) {
        super(nestedStream);

        // initial offset value for zero object
        this.objectOffsets.add(0, 0);
    }


    public int getObjectCount() {
        return this.objectOffsets.size();
    }


    public void beginObject(PdfResource pdfResource) {
        // The offset is taken before the header is written, so it points at the first byte of `"N
        // 0 obj"`.
        this.objectOffsets.add(pdfResource.getObjectId(), (int) this.getStream().getPosition());
        this.writeFormattedLine("{0} 0 obj", NumberFormatUtil.formatIntGeneral(pdfResource.getObjectId()));
    }

    public void endObject() {
        this.writeNewLine();
        this.writeLine("endobj");
    }

    /**
     * The count on the subsection line includes object 0. Every other offset is written as 10
     * digits with generation 00000 and in use. The start offset is returned to the caller.
     */
    public int writeXref() {
        int xrefOffset = (int) this.getStream().getPosition();
        this.writeLine("xref");

        // total quantity of references in this section + zero object
        this.writeFormattedLine("0 {0}", NumberFormatUtil.formatIntGeneral(this.objectOffsets.size()));

        // free entry for object zero
        this.writeLine("0000000000 65535 f");

        for (int i = 1; i < this.objectOffsets.size(); i++)
            this.writeFormattedLine("{0} 00000 n", NumberFormatUtil.formatIntDigits10(TypeHelper.convert(this.objectOffsets.get(i), int.class)));

        return xrefOffset;
    }
}
