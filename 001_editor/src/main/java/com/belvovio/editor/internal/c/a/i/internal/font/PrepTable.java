/*
 * Wraps the "prep" table's byte program: parseData reads it as one block, and readBytes writes it
 * back unchanged when this table is the root.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * The "prep" table holding the font's pre-program instructions.
 */
public class PrepTable extends TableRecord {
    static final String TAG = "prep";

    static final String LOWER_TAG = "prep";

    byte[] program;

    PrepTable(FontFile font, TrueTypeFont2 entry) {
        super(font, entry);
    }

    PrepTable(TableContext source, long tag, long offset, long length) {
        super(source, tag, offset, length);
    }

    public static String getTag() {
        return "prep";
    }

    /**
     * Calls load() before returning program, which is the table's own array.
     */
    public byte[] getOffset() {
        load();
        return program;
    }

    @Override
    void parseHeader(BigEndianReader reader) {
        super.parseHeader(reader);
    }

    @Override
    void parseData(BigEndianReader reader) {
        super.parseData(reader);
        // Reads from the position getLength() gives and takes as many bytes as getChecksum()
        // gives, masking each to an unsigned 32-bit value before use.
        reader.setPosition(getLength() & 0xffffffffL);

        program = reader.readBytes((int) (getChecksum() & 0xffffffffL));
    }

    @Override
    void readBytes(byte[][] data, long[] offsets, long[] lengths) {
        if (isRoot()) {
            MemoryStream ms = new MemoryStream();
            try {
                BigEndianWriter writer = new BigEndianWriter(ms, true);

                try {
                    // A null program produces an empty body.
                    if (program != null) {
                        writer.writeBytes(program);
                    }

                    finishBytes(writer, ms, data, offsets, lengths);

                } finally {
                    // The writer and then the stream are disposed in finally blocks, whether or
                    // not finishBytes throws.
                    if (writer != null) {
                        writer.dispose();
                    }
                }
            } finally {
                if (ms != null) {
                    ms.dispose();
                }
            }
        } else {
            super.readBytes(data, offsets, lengths);
        }
    }
}
