/*
 * Reads and writes a text object made of a fixed part (reference point, character count, string
 * offset, options, rectangle, dx offset), followed by a string buffer and an optional dx buffer.
 * Both buffers are located by offsets relative to startOffset. Each instance fixes that base and
 * the character width, so readText and writeText must use the same settings to agree. Reading
 * seeks to each buffer, and every size is checked by checkedByteCount against the bytes left in
 * the stream. Writing computes both offsets before it emits the fixed part, then writes the
 * 4-byte-aligned buffers where those offsets point.
 */
package com.belvovio.editor.internal.c.a.i.internal.emfrecords;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.EmfException;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.conversion.EndianConverter.ByteArrayReader;
import com.belvovio.editor.internal.c.a.i.internal.helpers.ByteArrayCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.PointCodec;
import com.belvovio.editor.internal.c.a.i.internal.helpers.RectangleIo;
import com.belvovio.editor.internal.c.a.i.internal.core.ByteConverter2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * An instance reader/writer for an {@link EmfText}.
 */
public class TextRecordCodec {

    private final long startOffset;
    /**
     * The width of one character in bytes, either 1 or 2; no other value gets past the
     * constructor.
     */
    private final int charWidth;

    /**
     * A constructor.
     *
     * @param startOffset A base offset inside a stream that the string and dx offsets are relative to.
     * @param stringBufferCharLength A number of bytes in one encoded character: {@code 1} for a single-byte encoding,
     *     {@code 2} for {@code UTF-16}.
     */
    public TextRecordCodec(long startOffset, int stringBufferCharLength) {
        this.startOffset = startOffset;

        // Any other width throws, so the decoding branches below only ever see 1 or 2.
        if (stringBufferCharLength == 1 || stringBufferCharLength == 2) {
            charWidth = stringBufferCharLength;
        } else {
            throw new ArgumentOutOfRangeException("stringBufferCharLength");
        }
    }

    /**
     * Reads a text object from a reader's byte stream.
     *
     * @param reader A
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryReader2 EMF-aware binary reader}.
     *
     * @return A read {@link EmfText}.
     */
    public EmfText readText(BinaryReader2 reader) {
        EmfText text = new EmfText();
        text.setReference(PointCodec.read(reader));
        text.setChars(reader.readInt32());
        int offString = reader.readInt32();
        text.setOptions(reader.readInt32());
        text.setRectangle(RectangleIo.readRectangle(reader));

        // The dx offset follows the fixed fields only after the reader is padded to a 4-byte
        // boundary.
        ByteArrayCodec.alignReader(reader, 4);

        int offDx = reader.readInt32();

        Stream stream = reader.getStream();
        // A negative offset is rejected before seeking, while the dx offset below treats zero or
        // negative as absent.
        if (offString < 0) {
            throw new EmfException("Invalid string offset.");
        }
        stream.seek(startOffset + offString, 0);
        byte[] data = reader.readBytes(checkedByteCount(stream, text.getChars(), charWidth));
        // A short read from readBytes is caught here, even though checkedByteCount already bounded
        // the size.
        if (data.length != text.getChars() * charWidth) {
            throw new EmfException("Read past the data length.");
        }

        // 0x10: the buffer holds glyph indices instead of characters
        if ((text.getOptions() & 0x10) == 16) {
            if (charWidth == 1) {
                int[] bufferWithGlyphIndexes = new int[data.length];
                text.setGlyphIndexBuffer(bufferWithGlyphIndexes);
                for (int i = 0; i < bufferWithGlyphIndexes.length; i++) {
                    bufferWithGlyphIndexes[i] = data[i] & 0xFF;
                }
            } else {
                // In UTF-16 mode each glyph index is two little-endian bytes, so bytes 0x34, 0x12
                // give 0x1234.
                int[] bufferWithGlyphIndexes = new int[text.getChars()];
                text.setGlyphIndexBuffer(bufferWithGlyphIndexes);
                int j = 0;
                for (int i = 0; i < data.length; i += 2) {
                    bufferWithGlyphIndexes[j++] = (data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8);
                }
            }
        } else if (charWidth == 1) {
            text.setStringBuffer(TextEncodings.getLatin1().getString(data, 0, text.getChars()));
        } else {
            // The byte length is twice the character count, for example 5 characters decode 10
            // bytes.
            text.setStringBuffer(TextEncodings.getUnicode().getString(data, 0, text.getChars() << 1));
        }

        // With no dx offset, the dx buffer is left unset.
        if (offDx > 0) {
            stream.seek(startOffset + offDx, 0);

            // 0x2000: the dx buffer holds two values per character
            long dxCount = (text.getOptions() & 0x2000) == 8192
                    ? ((long) text.getChars() * 2)
                    : text.getChars();
            // With option 0x2000 and 5 characters, dxCount is 10, which gives 40 bytes and 10
            // ints.
            int dxByteCount = checkedByteCount(stream, dxCount, 4);
            int count = dxByteCount / 4;
            byte[] dxData = reader.readBytes(dxByteCount);
            if (dxData.length != dxByteCount) {
                throw new EmfException("Read past the data length.");
            }
            int[] dxBuffer = new int[count];
            for (int i = 0; i < dxBuffer.length; i++) {
                dxBuffer[i] = ByteConverter2.readInt32Raw(dxData, i << 2);
            }
            text.setDxBuffer(dxBuffer);
        }
        return text;
    }

    /**
     * The product is computed in long so a huge count cannot wrap before the comparison; the cast
     * to int happens only after the size fits in the bytes remaining.
     */
    private static int checkedByteCount(Stream stream, long count, long itemSize) {
        long size = count * itemSize;
        if (count < 0 || size > stream.getLength() - stream.getPosition()) {
            throw new EmfException("Invalid data length.");
        }
        return (int) size;
    }

    /**
     * Writes a text object to a writer's byte stream.
     *
     * @param writer A
     *     {@link com.belvovio.editor.internal.c.a.i.internal.binaryio.BinaryWriter EMF-aware binary writer}.
     * @param text An object to write.
     */
    public void writeText(BinaryWriter writer, EmfText text) {
        // The stored character count is overwritten by the string length, and a null string gives
        // 0.
        text.setChars((text.getStringBuffer() == null) ? 0 : text.getStringBuffer().length());

        byte[] strData = ArrayReverser.EMPTY_BYTES;
        if (text.getChars() > 0) {
            if (charWidth == 1) {
                strData = TextEncodings.getLatin1().getBytes(text.getStringBuffer());
            } else {
                strData = TextEncodings.getUnicode().getBytes(text.getStringBuffer());
            }
        }

        byte[] dxData = null;
        int[] dx = text.getDxBuffer();
        // The dx byte size comes from the character count, doubled under option 0x2000, not from
        // the dx array length.
        int dxDataSize = (text.getOptions() & 0x2000) == 8192
                ? (text.getChars() * 4 * 2)
                : (text.getChars() * 4);
        if (dx != null && dx.length > 0 && dxDataSize > 0) {
            dxData = new byte[dxDataSize];
            for (int i = 0; i < dx.length; i++) {
                ByteArrayReader.writeInt32(dx[i], dxData, i << 2);
            }
        }

        // The string offset is the current position plus 48 bytes of fixed fields and prefix, then
        // rounded by the padding that alignWriter inserts before the string.
        int offString = (int) writer.getStream().getPosition() + 8 + 8 + 4 + 4 + 4 + 16 + 4;
        offString += ByteArrayCodec.paddingAfter(writer, offString, 4);

        PointCodec.write(writer, text.getReference());
        writer.writeInt32(text.getChars());
        writer.writeInt32(offString);
        writer.writeInt32(text.getOptions());
        RectangleIo.writeRectangle(writer, text.getRectangle());

        if (dxData != null) {
            // The dx data follows the string plus padding, for example offString 148 with 10
            // UTF-16 bytes gives 158, padded to 160.
            int offDx = offString + strData.length;
            offDx += ByteArrayCodec.paddingAfter(writer, offDx, 4);
            writer.writeInt32(offDx);
        } else {
            // Zero marks an absent dx buffer, matching the offDx > 0 test in readText.
            writer.writeInt32(0);
        }

        // Aligning here places the string at the offset already written into the fixed part.
        ByteArrayCodec.alignWriter(writer, 4);
        writer.writeBytes(strData, 0, strData.length);
        if (dxData != null) {
            //Datos adicionales solo si se ha definido
            ByteArrayCodec.alignWriter(writer, 4);
            writer.writeBytes(dxData, 0, dxData.length);
        }
    }
}
