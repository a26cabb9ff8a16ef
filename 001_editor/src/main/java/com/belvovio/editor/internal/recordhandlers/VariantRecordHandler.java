/*
 * Writes a paragraph record as an unsigned size followed by its alignment, spacing, flag, list and
 * indent fields. isCountMismatch decides whether spacing-after is written inline or the border
 * information is appended at the end through BitmapDataWriter.
 */
package com.belvovio.editor.internal.recordhandlers;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records6.BitmapDataWriter;
import com.belvovio.editor.internal.c.a.s.internal.records5.ParagraphRecord2;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.shared.lib.imaging.internal.util.UnsignedConverter;
import com.belvovio.editor.internal.c.a.s.internal.writer.RecordHandler;

public class VariantRecordHandler extends RecordHandler {
    @Override
    public boolean writeBody(RecordBase record, SeekableStream stream) {
        ParagraphRecord2 r = (ParagraphRecord2) record;
        BinaryWriter w = new BinaryWriter(stream);

        // Masking after the unsigned conversion bounds the size to 0 through 4294967295.
        w.write(UnsignedConverter.toUnsigned(r.getSize()) & 0xFFFFFFFFL);
        w.write(r.getAlignment());
        w.write(r.getSpacingBefore());
        w.write(r.getFlags());
        w.write(r.getReserved());
        // When the mismatch flag is set, spacing-after is skipped and the border block follows the
        // padding field instead, so field order differs between the two cases.
        if (!r.isCountMismatch())
            w.write(r.getSpacingAfter());
        w.write(r.getListLevel());
        w.write(r.getTabCount());
        w.write(r.getIndent());
        w.write(r.getPadding());

        if (r.isCountMismatch()) {
            (new BitmapDataWriter()).writeRecord(w, (CopyableObject) r.getBorderInfo());
        }

        return true;
    }
}
