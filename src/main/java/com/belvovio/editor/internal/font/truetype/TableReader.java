package com.belvovio.editor.internal.font.truetype;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class TableReader {
    private final BinaryReader2 reader;

    public TableReader(BinaryReader2 reader) {
        this.reader = reader;
    }

    /**
     * The byte is masked to the range 0–255.
     */
    public short readUnsignedByte() {
        return (short)((int)(this.reader.readByte()) & 0xff);
    }

    public int readUInt16() {
        return this.reader.readUInt16();
    }

    public short readByteValue() {
        return (short)(this.reader.readByte() & 0xff);
    }

    /**
     * Reads array of integers packed using indicated number of bytes per element.
     * @param elementSize The number of bytes used to represent an integer.
     * @param arrayLength The number of elements to read.
     * @return Returns array of integers.
     */
    public int[] readPackedIntArray(short elementSize, int arrayLength) {
        int[] array = new int[arrayLength];
        byte[] bytes = this.reader.readBytes(elementSize * arrayLength);

        for (int i = 0; i < arrayLength; i++) {
            for (int j = 0; j < elementSize; j++) {
                array[i] |= bytes[i * elementSize + j] & 0xff;

                // No shift after the last byte, so the final byte lands in the low 8 bits.
                if (elementSize - j - 1 > 0) {
                    array[i] <<= 8;
                }
            }
        }

        return array;
    }

    public BinaryReader2 getReader() {
        return reader;
    }

    /**
     * Creates a cursor that reads through this reader.
     * @return The cursor instance.
     */
    public CffIndexReader createCursor() {
        return new CffIndexReader(this);
    }
}
