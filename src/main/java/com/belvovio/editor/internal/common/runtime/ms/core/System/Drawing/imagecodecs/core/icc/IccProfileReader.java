package com.belvovio.editor.internal.common.runtime.ms.core.System.Drawing.imagecodecs.core.icc;

/**
 * Reads the big-endian ICC profile data from a byte array, moving forward from the current
 * position. Table samples are returned scaled to the unit range, as the interpolation expects.
 */
public class IccProfileReader {
    private final byte[] _data;
    private int _position;

    public IccProfileReader(byte[] data, int position) {
        _data = data;
        _position = position;
    }

    // Reads one uInt8Number.
    public byte read8() {
        return _data[_position++];
    }

    // Reads count raw bytes.
    public byte[] readBytes(int count) {
        byte[] result = new byte[count];
        System.arraycopy(_data, _position, result, 0, count);
        _position += count;
        return result;
    }

    // Reads count uInt8Number values, each divided by 255.
    public float[] read8fArray(int count) {
        float[] result = new float[count];
        for (int i = 0; i < count; i++) {
            result[i] = (read8() & 0xFF) / 255.0f;
        }
        return result;
    }

    // Reads count big-endian uInt16Number values, each divided by 65535.
    public float[] read16fArray(int count) {
        float[] result = new float[count];
        for (int i = 0; i < count; i++) {
            int value = ((read8() & 0xFF) << 8) | (read8() & 0xFF);
            result[i] = value / 65535.0f;
        }
        return result;
    }
}
