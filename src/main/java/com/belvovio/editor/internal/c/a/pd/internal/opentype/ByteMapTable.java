/*
 * Maps character codes 0 to 255 to glyph ids through a table of 256 bytes, one glyph id per code.
 * The read method takes the language field and the byte table. The serialize method writes them
 * back, and getCodePoints lists the codes whose byte is nonzero.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

public class ByteMapTable extends CmapSubtable {
    private byte[] bytes;
    private int language;

    ByteMapTable(int pid, int eid, CmapTable3 cmap) {
        super(pid, eid, cmap);
    }

    @Override
    void read(BinaryReader2 binaryReader) {
        // One 16-bit field before the language is read and discarded.
        binaryReader.readUnsignedShortValue();

        language = binaryReader.readUnsignedShortValue();

        bytes = new byte[256];
        for (int i = 0; i < bytes.length; ++i)
            bytes[i] = binaryReader.readByteValue();

        // The base class reads only after this subtable's own fields have been read.
        super.read(binaryReader);
    }

    @Override
    public long getGlyphIndex(long charCode) {
        // Codes outside one byte map to glyph 0 and never index the array.
        if (charCode < 0 || charCode > 255) {
            return 0;
        }

        // Masking turns the signed byte into 0 to 255, so a stored 0xC8 yields glyph 200, not -56.
        return (long)bytes[(int)charCode] & 0xFF;
    }

    @Override
    void serialize(byte[][] buffers, long[] lengths) {
        MemoryStream2 memoryStream = new MemoryStream2();

        try {
            BinaryWriter binaryWriter = new BinaryWriter(memoryStream, false);

            try {
                binaryWriter.writeUnsignedShort(0);
                // The value 262 is the size of what is written: three 16-bit fields (6 bytes) plus
                // the 256 table bytes.
                binaryWriter.writeUnsignedShort(262);

                binaryWriter.writeUnsignedShort(language);

                binaryWriter.writeBytes(this.bytes);
            } finally {
                if (binaryWriter != null) binaryWriter.dispose();
            }

            // The written size goes into lengths[0], and the stream is rewound so buffers[0]
            // receives exactly that many bytes.
            lengths[0] = TypeHelper.toUInt32(memoryStream.getLength(), 11);

            buffers[0] = new byte[(int)TypeHelper.toUInt32(lengths[0], 10)];
            memoryStream.setPosition(0);
            memoryStream.read(buffers[0], 0, buffers[0].length);
        } finally {
            if (memoryStream != null) memoryStream.dispose();
        }
    }

    @Override
    public ArrayList<Long> getCodePoints() {
        ArrayList<Long> codes = new ArrayList<Long>();

        for (int i = 0; i < bytes.length; ++i) {
            // Only a nonzero byte counts as mapped, so codes that point to glyph 0 are left out of
            // the list.
            if (LongValue.areNotEqual(new LongValue(TypeHelper.toInt(bytes[i], 6)), LongValue.getZero())) {
                codes.add(TypeHelper.toUInt32(i, 9));
            }
        }

        return codes;
    }

}
