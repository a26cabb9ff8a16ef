package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.font;

import com.belvovio.editor.internal.imaging.internal.fonts.DataReader;

/**
 * The TT Font Reader class.
 * Wraps the DataReader and adds some TTF specific functions.
 */
public class FontTableReader {
    /// <summary>
    /// Data Reader.
    /// </summary>

    private final DataReader font;

    /**
     * Create new instance of <see cref="FontTableReader"/> from a data reader.
     */
    public FontTableReader(DataReader font) {
        this.font = font;
    }

    /**
     * Reads one byte.
     *
     * @return Byte from the stream.
     */
    public final short readShort() {
        return (short) (font.readByte() & 0xFF);
    }

    /**
     * Reads two bytes.
     *
     * @return Short integer.
     */
    public final int readInt() {
        return font.readUInt16();
    }

    /**
     * Reads Byte.
     *
     * @return Byte from the stream.
     */
    public final short readUnsignedByte() {
        return (short) (font.readByte() & 0xFF);
    }

    /**
     * Reads big-endian integers packed into packets of the given size.
     *
     * @param packSize Size of packets.
     * @param packCount Count of packets.
     * @return Integer packed array.
     */
    public final int[] readPackedInts(short packSize, int packCount) {
        int[] ints = new int[packCount];
        byte[] bytes = font.readBytes(packSize * packCount);

        for (int i = 0; i < packCount; i++) {
            for (int j = 0; j < packSize; j++) {
                ints[i] |= (bytes[i * packSize + j] & 0xFF);

                if (packSize - j - 1 > 0) {
                    ints[i] <<= 8;
                }
            }
        }

        return ints;
    }

    /**
     * Gets the stream.
     * 
     * @return source stream;
     */
    public final DataReader getStream() {
        return this.font;
    }

    /**
     * Provide TableRecordReader for reading records from current offset
     * 
     * @return TableRecordReader instance
     */
    public final TableRecordReader createTableReader() {
        return new TableRecordReader(this);
    }
}
