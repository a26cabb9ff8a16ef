/*
 * Serializes one revision cell comment into the inherited byte buffer as soon as the record is
 * built: a revision header, fixed-width fields, then the comment text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class CellCommentRecord extends BaseRecord {

    CellCommentRecord(RevisionCellComment comm, Workbook workbook) throws Exception {
        comment = comm;
        this.workbook = workbook;

        recordId = 416;

        writeRecord();
    }

    private void writeRecord() throws Exception {
        // The buffer holds 54 bytes plus two per text character, so null text leaves exactly 54.
        data = new byte[50 + 4 + (comment.getText() == null ? 0 : 2 * comment.getText().length())];

        int idx = new RevisionRecord(comment).writeTo(data);

        byte[] arr = ByteConverter2.getBytes(comment.row);
        System.arraycopy(arr, 0, data, idx, 4);
        idx += 4;

        arr = ByteConverter2.getBytes(comment.column);
        System.arraycopy(arr, 0, data, idx, 4);
        idx += 4;

        // Action 0 is written as 1 and any other value as 2; the byte after it stays zero.
        data[idx] = (byte) (comment.action == 0 ? 0x01 : 0x02);
        idx += 2;

        int flags = 0;
        if (comment.hidden) {
            flags |= 0x02;
        }
        if (comment.moved) {
            flags |= 0x80;
        }
        if (comment.resized) {
            flags |= 0x100;
        }

        // Bit 0x0800 is always set, so a comment that is both hidden and moved gives 0x0882.
        flags |= 0x0800;

        arr = ByteConverter2.getBytes(flags);
        System.arraycopy(arr, 0, data, idx, 2);
        idx += 2;

        // guid must supply at least 16 bytes or the copy throws.
        System.arraycopy(comment.guid, 0, data, idx, 16);
        idx += 16;

        arr = ByteConverter2.getBytes(comment.startOffset);
        System.arraycopy(arr, 0, data, idx, 4);
        idx += 4;


        // A length is stored, not an end: start 10 and end 25 write 15.
        arr = ByteConverter2.getBytes(comment.endOffset - comment.startOffset);
        System.arraycopy(arr, 0, data, idx, 4);
        idx += 4;

        BinaryRecordIO.writeString(data, idx, comment.getText());
    }

    private RevisionCellComment comment;
    private Workbook workbook;
}
