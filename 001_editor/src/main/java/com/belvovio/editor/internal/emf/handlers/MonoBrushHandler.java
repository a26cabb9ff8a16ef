/*
 * Reads and writes an EMF record that builds a monochrome brush from a bitmap, with the same
 * layout and steps as the bitmap pattern brush. Reading takes the brush index, the usage value and
 * four layout fields, then lets BitmapReader read the bitmap using the record's start offset and
 * size. Writing recomputes the layout fields with BitmapReader.computeLayout and writes them
 * before the bitmap data.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateMonoBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class MonoBrushHandler extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState emfPlusState) {
        // The handler is entered 8 bytes after the record start, so subtracting 8 recovers that
        // start for BitmapReader.
        long recordPosition = reader.getBaseStream().getPosition() - 8;
        EmfCreateMonoBrush createMonoBrush = new EmfCreateMonoBrush(record[0]);
        createMonoBrush.setIhBrush(reader.readInt32());
        createMonoBrush.setUsage(reader.readInt32());
        // The four layout fields are used only to drive BitmapReader and are not stored, so
        // writeRecord derives them again.
        int bitmapBufferSize = reader.readInt32();
        int bitmapHeaderSize = reader.readInt32();
        int rgbQuadColorsCount = reader.readInt32();
        int rgbQuadSize = reader.readInt32();

        BitmapReader bitmapReader = new BitmapReader(recordPosition, createMonoBrush.getSize(), bitmapBufferSize, bitmapHeaderSize, rgbQuadColorsCount, rgbQuadSize,
                createMonoBrush.getUsage());
        createMonoBrush.setBitmapBuffer(bitmapReader.read(reader));
        // The caller picks up the typed record through the record[0] slot.
        record[0] = createMonoBrush;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        // The values written below come from an EmfCreateMonoBrush constructed from record, not
        // from record cast to that type.
        EmfCreateMonoBrush createMonoBrush = new EmfCreateMonoBrush(record);
        writer.writeInt32(createMonoBrush.getIhBrush());
        writer.writeInt32(createMonoBrush.getUsage());
        int bitmapBufferSize = 0;
        int bitmapHeaderSize = 0;
        int rgbQuadColorsCount = 0;
        int rgbQuadSize = 0;

        // offset just past the four fields written below, counted from the record start
        int baseOffset = 8 + (int) writer.getBaseStream().getPosition() + 16;
        // Single-slot arrays carry computeLayout's results back out. Each starts at 0 and is
        // overwritten in slot 0.
        int[] bitmapBufferSizeOut = { bitmapBufferSize };
        int[] bitmapHeaderSizeOut = { bitmapHeaderSize };
        int[] rgbQuadColorsCountOut = { rgbQuadColorsCount };
        int[] rgbQuadSizeOut = { rgbQuadSize };
        BitmapReader.computeLayout(
                baseOffset,
                createMonoBrush.getBitmapBuffer(),
                bitmapBufferSizeOut,
                bitmapHeaderSizeOut,
                rgbQuadColorsCountOut,
                rgbQuadSizeOut);
        bitmapBufferSize = bitmapBufferSizeOut[0];
        bitmapHeaderSize = bitmapHeaderSizeOut[0];
        rgbQuadColorsCount = rgbQuadColorsCountOut[0];
        rgbQuadSize = rgbQuadSizeOut[0];

        // Same order as readRecord reads them, and ahead of the bitmap bytes they describe.
        writer.writeInt32(bitmapBufferSize);
        writer.writeInt32(bitmapHeaderSize);
        writer.writeInt32(rgbQuadColorsCount);
        writer.writeInt32(rgbQuadSize);
        BitmapReader.write(writer, createMonoBrush.getBitmapBuffer(), bitmapBufferSize, rgbQuadColorsCount);
    }
}
