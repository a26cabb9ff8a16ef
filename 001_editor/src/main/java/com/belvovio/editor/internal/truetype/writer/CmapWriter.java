/*
 * Collects byte sequences keyed by integer tag and turns them into one big-endian buffer. The
 * buffer holds a 12-byte header, then one 16-byte directory record per tag in ascending order,
 * then each sequence's bytes. toBytes builds the extras table and stores it under the MAXP tag, so
 * extras must be filled before that call. The bit helpers compute the power-of-two header fields.
 */
package com.belvovio.editor.internal.truetype.writer;

import com.belvovio.editor.internal.c.a.pd.internal.data.ByteSequence;
import com.belvovio.editor.internal.c.a.pd.internal.font.TableTags;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class CmapWriter {
    /**
     * A value may be null. Its directory record then gets zero offset and length, and no data
     * bytes are reserved for it.
     */
    private Map<Integer, ByteSequence> entries = new HashMap<Integer, ByteSequence>();
    private SparseTable extras;

    public CmapWriter() {
        extras = new SparseTable();
    }

    public SparseTable getExtras() {
        return extras;
    }

    public void putEntry(int index, ByteSequence data) {
        // The first entry for a tag wins and later puts for that tag are ignored. A MAXP entry put
        // by a caller therefore takes precedence over the one toBytes builds from extras.
        if (!entries.containsKey(index)) {
            entries.put(index, data);
        }
    }

    public void putEntry(int index, byte[] data) {
        putEntry(index, ByteSequence.wrap(data));
    }

    private static void writeShort(byte[] data, int start, int value) {
        data[start] = (byte) (value >> 8);
        data[start + 1] = (byte) value;
    }

    private static void writeInt(byte[] data, int start, int value) {
        data[start] = (byte) (value >> 24);
        data[start + 1] = (byte) (value >> 16);
        data[start + 2] = (byte) (value >> 8);
        data[start + 3] = (byte) value;
    }

    /**
     * Writes the header, the directory sorted by tag and the entry data padded to the alignment.
     */
    public byte[] toBytes() {
        // Because putEntry keeps the first value, a second toBytes call reuses the MAXP data from
        // the first call. This put also guarantees at least one entry, so count below is never
        // zero.
        putEntry(TableTags.MAXP, extras.build());

        LinkedList<Integer> keys = new LinkedList<>();
        for (Integer key : entries.keySet()) {
            keys.add(Integer.valueOf(key.intValue()));
        }
        Collections.sort(keys);

        int count = entries.size();

        int totalSize = headerSize + entrySize * count;
        for (Map.Entry<Integer, ByteSequence> entry : entries.entrySet()) {
            if (entry.getValue() != null) {
                // Rounds each length up to a multiple of four. A length of 5 gives (5 + 3) & -4 =
                // 8, and a length of 8 stays 8.
                totalSize += (entry.getValue().getLength() + alignment - 1) & -alignment;
            }
        }

        byte[] data = new byte[totalSize];
        writeInt(data, 0, magic);
        writeShort(data, 4, count);

        // With count 5, powerOfTwo is 4, so the three fields are 4 * 16 = 64, 2, and (5 - 4) * 16
        // = 16.
        int powerOfTwo = floorPowerOfTwo(count);
        writeShort(data, 6, powerOfTwo * entrySize);
        writeShort(data, 8, floorLog2(powerOfTwo));
        writeShort(data, 10, (count - powerOfTwo) * entrySize);

        int posIndex = headerSize;
        int posData = headerSize + entrySize * count;

        Iterator<Integer> iterator = keys.iterator();
        while (iterator.hasNext()) {
            int tag = iterator.next();
            ByteSequence seq = entries.get(tag);

            writeInt(data, posIndex, tag);
            // Every record's checksum field is left zero.
            writeInt(data, posIndex + 4, 0);

            if (seq == null) {
                writeInt(data, posIndex + 8, 0);
                writeInt(data, posIndex + 12, 0);
            } else {
                writeInt(data, posIndex + 8, posData);
                int length = seq.getLength();
                writeInt(data, posIndex + 12, length);
                seq.copyTo(0, data, posData, length);
                // Advances by the padded length, matching the space reserved in totalSize. The
                // padding bytes keep the zero the array was allocated with.
                posData += (length + alignment - 1) & -alignment;
            }

            posIndex += entrySize;
        }

        return data;
    }

    public static int highestOneBit(int value) {
        // Copies the top set bit into every lower position, then keeps only that top bit. For 5
        // (binary 101) the smeared value is 111, and 7 - 3 = 4. Zero returns zero.
        int bits = value | value >> 1;
        bits = bits | bits >> 2;
        bits = bits | bits >> 4;
        bits = bits | bits >> 8;
        bits = bits | bits >> 16;
        return bits - (bits >>> 1);
    }

    public static int numberOfLeadingZeros(int value) {
        if (value == 0) {
            return 32;
        }
        int count = 1;
        // Binary search: each test checks whether the upper part is empty and, if so, adds its
        // width and shifts the value left. For 4, count goes to 17, 25 and 29, the top bit is then
        // clear, and 29 is returned.
        if ((value >>> 16) == 0) {
            count += 16;
            value <<= 16;
        }
        if ((value >>> 24) == 0) {
            count += 8;
            value <<= 8;
        }
        if ((value >>> 28) == 0) {
            count += 4;
            value <<= 4;
        }
        if ((value >>> 30) == 0) {
            count += 2;
            value <<= 2;
        }
        return count - (value >>> 31);
    }

    static int floorPowerOfTwo(int value) {
        return highestOneBit(value);
    }

    static int floorLog2(int value) {
        // floorLog2(4) = 31 - 29 = 2. For 0 the result would be -1, which toBytes never passes in
        // because count is at least 1.
        return 31 - numberOfLeadingZeros(value);
    }

    private static int magic = 65536;
    private static int headerSize = 12;
    private static int entrySize = 16;
    private static int alignment = 4;
}
