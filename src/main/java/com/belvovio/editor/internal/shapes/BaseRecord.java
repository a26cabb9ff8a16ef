package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.c.Workbook;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.common.util.ByteConverter;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;

/**
 * A record with a numeric id and an optional payload; it is written as a varint id, a varint
 * payload length, and then the payload bytes.
 */
class BaseRecord {
    /**
     * id for this record
     */
    protected int recordId;

    /**
     * Data of the record
     */
    byte[] data;

    protected BaseRecord() {

    }

    /**
     * Creates new instance of this class. Initializes the record id.
     */
    BaseRecord(int iRecordId) {
        recordId = iRecordId;
    }

    /**
     * Creates new instance of this class. Initializes the record id and the data member
     * with the value passed by the caller
     */
    BaseRecord(int iRecordId, int iValue) {
        recordId = iRecordId;
        data = ByteConverter.toBytes(iValue);
    }

    /**
     * Writes the id and length header and then the payload. When data is null, one extra byte of
     * the fresh zero-filled header is written, so the length reads as 0.
     */
    void writeRecord(InputStreamSource writer) throws Exception {
        byte[] header = new byte[8];
        int offset = BaseRecord.encodeVarInt(header, 0, recordId);
        if (data != null) {
            offset = BaseRecord.encodeVarInt(header, offset, data.length);
            writer.write(header, 0, offset);
            writer.write(data, 0, data.length);
        } else {
            writer.write(header, 0, offset + 1);
        }
    }

    /**
     * Helper function which fills the data with specified byte
     *
     * @param startIndex The index of the first byte to be filled
     * @param length The number of bytes to include.
     * @param fillByte The value with which the bytes will be filled
     */
    void fill(int startIndex, int length, byte fillByte) {
        for (int i = 0; i < length; i++) {
            data[startIndex + i] = fillByte;
        }
    }

    /**
     * Five bytes are enough for any non-negative int, since five groups of 7 bits give 35 bits.
     * One byte more than the encoded length is written, and that last byte is always zero.
     */
    static void writeVarInt(int x, InputStreamSource writer) throws Exception {
        byte[] header = new byte[5];
        int offset = BaseRecord.encodeVarInt(header, 0, x);
        writer.write(header, 0, offset + 1);
    }

    static void writeBytesRecord(int recordId, byte[] bytes, InputStreamSource writer) throws Exception {
        byte[] header = new byte[8];
        int offset = BaseRecord.encodeVarInt(header, 0, recordId);
        offset = BaseRecord.encodeVarInt(header, offset, bytes.length);
        writer.write(header, 0, offset);
        writer.write(bytes, 0, bytes.length);
    }

    /**
     * The declared payload length is 4 plus two bytes per char; for "ab" that is 8. The buffer
     * adds 12 bytes of headroom for the two varints and that 4-byte part.
     */
    static void writeStringRecord(int recordId, String text, InputStreamSource writer) throws Exception {
        byte[] data = new byte[12 + text.length() * 2];
        int offset = BaseRecord.encodeVarInt(data, 0, recordId);
        offset = BaseRecord.encodeVarInt(data, offset, 4 + text.length() * 2);
        offset = UnicodeStringHelper.writeString(data, offset, text);

        writer.write(data, 0, offset);
    }

    /**
     * @param id Id of the record to be written.
     * @param value The long/int/short/byte value to write.
     * @param length Length of the data (size of type; 4 for int, for example or 2 for short).
     * @param writer Stream where to write data.
     */
    static void writeNumberRecord(int id, int value, int length, InputStreamSource writer) throws Exception {
        byte[] data = new byte[7];
        int offset = 0;
        offset = BaseRecord.encodeVarInt(data, offset, id);
        data[offset++] = (byte)length;
        byte[] valueBytes = ByteConverter.toBytes(value);
        System.arraycopy(valueBytes, 0, data, offset, length);
        offset += length;

        writer.write(data, 0, offset);
    }

    /**
     * Encodes a non-negative int as a var int (7 bits per byte, lower 7 bits of each byte represent actual data,
     * upper bit -- whether this byte is not the last byte in the chunk)
     *
     * @param data Where to save variable-length encoded integer
     * @param offset Position in data at which we write to.
     * @param input The integer to encode.
     * @return The position in data right after the encoded integer.
     */
    static int encodeVarInt(byte[] data, int offset, int input) {
        int r;
        while (true) {
            r = input % 128;
            int rest = input / 128;
            // Once nothing is left above these 7 bits, this byte is the last one and keeps its
            // high bit clear.
            if (rest <= 0) {
                break;
            }
            data[offset++] = (byte)(r | 0x80);
            input = rest;
        }
        data[offset++] = (byte)r;

        return offset;
    }

    /**
     * A null string is written as four 0xFF bytes and an empty string as four zero bytes.
     * Otherwise a 4-byte char count is written, followed by the bytes from Encoding.getUnicode().
     * data must have room for all of it, and the return value is the position after the last byte
     * written.
     */
    protected int writeString(String s, int curPos) {
        if (s == null) {
            for (int i = 0; i < 4; i++) {
                data[curPos++] = (byte)0xFF;
            }
        } else if (s.length() == 0) {
            for (int i = 0; i < 4; i++) {
                data[curPos++] = (byte)0x00;
            }
        } else {
            byte[] tmp = ByteConverter.toBytes((int)s.length());
            System.arraycopy(tmp, 0, data, curPos, 4);
            curPos += 4;

            byte[] str = Encoding.getUnicode().encode(s);
            System.arraycopy(str, 0, data, curPos, str.length);
            curPos += str.length;
        }

        return curPos;
    }

    /**
     * Fills 8 bytes at curPos: a 2-byte year, then month, day, hour, minute and second, then the
     * weekday as 1..7. Nothing is returned, so the caller must advance curPos by 8 itself.
     */
    protected void writeDateTime(DateTime dt, int curPos) {
        byte[] year = ByteConverter.toBytes(dt.getYear());
        System.arraycopy(year, 0, data, curPos, 2);
        data[curPos + 2] = (byte)dt.getMonth();
        data[curPos + 3] = (byte)dt.getDay();
        data[curPos + 4] = (byte)dt.getHour();
        data[curPos + 5] = (byte)dt.getMinute();
        data[curPos + 6] = (byte)dt.getSecond();
        int dayOfWeek = dt.getDayOfWeek();
        if (dayOfWeek == 0) {
            dayOfWeek = 7; // Sunday is written as 7 instead of 0
        }
        data[curPos + 7] = (byte)dayOfWeek;
    }

    /**
     * Fills an 8-byte colour slot at offset. Modes 0 and 1 set only the xf byte and leave the rest
     * untouched. Any other mode gets tint, RGB, a trailing 0xFF and the low bit of the first byte
     * set.
     */
    static void writeFormulaValue(byte[] data, int offset, ColorValue2 c, int xf, Workbook book) {
        switch (c.getMode()) {
            case 0:
            case 1:
                data[offset + 1] = (byte)xf;
                return;
            case 2:
                data[offset] = 0x5;
                break;
            case 3:
                data[offset] = 0x3;
                data[offset + 1] = (byte)c.getPaletteIndex();
                break;
            case 4:
                data[offset] = 0x6;
                data[offset + 1] = (byte)c.getPaletteIndex();
                break;
        }
        // Tint is scaled to a signed 16-bit value; for example, 0.5 gives 16383 and -1.0 gives
        // -32767.
        short t = (short)(int)(c.getTint() * 32767.0);
        byte[] bb = ByteConverter.toBytes(t);
        System.arraycopy(bb, 0, data, offset + 2, 2);

        int rgb = c.getRgb(book); // returns value with blue component in lowest byte
        // Red, green and blue are written in that order, which reverses the blue-lowest layout of
        // rgb.
        data[offset + 4] = (byte)((rgb & 0xFF0000) >> 16);
        data[offset + 5] = (byte)((rgb & 0xFF00) >> 8);
        data[offset + 6] = (byte)(rgb & 0xFF);

        data[offset + 7] = (byte)0xFF;

        // The markers 5 and 3 are already odd, but mode 4's 6 becomes 7 here. An unlisted mode
        // keeps whatever first byte was already present, with the bit added.
        data[offset] |= 0x1;
    }

    /**
     * Uses the same 8-byte slot layout as writeFormulaValue. Bytes 2 and 3 are never written here,
     * and the RGB bytes are written only when white is set.
     */
    static void writeBlankCell(byte[] data, int offset, int xf, boolean white) {
        data[offset] = 0x3;
        data[offset + 1] = (byte)xf;
        if (white) {
            data[offset + 4] = (byte)0xFF;
            data[offset + 5] = (byte)0xFF;
            data[offset + 6] = (byte)0xFF;
        }
        data[offset + 7] = (byte)0xFF;
    }

    /**
     * Makes this record a deep copy of the record passed.
     * 
     * @param other The record to copy.
     */
    void copyFrom(BaseRecord other) {
        recordId = other.recordId;
        data = new byte[other.data.length];
        System.arraycopy(other.data, 0, data, 0, other.data.length);
    }
}
