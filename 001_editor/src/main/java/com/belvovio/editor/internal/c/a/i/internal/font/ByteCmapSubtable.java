/*
 * Maps character codes 0 to 255 to glyph indices through a 256-byte table and can write that table
 * back out. read fills the table, and getGlyphIndex, getCodePoints and write all rely on it
 * afterwards.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.ArrayList;

public class ByteCmapSubtable extends CmapSubtable
{
    private int language;
    private byte[] glyphIndices;

    ByteCmapSubtable(int platformId, int encodingId, CmapTable parentTable)
    {
        super(platformId, encodingId, parentTable);
    }

    void read(BigEndianReader reader)
    {
        reader.readUInt16(); // skip Length
        language = reader.readUInt16();

        // Exactly 256 one-byte glyph indices follow the language field, one per code from 0 to
        // 255.
        glyphIndices = new byte[256];
        for (int i = 0; i < glyphIndices.length; i++)
        {
            glyphIndices[i] = reader.readByteStrict();
        }
        super.read(reader);
    }

    public long getGlyphIndex(long charCode)
    {
        // Bytes are read as unsigned, so a stored 0xC8 yields glyph 200. Codes outside 0 to 255
        // yield 0.
        return charCode >= 0 && charCode <= 255 ? glyphIndices[(int)charCode] & 0xff : 0;
    }

    void write(byte[][] outBuffers, long[] outOffsets)
    {
        MemoryStream stream = new MemoryStream();

        try {
            BigEndianWriter writer = new BigEndianWriter(stream, false);
            try {
                // Writes a format 0 header: format 0, then length 0x106 (262 = 6 header bytes +
                // 256 indices), then the language and the index bytes.
                writer.writeUInt16(0);
                writer.writeUInt16(0x106);
                writer.writeUInt16(language);
                writer.writeBytes(glyphIndices);
            } finally {
                if (writer != null)
                    writer.dispose();
            }

            // Results are returned through the first slot of each array: the byte count in
            // outOffsets and the stream bytes in outBuffers.
            outOffsets[0] = TypeHelper.castToUInt32(stream.getLength(), 11);
            outBuffers[0] = new byte[(int)TypeHelper.castToUInt32(outOffsets[0], 10)];
            stream.setPosition(0);
            stream.read(outBuffers[0], 0, outBuffers[0].length);
        } finally {
            if (stream != null)
                stream.dispose();
        }
    }

    public ArrayList<Long> getCodePoints()
    {
        ArrayList<Long> codePoints = new ArrayList<Long>();
        for (int i = 0; i < glyphIndices.length; i++)
        {
                LongObject glyphIndex = new LongObject(TypeHelper.castToInt32(glyphIndices[i], 6));
                // Only codes whose glyph index is not 0 are reported, matching getGlyphIndex's use
                // of 0 for an unmapped code.
                if (LongObject.objectsNotEqual(glyphIndex, LongObject.getZero()))
                {
                    codePoints.add(TypeHelper.castToUInt32(i, 9));
                }
        }
        return codePoints;
    }
}
