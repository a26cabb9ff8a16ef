/*
 * Reads and writes the header record's fields in a fixed order: graphics version, EMF+ flags, then
 * horizontal and vertical logical DPI, each after the version as an Int32. The writer mirrors the
 * reader exactly, so a round trip keeps the field order.
 */
package com.belvovio.editor.internal.emf.internal.emfplus.handlers;

import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusHeader;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.codecs.GraphicsVersionCodec;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.plus.EmfPlusRecordCodec;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Header record handler.
 */
public final class HeaderHandler extends EmfPlusRecordCodec {

    /**
     * Decodes <see cref="EmfPlusHeader"/> record. See <see cref="EmfPlusRecordCodec.decode(EmfPlusRecord[],BinaryReader2,EmfPlusState)"/>.
     */
    @Override
    public boolean decode(EmfPlusRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfPlusHeader headerRecord = new EmfPlusHeader(records[0]);

        // The version must be read first; the three Int32 fields follow it in the order flags, DPI
        // X, DPI Y.
        headerRecord.setVersion(GraphicsVersionCodec.read(reader));
        headerRecord.setEmfPlusFlags(reader.readInt32());
        headerRecord.setLogicalDpiX(reader.readInt32());
        headerRecord.setLogicalDpiY(reader.readInt32());

        // The filled header replaces the generic record in the caller's array.
        records[0] = headerRecord;
        return true;
    }

    /**
     * See <see cref="EmfPlusRecordCodec.setResultState(EmfPlusRecord,BinaryWriter,Counter2)"/>.
     */
    @Override
    public void setResultState(EmfPlusRecord record, BinaryWriter writer, Counter2 processedBytesWrote) {
        EmfPlusHeader headerRecord = TypeHelper.castTo(record, EmfPlusHeader.class);

        // Written in the same order decode reads, so changing one method means changing the other.
        GraphicsVersionCodec.write(headerRecord.getVersion(), writer);
        writer.writeInt32(headerRecord.getEmfPlusFlags());
        writer.writeInt32(headerRecord.getLogicalDpiX());
        writer.writeInt32(headerRecord.getLogicalDpiY());

        // After writing the header, the shared counter is set back to 0, whatever value it held
        // before.
        processedBytesWrote.count = 0;
    }
}
