/*
 * Reads and writes an EMF record that builds a brush from a bitmap: a brush index, a usage value,
 * four int32 layout fields and then the bitmap data. On reading, BitmapReader gets the layout
 * fields, the record's start offset and size, and reads the bitmap bytes; the layout fields are
 * not kept on the record. On writing, BitmapReader.computeLayout derives the four fields again
 * from the stored bitmap buffer. They are then written ahead of the bitmap, in the order reading
 * expects.
 */
package com.belvovio.editor.internal.emf.handlers;

import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateDibPatternBrushPt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.i.internal.context.Counter2;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfPlusState;
import com.belvovio.editor.internal.c.a.i.internal.handlers.EmfRecordHandler;
import com.belvovio.editor.internal.c.a.i.internal.helpers.BitmapReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class DibPatternBrushHandler extends EmfRecordHandler {
    @Override
    public boolean readRecord(EmfRecord[] record, BinaryReader2 reader, EmfPlusState emfPlusState) {
        // The stream is 8 bytes past the record start when this handler runs, so subtracting 8
        // gives the record's start offset that BitmapReader receives.
        long recordPosition = reader.getBaseStream().getPosition() - 8;
        EmfCreateDibPatternBrushPt createDibPatternBrush = new EmfCreateDibPatternBrushPt(record[0]);
        createDibPatternBrush.setIhBrush(reader.readInt32());
        createDibPatternBrush.setUsage(reader.readInt32());
        // These four values only steer BitmapReader and are not stored on the record, which is why
        // writeRecord has to compute them again.
        int bitmapBufferSize = reader.readInt32();
        int bitmapHeaderSize = reader.readInt32();
        int rgbQuadColorsCount = reader.readInt32();
        int rgbQuadSize = reader.readInt32();

        BitmapReader bitmapReader = new BitmapReader(recordPosition, createDibPatternBrush.getSize(), bitmapBufferSize, bitmapHeaderSize, rgbQuadColorsCount,
                rgbQuadSize, createDibPatternBrush.getUsage());
        createDibPatternBrush.setBitmapBuffer(bitmapReader.read(reader));

        // The caller takes the result from record[0], so the generic record is replaced by the
        // typed one here.
        record[0] = createDibPatternBrush;
        return true;
    }

    @Override
    public void writeRecord(EmfRecord record, BinaryWriter writer, Counter2 counter) {
        EmfCreateDibPatternBrushPt createDibPatternBrush = TypeHelper.cast(record, EmfCreateDibPatternBrushPt.class);
        writer.writeInt32(createDibPatternBrush.getIhBrush());
        writer.writeInt32(createDibPatternBrush.getUsage());
        int bitmapBufferSize = 0;
        int bitmapHeaderSize = 0;
        int rgbQuadColorsCount = 0;
        int rgbQuadSize = 0;

        // offset just past the four fields written below, counted from the record start
        int baseOffset = 8 + (int) writer.getBaseStream().getPosition() + 16;
        // One-element arrays act as out parameters: computeLayout fills slot 0 of each, and the
        // values are copied back below. For example, a stream position of 8 gives baseOffset 8 + 8
        // + 16 = 32.
        int[] bitmapBufferSizeOut = { bitmapBufferSize };
        int[] bitmapHeaderSizeOut = { bitmapHeaderSize };
        int[] rgbQuadColorsCountOut = { rgbQuadColorsCount };
        int[] rgbQuadSizeOut = { rgbQuadSize };
        BitmapReader.computeLayout(
                baseOffset,
                createDibPatternBrush.getBitmapBuffer(),
                bitmapBufferSizeOut,
                bitmapHeaderSizeOut,
                rgbQuadColorsCountOut,
                rgbQuadSizeOut);
        bitmapBufferSize = bitmapBufferSizeOut[0];
        bitmapHeaderSize = bitmapHeaderSizeOut[0];
        rgbQuadColorsCount = rgbQuadColorsCountOut[0];
        rgbQuadSize = rgbQuadSizeOut[0];

        // Written in the order readRecord reads them, and before the bitmap bytes they describe.
        writer.writeInt32(bitmapBufferSize);
        writer.writeInt32(bitmapHeaderSize);
        writer.writeInt32(rgbQuadColorsCount);
        writer.writeInt32(rgbQuadSize);
        BitmapReader.write(writer, createDibPatternBrush.getBitmapBuffer(), bitmapBufferSize, rgbQuadColorsCount);
    }
}
