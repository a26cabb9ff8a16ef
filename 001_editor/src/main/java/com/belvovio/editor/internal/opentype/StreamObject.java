/*
 * Holds one font table as raw bytes. readBlock reads getChecksumBase() bytes, starting at the
 * position given by getLength(), into content. extractBlock writes content back for raw blocks and
 * defers to the base class otherwise. getDecoded runs a DataDecoder over the bytes once, lazily,
 * and returns its result.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.io2.MemoryStream2;

public class StreamObject extends DataBlock2 {
    public StreamObject(FontTableSet fontFile, TtfFont name) {
        super(fontFile, name);
    }

    public StreamObject(FontTableNode node, long offset, long length, long checksum) {
        super(node, offset, length, checksum);
    }

    /**
     * Calls load() before returning the array itself; getBytes does the same thing.
     */
    public final byte[] getContent() {
        load();
        return content;
    }

    public final byte[] getBytes() {
        load();
        return content;
    }

    public final ItemTable getDecoded() {
        decode();
        return decoded;
    }

    @Override
    public void parseBlock(FontDataReader reader) {
        super.parseBlock(reader);
    }

    @Override
    public void readBlock(FontDataReader reader) {
        super.readBlock(reader);
        reader.seek(getLength() & 0xffffffffL);
        // The byte count is cast from getChecksumBase() to int.
        content = reader.readBytes((int)getChecksumBase());
    }

    @Override
    public void extractBlock(byte[][] fontFile, long[] name, long[] checksum) {
        if (isRawBlock()) {
            MemoryStream2 stream = new MemoryStream2();
            try {
                BigEndianWriter writer = new BigEndianWriter(stream, true);
                try {
                    // A null content writes an empty payload.
                    if (content != null) {
                        writer.writeBytes(content);
                    }

                    writeBlock(writer, stream, fontFile, name, checksum);
                } finally {
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (stream != null) {
                    stream.dispose();
                }
            }
        } else {
            super.extractBlock(fontFile, name, checksum);
        }
    }

    public byte[] content;
    private Object lock = new Object();
    /**
     * volatile lets the unlocked first check see the decoded result published by another thread.
     * Without it, that check could skip decoding yet read a stale table.
     */
    private volatile boolean loaded2 = false;
    /**
     * This empty table is what other code sees until decode() replaces it.
     */
    private ItemTable decoded = new ItemTable();

    private void decode() {
        if (!loaded2) {
            synchronized (lock) {
                if (!loaded2) {
                    // getBytes() runs load() first, so the decoder always sees the loaded content.
                    DataDecoder decoder = new DataDecoder(getBytes(), getFontFile());
                    decoder.process();
                    decoded = decoder.getResult();
                    loaded2 = true;
                }
            }
        }
    }
}
