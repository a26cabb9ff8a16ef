/*
 * Reads numbers, zero-terminated byte and two-byte strings and 4x4 matrices from a byte array
 * through one cursor that every read advances by what it consumed. Subclasses override readData
 * and call the protected readers in their layout's order, each read starting where the last one
 * stopped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bitarrays.DwgBytes;
import com.belvovio.editor.internal.thirdparty.drawing.cad.internal.geometry.Matrix4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;

public class DwgBinaryReader {
    protected byte[] data;
    protected int position;
    private int flags;

    public DwgBinaryReader(byte[] data) {
        this.data = data;
        this.position = 0;
    }

    public final int getFlags() {
        return flags;
    }

    public final void setFlags(int value) {
        flags = value;
    }

    public void readData() {
    }

    protected final int readInt() {
        int result = DwgBytes.toInt32(data, position);
        position += 4;
        return result;
    }

    protected final long readLong() {
        long result = DwgBytes.toUInt32(data, position);
        position += 4;
        return result;
    }

    protected final double readDouble() {
        double result = DwgBytes.toDouble(data, position);
        position += 8;
        return result;
    }

    protected final byte readByte() {
        byte result = data[position];
        position += 1;
        return result;
    }

    protected final String readString(CursorState cursorState) {
        int length = findAsciiTerminator();
    	String value = DwgBytes.getString(data, position,length , cursorState, 0);
        // skip the terminator and pad to a 4-byte boundary
        length += 1;
        // Example: "abcd" has length 4, plus the terminator 5, remainder 1, so the cursor moves 8;
        // "abc" gives 3 plus 1, which is already 4, so it moves exactly 4.
        int rmod = length % 4;
        if (rmod != 0) {
            length += 4 - rmod;
        }
        position += length;
        return value;
    }

    protected final String readUnicodeString(CursorState cursorState) {
        int length = findUnicodeTerminator();
        String value = DwgBytes.getUnicodeString(data, position, length/2, cursorState);
        // skip the two-byte terminator and pad to a 4-byte boundary
        length += 2;
        // Example: three characters are 6 bytes plus a 2-byte terminator, 8 in all and already
        // aligned; four characters give 10, padded to 12.
        if (length % 4 == 0) {
            position += length;
        } else {
            position += (length + (4 - length % 4));
        }
        return value;
    }

    /**
     * Byte count from the cursor to the first zero byte; when none exists it returns 0, the same
     * as an empty string, so readString still advances 4.
     */
    private int findAsciiTerminator() {
        for (int i = position; i < data.length; i++) {
            if((data[i] & 0xff) == 0) {
				return i - position;
			}
        }
        return 0;
    }

    /**
     * Steps by two from the cursor, so only zero pairs at even offsets from it match; the bound
     * stops one byte short to keep data[i+1] in range.
     */
    private int findUnicodeTerminator() {
        int len = data.length - 1;
        for (int i = position; i < len; i += 2) {
            if ((data[i] & 0xff) == 0 && (data[i+1] & 0xff) == 0) {
                return i - position;
			}
        }
        return 0;
    }

    protected final Matrix4 readMatrix4() {
        Matrix4 matrix = new Matrix4();
        // Consumes 16 doubles, 128 bytes, filling row i left to right before moving to row i+1.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                matrix.values()[i][j] = readDouble();
            }
        }
        return matrix;
    }
}
