/*
 * Reads group-code/value pairs from a binary DXF stream through a StreamContainer and returns each
 * pair as a typed value. Each call first gets a group code and asks TagFactory for its code kind
 * and value type. It then reads a fixed-width number, a zero-terminated string decoded with the
 * current code page, or a run of length-prefixed chunks. readNext throws on short input, while
 * tryReadNext returns null. Both share the buffer, valueCode and pending fields, so each call
 * continues from where the previous one stopped.
 */
package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.shaded.lib.cad.internal.errors.CodepageException;
import com.belvovio.editor.internal.geometry2.EscapeDecoder;
import com.belvovio.editor.internal.geometry2.ReaderState;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * DXF binary reader class.
 *
 */
public class DxfBinaryReader implements DxfReader {
    private final StreamContainer container;
    /**
     * Scratch space reused by every fixed-width and chunk read, so its contents change on the next
     * read.
     */
    private final byte[] buffer = new byte[127];
    private final ReaderState context;
    /**
     * Starts from the context's value and is used by both string readers. setCodePage may replace
     * it.
     */
    private int codePage;
    /**
     * True when the last chunked value has already read the following group code into valueCode.
     * The next call then uses that code instead of reading a new one.
     */
    private boolean pending;
    protected int valueCode;

    public DxfBinaryReader(StreamContainer stream, ReaderState context) {
        this.container = stream;
        this.codePage = context.getPosition();
        this.context = context;
    }

    @Override
    public final int getKind() {
        // Kind 1 marks the binary reader, and the text reader reports 0.
        return 1;
    }

    @Override
    public final void reset() {
        this.container.seek(22, 0);
    }

    @Override
    public final TypedValue readNext() {
        // Either reads a new group code or takes the one left behind by a chunked value.
        if (!this.pending) {
            this.readGroupCode();
        } else {
            this.pending = false;
        }

        int groupCodeType = TagFactory.getCodeKind(this.valueCode);
        int valueType = TagFactory.getValueType(groupCodeType);

        // The value type sets the byte width: 1 reads 1 byte, 4 reads 2 bytes, 3 reads 4 bytes,
        // and 2 and 6 read 8 bytes.
        switch (valueType) {
            case 1:
                fillBuffer(1);
                return new BinaryVariant(valueType, this.valueCode, this.buffer, 1);
            case 2:
            case 6:
                fillBuffer(8);
                return new BinaryVariant(valueType, this.valueCode, this.buffer, 8);
            case 3:
                fillBuffer(4);
                return new BinaryVariant(valueType, this.valueCode, this.buffer, 4);
            case 4:
                fillBuffer(2);
                return new BinaryVariant(valueType, this.valueCode, this.buffer, 2);
            case 5: {
                // Strings are accepted only for code kinds 1, 2, 3, 4, 6 and 8. Kind 7 and any
                // other kind raise an exception.
                switch (groupCodeType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 8:
                        String str = this.readString();
                        return new BinaryVariant(valueType, this.valueCode, str);
                    case 7:
                        throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("The comment group 999 is not used in binary DXF files.");
                    default:
                        throw new CodepageException(
                                StringHelper.format("Can`t read a {0} code value", (Object) this.valueCode));
                }
            }
            case 7: {
                // Each chunk is a length byte followed by that many bytes, and chunks continue
                // while the group code repeats. For example, 310, 3, a b c, 310, 2, d e, 0 gives
                // five bytes under code 310 and leaves 0 in valueCode.
                if (groupCodeType == 5) {
                    int startCode = this.valueCode;
                    MemoryStream stream = new MemoryStream();
                    try {
                        do {
                            int count = this.readByte();

                            this.fillBuffer(count);
                            stream.write(this.buffer, 0, count);
                            this.readGroupCode();
                        } while (this.valueCode == startCode);

                        // The loop had to read one group code too many to see where the run ends,
                        // so that code is kept for the next call.
                        this.pending = true;

                        byte[] bytes = stream.toArray();
                        return new BinaryVariant(valueType, startCode, bytes, bytes.length);
                    } finally {
                        stream.dispose();
                    }
                }

                throw new CodepageException(
                        StringHelper.format("Can`t read a {0} code value", (Object) this.valueCode));
            }

            default:
                throw new CodepageException(
                        StringHelper.format("Can`t read a {0} code value", (Object) this.valueCode));
        }
    }

    @Override
    public final TypedValue tryReadNext() {
        // Decodes the same way as readNext, but a short read returns null instead of throwing. The
        // stream is left wherever the failed read stopped.
        if (!this.pending) {
            if (!this.tryReadGroupCode()) {
                return null;
            }
        } else {
            this.pending = false;
        }

        int groupCodeType = TagFactory.getCodeKind(this.valueCode);
        int valueType = TagFactory.getValueType(groupCodeType);

        switch (valueType) {
            case 1:
                if (this.tryFillBuffer(1)) {
                    return new BinaryVariant(valueType, this.valueCode, this.buffer, 1);
                }
                break;
            case 2:
            case 6:
                if (this.tryFillBuffer(8)) {
                    return new BinaryVariant(valueType, this.valueCode, this.buffer, 8);
                }
                break;
            case 3:
                if (this.tryFillBuffer(4)) {
                    return new BinaryVariant(valueType, this.valueCode, this.buffer, 4);
                }
                break;
            case 4:
                if (this.tryFillBuffer(2)) {
                    return new BinaryVariant(valueType, this.valueCode, this.buffer, 2);
                }
                break;
            case 5: {
                switch (groupCodeType) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 6:
                    case 8: {
                        String str = this.tryReadString();
                        if (str != null) {
                            return new BinaryVariant(valueType, this.valueCode, str);
                        } else {
                            break;
                        }
                    }
                    // Kind 7 and unknown kinds return null here rather than throwing.
                    case 7:
                        break;
                    default:
                        break;
                }
                break;
            }
            case 7: {
                if (groupCodeType == 5) {
                    int startCode = this.valueCode;
                    MemoryStream stream = new MemoryStream();
                    try {
                        do {
                            if (!this.tryFillBuffer(1)) {
                                return null;
                            }

                            // The length byte is masked to the range 0 to 255 because Java bytes
                            // are signed.
                            int count = this.buffer[0] & 0xFF;
                            if (!this.tryFillBuffer(count)) {
                                return null;
                            }

                            stream.write(this.buffer, 0, count);
                            if (!this.tryReadGroupCode()) {
                                return null;
                            }
                        } while (this.valueCode == startCode);

                        this.pending = true;

                        byte[] bytes = stream.toArray();
                        return new BinaryVariant(valueType, startCode, bytes, bytes.length);
                    } finally {
                        stream.dispose();
                    }
                }
                break;
            }
        }

        return null;
    }

    /**
     * Change the default code page
     */
    @Override
    public final void setCodePage(int value) {
        // Once the code page is 45, it stays 45 for the life of the reader.
        if (this.codePage != 45) {
            this.codePage = value;
        }
    }

    protected void readGroupCode() {
        // When the low byte of the two-byte code is 0xFF, one more byte extends it. The short's
        // other byte becomes the low byte and the extra byte the high byte, so 0x12FF followed by
        // 0x34 gives 0x3412.
        valueCode = readShort();
        if ((valueCode & 0xFF) == 0xFF) {
            int second = readByte();
            valueCode = valueCode >> 8;
            valueCode = valueCode | (second << 8);
        }
    }

    protected final int readByte() {
        int value = this.container.readByte();
        // A return of -1 from the container means end of stream and becomes an exception.
        if (value == -1) {
            throw new EndOfStreamException();
        }
        return value;
    }

    protected final short readShort() {
        this.fillBuffer(2);
        return EndianConverter.ByteArrayReader.getShort(this.buffer, 0);
    }

    private boolean tryReadGroupCode() {
        // Returns false if the two code bytes, or after a 0xFF low byte the two extension bytes,
        // cannot be read in full. The high byte then comes from the first extension byte.
        if (!this.tryFillBuffer(2)) {
            return false;
        }

        this.valueCode = ByteConverter2.readInt32(this.buffer, 0);
        if ((this.valueCode & 0xFF) == 0xFF) {
            if (!this.tryFillBuffer(2)) {
                return false;
            }

            int second = this.buffer[0] & 0xFF;
            this.valueCode = this.valueCode >> 8;
            this.valueCode = this.valueCode | (second << 8);
        }

        return true;
    }

    private void fillBuffer(int count) {
        // A single read call has to return exactly count bytes. Asking for 8 and getting 5 throws
        // with the message "Can't read 3 bytes."
        int r = this.container.read(this.buffer, 0, count);
        if (r != count) {
            throw new EndOfStreamException(StringHelper.format("Can't read {0} bytes.", (Object) (count - r)));
        }
    }

    private boolean tryFillBuffer(int count) {
        int r = this.container.read(this.buffer, 0, count);
        return r == count;
    }

    private String readString() {
        MemoryStream stream = new MemoryStream();
        // Collects bytes up to the zero terminator, which is consumed but not kept. Reaching end
        // of stream first throws.
        for (int b = this.container.readByte(); b != 0; b = this.container.readByte()) {
            if (b == -1) {
                throw new EndOfStreamException("Can't read 1 byte.");
            }

            stream.writeByte((byte) b);
        }

        // The raw bytes are decoded with the current code page plus three settings taken from the
        // context.
        return EscapeDecoder.decodeBytes(stream.toArray(), this.codePage, this.context.getSize(),
                this.context.getIndex(), this.context.isEnabled());
    }

    private String tryReadString() {
        MemoryStream stream = new MemoryStream();
        for (int b = this.container.readByte(); b != 0; b = this.container.readByte()) {
            if (b == -1) {
                // Reaching end of stream before the terminator returns null and drops the bytes
                // read so far.
                return null;
            }

            stream.writeByte((byte) b);
        }

        return EscapeDecoder.decodeBytes(stream.toArray(), this.codePage, this.context.getSize(),
                this.context.getIndex(), this.context.isEnabled());
    }
}
