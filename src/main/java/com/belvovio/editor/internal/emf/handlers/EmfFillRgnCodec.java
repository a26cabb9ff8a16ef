/*
 * Reads and writes the fill-region record: bounds, region data size, brush handle, then the region
 * data. On write, the region is first serialized into a memory buffer, because its length has to
 * be written before it. That length is stored back on the record.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfFillRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.RegionDataCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class EmfFillRgnCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfFillRgn fillRgn = new EmfFillRgn(records[0]);
        fillRgn.setBounds(RectangleIo.readRectangle(reader));
        fillRgn.setRgnDataSize(reader.readInt32());
        fillRgn.setIhBrush(reader.readInt32());
        // The region data follows the brush handle and is read using the size given two fields
        // earlier.
        fillRgn.setRgnData(RegionDataCodec.readRegionData(reader, fillRgn.getRgnDataSize()));
        records[0] = fillRgn;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfFillRgn fillRgn = TypeHelper.cast(record, EmfFillRgn.class);
        byte[] regionBytes = null;
        // serialize the region first so its size can be written ahead of it
        MemoryStream buffer = new MemoryStream();
        try {
            BinaryWriter bufferWriter = new BinaryWriter(buffer);
            try {
                RegionDataCodec.writeRegionData(bufferWriter, fillRgn.getRgnData());
                bufferWriter.flush();
                // toArray is taken after the flush, so it holds every byte the region writer
                // produced.
                regionBytes = buffer.toArray();
            } finally {
                bufferWriter.dispose();
            }
        } finally {
            buffer.dispose();
        }

        // The record takes the length of the bytes just produced, replacing any size it held
        // before. The size field written below therefore matches the region bytes that follow it.
        fillRgn.setRgnDataSize(regionBytes.length);
        // Bounds go first on output, even though the region was serialized earlier, so the stream
        // layout matches what readRecord expects.
        RectangleIo.writeRectangle(writer, fillRgn.getBounds());
        writer.writeInt32(fillRgn.getRgnDataSize());
        writer.writeInt32(fillRgn.getIhBrush());
        writer.write(regionBytes, 0, regionBytes.length);
    }
}
