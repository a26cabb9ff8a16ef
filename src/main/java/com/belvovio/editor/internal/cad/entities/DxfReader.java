package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.codec.ByteConverter2;
import com.belvovio.editor.internal.thirdparty.drawing.cad.internal.geometry.Matrix4;
import com.belvovio.editor.internal.geometry2.ReaderState;

/**
 * Base Dxf data reader
 */
public class DxfReader
{

    /**
     * Buffer
     */
    protected byte[] buffer;
    /**
     * Current position
     */
    protected int position;

    /**
     * Initializes a new instance of the class.
     *
     * @param buffer buffer for read
     */
    public DxfReader(byte[] buffer)
    {
        // The position starts at 0 and only moves forward; the read methods do no bounds checks of
        // their own.
        this.buffer = buffer;
        this.position = 0;

    }

    /**
     * Stays 0 unless set; subclasses may set it in their constructor.
     */
    private int state;

    /**
     * Gets the state.
     *
     * @return The state.
     */
    public final int getCode()
    {
        return this.state;
    }

    /**
     * Sets the state.
     *
     * @param value The state.
     */
    public final void setCode(int value)

    {
        this.state = value;
    }

    /**
     * Read data
     */
    public void execute()
    {
    }

    /**
     * Read Int
     *
     * @return - Int value
     */
    protected final int readInt()
    {
        int i = ByteConverter2.bytesToInt(buffer, position);
        position += 4;
        return i;
    }

    /**
     * Read Long
     *
     * @return long value
     */
    protected final long readLong()
    {
        // Reads only 4 bytes and returns them as an unsigned 32-bit value, range 0 to 4294967295,
        // so the position advances by 4, not 8.
        long i = ByteConverter2.bytesToUnsignedInt(buffer, position);
        position += 4;

        return i;
    }

    /**
     * Read Double
     *
     * @return double value
     */
    protected final double readDouble()
    {
        double d = ByteConverter2.bytesToDouble(buffer, position);
        position += 8;
        return d;
    }

    /**
     * Read byte
     *
     * @return byte value
     */
    protected final byte readByte()
    {
        byte b = buffer[position];
        position += 1;
        return b;
    }

    /**
     * Read string
     *
     * @param state Reader state
     * @return string value
     */
    protected final String readString(ReaderState state)
    {
        // The length excludes the terminating zero byte.
        int stringLength = findStringLength();
        String str = ByteConverter2.decodeString(buffer, position, stringLength, state, 0);
        // Adds the terminator, then pads to a 4-byte boundary: "abc" is 3, then 4, with no
        // padding; "abcd" is 4, then 5, padded to 8.
        stringLength++;
        int align = stringLength % 4;
        if (align != 0)
            stringLength += 4 - align;

        position += stringLength;
        return str;
    }

    /**
     * Read unicode string
     *
     * @param state Reader state
     * @return unicode string value
     */
    protected final String readUnicodeString(ReaderState state)
    {
        // The length is in bytes, so it is halved for the character count; the 2-byte terminator
        // is added and padded to 4, so 3 characters give 6, then 8.
        int stringLength = findUnicodeLength();
        String str = ByteConverter2.decodeString2(buffer, position, stringLength / 2, state);
        stringLength += 2;

        if (stringLength % 4 == 0)
            position += stringLength;
        else
            position += stringLength + (4 - stringLength % 4);

        return str;
    }

    //find '\0'
    private int findStringLength()
    {
        for (int i = position; i < buffer.length; i++)
        {
            if ((buffer[i] & 0xFF) == 0)
                return i - position;
        }
        // With no terminator this returns 0, so the tail reads as an empty string and readString
        // still advances by 4.
        return 0;
    }

    //find '\0\0'
    private int findUnicodeLength()
    {
        // Stops one byte early so buffer[i + 1] stays in bounds; it steps by 2, so only pairs
        // aligned to the start position count.
        int endCheck = buffer.length - 1;
        for (int i = position; i < endCheck; i += 2)
        {
            if ((buffer[i] & 0xFF) == 0 && (buffer[i + 1] & 0xFF) == 0)
                return i - position;
        }
        // With no zero pair this returns 0, and readUnicodeString advances by 4.
        return 0;
    }

    /**
     * Reading matrix 4x4
     *
     * @return Matrix 4
     */
    protected final Matrix4 readMatrix()
    {
        Matrix4 m = new Matrix4();
        for (int i = 0; i < 4; i++)
        {
            // Row-major order, 16 doubles, 128 bytes in all.
            for (int j = 0; j < 4; j++)
                m.values()[i][j] = readDouble();
        }
        return m;
    }
}
