package com.belvovio.editor.internal.imaging.internal.chunkreaders;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.i.internal.png2.PngDataStream;

/**
 * Base class for all chunks of PNG specification.
 */
public abstract class Chunk {
    /**
     * Chunk length.
     */
    protected int length;

    /**
     * Chunk type.
     */
    protected int type;

    /**
     * CRC of the chunk.
     */
    private int crc;

    /**
     * Gets Chunk length.
     *
     * @return Chunk length value.
     */
    public int getLength() {
        return length;
    }

    /**
     * Sets Length.
     *
     * @param value of Length to set
     */
    public void setLength(int value) {
        length = value;
    }

    /**
     * Gets Chunk type.
     *
     * @return Chunk type value.
     */
    public abstract int getType();

    /**
     * Gets Crc.
     *
     * @return Crc value.
     */
    protected int getCrc() {
        return crc;
    }

    /**
     * Sets Crc.
     *
     * @param value The crc.
     */
    protected void setCrc(int value) {
        crc = value;
    }

    /**
     * Checks if stream contains correct chunk.
     *
     * @param reader The reader.
     * @return true, if stream contains the specified chunk.
     */
    public boolean matches(PngDataStream reader) {
        // skip length
        reader.seek(4L, 1);
        return reader.readInt32() == getType();
    }

    /**
     * Reads chunk from PNG stream.
     *
     * @param reader Binary reader instance.
     * @return Returns parsed chunk.
     */
    public com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk read(PngDataStream reader) {
        readHeader(reader);

        long position = reader.getPosition();
        com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk chunk = parse(reader);
        reader.setPosition((long) position + getLength());

        setCrc(reader.readInt32());
        return chunk;
    }

    /**
     * Parses chunk.
     *
     * @param reader The reader.
     * @return Parsed PngChunk
     */
    protected abstract com.belvovio.editor.internal.bundled.imaging.engine.internal.png.Chunk parse(PngDataStream reader);

    /**
     * Reads chunk header.
     *
     * @param reader Binary reader instance.
     */
    private void readHeader(PngDataStream reader) {
        int chunkLength = reader.readInt32();
        if (chunkLength < 0) {
            throw new InvalidDataException("Corrupt chunk.");
        }
        setLength(chunkLength);
        type = reader.readInt32();
    }
}
