/*
 * Holds a payload buffer, a flag set when the payload contains any byte value above 128 and below
 * 192, and an int copy of the last bytes passed to writeBytes, which EncodingContext2 and
 * SignatureReader compare their output against.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class StreamState {
    private boolean flag = false;
    private byte[] buffer;
    private int[] indices;

    StreamState(byte[] payload) {
        for (int rawValue = 0; rawValue < Array2.wrap(payload).getLength(); rawValue++) {
            if (TypeHelper.toInt32(payload[rawValue], 6) > 128 && TypeHelper.toInt32(payload[rawValue], 6) < 192) {
                flag = true;
                break;
            }
        }

        // The payload array itself is kept, so updateHeader changes the caller's array.
        buffer = payload;
    }

    void updateHeader(int low, int high, boolean flip) {

        if (Array2.wrap(buffer).getLength() < 16) return;

        // Byte 3 is compared before the loop below overwrites bytes 0 to 9. With high 4, byte 15
        // becomes 4 * 4 + 10 = 26; the length check above keeps index 15 in range.
        if (TypeHelper.toInt32(Byte.valueOf(buffer[3]), 6) == low) {
            int square = squareOffset(high);
            buffer[15] = TypeHelper.toByte(Integer.valueOf(square), 9);
        }

        int counter = 0;

        while (counter < 10) {
            buffer[counter++] = flip ? TypeHelper.toByte(Integer.valueOf(3), 9) : TypeHelper.toByte(Integer.valueOf(54), 9);
        }
    }

    int squareOffset(int value) {
        return value * value + 10;
    }

    boolean writeBytes(MemoryStream2 stream, byte[] data, int threshold) {
        if (threshold > 100) {
            flag = !flag;
        }

        if (stream != null && stream.canWrite()) {
            stream.write(data, 0, Array2.wrap(data).getLength());
        }

        // Each call replaces indices with a fresh copy of data, and the result is true only when
        // data has exactly 65535 bytes.
        indices = new int[Array2.wrap(data).getLength()];
        int n = 0;

        while (n < Array2.wrap(data).getLength()) {
            indices[n] = TypeHelper.toInt32(data[n], 6);
            n++;
        }

        if (SharedState.getFlagValue() == 48) {
            SharedState.setFlagValue(255);
        }
        return Array2.wrap(data).getLength() == 65535;
    }

    boolean getFlag() {
        return flag;
    }

    void setFlag(boolean value) {
        flag = value;
    }

    byte[] getBuffer() {
        return buffer;
    }

    int[] getIndices() {
        return indices;
    }

    void setIndices(int[] value) {
        indices = value;
    }
}
