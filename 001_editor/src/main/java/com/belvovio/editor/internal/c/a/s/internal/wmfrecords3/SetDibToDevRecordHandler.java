/*
 * Reads one record body into a ParagraphRecord built from record[0]. A first unsigned 16-bit value
 * is checked against the defined DibColorUsage values. If it passes, eight more unsigned 16-bit
 * fields follow, and then one object is read through ObjectDataReader, sized from the record. If
 * it fails, a debug line is written, nothing more is read, record[0] keeps its original object and
 * false is returned.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.internal.readers2.RecordHandler;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ParagraphRecord;
import com.belvovio.editor.internal.c.a.s.internal.records5.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.graphics.gdi.constants.DibColorUsage;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class SetDibToDevRecordHandler extends RecordHandler {
    public SetDibToDevRecordHandler() {
    }

    @Override
    public boolean handle(RecordBase[] record, SeekableStream stream) {
        ParagraphRecord para = new ParagraphRecord(record[0]);
        BinaryReader2 reader = new BinaryReader2(stream);
        // Read unsigned, so the value is 0 to 65535 when it reaches the enum check and setIndent.
        int alTemp = reader.readUInt16();
        
        if (EnumHelper.isDefined(TypeHelper.typeOf(DibColorUsage.class), alTemp)) {
            para.setIndent((alTemp & 0xFFFF));
            para.setLeftMargin(reader.readUInt16());
            para.setRightMargin(reader.readUInt16());
            para.setSpacingBefore(reader.readUInt16());
            para.setSpacingAfter(reader.readUInt16());
            para.setLineHeight(reader.readUInt16());
            para.setTabStop(reader.readUInt16());
            para.setAlignment(reader.readUInt16());
            para.setFirstLine(reader.readUInt16());

            // The position is widened as unsigned, and the second argument is getOffset() doubled
            // and cut to int; an offset of 10 gives 20.
            ObjectDataReader objReader = new ObjectDataReader(para.getPosition() & 0xFFFFFFFFL,
                    (((int) ((para.getOffset() & 0xFFFFFFFFL) * 2) & 0xFFFFFFFF)));
            // The eight reads above must come first so the reader sits at the start of this
            // object.
            DibImage style = (DibImage) objReader.readObjectAt(reader);
            para.setStyle(style);

            record[0] = para;
            return true;
        }

        Debug2.writeLine("Invalid ColorUsage value for WmfSetDibToDev");
        return false;
    }
}
