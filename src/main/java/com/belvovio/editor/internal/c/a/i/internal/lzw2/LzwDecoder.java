/*
 * Decodes an LZW code stream, read one code at a time through readCode, into caller buffers. The
 * string table, previous code and any unwritten tail are kept between decode calls, so a string
 * may span two output buffers. The first call must read the clear code, which sizes the table.
 * Later calls first emit the pending tail through writePending, then decode codes until the buffer
 * is full, the end code arrives or an error occurs. Each table entry stores only its last byte,
 * first byte, length and a backward offset to its prefix, so strings are rebuilt back to front by
 * walking those offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.lzw2;

import com.belvovio.editor.internal.c.a.i.internal.resample.StateSnapshot;

/**
 * LZW decoder rebuilding the string table from the code stream.
 */
public abstract class LzwDecoder extends LzwCodeTable {
    private boolean firstCall = true;
    private LzwTableEntry[] table;
    private int tableCount;
    /**
     * Holds a literal byte value below initialLimit, or initialLimit plus a table index for a
     * table entry, and -1 right after a clear code.
     */
    private int prevCode;
    /**
     * Equals the clear code, so table index i is carried as initialLimit + i, skipping the clear
     * and end code values.
     */
    private int initialLimit;

    // Output left pending from the previous call
    private int pendingIndex;
    /**
     * Count of trailing bytes of the entry at pendingIndex that are not yet written. The string's
     * first byte is never among them, because decoding only starts a string while there is room,
     * and outputEntry writes that byte.
     */
    private int pendingCount;

    protected LzwDecoder(int tableBits, int mode) {

        super(tableBits, mode);

    }

    public void reset() {
    }

    private static LzwTableEntry[] createTable(int size) {
        LzwTableEntry[] res = new LzwTableEntry[size];
        for (int i = 0; i < size; i++) {
            res[i] = new LzwTableEntry();
        }
        return res;
    }

    /**
     * Fills bytes from index 0 up to length and returns a snapshot. Its level is the number of
     * bytes written, its enabled flag is false on failure, and its label then carries the message.
     */
    public StateSnapshot decode(byte[] bytes, int length) {
        int index = 0;
        boolean enabled = true;
        String label = null;

        if (this.firstCall) {
            StateSnapshot res = readFirst();
            if (!res.enabled) {
                enabled = false;
                label = res.label;
            } else {
                int dcode = res.level;

                if (dcode == this.getClearCode()) {
                    this.resetCodeBits();
                    this.table = createTable(4096 - this.getFirstFreeCode());

                    this.tableCount = 0;
                    this.prevCode = -1;
                    this.initialLimit = 1 << this.getTableBits();
                } else {
                    if (dcode == this.getEndCode()) {
                        // An end code as the first code leaves the output empty by skipping the
                        // loop.
                        length = 0;
                    } else {
                        enabled = false;
                        label = "Failed to decode. The first compression code should be <CC>. Table is not ready.";
                    }
                }
            }
            this.firstCall = false;
        } else {
            int[] idx = new int[]{index};
            this.writePending(bytes, idx, length);
            index = idx[0];
        }

        if (enabled) {
            while (index < length) {
                // The width grows before the read because the table already holds as many codes as
                // the current width allows.
                if (this.tableCount >= this.getCodeLimit()) {
                    this.increaseCodeBits();
                }
                StateSnapshot res = this.readCode();
                if (!res.enabled) {
                    enabled = false;
                    label = res.label;
                    break;
                }
                int dcode = res.level;

                if (dcode == this.getClearCode()) {
                    // The compression codes for dynamically generated symbols
                    // should follow <CC>
                    this.resetCodeBits();
                    this.prevCode = -1;
                    this.tableCount = 0;
                    continue;
                } else if (dcode == this.getEndCode()) {
                    break;
                } else if (dcode < this.getClearCode()) {
                    // Symbol came from input
                    // output <Data>
                    byte nsymb = (byte) dcode;
                    bytes[index++] = nsymb;
                    int[] tc = new int[] {this.tableCount};
                    addEntry(nsymb, this.table, tc, this.prevCode, this.initialLimit);
                    this.tableCount = tc[0];
                    this.prevCode = dcode;
                    continue;
                }

                // Index exist in table
                int index1 = dcode - this.getFirstFreeCode();
                if (index1 < this.tableCount) {
                    // output S(CODE)

                    int[] idx = new int[]{index};
                    byte firstChar = outputEntry(index1, bytes, idx, length);
                    index = idx[0];

                    // add symbol to table
                    // let T+=[S(CODE-2)+C] where C is the first character of S(CODE-1)
                    int[] tc = new int[] {this.tableCount};
                    addEntry(firstChar, this.table, tc, this.prevCode, this.initialLimit);
                    this.tableCount = tc[0];
                } else {
                    // The code is not yet in the table, so it must name the entry about to be
                    // added: the previous string plus its own first byte. That entry is added
                    // first and then written.
                    if (this.tableCount >= this.table.length) {
                        enabled = false;
                        label = "Failed to decode. The compression code is out of the string table range.";
                        break;
                    }
                    index1 = this.tableCount;
                    // add symbol to table
                    // let T+=[S(CODE-2)+C] where C is the first character of S(CODE-2)
                    if (this.prevCode >= this.initialLimit) {
                        LzwTableEntry entry = this.table[this.prevCode - this.initialLimit].copy();
                        int[] tc = new int[] {this.tableCount};
                        addEntry(entry.firstChar, this.table, tc, this.prevCode, this.initialLimit);
                        this.tableCount = tc[0];
                    } else if (this.prevCode >= 0) {
                        int[] tc = new int[] {this.tableCount};
                        addEntry((byte) this.prevCode, this.table, tc, this.prevCode, this.initialLimit);
                        this.tableCount = tc[0];
                    } else {
                        // Kick this decoder, cause decoding was not correctly initialized
                        enabled = false;
                        label = "The first compressed code is incorrect. String table is not created yet.";
                        break;
                    }
                    // output S(CODE-1)
                    int[] idx = new int[]{index};
                    outputEntry(this.tableCount - 1, bytes, idx, length);
                    index = idx[0];
                }
                // Points at the entry just read or just created, in the form offset by
                // initialLimit.
                this.prevCode = this.initialLimit + index1;
            }
        }

        StateSnapshot res = new StateSnapshot();
        res.enabled = enabled;
        res.level = index;
        res.label = label;
        return res;
    }

    // Reads the first code of the stream
    protected StateSnapshot readFirst() {
        return this.readCode();
    }

    // Reads the next code of the stream
    protected abstract StateSnapshot readCode();

    /**
     * Appends nothing once the table is full; otherwise the new entry's length is its prefix's
     * length plus one.
     */
    private static void addEntry(byte nextChar, LzwTableEntry[] table, int[] tableCount, int code,
                                int initialLimit) {
        if (tableCount[0] < table.length) {
            if (code >= initialLimit) {
                int ncode = code - initialLimit;
                LzwTableEntry prev = table[ncode].copy();
                LzwTableEntry nentry = new LzwTableEntry();
                nentry.suffix = nextChar;
                nentry.length = prev.length + 1;
                // Offset back from the new slot to its prefix, for example 7 when slot 10 extends
                // slot 3.
                nentry.prefixOffset = tableCount[0] - ncode;
                nentry.firstChar = prev.firstChar;
                nentry.copyTo(table[tableCount[0]++]);
            } else if (code >= 0) {
                LzwTableEntry nentry = new LzwTableEntry();
                nentry.suffix = nextChar;
                // For a literal prefix, the offset reaches past slot 0 to -code - 1, so a walk
                // along the chain stops there, and the literal becomes the first byte.
                nentry.prefixOffset = tableCount[0] + code + 1;
                nentry.length = 1;
                nentry.firstChar = (byte) code;
                nentry.copyTo(table[tableCount[0]++]);
            }
        }
    }

    private void writePending(byte[] output, int[] outputIndex, int outputLength) {
        if (this.pendingCount > 0) {
            LzwTableEntry entry = this.table[this.pendingIndex].copy();
            int npendc = 0;
            int idx0 = this.pendingIndex;
            // When the tail is longer than the buffer, the trailing bytes that do not fit are
            // skipped by stepping back through prefixes, and they are counted in npendc for the
            // next call.
            while (this.pendingCount > outputLength) {
                this.pendingCount--;
                idx0 -= entry.prefixOffset;
                npendc++;
                if (idx0 < 0) {
                    break;
                }
                this.table[idx0].copyTo(entry);
            }

            // The remaining tail is written back to front, from position pendingCount - 1 down to
            // 0, so the buffer starts with the bytes that follow those already written.
            outputIndex[0] = this.pendingCount - 1;
            while (outputIndex[0] >= 0) {
                output[outputIndex[0]--] = entry.suffix;
                idx0 -= entry.prefixOffset;
                if (idx0 < 0) {
                    break;
                }
                this.table[idx0].copyTo(entry);
            }

            outputIndex[0] = this.pendingCount;
            // The bytes still pending are again the last ones of the same entry, so pendingIndex
            // stays unchanged.
            this.pendingCount = npendc;
        }
    }

    private byte outputEntry(int code, byte[] output, int[] outputIndex, int outputLength) {
        LzwTableEntry entry = this.table[code].copy();
        // cur is where the string's last byte would land; entry.length is one less than the string
        // length.
        int cur = outputIndex[0] + entry.length;
        int realLen = entry.length + 1;
        if (cur >= outputLength) {
            // Example: a 5-byte string starting at 8 in a 10-byte buffer gives cur 12. So 3 bytes
            // are pending, 2 are written, and the walk steps back 3 prefixes to the byte that
            // lands at 9.
            this.pendingCount = cur - outputLength + 1;
            realLen -= this.pendingCount;
            this.pendingIndex = code;
            while (cur >= outputLength) {
                cur--;
                code -= entry.prefixOffset;
                if (code < 0) {
                    break;
                }
                this.table[code].copyTo(entry);
            }
        } else {
            this.pendingCount = 0;
            output[cur--] = entry.suffix;
            code -= entry.prefixOffset;
        }

        for (; code >= 0; code -= entry.prefixOffset) {
            this.table[code].copyTo(entry);
            output[cur--] = entry.suffix;
        }
        // The first byte comes from the entry rather than from a suffix, because the prefix chain
        // ends at a literal that has no slot.
        output[outputIndex[0]] = entry.firstChar;
        outputIndex[0] += realLen;
        return entry.firstChar;
    }

}
