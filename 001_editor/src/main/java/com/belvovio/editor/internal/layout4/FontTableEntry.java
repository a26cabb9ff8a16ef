/*
 * Parses one font record from a binary stream: a length-prefixed name decoded with the default
 * code page, then a bit-flag header that decides which numbered value lists follow. A first pass
 * matches the header bytes against the descriptor table and builds a ValueRecord size for each
 * matched descriptor. A second pass reads the forward-encoded integers for each record into
 * valueTable, keyed by the descriptor's first byte. The getters then look values up by that key
 * and a position in the list.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.EdgeList;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

final class FontTableEntry {
    private String text;
    /**
     * Maps a descriptor's first byte to the integers read for it; a later record with the same key
     * replaces the earlier list through set.
     */
    private IntKeyMap<EdgeList> valueTable = new IntKeyMap<EdgeList>();

    FontTableEntry(BinaryRecordReader reader, int recordLength, DocumentSettingsWriter[] table) throws Exception {
        // The length byte is read as unsigned, so a name can be 0 to 255 bytes long.
        int nameLength = reader.readByte() & 0xFF;
        byte[] nameBytes = reader.readBytes(nameLength);
        this.text = CodePage.getDefault().decode(nameBytes);
        readTables(reader, recordLength, table);
    }

    final String getText() {
        return this.text;
    }

    final int getCharset() {
        return getTableValue(1, 0);
    }

    final int getPitch() {
        return getTableValue(3, 0);
    }

    final int getFamily() {
        return getTableValue(4, 0);
    }

    final int getSignatureLength() {
        return getTableValue(6, 0);
    }

    final int getLength() {
        return getTableValue(6, 1);
    }

    private void readTables(BinaryRecordReader reader, int recordLength, DocumentSettingsWriter[] table) throws Exception {
        ArrayList<ValueRecord> records = new ArrayList<ValueRecord>();
        // The whole header is read before anything else, so length integers read in the first pass
        // and values read in the second pass come after it in the stream.
        byte[] bytes = reader.readBytes(recordLength);
        int tableIdx = 0;
        DocumentSettingsWriter[] startTable = table;
        int standardCount = table.length;
        for (int i = 0; i < standardCount; i += 1) {
            table = startTable;
            DocumentSettingsWriter entry;
            // An enabled descriptor tests no bits; it only moves the scan on to the next header
            // byte.
            if ((entry = table[i]).isEnabled()) {
                tableIdx += 1;
            } else {
                // Mask and shifts stay in byte arithmetic.
                byte mask = (byte) (bytes[tableIdx] & 0xFF & (entry.getThirdByte() & 0xFF));
                if (mask != 0) {
                    byte addressBit = entry.getThirdByte();
                    // When every bit of the descriptor's third byte is set in the header, a third
                    // byte with several bits means a byte length is read right away, and a single
                    // bit means exactly one group of values follows.
                    if (mask == addressBit) {
                        if (MapUtil.bitCount(entry.getThirdByte() & 0xFF) > 1) {
                            int repeatCount;
                            repeatCount = reader.readForwardEncodedInt32();
                            // The integer just read becomes the record's byte length, and the
                            // second byte becomes its repeat count.
                            ValueRecord record = new ValueRecord(entry.getFirstByte() & 0xFF, -1, repeatCount, entry.getSecondByte() & 0xFF);
                            ListUtil.add(records, record);
                        } else {
                            ValueRecord record = new ValueRecord(entry.getFirstByte() & 0xFF, 1, -1, entry.getSecondByte() & 0xFF);
                            ListUtil.add(records, record);
                        }
                    } else {
                        // When only some bits are set, both values shift until the field's lowest
                        // bit reaches bit 0, which turns the matched bits into a count: third byte
                        // 0x0C with header byte 0x08 gives mask 0x08, then 0x02, so count is 2.
                        // The loop ends because a nonzero mask means the third byte has a set bit.
                        while ((addressBit & 1) == 0) {
                            addressBit >>>= 1;
                            mask >>>= 1;
                        }
                        ValueRecord record = new ValueRecord(entry.getFirstByte() & 0xFF, mask & 0xFF, -1, entry.getSecondByte() & 0xFF);
                        ListUtil.add(records, record);
                    }
                }
            }
        }
        for (ValueRecord entry : records) {
            EdgeList entries = new EdgeList();
            // Count-based records read count times the repeat count, so count 2 with repeat 3
            // reads six integers.
            if (entry.getCount() != -1) {
                for (int i = 0; i < entry.getCount(); i += 1) {
                    for (int j = 0; j < entry.getRepeatCount(); j += 1) {
                        entries.add(reader.readForwardEncodedInt32());
                    }
                }
            } else {
                // Length-based records read integers until the stream has moved at least
                // byteLength bytes, measured from position deltas; a byte length of 0 stores an
                // empty list.
                long startPosition = 0;
                while (startPosition < entry.getByteLength()) {
                    long position = reader.getStream().getPosition();
                    int value = reader.readForwardEncodedInt32();
                    startPosition += reader.getStream().getPosition() - position;
                    entries.add(value);
                }
            }
            this.valueTable.set(entry.getIndex(), entries);
        }
    }

    /**
     * Throws instead of returning a default when the key was never read or the list is too short,
     * so getLength needs a second value under key 6.
     */
    private int getTableValue(int index, int offset) {
        EdgeList entries;
        if ((entries = this.valueTable.get(index)) == null || offset >= entries.getCount()) {
            throw new IllegalStateException("Tag or index is invalid.");
        }
        return entries.get(offset);
    }

    /**
     * Size of one value list: count is -1 when byteLength applies, and byteLength is -1 when count
     * applies.
     */
    static final class ValueRecord {
        private int index;
        private int count;
        private int byteLength;
        private int repeatCount;

        public ValueRecord(int index, int count, int byteLength, int repeatCount) {
            this.index = index;
            this.count = count;
            this.byteLength = byteLength;
            this.repeatCount = repeatCount;
        }

        final int getIndex() {
            return this.index;
        }

        final int getCount() {
            return this.count;
        }

        final int getByteLength() {
            return this.byteLength;
        }

        final int getRepeatCount() {
            return this.repeatCount;
        }
    }
}
