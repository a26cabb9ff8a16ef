/*
 * Reads binary DXF group-code/value pairs from a stream, one pair per call to readNext or
 * tryReadNext. Each call reads a group code, maps it through DxfValueFactory to a type code and a
 * value kind, and reads a payload into the shared scratch buffer; for strings it reads up to a NUL
 * byte. The result is wrapped in a BinaryVariant. readNext throws on truncated or unsupported
 * input, while tryReadNext returns null in those cases. Chunked binary values are joined across
 * consecutive records that share a group code; hasPendingAdvance carries the one extra group code
 * that this loop reads on to the next call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.ByteArrayWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.UnicodeEscapeDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * A reader for binary DXF files.
 */
public class BinaryDxfReader implements DxfReader {
    private final StreamContainer2 stream;
    /**
     * Supplies the initial code page via getMark, and the position, length and validity that every
     * string decode passes on.
     */
    private final CursorState header;
    /**
     * Scratch space refilled from index 0 by every fixed-size read, so its contents only reflect
     * the most recent read.
     */
    private final byte[] buffer = new byte[127];
    /**
     * Code page handed to the string decoder; starts as the header mark and can be replaced
     * through setCodePage.
     */
    private int version;
    protected int groupCode;
    /**
     * True when a chunk loop has already read the next record's group code into groupCode, so the
     * next call must use it instead of reading another.
     */
    private boolean hasPendingAdvance;

    public BinaryDxfReader(StreamContainer2 stream, CursorState header) {
        this.stream = stream;
        this.version = header.getMark();
        this.header = header;
    }

    @Override
    public final int getFormat() {
        return 1;
    }

    @Override
    public final void reset() {
        // Moves the stream to absolute byte 22, which is where the next call begins reading a
        // group code.
        stream.seek(22L, 0);
    }

    @Override
    public final TypedValue readNext() {
        // Skipping the read here stops the group code that ended a chunk run from being lost.
        if (!hasPendingAdvance) {
            readGroupCode();
        } else {
            hasPendingAdvance = false;
        }
        int typeCode = DxfValueFactory.getTypeCode(groupCode);
        int kind = DxfValueFactory.getValueKind(typeCode);
        switch (kind) {
            // Kinds 2 and 6 share an 8-byte payload; the kind itself is still passed through so
            // the variant can tell them apart.
            case 2:
            case 6:
                final int doubleLength = 8;
                readBytes(doubleLength);
                return new BinaryVariant(kind, groupCode, buffer, doubleLength);
            case 4:
                final int shortLength = 2;
                readBytes(shortLength);
                return new BinaryVariant(kind, groupCode, buffer, shortLength);
            case 3:
                final int intLength = 4;
                readBytes(intLength);
                return new BinaryVariant(kind, groupCode, buffer, intLength);
            case 1:
                final int byteLength = 1;
                readBytes(byteLength);
                return new BinaryVariant(kind, groupCode, buffer, byteLength);
            // Only the listed type codes are read as NUL-terminated strings; any other type code
            // under kind 5 falls through to the exception at the end.
            case 5:
                switch (typeCode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 8:
                        return new BinaryVariant(kind, groupCode, readString());
                    case 7:
                        throw new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception("The comment group, 999, is not used in binary DXF files.");
                }
                break;
            // Each chunk is a length byte followed by that many bytes, and the loop keeps going
            // while the next group code matches the first. Example: code 310 with chunks of 3 and
            // 2 bytes followed by code 0 yields a 5-byte value under 310, with 0 left pending.
            case 7:
                if (typeCode == 5) {
                    int code = groupCode;
                    MemoryStream2 buffer = new MemoryStream2();
                    try {
                        do {
                            int length = readByte();
                            readBytes(length);
                            buffer.write(this.buffer, 0, length);
                            readGroupCode();
                        }
                        while (this.groupCode == code);
                        hasPendingAdvance = true;
                        byte[] bytes = buffer.toArray();
                        return new BinaryVariant(kind, code, bytes, bytes.length);
                    } finally {
                        // Runs even when a truncated chunk throws, so the temporary stream is
                        // disposed on every path.
                        buffer.dispose();
                    }
                }
                break;
        }
        // Reached by any kind or type code combination that has no case above.
        throw new InvalidOperationException2(StringUtils.format("Can`t read a {0} code value", groupCode));
    }

    @Override
    public final TypedValue tryReadNext() {
        // Mirrors readNext, but a short read gives null. A null that comes after a partial read
        // still leaves the stream advanced past the bytes it consumed.
        if (!hasPendingAdvance) {
            if (!tryReadGroupCode()) {
                return null;
            }
        } else {
            hasPendingAdvance = false;
        }
        int typeCode = DxfValueFactory.getTypeCode(groupCode);
        int kind = DxfValueFactory.getValueKind(typeCode);
        switch (kind) {
            case 2:
            case 6:
                final int doubleLength = 8;
                if (!tryReadBytes(doubleLength)) {
                    return null;
                }
                return new BinaryVariant(kind, groupCode, buffer, doubleLength);
            case 4:
                final int shortLength = 2;
                if (!tryReadBytes(shortLength)) {
                    return null;
                }
                return new BinaryVariant(kind, groupCode, buffer, shortLength);
            case 3:
                final int intLength = 4;
                if (!tryReadBytes(intLength)) {
                    return null;
                }
                return new BinaryVariant(kind, groupCode, buffer, intLength);
            case 1:
                final int byteLength = 1;
                if (!tryReadBytes(byteLength)) {
                    return null;
                }
                return new BinaryVariant(kind, groupCode, buffer, byteLength);
            case 5:
                switch (typeCode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 8:
                        String text = tryReadString();
                        if (text == null) {
                            return null;
                        }
                        return new BinaryVariant(kind, groupCode, text);
                    case 7:
                        // The comment group gives null here rather than an exception, so a caller
                        // cannot tell it apart from running out of input.
                        return null;
                }
                break;
            case 7:
                if (typeCode == 5) {
                    int code = groupCode;
                    MemoryStream2 buffer = new MemoryStream2();
                    try {
                        do {
                            if (!tryReadBytes(1)) {
                                return null;
                            }
                            // Masking keeps the chunk length in 0–255 instead of sign-extending
                            // the byte.
                            int length = this.buffer[0] & 255;
                            if (!tryReadBytes(length)) {
                                return null;
                            }
                            buffer.write(this.buffer, 0, length);
                            if (!tryReadGroupCode()) {
                                return null;
                            }
                        }
                        while (this.groupCode == code);
                        hasPendingAdvance = true;
                        byte[] bytes = buffer.toArray();
                        return new BinaryVariant(kind, code, bytes, bytes.length);
                    } finally {
                        buffer.dispose();
                    }
                }
                break;
        }
        return null;
    }

    @Override
    public final void setCodePage(int version) {
        // Once the version is 45 it stays fixed; any other current value is replaced by the
        // argument.
        if (this.version != 45) {
            this.version = version;
        }
    }

    protected void readGroupCode() {
        groupCode = readShort();
        // A low byte of 255 marks an extended code, and one more byte supplies the high part.
        // Example: a short of 0x12FF followed by byte 0x03 gives (0x12FF >> 8) | (0x03 << 8) =
        // 0x0312.
        if ((groupCode & 255) == 255) {
            int high = readByte();
            groupCode >>= 8;
            groupCode |= (high << 8);
        }
    }

    protected final int readByte() {
        int readByte = stream.readByte();
        // The stream reports end of input as -1, which is turned into an exception here instead of
        // being returned as data.
        if (readByte == -1) {
            throw new EndOfStreamException();
        } else {
            return readByte;
        }
    }

    protected final short readShort() {
        readBytes(2);
        return BitConverter2.toInt16(buffer, 0);
    }

    private boolean tryReadGroupCode() {
        if (!tryReadBytes(2)) {
            return false;
        }
        groupCode = BitConverter2.toInt32(buffer, 0);
        if ((groupCode & 255) == 255) {
            if (!tryReadBytes(2)) {
                return false;
            }
            int high = buffer[0] & 255;
            groupCode >>= 8;
            groupCode |= (high << 8);
        }
        return true;
    }

    private void readBytes(int count) {
        // A short read throws and reports how many bytes were missing; for example, asking for 8
        // and getting 5 reports 3.
        int read = stream.read(buffer, 0, count);
        if (read != count) {
            throw new EndOfStreamException(StringUtils.format("Can't read {0} bytes.", count - read));
        }
    }

    private boolean tryReadBytes(int count) {
        return stream.read(buffer, 0, count) == count;
    }

    private String readString() {
        ByteArrayWriter writer = new ByteArrayWriter();
        // Bytes are collected up to the terminating NUL, which is not included; reaching end of
        // input before the NUL throws.
        int b = stream.readByte();
        for (; b != '\0'; b = stream.readByte()) {
            if (b == -1) {
                throw new EndOfStreamException("Can't read 1 byte.");
            }
            writer.writeByte((byte) b);
        }
        // The raw bytes are only turned into text here, using the current code page and the
        // header's cursor state.
        return UnicodeEscapeDecoder.decodeBytes(writer.toArray(), version, header.getPosition(), header.getLength(), header.isValid());
    }

    private String tryReadString() {
        ByteArrayWriter writer = new ByteArrayWriter();
        int b = stream.readByte();
        for (; b != '\0'; b = stream.readByte()) {
            if (b == -1) {
                // End of input before the NUL terminator gives null, which tryReadNext passes up
                // as its own null.
                return null;
            }
            writer.writeByte((byte) b);
        }
        return UnicodeEscapeDecoder.decodeBytes(writer.toArray(), version, header.getPosition(), header.getLength(), header.isValid());
    }
}
