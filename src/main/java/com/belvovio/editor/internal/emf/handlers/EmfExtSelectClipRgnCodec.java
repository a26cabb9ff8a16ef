/*
 * Reads and writes the extended clip-region selection record: a region data size, a region mode
 * and the region data itself. RegionDataCodec decodes the region bytes on read. On write, the
 * region is first serialized into an in-memory buffer, so that the size field written ahead of it
 * can carry the buffer's length.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtSelectClipRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.RegionDataCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class EmfExtSelectClipRgnCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfExtSelectClipRgn clipRgn = new EmfExtSelectClipRgn(records[0]);
        clipRgn.setRgnDataSize(reader.readInt32());
        clipRgn.setRegionMode(reader.readInt32());
        // The size read two fields earlier tells RegionDataCodec how many bytes belong to the
        // region.
        clipRgn.setRgnData(RegionDataCodec.readRegionData(reader, clipRgn.getRgnDataSize()));
        records[0] = clipRgn;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfExtSelectClipRgn clipRgn = TypeHelper.cast(record, EmfExtSelectClipRgn.class);
        byte[] regionBytes = null;
        // Only a region with a non-empty data array is serialized. Otherwise, the record's stored
        // size is written unchanged and no region bytes follow the mode.
        if ((clipRgn.getRgnData() != null) && ((clipRgn.getRgnData().getData() != null)) &&
                ((clipRgn.getRgnData().getData().length > 0))) {
            // serialize the region first so its size can be written ahead of it
            MemoryStream buffer = new MemoryStream();
            try {
                BinaryWriter bufferWriter = new BinaryWriter(buffer);
                try {
                    RegionDataCodec.writeRegionData(bufferWriter, clipRgn.getRgnData());
                    // Flushing before toArray makes sure every byte written through bufferWriter
                    // has reached the buffer.
                    bufferWriter.flush();
                    regionBytes = buffer.toArray();
                } finally {
                    // The nested finally blocks dispose the writer and then the stream, even when
                    // serialization throws.
                    bufferWriter.dispose();
                }
            } finally {
                buffer.dispose();
            }

            // The size is stored on the record itself, so the caller's object is updated as a side
            // effect of writing.
            clipRgn.setRgnDataSize(regionBytes.length);
        }

        writer.writeInt32(clipRgn.getRgnDataSize());
        writer.writeInt32(clipRgn.getRegionMode());
        if (regionBytes != null) {
            writer.write(regionBytes, 0, regionBytes.length);
        }
    }
}
