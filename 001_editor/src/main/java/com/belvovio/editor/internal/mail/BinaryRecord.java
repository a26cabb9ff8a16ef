/*
 * Holds one binary record (a kind byte, a type number, a length-prefixed payload and a 16-bit
 * additive checksum) that can be read from a BinaryReader2 or built from values, and then written
 * to a BinaryWriter. The reading constructor takes the fields in stream order and keeps the
 * checksum found in the stream. The value constructor and setData recompute length and checksum
 * from the payload.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.mail.internal.lang.TypeConverter;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;

final class BinaryRecord {
    private byte[] data;
    private int length;
    /**
     * Sum of the payload's unsigned byte values modulo 65536. It stays 0 when a record read from a
     * stream has no trailing checksum bytes.
     */
    private int checksum;
    private final int type;
    private final int kind;

    public BinaryRecord(BinaryReader2 reader) {
        if (reader == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // Masking with 0xff turns the signed byte into 0..255, so a stored 0xFE becomes kind 254
        // rather than -2.
        this.kind = (reader.readByte() & 0xff);
        this.type = (int) (reader.readUInt32() & 0xffffffffL);
        this.length = reader.readInt32();
        // The declared length is checked against the bytes left in the stream before anything is
        // allocated. For example, a length of 100 with 40 bytes remaining throws, and so does any
        // negative length.
        long remaining = reader.getBaseStream().getLength() - reader.getBaseStream().getPosition();
        if (this.length < 0 || this.length > remaining) {
            throw new ArgumentException("Invalid record length.");
        }
        this.data = reader.readBytes(this.length);

        // The checksum is optional on input. It is read only when bytes remain after the payload,
        // so a record ending exactly at the stream end keeps checksum 0.
        if (reader.getBaseStream().getPosition() < reader.getBaseStream().getLength()) {
            this.checksum = reader.readUInt16();
        }
    }

    public BinaryRecord(int type, int kind, byte[] data) {
        if (data == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // Type and kind must both pass Enum.formatValue against their enum classes. Otherwise
        // InvalidEnumArgumentException is thrown before any field is set.
        if (!Enum.formatValue(TypeConverter.fromClass(BinaryRecordType.class), type)) {
            throw new InvalidEnumArgumentException(StringDecoder.decode(new byte[]{}));
        }

        if (!Enum.formatValue(TypeConverter.fromClass(BinaryRecordKind.class), kind)) {
            throw new InvalidEnumArgumentException(StringDecoder.decode(new byte[]{}));
        }

        this.type = type;
        this.kind = kind;
        this.setData(data);
    }

    public final int getType() {
        return this.type;
    }

    /**
     * Returns the stored array itself, so changing its contents does not update length or
     * checksum.
     */
    public final byte[] getData() {
        return this.data;
    }

    public final int getKind() {
        return this.kind;
    }

    public final void setData(byte[] value) {
        if (value == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        this.data = value;
        this.length = value.length;
        // Summing into a long keeps large payloads from overflowing, and only the value modulo
        // 65536 is kept. Example: bytes 0xFF, 0x02 give 255 + 2 = 257, and a total of 65537 gives
        // 1.
        long tmpSum = 0L;

        for (byte b : value) {
            tmpSum += (b & 0xff);
        }

        this.checksum = (int) (tmpSum % 65536L);
    }

    public final void writeTo(BinaryWriter writer) {
        if (writer == null) {
            throw new ArgumentNullException(StringDecoder.decode(new byte[]{}));
        }

        // Fields are written in the same order the reading constructor consumes them: kind, type,
        // length, payload, checksum.
        writer.write((byte) this.kind);
        writer.write((long) this.type);
        writer.writeInt32(this.length);
        writer.write(this.data);
        writer.write(this.checksum);
    }
}
