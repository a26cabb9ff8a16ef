/*
 * Holds a list of records, each a sequence index paired with a lookup list index, plus a trailing
 * array of 16-bit values. Both getters call load() before returning. readBlock fills both from the
 * reader when the block isn't raw: it takes the record count from the hhea table's getYMax value
 * and the trailing count from the loca table's getFlags value. A raw block gets empty containers
 * instead. extractBlock writes the records and trailing values big-endian when the block is raw,
 * and otherwise leaves the work to the base class.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class ContextualSubtable extends DataBlock2 {

    /**
     * Filled by readBlock. getRecords calls load() first, so callers see the parsed list.
     */
    private RecordList records;

    /**
     * Values that follow the records. Their count is the loca getFlags value minus the record
     * count.
     */
    private short[] extraShorts;

    public ContextualSubtable(FontTableSet fontTableSet, TtfFont ttfFont) {
        super(fontTableSet, ttfFont);
    }

    public ContextualSubtable(FontTableNode fontTableNode, long offset, long length, long checksum) {
        super(fontTableNode, offset, length, checksum);
    }

    public final RecordList getRecords() {
        load();
        return this.records;
    }

    public final short[] getExtraShorts() {
        load();
        return this.extraShorts;
    }

    @Override
    public void parseBlock(FontDataReader reader) {
        super.parseBlock(reader);
    }

    @Override
    public void readBlock(FontDataReader reader) {
        // The base read runs first, and only then is isRawBlock checked.
        super.readBlock(reader);
        if (!isRawBlock()) {
            // Seeks to the getLength value, masked to its low 32 bits, before the records are
            // read.
            reader.seek(getLength() & 4294967295L);
            // The record count is taken from getYMax as an unsigned 16-bit value. Each record
            // reads a uint16 sequence index followed by an int16 lookup list index.
            int count = getSource().getHheaTable().getYMax() & 65535;
            this.records = new RecordList(count);
            for (int i = 0; i < count; i++) {
                this.records.addRecord(new LookupRecord(reader.readUInt16(), reader.readInt16()));
            }
            // For example, a getFlags of 10 with 6 records leaves 4 extra shorts.
            int extraCount = (getSource().getLocaTable().getFlags() & 65535) - (getSource().getHheaTable().getYMax() & 65535);
            // When the difference is negative, no array is built and extraShorts keeps whatever
            // value it had, which is null on a first read.
            if (extraCount >= 0) {
                this.extraShorts = new short[extraCount];
                for (int i = 0; i < extraCount; i++) {
                    this.extraShorts[i] = reader.readShort();
                }
            }
        } else {
            // A raw block gets empty containers, so the getters return empty results rather than
            // null.
            this.records = new RecordList();
            this.extraShorts = new short[0];
        }
    }

    @Override
    public void extractBlock(byte[][] data, long[] offsets, long[] lengths) {
        // A raw block is rebuilt from the in-memory records and trailing values. Any other block
        // is extracted by the base class.
        if (isRawBlock()) {
            MemoryStream2 memoryStream = new MemoryStream2();
            try {
                BigEndianWriter bigEndianWriter = new BigEndianWriter(memoryStream, true);
                try {
                    for (int i = 0; i < this.records.getCount(); i++) {
                        LookupRecord copy = this.records.getRecord(i).copy();
                        bigEndianWriter.writeUInt16(copy.getSequenceIndex());
                        bigEndianWriter.writeInt16(copy.getLookupListIndex());
                    }
                    for (short s : this.extraShorts) {
                        bigEndianWriter.writeShort(s);
                    }
                    // writeBlock gets the filled stream and fills the output arrays. It runs
                    // before the finally blocks dispose the writer and the stream.
                    writeBlock(bigEndianWriter, memoryStream, data, offsets, lengths);
                } finally {
                    if (bigEndianWriter != null) {
                        bigEndianWriter.dispose();
                    }
                }
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        } else {
            super.extractBlock(data, offsets, lengths);
        }
    }

    /**
     * Wraps a list of LookupRecord and stores a copy of each record added. Because the record
     * setters are private, a caller's instance can't later change what the list holds.
     */
    public static class RecordList {

        private List<LookupRecord> items;

        public RecordList(int capacity) {
            this.items = new List<>(capacity);
        }

        public RecordList() {
            this.items = new List<>();
        }

        public final int getCount() {
            return this.items.size();
        }

        public final LookupRecord getRecord(int i) {
            return this.items.get_Item(i);
        }

        public final void addRecord(LookupRecord lookupRecord) {
            this.items.addItem(lookupRecord.copy());
        }
    }

    /**
     * Value pair whose setters are private, so its fields are set only by the constructor or by
     * copyInto.
     */
    public static class LookupRecord extends PropertyBase {

        private int sequenceIndex;

        private short lookupListIndex;

        public LookupRecord() {
        }

        public LookupRecord(int sequenceIndex, short lookupListIndex) {
            setLookupListIndex(lookupListIndex);
            setSequenceIndex(sequenceIndex);
        }

        public final int getSequenceIndex() {
            return this.sequenceIndex;
        }

        private void setSequenceIndex(int sequenceIndex) {
            this.sequenceIndex = sequenceIndex;
        }

        public final short getLookupListIndex() {
            return this.lookupListIndex;
        }

        private void setLookupListIndex(short lookupListIndex) {
            this.lookupListIndex = lookupListIndex;
        }

        /**
         * Overwrites both fields of the target. copy, clone, Clone and CloneTo all route through
         * this method.
         */
        public void copyInto(LookupRecord lookupRecord) {
            lookupRecord.setSequenceIndex(getSequenceIndex());
            lookupRecord.setLookupListIndex(getLookupListIndex());
        }

        public LookupRecord copy() {
            LookupRecord lookupRecord = new LookupRecord();
            copyInto(lookupRecord);
            return lookupRecord;
        }

        @Override
        public Object clone() {
            return copy();
        }

        private boolean hasSameValues(LookupRecord lookupRecord) {
            return lookupRecord.getSequenceIndex() == getSequenceIndex() && lookupRecord.getLookupListIndex() == getLookupListIndex();
        }

        /**
         * null and non-LookupRecord objects are unequal and the same instance is equal. Otherwise
         * both fields are compared.
         */
        @Override
        public boolean equals(Object obj) {
            if (ObjectHelper.areSame(null, obj)) {
                return false;
            }
            if (ObjectHelper.areSame(this, obj)) {
                return true;
            }
            if (!(obj instanceof LookupRecord)) {
                return false;
            }
            return hasSameValues((LookupRecord) obj);
        }

        @Override
        public Object Clone() {
            return copy();
        }

        @Override
        public void CloneTo(Object obj) {
            copyInto((LookupRecord) obj);
        }
    }
}
