package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

/**
 * The result of one chunk read from a stream: a status (0 data was read, 1 the range is exhausted,
 * 2 a read returned nothing), the message of a failed read, and the buffer with the count of valid
 * bytes in it.
 */
public class ColorSpace2 {
    public int status;
    public String message;
    public byte[] data;
    public int length;

    public void copyTo(ColorSpace2 other) {
        other.status = this.status;
        other.message = this.message;
        other.data = this.data;
        other.length = this.length;
    }

    /**
     * A copy of the result; the buffer itself is shared.
     */
    public ColorSpace2 copy() {
        ColorSpace2 result = new ColorSpace2();
        this.copyTo(result);
        return result;
    }
}
