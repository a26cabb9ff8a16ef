/*
 * Reads and writes the binary record of an OLE package that either embeds a file's bytes or links
 * to a path, keeping a display name, a file name and a path. load and save share one layout: a
 * type word of 2, two code page 1251 strings, then either a link form holding only the path or an
 * embedded form holding the path, length-prefixed data and three length-prefixed UTF-16 names.
 * When the package was built with an OleStorage, each changing setter reserialises the whole
 * record with save and writes it to that storage's stream.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.c.a.w.internal.Encodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.w.internal.OleNames;
import com.belvovio.editor.internal.c.a.w.internal.OleReader;
import com.belvovio.editor.internal.c.a.w.internal.OleSignature;
import com.belvovio.editor.internal.c.a.w.internal.OleWriter;

public class OlePackage {
    String path;
    byte[] data;
    private String fileName;
    private String displayName;
    private OleStorage storage;

    public String getFileName() {
        return this.fileName;
    }

    /**
     * A null name is stored as empty; an equal name does nothing, and a new one also replaces
     * path, then writes the record back.
     */
    public void setFileName(String value) throws Exception {
        if (value == null) {
            value = "";
        }
        if (!value.equals(this.fileName)) {
            this.fileName = value;
            this.path = this.fileName;
            notifyChanged();
        }
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String value) throws Exception {
        if (value == null) {
            value = "";
        }
        if (!value.equals(this.displayName)) {
            this.displayName = value;
            notifyChanged();
        }
    }

    /**
     * Without a storage, setters change only the fields and write nothing.
     */
    OlePackage() {
    }

    OlePackage(OleStorage storage) {
        this.storage = storage;
    }

    final void load(OleReader reader) throws Exception {
        // Any type word other than 2 returns at once and leaves every field as it was.
        int packageType = reader.readUShort() & 0xffff;
        if (packageType != 2) {
            return;
        }
        this.displayName = readCString(reader);
        this.fileName = readCString(reader);
        // The value read here is skipped; save writes 0 in its place.
        reader.readUShort();
        int type = reader.readUShort() & 0xffff;
        switch (type) {
            // Link form: after a skipped word, the path is the only content and data stays null,
            // which isLink reports as true.
            case 1:
                reader.readUShort();
                this.path = readCString(reader);
                this.data = null;
                break;
            // Embedded form: the skipped int matches the path byte count that save writes before
            // the path, and the data length follows the path.
            case 3:
                reader.readInt();
                this.path = readCString(reader);
                int length = reader.readInt();
                this.data = readBlock(reader, length);
                break;
            default:
                // An unknown form returns before the optional names are read.
                return;
        }
        readOptionalNames(reader);
    }

    private void readOptionalNames(OleReader reader) throws Exception {
        String name = readOptionalString(reader);
        // Each name read here replaces the earlier value only when OleNames.isValid accepts it, so
        // an absent or empty entry keeps the single-byte name.
        this.path = OleNames.isValid(name) ? name : this.path;
        name = readOptionalString(reader);
        this.displayName = OleNames.isValid(name) ? name : this.displayName;
        name = readOptionalString(reader);
        this.fileName = OleNames.isValid(name) ? name : this.fileName;
    }

    private static String readOptionalString(OleReader reader) throws Exception {
        // Returns empty unless OleSignature.matches accepts the reader at this point and the
        // stored character count is positive.
        if (OleSignature.matches(reader, 4)) {
            int length = reader.readInt();
            if (length > 0) {
                return readWideString(reader, length);
            }
        }
        return "";
    }

    final void save(OleWriter writer) throws Exception {
        writer.writeShort((short) 2);
        writeCString(writer, this.displayName);
        writeCString(writer, this.fileName);
        writer.writeShort((short) 0);
        // Null or empty data is written in the link form, with no UTF-16 names.
        if (this.data != null && this.data.length > 0) {
            writer.writeShort((short) 3);
            // The path's character count plus one is its byte length with the terminating zero,
            // since code page 1251 writes one byte per character.
            writer.writeInt(this.path.length() + 1);
            writeCString(writer, this.path);
            writer.writeInt(this.data.length);
            writer.write(this.data);
            writeWideString(writer, this.path);
            writeWideString(writer, this.displayName);
            writeWideString(writer, this.fileName);
        } else {
            writer.writeShort((short) 1);
            writer.writeShort((short) 1);
            writeCString(writer, this.path);
        }
    }

    final boolean isLink() {
        if (this.data == null) {
            return true;
        }
        return false;
    }

    /**
     * Exceptions from save or the stream writes reach the setter's caller after the field has
     * already changed.
     */
    private void notifyChanged() throws Exception {
        if (this.storage != null) {
            MemoryStream memory = new MemoryStream();
            OleWriter writer = new OleWriter(memory);
            save(writer);
            OleStream stream = new OleStream();
            stream.setBytes(memory.toByteArray());
            stream.writeTo(this.storage.getStream());
        }
    }

    // reads single bytes in code page 1251 up to a terminating zero
    private static String readCString(OleReader reader) throws Exception {
        StringBuilder value = new StringBuilder();
        byte[] buffer = new byte[1];
        char[] ch;
        while (true) {
            // Reads one byte at a time, so reading stops right after the zero and leaves the
            // reader at the next field.
            reader.read(buffer, 0, 1);
            ch = Encodings.forCodePage(1251).decodeChars(buffer);
            if (ch[0] == 0) {
                break;
            }
            value.append(ch[0]);
        }
        return value.toString();
    }

    private static void writeCString(OleWriter writer, String value) throws Exception {
        byte[] encoded = Encodings.forCodePage(1251).encode(value);
        writer.write(encoded);
        writer.writeByte((byte) 0);
    }

    private static void writeWideString(OleWriter writer, String value) throws Exception {
        byte[] encoded = Encodings.unicode().encode(value);
        // Writes the character count, not the byte count, matching readWideString, which reads two
        // bytes per character.
        writer.writeInt(value.length());
        writer.write(encoded);
    }

    private static String readWideString(OleReader reader, int length) throws Exception {
        // The shift is done on a long so a large count cannot overflow int.
        byte[] buffer = readBlock(reader, (long) length << 1);
        return Encodings.unicode().decode(buffer);
    }

    // reads the block piece by piece so that the buffer grows only with the bytes actually present
    private static byte[] readBlock(OleReader reader, long length) throws Exception {
        // A negative length from the data header raises an error instead of being read.
        if (length < 0) {
            throw new IllegalArgumentException("Invalid OLE package block length.");
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        long remaining = length;
        while (remaining > 0) {
            byte[] chunk = reader.readBytes((int) Math.min(remaining, 8192L));
            // An empty or null chunk ends the loop, so the result can be shorter than requested
            // when the input runs out.
            if (chunk == null || chunk.length == 0) {
                break;
            }
            out.write(chunk, 0, chunk.length);
            remaining -= chunk.length;
        }
        return out.toByteArray();
    }
}
