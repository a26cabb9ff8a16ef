/*
 * Reads and writes a binary string table: a 16-bit count, or 0xFFFF followed by a wider count,
 * then a 16-bit header field, then the strings. Each string that is read goes to onString, which
 * subclasses implement. For write, subclasses supply the item count, the size field and the body.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

abstract class ChunkReader {

    /**
     * Reads the 16-bit value at start as a byte span measured from start. It then reads short-form
     * strings until the stream position reaches that end. A zero length reads nothing.
     */
    final void readRecords(BinaryReader2 reader, int start, int length) throws java.lang.Exception {
        if (length == 0) {
            return;
        }

        reader.getBaseStream().seek(start);

        for (int end = start + reader.readInt16(); reader.getBaseStream().getPosition() < end; this.readString(reader, false)) {
        }

    }

    /**
     * Stops after count strings or at start + length, whichever comes first, so the count cannot
     * drive reads past the chunk. A zero count with a positive header value still reads one
     * string.
     */
    final void readCountedRecords(BinaryReader2 reader, int start, int length) throws java.lang.Exception {
        if (length == 0) {
            return;
        }

        reader.getBaseStream().seek(start);
        int raw;
        boolean extended;
        // In this variant the wide count after the marker is read as 16 bits, whereas
        // readAllRecords reads 32.
        int count = (extended = (raw = reader.readUInt16() & '\uffff') == '\uffff') ? (int) reader.readInt16() : raw;
        short headerValue = reader.readInt16();
        if (count == 0 && headerValue > 0) {
            count = 1;
        }

        int end = start + length;

        for (int i = 0; i < count && reader.getBaseStream().getPosition() < end; ++i) {
            this.readString(reader, extended);
        }

    }

    final void readAllRecords(BinaryReader2 reader) throws java.lang.Exception {
        int raw;
        boolean extended;
        // A count of 0xFFFF marks the extended form with a wider count and string lengths
        int count = (extended = (raw = reader.readUInt16() & '\uffff') == '\uffff') ? reader.readInt32() : raw;
        reader.readInt16();

        for (int i = 0; i < count; ++i) {
            this.readString(reader, extended);
        }

    }

    private void readString(BinaryReader2 reader, boolean extended) throws java.lang.Exception {
        // Example: in the short form a length byte of 5 reads 5 bytes, while in the extended form
        // a length of 5 reads 10 bytes.
        int length = extended ? (int) reader.readInt16() : reader.readByte() & 255;
        // Extended strings are UTF-16LE (length in characters); the short form is 8-bit ANSI.
        byte[] data = reader.readBytes(extended ? length * 2 : length);
        this.onString(extended ? new String(data, java.nio.charset.StandardCharsets.UTF_16LE)
                : com.belvovio.editor.internal.support.internal.CodePage.getEncoding(1252).getString(data, 0, data.length), reader);
    }

    protected abstract void onString(String value, BinaryReader2 reader) throws java.lang.Exception;

    /**
     * Returns the number of bytes written, counted from the stream position before the marker. An
     * empty non-extended table writes nothing and returns 0.
     */
    final int write(BinaryWriter writer, boolean extended) throws java.lang.Exception {
        int itemCount;
        if ((itemCount = this.getItemCount()) == 0 && !extended) {
            return 0;
        }

        long start = writer.getBaseStream().getPosition();
        // The 0xFFFF marker is written in both forms. It is followed by a 32-bit count when
        // extended and a 16-bit count otherwise.
        writer.writeUInt16((short) -1);
        if (extended) {
            writer.writeInt32(itemCount);
        } else {
            writer.writeInt16((short) itemCount);
        }

        writer.writeInt16((short) this.getSizeField());
        this.writeBody(writer);
        return (int) (writer.getBaseStream().getPosition() - start);
    }

    protected abstract int getItemCount();

    protected abstract int getSizeField();

    protected abstract void writeBody(BinaryWriter writer) throws java.lang.Exception;

    /**
     * A Unicode string as writeString writes it (16-bit character count, then UTF-16LE), or with
     * unicode false an 8-bit count and ANSI (cp 1252) bytes; with terminated, a null character
     * follows and is read and dropped.
     */
    static String readString(BinaryReader2 reader, boolean unicode, boolean terminated) throws java.lang.Exception {
        String value;
        if (unicode) {
            int count = reader.readUInt16() & 0xFFFF;
            value = new String(reader.readBytes(count * 2), java.nio.charset.StandardCharsets.UTF_16LE);
            if (terminated) {
                reader.readUInt16();
            }
        } else {
            byte[] data = reader.readBytes(reader.readByte() & 0xFF);
            value = com.belvovio.editor.internal.support.internal.CodePage.getEncoding(1252).getString(data, 0, data.length);
            if (terminated) {
                reader.readByte();
            }
        }
        return value;
    }

    protected static void writeString(String text, BinaryWriter writer) throws java.lang.Exception {
        // The extended form that write() announces with 0xFFFF: a 16-bit character count, then UTF-16LE.
        writer.writeInt16(text.length());
        writer.writeBytes(text.getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
    }
}
