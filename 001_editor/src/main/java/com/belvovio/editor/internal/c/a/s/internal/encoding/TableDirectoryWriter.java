/*
 * Collects tables by tag and serializes them in toBytes. That method adds the header table under
 * head and sorts the tags. A first pass sizes the output from each table's length rounded up to a
 * multiple of four. A second pass writes directory entries and copies data in ascending tag order.
 * Tables added with null data still count toward numTables, but they get a zero offset and length
 * and no data bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.encoding;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.buffers.ByteSpan;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.digest.FourCc;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**

 Serializes a set of OpenType tables into a TrueType-style table directory
 with 4-byte padding (16.16 Fixed sfntVersion).

 Final layout (all offsets are file-absolute):

 [Header] 12 bytes:

 DWORD sfntVersion (Fixed 16.16 = 0x00010000)

 WORD  numTables

 WORD  searchRange           = (1 << floorLog2(numTables)) * 16

 WORD  entrySelector         = floorLog2(numTables)

 WORD  rangeShift            = numTables * 16 - searchRange

 Table Directory: numTables * 16 bytes (sorted by tag):

 DWORD tag

 DWORD checkSum            (unused -> 0)

 DWORD offset              (file-absolute, 4-byte aligned)

 DWORD length

 Table Data blocks, each padded to 4-byte boundary with zeros:

 [Table 1 bytes][pad][Table 2 bytes][pad]...[Table N bytes][pad]
 */
public class TableDirectoryWriter {
    /**
     * Maps each tag to its table bytes; a null value is allowed and means an entry without data.
     */
    private final Dictionary<Integer, ByteSpan> tables = new Dictionary<>();
    /**
     * Supplies the head slot. toBytes adds its span under the head tag, so load must run before
     * toBytes.
     */
    private final HeaderTable encoder = new HeaderTable();

    public final HeaderTable getEncoder() {
        return this.encoder;
    }

    public final void addTable(int tableTag, ByteSpan table) {
        this.tables.addItem(tableTag, table);
    }

    public final void addTableData(int tableTag, byte[] data) {
        this.addTable(tableTag, ByteSpan.wrap(data));
    }

    /**

     Builds the complete binary header with padded table entries and raw table data.
     */
    public final byte[] toBytes() {
        // Adding head here guarantees at least one table, so the power-of-two helpers below never
        // receive zero.
        this.addTable(FourCc.HEAD, this.encoder.getTable());
        List<Integer> tags = new List();
        Iterator keyIterator = this.tables.getKeys().iterator();

        try {
            while(keyIterator.hasNext()) {
                int t = TypeHelper.unboxing(keyIterator.next(), int.class).intValue();
                tags.addItem(t);
            }
        } finally {
            if (TypeHelper.isDisposableIterator(keyIterator, IDisposable.class)) {
                ((IDisposable)keyIterator).dispose();
            }

        }

        // Sorting makes directory order and data order both ascending by tag.
        tags.sort();
        int numTables = this.tables.size();
        int headerSize = 12 + 16 * numTables;
        int dataTotal = 0;
        Iterator entryIterator = this.tables.iterator();

        try {
            while(entryIterator.hasNext()) {
                KeyValuePair<Integer, ByteSpan> kvp = (KeyValuePair)entryIterator.next();
                if (kvp.getValue() != null) {
                    // (length + 3) & -4 rounds up to a multiple of four: 5 becomes 8, and 8 stays
                    // 8.
                    dataTotal += (((ByteSpan)kvp.getValue()).getLength() + 4 - 1 & -4);
                }
            }
        } finally {
            if (TypeHelper.isDisposableIterator(entryIterator, IDisposable.class)) {
                ((IDisposable)entryIterator).dispose();
            }

        }

        // The new array is zero-filled, which provides the zero padding after each table.
        byte[] result = new byte[headerSize + dataTotal];
        writeUInt32(result, 0, 65536);
        writeUInt16(result, 4, numTables);
        // This helper returns the largest power of two not above numTables. For example, 5 tables
        // give 4, so searchRange is 64, entrySelector is 2 and rangeShift is 16.
        int powerOfTwo = roundUpPowerOfTwo(numTables);
        writeUInt16(result, 6, powerOfTwo * 16);
        writeUInt16(result, 8, log2Floor(powerOfTwo));
        writeUInt16(result, 10, (numTables - powerOfTwo) * 16);
        int tablePos = 12;
        int dataPos = 12 + 16 * numTables;
        Iterator tagIterator = tags.iterator();

        try {
            while(tagIterator.hasNext()) {
                int tag = TypeHelper.unboxing(tagIterator.next(), int.class).intValue();
                ByteSpan[] tmp = new ByteSpan[]{null};
                // tryGetValue fills the one-element array. Every tag came from the key set, so a
                // null result means the table was added without data.
                this.tables.tryGetValue(tag, tmp);
                ByteSpan tableData = tmp[0];
                writeUInt32(result, tablePos, tag);
                writeUInt32(result, tablePos + 4, 0);
                if (tableData == null) {
                    writeUInt32(result, tablePos + 8, 0);
                    writeUInt32(result, tablePos + 12, 0);
                } else {
                    writeUInt32(result, tablePos + 8, dataPos);
                    int length = tableData.getLength();
                    writeUInt32(result, tablePos + 12, length);
                    tableData.copyTo(0, result, dataPos, length);
                    // Advances by the padded length, matching the first pass, so dataPos stays
                    // inside the array sized from dataTotal.
                    dataPos += length + 4 - 1 & -4;
                }

                tablePos += 16;
            }
        } finally {
            if (TypeHelper.isDisposableIterator(tagIterator, IDisposable.class)) {
                ((IDisposable)tagIterator).dispose();
            }

        }

        return result;
    }

    private static void writeUInt16(byte[] buf, int offset, int value) {
        buf[offset] = (byte)(value >> 8);
        buf[offset + 1] = (byte)value;
    }

    private static void writeUInt32(byte[] buf, int offset, int value) {
        buf[offset] = (byte)(value >> 24);
        buf[offset + 1] = (byte)(value >> 16);
        buf[offset + 2] = (byte)(value >> 8);
        buf[offset + 3] = (byte)value;
    }

    /**
     * Binary search for the top set bit: when the upper part is empty it shifts left by 16, 8, 4
     * or 2 and counts the skipped bits, then corrects using the last bit. For example, 4 gives 29;
     * zero returns 32.
     */
    public static int numberOfLeadingZeros(int a) {
        if (a == 0) {
            return 32;
        } else {
            int n = 1;
            if ((a >>> 16) == 0) {
                n += 16;
                a <<= 16;
            }

            if ((a >>> 24) == 0) {
                n += 8;
                a <<= 8;
            }

            if ((a >>> 28) == 0) {
                n += 4;
                a <<= 4;
            }

            if ((a >>> 30) == 0) {
                n += 2;
                a <<= 2;
            }

            n -= a >>> 31;
            return n;
        }
    }

    /**
     * Copies the top set bit into every lower position, then subtracts the value shifted right by
     * one so only that bit remains. For example, 5 (101) smears to 7, and 7 − 3 = 4; zero returns
     * zero.
     */
    public static int highestPowerOfTwo(int x) {
        x |= x >> 1;
        x |= x >> 2;
        x |= x >> 4;
        x |= x >> 8;
        x |= x >> 16;
        return x - (x >>> 1);
    }

    private static int roundUpPowerOfTwo(int x) {
        return highestPowerOfTwo(x);
    }

    /**
     * Floor of log base 2 for positive x; for example, 4 gives 31 − 29 = 2.
     */
    private static int log2Floor(int x) {
        return 31 - numberOfLeadingZeros(x);
    }
}
