/*
 * Copies the raw strip data of a TIFF stream, in file order, to an output stream; no header or
 * tags are written. convert uses a fresh converter because the fields hold per-stream state.
 * readByteOrder picks the reader from the header mark. readIfd then scans directory entries until
 * the image length, rows per strip, strip offsets and strip byte counts are all known. Finally
 * copyImageStrips writes the strips.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiff5;

import com.belvovio.editor.internal.c.a.pd.internal.helpers.BigEndianBinaryReader;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class TiffConverter {
    private static final int LITTLE_ENDIAN_MARK = 0x4949;
    private static final int BIG_ENDIAN_MARK = 0x4D4D;
    /**
     * Offset of the first directory pointer, just past the byte order mark and the two bytes after
     * it.
     */
    private static final int IFD_POINTER_OFFSET = 4;

    private Stream stream;
    /**
     * Set only for little-endian files. For big-endian files readByteOrder sets it to null and
     * byteStreamReader is used instead.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2 reader;
    private BigEndianBinaryReader byteStreamReader;

    private int imageLength = -1;
    private boolean hasImageLength;
    private int rowsPerStrip = -1;
    private boolean hasRowsPerStrip;
    private int[] stripOffsets;
    private boolean hasStripOffsets;
    private int[] stripByteCounts;
    private boolean hasStripByteCounts;
    private boolean littleEndian;

    public static void convert(Stream stream, Stream output) {
        TiffConverter converter = new TiffConverter();
        converter.copyImageStrips(stream, output);
    }

    private static boolean isInlineValue(TiffIfdEntry entry) {
        return (entry.getType() == TiffFieldType.BYTE || entry.getType() == TiffFieldType.SHORT || entry.getType() == TiffFieldType.LONG) && entry.getCount() == 1;
    }

    private static int[] readInlineValue(TiffIfdEntry entry) {
        int[] values = new int[1];
        values[0] = entry.getValueOffset();
        return values;
    }

    private void copyImageStrips(Stream stream, Stream output) {
        this.stream = stream;
        this.stream.setPosition(0L);

        // An unknown byte order mark or any missing tag ends the call with nothing written.
        if (readByteOrder()) {
            readIfd();
            if (hasAllTags()) {
                int remainingLength = imageLength;
                int strip = 0;
                // Each strip covers rowsPerStrip rows. With imageLength 100 and rowsPerStrip 32,
                // the counter runs 100, 68, 36, 4, so four strips are copied. The array length
                // checks also end the loop when offsets or counts run out.
                while (remainingLength > 0 && strip < stripOffsets.length && strip < stripByteCounts.length) {
                    // A negative offset or count, or a count reaching past the end of the stream,
                    // throws ArgumentException2 before any seek.
                    if (stripOffsets[strip] < 0 || stripByteCounts[strip] < 0
                            || stripByteCounts[strip] > this.stream.getLength() - stripOffsets[strip]) {
                        throw new ArgumentException2(StringUtil.INVALID_VALUE);
                    }
                    this.stream.setPosition(stripOffsets[strip]);
                    output.write(littleEndian ? reader.readBytes(
                            stripByteCounts[strip]) : byteStreamReader.readBytes(stripByteCounts[strip]), 0,
                            stripByteCounts[strip]);
                    strip += 1;
                    remainingLength -= rowsPerStrip;
                }
            }
        }
    }

    /**
     * Reads the mark with a little-endian reader. Each mark is two equal bytes, so it reads the
     * same in either byte order, and any other value returns false.
     */
    private boolean readByteOrder() {
        reader = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2(this.stream);
        short order = reader.readInt16();
        if (order == LITTLE_ENDIAN_MARK) {
            littleEndian = true;
            return true;
        } else if (order == BIG_ENDIAN_MARK) {
            this.byteStreamReader = new BigEndianBinaryReader(this.stream);
            reader = null;
            littleEndian = false;
            return true;
        }
        return false;
    }

    private void readIfd() {
        stream.setPosition(IFD_POINTER_OFFSET);
        int ifdOffset = 0;
        if (littleEndian) {
            ifdOffset = reader.readInt16();
        } else {
            ifdOffset = byteStreamReader.readInt16();
        }

        stream.setPosition(ifdOffset);
        TiffIfdEntry entry = new TiffIfdEntry();
        int entryCount = 0;
        if (littleEndian) {
            entryCount = reader.readInt16();
        } else {
            entryCount = byteStreamReader.readInt16();
        }
        int entryIndex = 0;
        // The do-while reads at least one entry. It then stops once all four tags are found, once
        // entryIndex passes entryCount, or at the end of the stream; entries with other tags are
        // read and ignored.
        do {
            entryIndex += 1;
            if (littleEndian) {
                entry.readFrom(reader);
            } else {
                entry.readFrom(byteStreamReader);
            }

            switch (entry.getTagIndex()) {
                case TiffTag.IMAGE_LENGTH:
                    imageLength = readValues(entry)[0];
                    hasImageLength = true;
                    break;
                case TiffTag.ROWS_PER_STRIP:
                    rowsPerStrip = readValues(entry)[0];
                    hasRowsPerStrip = true;
                    break;
                case TiffTag.STRIP_OFFSETS:
                    stripOffsets = readValues(entry);
                    hasStripOffsets = true;
                    break;
                case TiffTag.STRIP_BYTE_COUNTS:
                    stripByteCounts = readValues(entry);
                    hasStripByteCounts = true;
                    break;
            }
        } while (!hasAllTags() && entryIndex <= entryCount && stream.getPosition() < stream.getLength());
    }

    private boolean hasAllTags() {
        return hasImageLength && hasRowsPerStrip && hasStripOffsets && hasStripByteCounts;
    }

    /**
     * Single-valued BYTE, SHORT or LONG entries hold their value in the value field itself, and
     * others are read from the offset it gives. getType throws for types outside 1 to 5.
     */
    private int[] readValues(TiffIfdEntry entry) {
        return isInlineValue(entry) ? readInlineValue(entry) : readArrayValues(entry);
    }

    private int[] readArrayValues(TiffIfdEntry entry) {
        // Saves the directory read position and restores it at the end, so the next entry is read
        // from where this one ended.
        long position = stream.getPosition();
        // Rejects a negative offset or count, or a count larger than the bytes after the offset.
        if (entry.getValueOffset() < 0 || entry.getCount() < 0
                || entry.getCount() > stream.getLength() - entry.getValueOffset()) {
            throw new ArgumentException2(StringUtil.INVALID_VALUE);
        }
        stream.setPosition(entry.getValueOffset());
        int[] values = new int[entry.getCount()];

        for (int i = 0; i < entry.getCount(); i++) {
            // ASCII and RATIONAL match no case, so their slots stay 0.
            switch (entry.getType()) {
                case TiffFieldType.BYTE:
                    // Masked to 0..255 so a byte value is not sign-extended.
                    values[i] = (littleEndian ? reader.readByte() : byteStreamReader.readByte()) & 255;
                    break;
                case TiffFieldType.SHORT:
                    values[i] = littleEndian ? reader.readInt16() : byteStreamReader.readInt16();
                    break;
                case TiffFieldType.LONG:
                    values[i] = littleEndian ? reader.readInt32() : byteStreamReader.readInt32();
                    break;
            }
        }
        stream.setPosition(position);
        return values;
    }
}
