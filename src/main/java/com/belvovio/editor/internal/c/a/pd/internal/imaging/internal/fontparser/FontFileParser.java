/*
 * Parses the header of an in-memory font file into table directories. A collection stores its face
 * count at byte 8 and one 32-bit face offset per face from byte 12, and each offset is parsed as
 * its own face; any other file is a single face at offset 0. A face starts with a version that
 * must be one of four known values, then its table count at offset 4, then 16-byte table records
 * from offset 12 on. The name record becomes a NameTableEntry that decodes names, and every other
 * record becomes a plain FontTableEntry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;

/**
 * Reads the table directories of a TrueType/OpenType font file (sfnt) or font collection ("ttcf"),
 * one {@link FontTable} per face.
 */
public class FontFileParser {
    private static final int TTC_TAG = 0x74746366; // "ttcf"
    private static final int TRUETYPE = 0x00010000;
    private static final int OPENTYPE_CFF = 0x4F54544F; // "OTTO"
    private static final int APPLE_TRUE = 0x74727565; // "true"
    private static final int APPLE_TYP1 = 0x74797031; // "typ1"

    /**
     * Throws ArgumentException for data that is not an sfnt font or collection; a truncated
     * directory throws ArrayIndexOutOfBoundsException.
     */
    public FontTable[] parse(byte[] data) {
        int tag = readInt32(data, 0);
        if (tag == TTC_TAG) {
            // The count is read as signed, so one with the top bit set is negative and the array
            // allocation throws NegativeArraySizeException.
            int count = readInt32(data, 8);
            FontTable[] faces = new FontTable[count];
            for (int i = 0; i < count; i++) {
                faces[i] = parseFace(data, readInt32(data, 12 + i * 4));
            }

            return faces;
        }

        return new FontTable[]{parseFace(data, 0)};
    }

    private static FontTable parseFace(byte[] data, int faceOffset) {
        int version = readInt32(data, faceOffset);
        if (version != TRUETYPE && version != OPENTYPE_CFF && version != APPLE_TRUE && version != APPLE_TYP1) {
            throw new ArgumentException("Not a TrueType or OpenType font.", "data");
        }

        FontTable table = new FontTable();
        int numTables = readUInt16(data, faceOffset + 4);
        for (int i = 0; i < numTables; i++) {
            // Each record holds tag, checksum, offset and length, 4 bytes each; the checksum at +4
            // is not read.
            int record = faceOffset + 12 + i * 16;
            String tag = new String(new char[]{(char) (data[record] & 0xFF), (char) (data[record + 1] & 0xFF),
                    (char) (data[record + 2] & 0xFF), (char) (data[record + 3] & 0xFF)});
            int offset = readInt32(data, record + 8);
            int length = readInt32(data, record + 12);
            table.entries.add("name".equals(tag)
                    ? new NameTableEntry(tag, offset, length, data)
                    : new FontTableEntry(tag, offset, length));
        }

        return table;
    }

    static int readUInt16(byte[] data, int offset) {
        // The bytes are read big-endian, e.g. bytes 0x01 0x02 give 258.
        return ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
    }

    static int readInt32(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }
}
