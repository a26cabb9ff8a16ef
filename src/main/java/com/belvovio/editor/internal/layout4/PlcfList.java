package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.IteratorSource;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Base class for PLCF structures: a list of boundaries with items of a fixed size.
 */
class PlcfList extends IteratorSource implements RecordHandler {

    /**
     * The size in bytes of the data associated with each item in the PLCF.
     */
    private int itemSize;

    /**
     * Initializes a new instance of the PlcfList class.
     *
     * @param itemSize The size in bytes of the data associated with each item in the PLCF.
     */
    PlcfList(int itemSize) {
        this.itemSize = itemSize;
    }

    /**
     * Gets the size of the current PLCF.
     */
    final int getSize() {
        // Each boundary takes 4 bytes, plus itemSize bytes per item. For example, 3 items of size
        // 4 with 4 boundaries give 16 + 12 = 28.
        return (this.getBoundaryCount() << 2) + (this.getItemCount() * this.itemSize);
    }

    /**
     * Gets the stride of the PLCF.
     */
    final int getStride() {
        // With itemSize 4 the stride is 8, or 12 while the list holds no items.
        return this.itemSize + (this.getItemCount() == 0 ? 8 : 4);
    }

    /**
     * Reads the PLCF from the specified stream.
     *
     * @param reader The reader from which the list is to be read.
     * @param bounds The start and end offsets of the area in the stream in which the list is located.
     */
    final void readFrom(BinaryReader2 reader, IntPair3 bounds) throws Exception {
        reader.getStream().seek(bounds.first);
        // Records come back through process, because this list is passed in as the record handler.
        ValueArrayReader.readChained(reader, bounds.second, this.itemSize, this, this.getClass().getName());
    }

    /**
     * Reads an item from the specified stream.
     *
     * @param reader The reader from which the item is to be read.
     *
     * @return A reference to an instance of the read item.
     */
    protected ThrowingHandler readItem(BinaryReader2 reader) throws Exception {
        // Only item sizes 0 and 4 are handled here. Size 4 reads one 32-bit value; any other size
        // throws unless a subclass overrides this method.
        switch (this.itemSize) {
            case 0:
                return null;
            case 4:
                return new PositionWriter(reader.readInt32());
            default:
                throw new IllegalStateException("You need to override this method to read PLCF data.");
        }
    }

    /**
     * Called for every read record; adds the first boundary if none is present and stores the read item.
     *
     * @param reader The reader from which the item is to be read.
     * @param boundary The boundary added when the list has no boundaries yet.
     * @param item The index of the current item.
     */
    @Override
    public final void process(BinaryReader2 reader, int boundary, int item) throws Exception {
        // Only the first record's boundary is added here. For later records the boundary argument
        // is ignored.
        if (this.getBoundaryCount() == 0) {
            this.add(boundary);
        }

        this.setItem(item, this.readItem(reader));
    }

    /**
     * Writes the PLCF to the specified stream.
     *
     * @param writer The writer to which the list is to be written.
     *
     * @return The size of the PLCF in bytes.
     */
    int writeTo(BinaryWriter writer) throws Exception {
        // A list with no items writes nothing and returns 0, even if it holds boundaries.
        if (this.getItemCount() == 0) {
            return 0;
        }

        var boundaryCount = this.getBoundaryCount();
        var itemCount = this.getItemCount();

        // All boundaries are written first as 32-bit values, then the items, matching the layout
        // that getSize counts.
        for (var i = 0; i < this.getBoundaryCount(); i++) {
            writer.writeInt32(this.getBoundary(i));
        }

        for (int i = 0; i < this.getItemCount(); i++) {
            Object item = this.getItem(i);

            // Null items write no bytes. This is the case for every item when itemSize is 0.
            if (item != null) {
                var writable = MapUtil.castTo(item, ThrowingHandler.class);

                if (writable != null) {
                    writable.handle(writer);
                } else {
                    // Every non-null item must be a ThrowingHandler, or writing fails.
                    throw new IllegalStateException("Cannot write PLCF item because it does not expose IWritable interface.");
                }
            }
        }

        return this.getSize();
    }

    /**
     * Replaces every offset in the PLCF with twice its value plus the specified delta.
     *
     * @param delta The offset to add.
     */
    final void shiftOffsets(int delta) {
        for (int i = 0; i < this.getBoundaryCount(); i++) {
            // Example: boundary 100 with delta 10 becomes 210. Boundaries above 2^30 overflow when
            // doubled.
            this.setBoundary(i, delta + (this.getBoundary(i) << 1));
        }
    }
}
