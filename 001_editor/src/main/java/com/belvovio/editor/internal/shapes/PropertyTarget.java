/*
 * Keeps a run of typed cell entries in one growable byte array: a 10-byte header (stored size,
 * data length, a 16-bit counter) followed by packed entries whose column is either written out or
 * one past the previous entry's. findEntry, readEntry and locateEntry walk entries from offset 10
 * and carry the running column, because an implicit column depends on the entries before it.
 * writeEntry and insertEntry size a slot with computeValueLength or inline arithmetic, open it
 * with shiftData, then fill the flag byte and payload. decodeFlags and encodeFlags translate
 * between value codes and the 3-bit index kept in a flag byte's high nibble.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.bytestreams.util.ShortWriter;
import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

// Each entry starts with a flag byte: the low 3 bits hold the value type,
// bit 3 marks an explicit 2-byte column index after the flag byte.
class PropertyTarget {
    /**
     * Header layout: bytes 0–3 hold the size minus 4, bytes 4–7 the data length, and bytes 8–9 a
     * 16-bit counter whose low byte is byte 8; entries start at 10. The initial 80 bytes is also
     * the floor below which shiftData never shrinks the buffer.
     */
    byte[] bytes = new byte[80];
    
    /**
     * Allocates a same-length array and copies every byte, so the two instances do not share a
     * buffer afterwards.
     */
    void copyFrom(final PropertyTarget propTarget) {
        this.bytes = new byte[propTarget.bytes.length];
        
        System.arraycopy(propTarget.bytes, 0, this.bytes, 0, this.bytes.length);
    }
    
    PropertyTarget(final int length) {
        // Sets only the low byte of the stored size: 6, plus the 4 that getSize adds, gives 10,
        // the header alone, so hasEntries starts out false.
        this.bytes[0] = 6;
        
        System.arraycopy(ByteConverter2.getBytes(length), 0, this.bytes, 4, 4);
    }
    
    int getDataLength() {
        return ByteConverter2.toInt32(this.bytes, 4);
    }
    
    /**
     * Copies the first 2 bytes of ByteConverter2's encoding into bytes 8–9; writeEntry and
     * insertEntry pass a column number here.
     */
    void setReferenceCount(final int referenceCount) {
        System.arraycopy(ByteConverter2.getBytes(referenceCount), 0, this.bytes, 8, 2);
    }
    
    /**
     * Adds one to the 16-bit counter with a manual carry, for example 0x00FF becomes 0x0100 by
     * clearing byte 8 and incrementing byte 9.
     */
    private void incrementCounter() {
        if ((this.bytes[8] & 0xFF) == 0xFF) {
            this.bytes[8] = 0;
            ++this.bytes[9];
            return;
        }
        ++this.bytes[8];
    }
    
    int getSize() {
        return ByteConverter2.toInt32(this.bytes, 0) + 4;
    }
    
    /**
     * True once anything follows the 10-byte header.
     */
    boolean hasEntries() {
        return this.getSize() > 10;
    }
    
    /**
     * Scans from startPosition for coordinates.column, or from offset 10 with a column of -1 when
     * startPosition is negative; otherwise an implicit entry at startPosition takes startColumn.
     * Types 1–4 match on an equal column, other types only when usePreviousColumn is false. Past
     * the target, preferLowerEntry returns the last candidate before it, or -1, and stores that
     * candidate's column; without it the first entry beyond is returned with its column. Example:
     * with columns 0, 1 and 5 and target 3 this gives the column-5 entry, or the column-1 entry
     * with preferLowerEntry.
     */
    int findEntry(final CellValue coordinates, int startPosition, final short startColumn, final boolean usePreviousColumn, final boolean preferLowerEntry) {
        short precedingColumn;
        if (startPosition < 0) {
            startPosition = 10;
            precedingColumn = -1;
        }
        else {
            precedingColumn = (short)(startColumn - 1);
        }
        final int size = this.getSize();
        short previousColumn = -1;
        int previousEntry = -1;
        int next = startPosition;
        for (int recordStart = startPosition; recordStart < size; recordStart = next) {
            next++;
            // With an explicit column and preferLowerEntry, a jump past the target returns the
            // previous candidate before the type is examined.
            if ((this.bytes[recordStart] & 0xFF & 0x8) != 0x0) {
                precedingColumn = ByteConverter2.toInt16(this.bytes, recordStart + 1);
                if (preferLowerEntry && precedingColumn > coordinates.column) {
                    coordinates.column = previousColumn;
                    return previousEntry;
                }
                next += 2;
            }
            else {
                precedingColumn = (short)(precedingColumn + 1);
            }
            if (precedingColumn > coordinates.column) {
                if (preferLowerEntry) {
                    coordinates.column = previousColumn;
                    return previousEntry;
                }
                coordinates.column = precedingColumn;
                return recordStart;
            }
            // Type 1 carries an 8-byte payload and type 2 a length-prefixed string; types 3 and 4
            // keep their value in the flag byte and add no bytes.
            switch (this.bytes[recordStart] & 0xFF & 0x7) {
                case 1: {
                    if (precedingColumn == coordinates.column) {
                        return recordStart;
                    }
                    if (preferLowerEntry) {
                        previousEntry = recordStart;
                        previousColumn = precedingColumn;
                    }
                    next += 8;
                    break;
                }
                case 2: {
                    if (precedingColumn == coordinates.column) {
                        return recordStart;
                    }
                    if (preferLowerEntry) {
                        previousEntry = recordStart;
                        previousColumn = precedingColumn;
                    }
                    // A string payload is a 2-byte character count, 1 marker byte, then one byte
                    // per character when the marker is 0 and two otherwise; an empty string takes
                    // 3 bytes in all.
                    final int stringLength = ByteConverter2.toUInt16(this.bytes, next) & 0xFFFF;
                    if (stringLength == 0) {
                        next += 3;
                        break;
                    }
                    next += 2;
                    if (this.bytes[next] == 0) {
                        next += stringLength + 1;
                        break;
                    }
                    next += 1 + (stringLength << 1);
                    break;
                }
                case 3:
                case 4: {
                    if (precedingColumn == coordinates.column) {
                        return recordStart;
                    }
                    if (preferLowerEntry) {
                        previousEntry = recordStart;
                        previousColumn = precedingColumn;
                    }
                    break;
                }
                // With usePreviousColumn set, untyped entries neither match nor become the lower
                // candidate, though they still advance the column.
                default: {
                    if (!usePreviousColumn) {
                        if (precedingColumn == coordinates.column) {
                            return recordStart;
                        }
                        if (preferLowerEntry) {
                            previousColumn = precedingColumn;
                            previousEntry = recordStart;
                        }
                    }
                    break;
                }
            }
        }
        // At the end of the run, preferLowerEntry reports the last candidate; otherwise -1 is
        // returned with the column after the last entry, for example 6 when the last column is 5.
        if (preferLowerEntry) {
            coordinates.column = previousColumn;
            return previousEntry;
        }
        coordinates.column = (short)(precedingColumn + 1);
        return -1;
    }
    
    /**
     * cellValue.column must hold the previous entry's column, because an implicit column is that
     * value plus one; the returned offset is the next entry's, so calls can be chained along the
     * run.
     */
    int readEntry(final int entryPosition, final CellValue cellValue) {
        int valuePos = entryPosition + 1;
        if ((this.bytes[entryPosition] & 0xFF & 0x8) != 0x0) {
            cellValue.column = ByteConverter2.toInt16(this.bytes, valuePos);
            valuePos += 2;
        }
        else {
            ++cellValue.column;
        }
        return this.parseEntry(entryPosition, valuePos, cellValue);
    }
    
    /**
     * Maps stored types to cellValue types: 1 to 1 (double), 2 to 4 (string), 3 to 3 (flag code),
     * 4 to 2 (boolean), and anything else to 0 with a null value. Returns the position just after
     * the payload.
     */
    private int parseEntry(final int position, final int sourcePos, final CellValue cellValue) {
        int offset = sourcePos;
        switch (this.bytes[position] & 0xFF & 0x7) {
            default: {
                cellValue.type = 0;
                cellValue.value = null;
                return offset;
            }
            case 1: {
                cellValue.type = 1;
                cellValue.value = ByteConverter2.toDouble(this.bytes, offset);
                return offset + 8;
            }
            case 2: {
                cellValue.type = 4;
                final int stringLength = ByteConverter2.toUInt16(this.bytes, offset) & 0xFFFF;
                if (stringLength == 0) {
                    cellValue.value = "";
                    return offset + 3;
                }
                offset += 2;
                // A zero marker means one byte per character; widen to UTF-16
                if (this.bytes[offset] == 0) {
                    // Characters go to even indices and the odd bytes stay zero, so each stored
                    // byte becomes the low byte of a two-byte unit; 3 characters need 6 bytes.
                    final byte[] wideBytes = new byte[stringLength << 1];
                    ++offset;
                    for (int i = 0; i < stringLength; ++i) {
                        wideBytes[i * 2] = this.bytes[offset + i];
                    }
                    cellValue.value = Encoding.getUnicode().getString(wideBytes, 0, stringLength * 2);
                    return offset + stringLength;
                }
                // Two bytes per character: the pre-increment steps over the marker, and the return
                // skips 2 × stringLength bytes.
                cellValue.value = Encoding.getUnicode().getString(this.bytes, ++offset, stringLength << 1);
                return offset + (stringLength << 1);
            }
            case 3: {
                cellValue.type = 3;
                // The high nibble holds a 0–6 index that encodeFlags turns back into the value
                // code.
                cellValue.value = ShortWriter.box(encodeFlags((byte)((this.bytes[position] & 0xFF & 0xF0) >> 4)));
                return offset;
            }
            case 4: {
                cellValue.type = 2;
                // Any nonzero high nibble reads as true; the writers set bit 4 for true.
                cellValue.value = ((this.bytes[position] & 0xFF & 0xF0) != 0x0);
                return offset;
            }
        }
    }
    
    public EntryCursor createCursor(final int column, final int startSector) {
        return new EntryCursor(this, column, startSector);
    }
    
    /**
     * Walks the entries from offset 10, using getEntryLength to track columns. On an exact match
     * it returns true, with pEntryPos at that entry and pContained true when the entry's column is
     * implicit. Otherwise pEntryPos is the first entry past the column, or the size when there is
     * none, and the method returns false.
     */
    boolean locateEntry(final int column, final int[] pEntryPos, final boolean[] pContained) {
        final int size = this.getSize();
        int position = 10;
        int col = -1;
        int prevCol = -1;
        // Defaults for a column beyond every entry: the slot is the current end of the data.
        pEntryPos[0] = size;
        pContained[0] = false;
        final int[] columnHolder = new int[1];
        int entryLen = 0;
        while (position < size) {
            columnHolder[0] = col;
            entryLen = this.getEntryLength(position, columnHolder);
            col = columnHolder[0];
            if (col == column) {
                pEntryPos[0] = position;
                pContained[0] = ((this.bytes[position] & 0xFF & 0x8) == 0x0);
                return true;
            }
            if (col > column) {
                pEntryPos[0] = position;
                pContained[0] = (col - prevCol == 1);
                return false;
            }
            prevCol = col;
            position += entryLen;
        }
        // At the end of the run, pContained is true only when column is one past the last column,
        // for example last column 4 and column 5.
        pContained[0] = (column - prevCol == 1);
        return false;
    }
    
    /**
     * Replaces or inserts the value for columnNum. A found entry's old byte length comes from
     * getEntryHeaderLength; for a new entry the old length is 0 and bytes 8–9 receive columnNum.
     * shiftData resizes the slot to computeValueLength before the flag byte, the optional column
     * and the payload are written. recordId is the stored type (1 double, 2 string, 3 flag code, 4
     * boolean), and entryValue must match it or the casts throw.
     */
    void writeEntry(final int columnNum, final int recordId, final Object entryValue) {
        final int[] entryPosHolder = { 0 };
        final boolean[] containedHolder = { false };
        final boolean locateEntry = this.locateEntry(columnNum, entryPosHolder, containedHolder);
        final int entryPos = entryPosHolder[0];
        final boolean contained = containedHolder[0];
        int entryHeaderLength = 0;
        if (locateEntry) {
            entryHeaderLength = this.getEntryHeaderLength(entryPos);
        }
        else {
            this.setReferenceCount(columnNum);
        }
        this.shiftData(entryPos, entryHeaderLength, this.computeValueLength(contained, recordId, entryValue));
        int offset = 1;
        this.bytes[entryPos] = (byte)recordId;
        // An entry whose column is not implied by its predecessor gets bit 3 and a 2-byte column
        // after the flag byte.
        if (!contained) {
            this.bytes[entryPos] |= 0x8;
            System.arraycopy(ByteConverter2.getBytes(columnNum), 0, this.bytes, entryPos + 1, 2);
            offset += 2;
        }
        switch (recordId) {
            case 1: {
                System.arraycopy(ByteConverter2.getBytes((double)entryValue), 0, this.bytes, entryPos + offset, 8);
                break;
            }
            case 2: {
                final String s = (String)entryValue;
                // Writes the character count, not the byte count; the marker is set to 1 only when
                // the compressed length differs from that count, which marks the two-byte form
                // that parseEntry reads.
                System.arraycopy(ByteConverter2.getBytes(s.length()), 0, this.bytes, entryPos + offset, 2);
                offset += 2;
                final byte[] compressedBytes = RecordUtils.toCompressedBytes(s);
                // A null compressed form leaves only the count and marker, matching the 3 bytes
                // that computeValueLength allowed.
                if (compressedBytes != null) {
                    if (compressedBytes.length != s.length()) {
                        this.bytes[entryPos + offset] = 1;
                    }
                    System.arraycopy(compressedBytes, 0, this.bytes, entryPos + offset + 1, compressedBytes.length);
                    break;
                }
                break;
            }
            case 3: {
                // Clears any old high nibble, then stores decodeFlags' 0–6 index there, keeping
                // the type bits and the column bit.
                this.bytes[entryPos] &= 0xF;
                this.bytes[entryPos] |= (byte)((decodeFlags((byte)entryValue) & 0xFF) << 4);
                break;
            }
            case 4: {
                // True sets bit 4; false clears the whole high nibble.
                if ((boolean)entryValue) {
                    this.bytes[entryPos] |= 16;
                    break;
                }
                this.bytes[entryPos] &= 0xF;
                break;
            }
        }
    }
    
    /**
     * Returns an entry's total byte length and updates column[0] to its column, replacing it when
     * explicit and incrementing it otherwise. Example: an implicit double takes 1 + 8 = 9 bytes,
     * and an explicit one-byte string of 3 characters takes 3 + 3 + 3 = 9.
     */
    int getEntryLength(final int position, final int[] column) {
        int length = 1;
        if ((this.bytes[position] & 0xFF & 0x8) != 0x0) {
            column[0] = ByteConverter2.toInt16(this.bytes, position + 1);
            length = 3;
        }
        else {
            column[0]++;
        }
        switch (this.bytes[position] & 0xFF & 0x7) {
            case 2: {
                int numberOfLengh = ByteConverter2.toUInt16(this.bytes, position + length) & 0xFFFF;
                // Only a marker of exactly 1 doubles the character count.
                if (this.bytes[position + length + 2] == 1) {
                    numberOfLengh *= 2;
                }
                length += 3 + numberOfLengh;
                break;
            }
            case 1: {
                length += 8;
                break;
            }
        }
        return length;
    }
    
    /**
     * Computes the same full entry length as getEntryLength, without touching any column.
     */
    int getEntryHeaderLength(final int sourcePos) {
        int headerLength = 1;
        if ((this.bytes[sourcePos] & 0xFF & 0x8) != 0x0) {
            headerLength = 3;
        }
        switch (this.bytes[sourcePos] & 0xFF & 0x7) {
            case 2: {
                int length = ByteConverter2.toUInt16(this.bytes, sourcePos + headerLength) & 0xFFFF;
                if (this.bytes[sourcePos + headerLength + 2] == 1) {
                    length *= 2;
                }
                headerLength += 3 + length;
                break;
            }
            case 1: {
                headerLength += 8;
                break;
            }
        }
        return headerLength;
    }
    
    /**
     * Predicts a new entry's byte length: containsColumn true means an implicit column with a
     * 1-byte header, while false adds the 2 column bytes; strings add the count and marker plus
     * the compressed bytes.
     */
    int computeValueLength(final boolean containsColumn, final int recordId, final Object value) {
        int length = 1;
        if (!containsColumn) {
            length = 3;
        }
        switch (recordId) {
            case 2: {
                final byte[] compressedBytes = RecordUtils.toCompressedBytes((String)value);
                length += 3;
                if (compressedBytes != null) {
                    length += compressedBytes.length;
                    break;
                }
                break;
            }
            case 1: {
                length += 8;
                break;
            }
        }
        return length;
    }
    
    /**
     * Appends an entry after the last one, copying the payload from data in the stored layout:
     * count, marker and characters for strings, 8 raw bytes for doubles, one byte for types 3 and
     * 4. The column is implicit only when columnIndex is previousColumn + 1.
     */
    void insertEntry(final int previousColumn, final int columnIndex, final int cellValueType, final byte[] data, final int dataPosition) {
        int entryLength = 1;
        if (columnIndex - previousColumn != 1) {
            entryLength = 3;
        }
        switch (cellValueType) {
            default: {
                break;
            }
            case 2: {
                final int stringLength = ByteConverter2.toUInt16(data, dataPosition) & 0xFFFF;
                if (data[dataPosition + 2] == 0) {
                    entryLength += 3 + stringLength;
                    break;
                }
                entryLength += 3 + stringLength + stringLength;
                break;
            }
            case 1: {
                entryLength += 8;
                break;
            }
        }
        final int size = this.getSize();
        this.shiftData(size, 0, entryLength);
        int offset = 1;
        this.bytes[size] = (byte)cellValueType;
        // Bytes 8–9 follow the appended column: an explicit column sets them outright, while an
        // implicit one raises them by one, which equals columnIndex when they held previousColumn;
        // columnIndex 0 leaves them unchanged.
        if (columnIndex - previousColumn != 1) {
            this.bytes[size] |= 0x8;
            System.arraycopy(ByteConverter2.getBytes(columnIndex), 0, this.bytes, size + 1, 2);
            this.setReferenceCount(columnIndex);
            offset = 3;
        }
        else if (columnIndex != 0) {
            this.incrementCounter();
        }
        switch (cellValueType) {
            case 1: {
                System.arraycopy(data, dataPosition, this.bytes, size + offset, 8);
                break;
            }
            case 2: {
                final int stringLength = ByteConverter2.toUInt16(data, dataPosition) & 0xFFFF;
                int valueLength;
                // Here any nonzero marker means two bytes per character.
                if (data[dataPosition + 2] == 0) {
                    valueLength = 3 + stringLength;
                }
                else {
                    valueLength = 3 + stringLength + stringLength;
                }
                System.arraycopy(data, dataPosition, this.bytes, size + offset, valueLength);
                break;
            }
            case 3: {
                // data holds the value code, and its 0–6 index goes into the high nibble.
                this.bytes[size] |= (byte)((decodeFlags(data[dataPosition]) & 0xFF) << 4);
                break;
            }
            case 4: {
                if (data[dataPosition] == 1) {
                    this.bytes[size] |= 16;
                    break;
                }
                break;
            }
        }
    }
    
    /**
     * Resizes the slot at sourcePos from oldHeaderLength to newHeaderLength bytes and moves the
     * tail after it; the caller fills the slot. The stored size is updated first, from the size
     * before the change. The buffer grows to at least double its length, so 80 bytes needing 87
     * becomes 160. It halves when the new size is over 80 but under a third of the buffer, so a
     * 600-byte buffer holding 150 becomes 300. Otherwise the tail moves in place.
     */
    void shiftData(final int sourcePos, final int oldHeaderLength, final int newHeaderLength) {
        final int diff = newHeaderLength - oldHeaderLength;
        if (diff == 0) {
            return;
        }
        final int size = this.getSize();
        final int expectedLength = size + diff;
        System.arraycopy(ByteConverter2.getBytes(expectedLength - 4), 0, this.bytes, 0, 4);
        if (expectedLength > this.bytes.length) {
            int newLength = expectedLength;
            if (newLength < this.bytes.length * 2) {
                newLength = this.bytes.length * 2;
            }
            final byte[] grown = new byte[newLength];
            final int tailStart = sourcePos + oldHeaderLength;
            System.arraycopy(this.bytes, 0, grown, 0, sourcePos);
            if (tailStart < size) {
                System.arraycopy(this.bytes, tailStart, grown, sourcePos + newHeaderLength, size - tailStart);
            }
            this.bytes = grown;
        }
        else if (expectedLength > 80 && expectedLength < this.bytes.length / 3) {
            final byte[] shrunk = new byte[this.bytes.length / 2];
            final int tailStart = sourcePos + oldHeaderLength;
            System.arraycopy(this.bytes, 0, shrunk, 0, sourcePos);
            if (tailStart < size) {
                System.arraycopy(this.bytes, tailStart, shrunk, sourcePos + newHeaderLength, size - tailStart);
            }
            this.bytes = shrunk;
        }
        else {
            System.arraycopy(this.bytes, sourcePos + oldHeaderLength, this.bytes, sourcePos + newHeaderLength, size - (sourcePos + oldHeaderLength));
        }
    }
    
    /**
     * Maps the value codes 7, 15, 23, 29, 36 and 42 to indices 1–6 so they fit in a nibble; 0 and
     * any other code give 0.
     */
    static byte decodeFlags(final byte flags) {
        switch (flags) {
            default: {
                return 0;
            }
            case 7: {
                return 1;
            }
            case 15: {
                return 2;
            }
            case 23: {
                return 3;
            }
            case 29: {
                return 4;
            }
            case 36: {
                return 5;
            }
            case 42: {
                return 6;
            }
        }
    }
    
    /**
     * Inverse of decodeFlags for indices 0–5; index 6 and any other value give 42.
     */
    static byte encodeFlags(final byte flags) {
        switch (flags) {
            default: {
                return 42;
            }
            case 1: {
                return 7;
            }
            case 2: {
                return 15;
            }
            case 3: {
                return 23;
            }
            case 4: {
                return 29;
            }
            case 5: {
                return 36;
            }
            case 0: {
                return 0;
            }
        }
    }
}
