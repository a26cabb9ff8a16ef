/*
 * Reads and writes the frame-region record: bounds, region data size, brush handle, frame width
 * and height, then the region data. The write path copies the fields onto a fresh EmfFrameRgn and
 * recomputes the size there, so the record passed in keeps its stored size. The region is
 * serialized to a memory buffer first so that its length can be written ahead of it.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfFrameRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.emfrecords.RegionDataCodec;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class EmfFrameRgnCodec extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] records, BinaryReader2 reader, EmfPlusState state) {
        EmfFrameRgn frameRgn = new EmfFrameRgn(records[0]);
        frameRgn.setBounds(RectangleIo.readRectangle(reader));
        frameRgn.setRgnDataSize(reader.readInt32());
        frameRgn.setIhBrush(reader.readInt32());
        frameRgn.setWidth(reader.readInt32());
        frameRgn.setHeight(reader.readInt32());
        // The region is read after all the fixed fields, using the size read three fields earlier.
        frameRgn.setRgnData(RegionDataCodec.readRegionData(reader, frameRgn.getRgnDataSize()));
        records[0] = frameRgn;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        // Working on a copy means that setRgnDataSize below changes only frameRgn, not record.
        EmfFrameRgn frameRgn = new EmfFrameRgn(record);
        // Each cast requires record to be an EmfFrameRgn; any other type throws ClassCastException
        // here.
        frameRgn.setBounds((((EmfFrameRgn) record)).getBounds());
        frameRgn.setRgnDataSize((((EmfFrameRgn) record)).getRgnDataSize());
        frameRgn.setIhBrush((((EmfFrameRgn) record)).getIhBrush());
        frameRgn.setWidth((((EmfFrameRgn) record)).getWidth());
        frameRgn.setHeight((((EmfFrameRgn) record)).getHeight());
        frameRgn.setRgnData((((EmfFrameRgn) record)).getRgnData());
        byte[] regionBytes = null;
        // serialize the region first so its size can be written ahead of it
        MemoryStream buffer = new MemoryStream();
        try {
            BinaryWriter bufferWriter = new BinaryWriter(buffer);
            try {
                RegionDataCodec.writeRegionData(bufferWriter, frameRgn.getRgnData());
                bufferWriter.flush();
                regionBytes = buffer.toArray();
            } finally {
                bufferWriter.dispose();
            }
        } finally {
            buffer.dispose();
        }

        // The copy's size becomes the length of the bytes just produced, so the size field written
        // next matches the region bytes written last.
        frameRgn.setRgnDataSize(regionBytes.length);
        RectangleIo.writeRectangle(writer, frameRgn.getBounds());
        writer.writeInt32(frameRgn.getRgnDataSize());
        writer.writeInt32(frameRgn.getIhBrush());
        // Width and height sit between the brush handle and the region, in the same order
        // readRecord reads them.
        writer.writeInt32(frameRgn.getWidth());
        writer.writeInt32(frameRgn.getHeight());
        writer.write(regionBytes, 0, regionBytes.length);
    }
}
