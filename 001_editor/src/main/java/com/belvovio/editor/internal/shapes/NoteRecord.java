/*
 * Builds a fixed 36-byte note record for one comment. Bytes 0..3 hold the index, the comment's
 * single-cell area starts at offset 4, and an optional 16-byte GUID sits at offset 20.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.pixels3.ByteConverter2;

class NoteRecord extends BaseRecord {
    NoteRecord(int i, Comment cmt) {
        this.recordId = 635;
        this.data = new byte[36];
        CellArea area = new CellArea();
        area.StartColumn = cmt.getColumn();
        area.EndColumn = cmt.getColumn();
        area.StartRow = cmt.getRow();
        area.EndRow = cmt.getRow();
        System.arraycopy(ByteConverter2.getBytes(i), 0, this.data, 0, 4);
        BinaryRecordIO.writeCellArea(area, this.data, 4);
        if (cmt.guid != null) {
            // Drops the first and last characters of the GUID string before parsing it. Without a
            // GUID the last 16 bytes stay zero.
            System.arraycopy(new Guid2(cmt.guid.substring(1, 1 + (cmt.guid.length() - 2))).toByteArray(), 0, this.data, 20, 16);
        }
    }
}
