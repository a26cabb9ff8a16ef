/*
 * Writes indirect object headers and trailers while recording each object's byte offset, then
 * emits the cross-reference table from those offsets.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.compression3.NumberParser;
import com.belvovio.editor.internal.binary.SortedPairList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class PdfWriter2 extends ContentWriter {
    private final SortedPairList objects;

    public PdfWriter2(Stream stream) {
        super(stream);
        this.objects = new SortedPairList();
        // Object 0 is seeded at offset 0 so the count includes the free entry that heads the xref
        // table.
        this.objects.add(0, 0);
    }

    public int getObjectCount() {
        return this.objects.getCount();
    }

    public void beginObject(PdfObject obj) {
        // The offset is recorded before the header is written, so it points at the "n 0 obj" line.
        this.objects.add(obj.getObjectNumber(), (int) this.getStream().getPosition());
        this.writeFormat("{0} 0 obj", NumberParser.toText(obj.getObjectNumber()));
    }

    public void endObject() {
        this.writeNewline();
        this.writeLine("endobj");
    }

    public int writeXref() {
        int offset = (int) this.getStream().getPosition();
        this.writeLine("xref");
        // With objects 1 to 3 written the count is 4, giving the header "0 4".
        this.writeFormat("0 {0}", NumberParser.toText(this.objects.getCount()));
        this.writeLine("0000000000 65535 f");
        // Entries are written in list order from index 1, so object numbers must be contiguous
        // from 1 for each row to land on its number.
        for (int i = 1; i < this.objects.getCount(); ++i) {
            this.writeFormat("{0} 00000 n", NumberParser.toPaddedText(TypeHelper.convert(this.objects.getValueAt(i), Integer.TYPE).intValue()));
        }
        return offset;
    }
}
