/*
 * Reads a StretchDibRecord body: a bounds rectangle, six signed destination and source values,
 * then offset and size pairs for the header block, the bits and a palette field. These offsets,
 * together with the record start and the record size, go to ObjectDataReader, whose result is
 * stored as the color space.
 */
package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records2.ObjectDataReader;
import com.belvovio.editor.internal.c.a.s.internal.records2.RectangleRecordReader;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.StretchDibRecord;

public class HeaderRecordReader {
    public static boolean read(EmfRecord2[] record, SeekableStream s) {
        // the 8-byte record header has already been consumed
        long recordStart = s.getPosition() - 8;
        BinaryReader2 br = new BinaryReader2(s);
        StretchDibRecord fr = new StretchDibRecord(record[0]);

        fr.setBounds((Rectangle2) new RectangleRecordReader().read(br));
        fr.setDestX(br.readInt32());
        fr.setDestY(br.readInt32());
        fr.setSrcX(br.readInt32());
        fr.setSrcY(br.readInt32());
        fr.setCxSrc(br.readInt32());
        fr.setCySrc(br.readInt32());
        fr.setOffsetBmi(br.readUInt32());
        fr.setSizeBmi(br.readUInt32());
        fr.setOffsetBits(br.readUInt32());
        fr.setSizeBits(br.readUInt32());
        fr.setOffsetPalette(br.readUInt32() & 0xFFFFFFFFL);
        fr.setSizePalette(br.readUInt32());
        // Only the low 16 bits of the palette field are passed; for example, 0x00120034 becomes
        // 0x34 (52).
        fr.setColorSpace(new ObjectDataReader(recordStart, fr.getSize(), fr.getOffsetBmi(), fr.getSizeBmi(), fr.getOffsetBits(), fr.getSizeBits(), (int) (fr.getOffsetPalette() & 0x0000FFFFL)).readObjectIfPresent(br));

        record[0] = fr;
        return true;
    }

}
