/*
 * Parses an OpenType pair positioning subtable located at tableOffset plus the stored offset, and
 * records each adjustment in a FontEntryMap keyed by first glyph. The constructor only saves the
 * reader's position. readPairAdjustments seeks to the subtable, parses either per-glyph pair sets
 * (format 1) or class pairs (any other format), and then restores that position. readValueRecord
 * and readDeviceTable read from the current position, and readDeviceTable seeks away and back, so
 * value records stay in stream order. Offsets inside the subtable are relative to its start.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;

///
/// Represents PairPos subtable for pair placement.
///
public class PairPosSubtable {
    private BinaryReader2 reader;
    private long tableOffset;
    private long savedPosition;
    private List<Long> offsets;

    private FontEntryMap adjustments;

    public final FontEntryMap getAdjustments() {
        return adjustments;
    }

    public PairPosSubtable(BinaryReader2 reader, long tableOffset, long offset) {
        this.adjustments = new FontEntryMap();
        this.reader = reader;

        // Saved before any parsing so that readPairAdjustments can return the stream to where the
        // caller left it.
        this.savedPosition = this.reader.getStream().getPosition();
        this.tableOffset = tableOffset;

        List<Long> offsets = new List<Long>();
        offsets.addItem(offset);
        this.offsets = offsets;
    }

    public final void readPairAdjustments() {
        this.reader.getStream().setPosition(this.tableOffset + this.offsets.get_Item(0));

        short format = this.reader.readShort();

        long coverageOffset = this.reader.readUInt() & 0xffff;

        // The byte cast keeps the low 8 bits, which hold every flag that readValueRecord tests.
        byte valueFormat1 = (byte) this.reader.readShort();
        byte valueFormat2 = (byte) this.reader.readShort();

        CmapSubtable coverage = new CmapSubtable(reader, tableOffset + this.offsets.get_Item(0) + coverageOffset);
        coverage.load();

        if (format == 1) {
            short pairSetCount = this.reader.readShort();

            for (long i = 0; (i & 0xffffffffL) < pairSetCount; i++) {
                long pairSetOffset = this.reader.readUInt() & 0xffff;
                List<DirectoryRecord> records = new List<DirectoryRecord>();

                // The pair set offsets form an array, so the position after each offset is saved
                // and restored before reading the next one.
                long originalOffset = this.reader.getStream().getPosition();
                this.reader.getStream().setPosition(this.tableOffset + this.offsets.get_Item(0) + pairSetOffset);
                long pairValueCount = this.reader.readUInt() & 0xffff;

                for (long j = 0; (j & 0xffffffffL) < (pairValueCount & 0xffffffffL); j++) {
                    long secondGlyphIndex = this.reader.readUInt() & 0xffff;

                    ValueRecord valueRecord1 = readValueRecord(valueFormat1);
                    ValueRecord valueRecord2 = readValueRecord(valueFormat2);

                    DirectoryRecord record = new DirectoryRecord(secondGlyphIndex, valueRecord1, valueRecord2);
                    records.addItem(record);

                    // Pair set i belongs to the i-th coverage glyph, which becomes the first-glyph
                    // key for every pair in that set.
                    adjustments.addEntry(coverage.getGlyphMap().get_Item((i)), record);
                }

                this.reader.getStream().setPosition(originalOffset);
            }
        } else {
            long classDef1Offset = this.reader.readUInt() & 0xffff;
            CmapSubtable2 classDef1 = new CmapSubtable2(reader, tableOffset + this.offsets.get_Item(0) + classDef1Offset);
            classDef1.load();


            long classDef2Offset = this.reader.readUInt() & 0xffff;
            CmapSubtable2 classDef2 = new CmapSubtable2(reader, tableOffset + this.offsets.get_Item(0) + classDef2Offset);
            classDef2.load();

            // Class pairs are read as a class1Count by class2Count grid of value record pairs, one
            // row at a time.
            long class1Count = this.reader.readUInt() & 0xffff;
            long class2Count = this.reader.readUInt() & 0xffff;


            for (long i = 0; (i & 0xffffffffL) < (class1Count & 0xffffffffL); i++) {
                List<DirectoryRecord> records = new List<DirectoryRecord>();
                for (long j = 0; (j & 0xffffffffL) < (class2Count & 0xffffffffL); j++) {
                    long secondGlyphIndex = j;

                    // Both records are read even when they are later skipped, because the stream
                    // must advance past every grid cell.
                    ValueRecord valueRecord1 = readValueRecord(valueFormat1);
                    ValueRecord valueRecord2 = readValueRecord(valueFormat2);

                    // A non-empty class pair expands into one entry per glyph pair. If class i
                    // holds glyphs 5 and 6 and class j holds 9, entries 5 to 9 and 6 to 9 are
                    // added, sharing the same value records.
                    if (!valueRecord1.isEmpty() || !valueRecord2.isEmpty()) {
                        DirectoryRecord record = new DirectoryRecord(secondGlyphIndex, valueRecord1, valueRecord2);
                        for (int k = 0; k < classDef1.getGlyphMap().get_Item(i).size(); k++) {
                            for (int l = 0; l < classDef2.getGlyphMap().get_Item((j)).size(); l++) {
                                DirectoryRecord classRecord = new DirectoryRecord(classDef2.getGlyphMap().get_Item((j)).get_Item(l), valueRecord1, valueRecord2);

                                adjustments.addEntry(classDef1.getGlyphMap().get_Item((i)).get_Item(k), classRecord);
                            }
                        }

                        records.addItem(record);
                    }
                }
            }
        }

        this.reader.getStream().setPosition(this.savedPosition);
    }

    /**
     * Fields are read in flag order, so a format of 0x05 reads two shorts, xPlacement then
     * xAdvance. Fields the format leaves out keep their defaults.
     */
    private ValueRecord readValueRecord(byte format) {
        ValueRecord record = new ValueRecord();
        if ((format & 1) != 0) {
            record.setXPlacement(this.reader.readShort());
        }

        if ((format & 2) != 0) {
            record.setYPlacement(this.reader.readShort());
        }

        if ((format & 4) != 0) {
            record.setXAdvance(this.reader.readShort());
        }

        if ((format & 8) != 0) {
            record.setYAdvance(this.reader.readShort());
        }

        if ((format & 0x10) != 0) {
            record.setXPlacementDevice(readDeviceTable());
        }

        if ((format & 0x20) != 0) {
            record.setYPlacementDevice(readDeviceTable());
        }

        if ((format & 0x40) != 0) {
            record.setXAdvanceDevice(readDeviceTable());
        }

        if ((format & 0x80) != 0) {
            record.setYAdvanceDevice(readDeviceTable());
        }

        return record;
    }

    /**
     * Returns null for a delta format other than 1, 2 or 3, which leaves that device field null in
     * the value record.
     */
    private Dictionary<Long, Integer> readDeviceTable() {
        Dictionary<Long, Integer> deviceTable = null;

        long offset = this.reader.readUInt() & 0xffff;

        long originalOffset = this.reader.getStream().getPosition();
        this.reader.getStream().setPosition(this.tableOffset + this.offsets.get_Item(0) + offset);

        long startSize = this.reader.readUInt() & 0xffff;
        long endSize = this.reader.readUInt() & 0xffff;
        int deltaFormat = (int) (this.reader.readUInt() & 0xffff);

        if (deltaFormat == 1 || deltaFormat == 2 || deltaFormat == 3) {
            deviceTable = new Dictionary<Long, Integer>();

            // Sets the bits per delta: formats 1, 2 and 3 give 2, 4 and 8 bits, so a word holds 8,
            // 4 or 2 deltas, with masks of 3, 15 or 255.
            int count = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0, deltaFormat)), 14);
            int deltaValuesInWord = 16 / count;
            int mask = TypeHelper.toInt(Double.valueOf(MathHelper.pow(2.0, count) - 1.0), 14);

            for (long i = startSize; ; ) {
                long deltaValueData = this.reader.readUInt() & 0xffff;

                for (int j = 0; j < deltaValuesInWord; j++) {
                    // Stops once endSize - startSize + 1 entries exist. With startSize 10 and
                    // endSize 12 in format 2, a single word yields sizes 10, 11 and 12, and the
                    // fourth slot breaks the loop.
                    if ((deviceTable.size()) > (((endSize & 0xffffffffL) - (startSize & 0xffffffffL)) & 0xffffffffL)) {
                        break;
                    }

                    // Deltas are taken from the low bits upward and masked to count bits, so each
                    // is a value from 0 to mask.
                    int delta = (int) ((deltaValueData & 0xffffffffL) >> (j * count) & 0xffffffffL & mask & 0xffffffffL);
                    deviceTable.addItem((i++), delta);
                }

                if ((i & 0xffffffffL) > (endSize & 0xffffffffL)) {
                    break;
                }
            }
        }

        // Restoring the position lets readValueRecord continue with the next field after the
        // device offset.
        this.reader.getStream().setPosition(originalOffset);

        return deviceTable;
    }
}
