/*
 * Builds the payload of a 0x204 label record. Row, column and style are two-byte values at offsets
 * 0, 2 and 4. The character count goes at 6, an encoding flag at 8 and the text bytes from 9.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class LabelRecord2 extends RecordBase2
{
    LabelRecord2()
    {
        setType(0x204);
    }

    void setLabel(int row, int column, int style, String text)
    {
        // Empty text gives a 9-byte record whose count and flag bytes stay zero.
        if ("".equals(text))
        {
            setLength((short)9);
            data = new byte[getLength()];
            System.arraycopy(ByteConverter2.toShortBytes(row), 0, data, 0, 2);
            System.arraycopy(ByteConverter2.toShortBytes(column), 0, data, 2, 2);
            System.arraycopy(ByteConverter2.toShortBytes(style), 0, data, 4, 2);
            return;
        }
        byte[] bytes = RecordUtils.toCompressedBytes(text);
        setLength((short)(9 + bytes.length));
        data = new byte[getLength()];
        System.arraycopy(ByteConverter2.toShortBytes(row), 0, data, 0, 2);
        System.arraycopy(ByteConverter2.toShortBytes(column), 0, data, 2, 2);
        System.arraycopy(ByteConverter2.toShortBytes(style), 0, data, 4, 2);
        System.arraycopy(ByteConverter2.toShortBytes(text.length()), 0, data, 6, 2);
        // The flag becomes 1 when the encoded byte count differs from the character count, for
        // example 3 characters encoded in 6 bytes.
        if (text.length() != bytes.length)
            data[8] = 1;
        System.arraycopy(bytes, 0, data, 9, bytes.length);
    }
}
