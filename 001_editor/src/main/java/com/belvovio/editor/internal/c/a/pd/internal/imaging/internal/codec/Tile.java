package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;

/**
 * The tile.
 */
public class Tile {
    private long left;

    private long top;

    private long width;

    private long height;

    private long count;
    private int depth;
    private FileMetadata[] parts;
    private byte[] buffer;
    private long bufferLength;

    /**
     * Gets the left.
     *
     * @return The left.
     */
    public long getLeft() {
        return this.left;
    }

    /**
     * Sets the left.
     *
     * @param value The value.
     */
    public void setLeft(long value) {
        this.left = value;
    }

    /**
     * Gets the top.
     *
     * @return The top.
     */
    public long getTop() {
        return this.top;
    }

    /**
     * Sets the top.
     *
     * @param value The value.
     */
    public void setTop(long value) {
        this.top = value;
    }

    /**
     * Gets the width.
     *
     * @return The width.
     */
    public long getWidth() {
        return this.width;
    }

    /**
     * Sets the width.
     *
     * @param value The value.
     */
    public void setWidth(long value) {
        this.width = value;
    }

    /**
     * Gets the Height.
     *
     * @return The height.
     */
    public long getHeight() {
        return this.height;
    }

    /**
     * Sets the height.
     *
     * @param value The value.
     */
    public void setHeight(long value) {
        this.height = value;
    }

    /**
     * Gets the count.
     *
     * @return The count.
     */
    public long getCount() {
        return this.count;
    }

    /**
     * Sets the count.
     *
     * @param value The count.
     */
    public void setCount(long value) {
        this.count = value;
    }

    /**
     * Gets the depth.
     *
     * @return The depth.
     */
    public int getDepth() {
        return this.depth;
    }

    /**
     * Sets the depth.
     *
     * @param value The value.
     */
    public void setDepth(int value) {
        this.depth = value;
    }

    /**
     * Gets the parts.
     *
     * @return The parts.
     */
    public FileMetadata[] getParts() {
        return this.parts;
    }

    /**
     * Sets the parts.
     *
     * @param value The parts.
     */
    public void setParts(FileMetadata[] value) {
        this.parts = value;
    }

    /**
     * Gets the buffer.
     *
     * @return The buffer.
     */
    public byte[] getBuffer() {
        return this.buffer;
    }

    /**
     * Sets the buffer.
     *
     * @param value The buffer.
     */
    public void setBuffer(byte[] value) {
        this.buffer = value;
    }

    /**
     * Gets the buffer length.
     *
     * @return The buffer length.
     */
    public long getBufferLength() {
        return this.bufferLength;
    }

    /**
     * Sets the buffer length.
     *
     * @param value The buffer length.
     */
    public void setBufferLength(long value) {
        this.bufferLength = value;
    }

    /**
     * Creates the tiles.
     *
     * @param quantity The quantity.
     * @param values   The values.
     * @param level    The level.
     * @param manager  The memory manager.
     * @return The tile.
     */
    public static Tile createTiles(long quantity, LongValueSet[] values, int level, MemoryManager manager) {
        Tile tile = new Tile();
        tile.depth = level;
        tile.count = quantity;
        FileMetadata[] fileMetaDatas = new FileMetadata[(int) tile.count];
        tile.parts = fileMetaDatas;

        for (int i = 0; i < tile.count; ++i) {
            fileMetaDatas[i] = new FileMetadata();

            LongValueSet bt = values[i];
            fileMetaDatas[i].setStartTime(bt.getFirstValue());
            fileMetaDatas[i].setEndTime(bt.getSecondValue());
            fileMetaDatas[i].setCreatedTime(bt.getThirdValue());
            fileMetaDatas[i].setModifiedTime(bt.getFourthValue());
            fileMetaDatas[i].setAccessedTime(bt.getFifthValue());
            fileMetaDatas[i].setByteCount(bt.getSixthValue());
            fileMetaDatas[i].setPageCount(bt.getSeventhValue());
            fileMetaDatas[i].setBlockCount(bt.getEighthValue());
            fileMetaDatas[i].setRowBytes(bt.getNinthValue());

            fileMetaDatas[i].setOwner(manager.allocateIntRegion(new Rectangle2(0, 0, (int) values[i].getThirdValue(), (int) values[i].getFourthValue())));
        }

        return tile;
    }

    /**
     * Copies to.
     *
     * @param fromTile The from tile.
     * @param toTile   To tile.
     */
    public static void copyTo(Tile fromTile, Tile toTile) {
        toTile.left = fromTile.left;
        toTile.top = fromTile.top;
        toTile.width = fromTile.width;
        toTile.height = fromTile.height;
        toTile.count = fromTile.count;
        toTile.parts = new FileMetadata[(int) toTile.count];
        toTile.depth = fromTile.depth;

        toTile.bufferLength = fromTile.bufferLength;
        if (toTile.bufferLength > 0) {
            toTile.buffer = new byte[(int) toTile.bufferLength];
            System.arraycopy(fromTile.getBuffer(), 0, toTile.getBuffer(), 0, (int) (toTile.bufferLength));
        } else {
            toTile.buffer = null;
        }
    }

}
