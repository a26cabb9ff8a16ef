package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Stores a file path in ANSI and Unicode form.
 */
public final class FilePathRecord extends BinaryRecord2 {
    /**
     * Number of leading ".." parts in the ANSI path.
     */
    private int parentLevels;

    /**
     * The ANSI path.
     */
    private String ansiPath;

    /**
     * Marker word written after the ANSI path.
     */
    private int emptyMarker = 0xffff;

    /**
     * The Unicode path.
     */
    private String unicodePath;

    /**
     * Bytes that follow the Unicode path in the stream.
     */
    private byte[] trailingData;

    /**
     * Initializes a new instance of the FilePathRecord class.
     */
    public FilePathRecord() {
        // A null ANSI path also resets parentLevels to 0.
        setAnsiPath((String) null);
        setUnicodePath(null);
    }

    /**
     * Returns the moniker type.
     *
     * @return The moniker type.
     */
    @Override
    public Guid2 getType() {
        return MonikerFactory.itemMonikerId;
    }

    /**
     * Gets the number of leading ".." parts in the ANSI path.
     *
     * @return The parent levels.
     */
    public final int getParentLevels() {
        return MiscUtils.unsignedInt(parentLevels);
    }

    /**
     * Gets the number of bytes to store the ANSI path without its leading
     * parent parts, including the trailing zero.
     *
     * @return The length of the Ansi path.
     */
    public final long getAnsiSize() {
        // A null path gives 1, the terminator alone. For "..\..\a.txt" there are 2 levels: 11 - 2
        // * 3 = 5 chars, plus the terminator, gives 6.
        return ((getAnsiPath() != null) ? getAnsiPath().length() - (parentLevels & 0xFFFF) * 3
                                             : 0) + 1 & 0xFFFFFFFFL;
    }

    /**
     * Gets or sets the ansi path.
     * <p>
     * Without its leading parent parts the path may not be longer than
     * 32767 characters.
     *
     * @return The ansi path.
     */
    public final String getAnsiPath() {
        return this.ansiPath;
    }

    public final void setAnsiPath(String value) {
        if (value != null) {
            int parentLevels = countParentLevels(value);
            // The limit counts only the characters after the leading "..\" parts, 3 characters
            // each. At most 32767 characters are allowed, which is 32768 bytes with the
            // terminator.
            if ((value.length() - (parentLevels & 0xFFFF) * 3) > 32767) {
                throw new ArgumentException(
                        "AnsiPath length can't be more than 32767 (with null-terminator inclusive).");
            }

            // The level count and the path are set together, so getAnsiSize always matches the
            // stored path.
            this.parentLevels = parentLevels;
            this.ansiPath = value;
        } else {
            this.parentLevels = 0;
            this.ansiPath = null;
        }

    }

    /**
     * Gets the marker word that follows the ANSI path.
     *
     * @return The empty marker.
     */
    public final int getEmptyMarker() {
        return MiscUtils.unsignedInt(emptyMarker);
    }

    /**
     * Sets the marker word that follows the ANSI path.
     *
     * @param value The empty marker.
     */
    public final void setEmptyMarker(int value) {
        emptyMarker = value;
    }

    /**
     * Gets the number of bytes that follow the unicode size field: the data
     * size, a type word and the path itself.
     *
     * @return The unicode path size.
     */
    public final long getUnicodeSize() {
        // For "ab": a 4-byte data size, a 2-byte type word and 4 bytes of text make 10. A null or
        // empty path gives 0, and writeData then writes no Unicode block.
        return (getUnicodePath() != null && (getUnicodePath().length() > 0) ? getUnicodePath().length() * 2 + 6 : 0)
                       & 0xFFFFFFFFL;
    }

    /**
     * Gets the number of bytes to represent the contents of UnicodePath.
     *
     * @return The unicode path data size.
     */
    public final long getUnicodeDataSize() {
        return (getUnicodePath() != null && (getUnicodePath().length() > 0) ? getUnicodePath().length() * 2 : 0)
                       & 0xFFFFFFFFL;
    }

    /**
     * Gets or sets the unicode path.
     *
     * @return The unicode path.
     */
    public final String getUnicodePath() {
        return this.unicodePath;
    }

    public final void setUnicodePath(String value) {
        this.unicodePath = value;
    }

    /**
     * With no paths the result is 6 + 1 + 2 + 2 + 16 + 4 + 4 = 35. This must match the bytes
     * writeData emits.
     */
    @Override
    public long getLength() {
        // levels(2) + size(4) + ANSI path with terminator, two marker words (2 + 2),
        // 16 + 4 zero bytes, unicode size field (4) and the unicode block.
        return ((((((6L + (getAnsiSize() & 0xFFFFFFFFL) & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL) + 2L & 0xFFFFFFFFL) + 16L
                         & 0xFFFFFFFFL) + 4L & 0xFFFFFFFFL) + 4L & 0xFFFFFFFFL)
                       + (((getUnicodeSize() & 0xFFFFFFFFL) > 0L ? getUnicodeSize() : 0L) & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    @Override
    public void readData(BinaryReader2 reader) {
        // ANSI path block

        int parentLevels = reader.readUInt16();

        // The size includes the terminator, which is read separately below.
        long size = reader.readUInt32();

        TextBuilder2 builder = new TextBuilder2();

        // A size of 0 or 1 means no text, and the ANSI path keeps its current value.
        if ((size & 0x00000000ffffffffL) > 1) {
            // 32768 is 32767 characters plus the terminator, the same limit setAnsiPath enforces.
            if ((size & 0x00000000ffffffffL) > 32768) {
                throw new ArgumentException(
                        "AnsiPath length can't be more than 32767 (with null-terminator inclusive).");
            }

            // Only size - 1 bytes are decoded here. The terminator is left for the readByte below.
            builder.append(TextEncodings.forCodePage(1252).decode(reader.readBytes(((int) (size)) - 1)));

            // restore the leading parent parts
            for (int i = 0; (i < (parentLevels & 0x0000ffff)); i++) {
                // The separator is inserted before "..", so each level adds ".." followed by the
                // separator. setAnsiPath then recounts the levels from the rebuilt string.
                builder.insertChar(0, NameDecoder.PATH_SEPARATOR);
                builder.insert(0, "..");
            }

            setAnsiPath(builder.toString());
        }

        reader.readByte(); // zero byte after the ANSI path

        setEmptyMarker(reader.readUInt16());

        // This word is discarded. writeData always writes a fixed word here.
        reader.readUInt16();

        // The 16 bytes and the 4 bytes below are skipped. writeData emits zeros for both.
        reader.readBytes(16);

        reader.readBytes(4);

        // Unicode path block

        long unicodeSize = reader.readUInt32();

        // A size of 0 means there is no Unicode block, and the Unicode path keeps its current
        // value.
        if ((unicodeSize & 0x00000000ffffffffL) > 0) {
            long unicodeDataSize = reader.readUInt32();

            // The size must fit an int for the casts below. It must also cover the data plus 6
            // bytes: the 4-byte data size and the 2-byte type word. A size of 10 allows at most 4
            // data bytes.
            if ((unicodeSize & 0x00000000ffffffffL) > Integer.MAX_VALUE
                        || (unicodeDataSize & 0x00000000ffffffffL) + 6 > (unicodeSize & 0x00000000ffffffffL)) {
                throw new ArgumentException("Unicode path size is out of range.");
            }

            // This is the type word. writeData writes 3 here.
            reader.readUInt16();

            setUnicodePath(TextEncodings.getUnicode().decode(reader.readBytes(((int) (unicodeDataSize)))));

            if ((unicodeSize & 0x00000000ffffffffL)
                        > ((unicodeDataSize & 0x00000000ffffffffL) + 6 & 0x00000000ffffffffL)) {
                // Bytes beyond the path are kept in trailingData so that reading ends at the end
                // of the block.
                trailingData = reader.readBytes(((int) (unicodeSize)) - 6 - ((int) (unicodeDataSize)));
            }
        }
    }

    @Override
    public void writeData(BinaryWriter writer) {
        // ANSI path block

        writer.writeUInt16(MiscUtils.unsignedInt(getParentLevels()));
        // This size already excludes the leading parent parts. The level count written just above
        // lets a reader rebuild them.
        writer.writeUInt32(getAnsiSize());
        // A size of 1 is the terminator alone, so no text bytes are written. The zero byte below
        // is always written.
        if (getAnsiSize() > 1) {
            writer.writeBytes(TextEncodings.forCodePage(1252)
                                      .encode(StringHelper.truncate(getAnsiPath(), (getParentLevels() & 0xFFFF) * 3)));
        }

        writer.writeByte((byte) 0); // zero byte after the ANSI path
        writer.writeUInt16(MiscUtils.unsignedInt(getEmptyMarker()));
        // readData reads this word and ignores it.
        writer.writeUInt16(MiscUtils.unsignedInt(0xDEAD));

        writer.writeBytes(new byte[] {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
                0x00});

        writer.writeBytes(new byte[] {0x00, 0x00, 0x00, 0x00});

        // Unicode path block

        writer.writeUInt32(getUnicodeSize());

        if (getUnicodeSize() > 0) {
            writer.writeUInt32(getUnicodeDataSize());
            // readData skips this type word.
            writer.writeUInt16(3);
            writer.writeBytes(TextEncodings.getUnicode().encode(getUnicodePath()));
        }
    }

    @Override
    public String getDisplayName() {
        // A non-null Unicode path wins even when it is empty.
        return (getUnicodePath() != null)
                       ? getUnicodePath()
                       : getAnsiPath();
    }

    /**
     * Returns the number of leading "..\" or "../" parts of the path.
     *
     * @param path the path.
     *
     * @return The parent levels.
     */
    private static int countParentLevels(String path) {
        if (path == null) {
            return 0;
        }

        int count = 0;
        // The text must continue after the prefix, so "..\" alone counts 0. Both separators are
        // accepted, mixed or not. For "..\../a" the count is 2.
        while ((path.length() > (count & 0xFFFF) * 3 + 3) && path.charAt((count & 0xFFFF) * 3) == '.'
                    && path.charAt((count & 0xFFFF) * 3 + 1) == '.' && (path.charAt((count & 0xFFFF) * 3 + 2) == '\\'
                                                                                || path.charAt((count & 0xFFFF) * 3 + 2)
                                                                                           == '/')) {
            count++;
        }

        return count;
    }
}
