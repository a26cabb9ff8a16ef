package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

/**
 * Represents a PLCF of ranges whose expected layout depends on a level, providing functionality to read, write,
 * and retrieve ranges by index.
 */
final class PlcfLevelRanges extends PlcfList {

    /**
     * Unused flag.
     */
    private static boolean initialized = false;

    /**
     * The level that determines the expected boundary count.
     */
    private int level;

    /**
     * Initializes a new instance of the PlcfLevelRanges class.
     */
    PlcfLevelRanges() {
        super(0);
    }

    /**
     * Initializes a new instance of the PlcfLevelRanges class from the specified stream reader.
     *
     * @param doc The document information holding the location of the list.
     * @param reader The reader from which the list is to be read.
     * @param level The level that determines the expected boundary count.
     */
    PlcfLevelRanges(DocVersionUtils doc, BinaryReader2 reader, int level) throws Exception {
        // this() sets item size 0, so the records carry no data and a null item is stored for each
        // one.
        this();
        this.level = level;
        super.readFrom(reader, doc.info.pair);
    }

    /**
     * Writes the PLCF to the specified stream when it holds more than 6 items.
     *
     * @param writer The writer to which the list is to be written.
     *
     * @return The size of the PLCF in bytes.
     */
    @Override
    final int writeTo(BinaryWriter writer) throws Exception {
        // With 6 items or fewer, nothing is written and the size reported is 0.
        return this.getItemCount() > 6 ? super.writeTo(writer) : 0;
    }

    /**
     * Retrieves the range with the specified index.
     *
     * @param index The index of the range to be retrieved.
     *
     * @return The range.
     */
    final IntRange2 getRange(int index) {
        return this.findRange(index);
    }

    /**
     * Searches for a range with the specified index.
     *
     * @param index The zero-based index of the range to find.
     *
     * @return The range object containing the start and end boundaries if found, otherwise null.
     */
    final IntRange2 findRange(int index) {
        // Example for level 1 with a trailer: 14 boundaries give top 13, then 12. The check below
        // lowers top to 11, so indexes 0..11 are valid and the highest boundary read is 12.
        var top = this.getBoundaryCount() - 1;

        if (this.hasTrailer()) {
            top--;
        }

        // The pre-decrement also changes top for the last-range check below.
        if (index <= --top) {
            var range = new IntRange2(this.getBoundary(index), this.getBoundary(index + 1));

            // Without a trailer the last range excludes its final position.
            if (index == top && !this.hasTrailer()) {
                range.setEnd(range.getEnd() - 1);
            }

            return range;
        }

        return null;
    }

    /**
     * Gets a value indicating whether the boundary count equals the count expected for the level.
     */
    private boolean hasTrailer() {
        // The expected count is 6 * level + 8. Level 0 expects 8 boundaries and level 2 expects
        // 20.
        var expectedCount = 6 + (this.level * 6) + 1 + 1;
        return expectedCount == this.getBoundaryCount();
    }
}
