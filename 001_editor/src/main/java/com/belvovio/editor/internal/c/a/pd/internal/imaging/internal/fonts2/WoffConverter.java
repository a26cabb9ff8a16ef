/*
 * Turns a WOFF font read from one stream into an sfnt font written to another. The header and
 * table directory are read first. Each table then gets a 4-byte aligned output offset after the
 * sfnt header and records, and its size is checked against the declared total. The sfnt header and
 * table records are written next. Each table's data follows, padded with zeros up to its offset
 * and decompressed with zlib when stored compressed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.ByteOrderUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.EndianReader;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.UInt32;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Comparator;

public final class WoffConverter {
    private WoffConverter() {
    }

    /**
     * Rounds up to a multiple of 4: 13 gives 16, and 16 stays 16.
     */
    private static int align4(int x) {
        return x + 3 & -4;
    }

    /**
     * Finds the first exponent whose power of two is at least value, then subtracts one. For 10
     * the loop stops at 4 and returns 3, for 8 it stops at 3 and returns 2, and for 1 or less it
     * returns -1.
     */
    private static int floorLog2(int value) {
        int result = 0;
        while (ExtendedMath.pow(2.0, result) < value) {
            result++;
        }

        return result-1;
    }

    public static void convert(Stream input, Stream output) {
        EndianReader reader = new EndianReader(input);
        BinaryWriter writer = new BinaryWriter(output);
        WoffHeader header = new WoffHeader();
        header.read(reader);
        // numTables is masked so that it is treated as unsigned.
        WoffTableEntry[] tableEntries = new WoffTableEntry[header.numTables & '\uffff'];
        for (int i = 0; i < tableEntries.length; ++i) {
            WoffTableEntry entry = new WoffTableEntry();
            entry.read(reader);
            tableEntries[i] = entry;
        }

        Comparator c = new TableTagComparator();
        ArrayUtils.sort(ArrayUtils.copyOf((Object) tableEntries), c);
        // Table data starts after the 12-byte sfnt header and the 16-byte table records.
        int offset = 12 + (header.numTables & '\uffff') * 16;
        WoffTableEntry[] entries = tableEntries;
        int entryCount = tableEntries.length;
        // Masked to unsigned; sizes above Integer.MAX_VALUE are rejected because the offsets below
        // are int.
        long sfntSize = header.totalSfntSize & 4294967295L;
        if (sfntSize > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Invalid woff total sfnt size.");
        }

        int index;
        // Assigns offsets in read order. With 3 tables, data starts at 12 + 48 = 60, and a 13-byte
        // table at 60 moves the next offset to 73, which aligns to 76.
        for (index = 0; index < entryCount; ++index) {
            WoffTableEntry entry = entries[index];
            long origLength = entry.origLength & 4294967295L;
            if ((entry.compLength & 4294967295L) > origLength) {
                throw new IllegalArgumentException("Invalid woff table length.");
            }

            int newOffset = align4(offset);
            // newOffset < 0 catches int overflow from align4; the table must also end within the
            // declared total size.
            if (newOffset < 0 || newOffset + origLength > sfntSize) {
                throw new IllegalArgumentException("Woff table exceeds the total sfnt size.");
            }

            entry.newOffset = newOffset;
            offset = newOffset + (int) origLength;
        }

        writer.writeUInt32(ByteOrderUtils.swapBytesLong(header.flavor));
        writer.writeUInt16(ByteOrderUtils.swapBytes16(header.numTables));
        // For 10 tables: powerOfTwo is 3, searchRange is 3 * 16 = 48, and the last field is 160 -
        // 48 = 112.
        int powerOfTwo = floorLog2(header.numTables & '\uffff');
        int searchRange = (powerOfTwo & '\uffff') * 16;
        writer.writeUInt16(ByteOrderUtils.swapBytes16(searchRange));
        writer.writeUInt16(ByteOrderUtils.swapBytes16(powerOfTwo));
        writer.writeUInt16(ByteOrderUtils.swapBytes16((header.numTables & '\uffff') * 16 - (searchRange & '\uffff')));
        entries = tableEntries;
        entryCount = tableEntries.length;

        for (index = 0; index < entryCount; ++index) {
            WoffTableEntry entry = entries[index];
            writer.writeUInt32(ByteOrderUtils.swapBytesLong(entry.tag));
            writer.writeUInt32(ByteOrderUtils.swapBytesLong(entry.origChecksum));
            writer.writeUInt32(ByteOrderUtils.swapBytesLong(entry.newOffset));
            writer.writeUInt32(ByteOrderUtils.swapBytesLong(entry.origLength));
        }

        entries = tableEntries;
        entryCount = tableEntries.length;

        for (index = 0; index < entryCount; ++index) {
            WoffTableEntry entry = entries[index];
            // Offsets count from the start of the sfnt, so this padding lines up only when output
            // was at position 0 on entry; a gap of zero or less writes nothing.
            int gap = (int) ((entry.newOffset & 4294967295L) - writer.getStream().getPosition());
            if (gap > 0) {
                writer.writeBytes(new byte[gap]);
            }

            writer.writeBytes(readTableData(reader, entry));
        }

        output.flush();
    }

    private static byte[] readTableData(EndianReader reader, WoffTableEntry entry) {
        // Seeks from the stream start to the table's stored offset, wherever the directory read
        // left the reader, and reads the stored bytes.
        reader.getSource().seek(entry.offset & 4294967295L, 0);
        byte[] buffer = reader.readBytes((int) (entry.compLength & 4294967295L));
        // A table is compressed when its original length exceeds the stored length.
        if ((entry.origLength & 4294967295L) > (entry.compLength & 4294967295L)) {

            // The buffer is replaced by one of the original length, filled from a zlib stream over
            // the stored bytes.
            ZlibStream decompressingStream = new ZlibStream(new MemoryStream(buffer), 1);
            buffer = new byte[(int) (entry.origLength & 4294967295L)];
            decompressingStream.read(buffer, 0, buffer.length);
        }

        return buffer;
    }

    private static class WoffHeader {
        private long signature;
        private long flavor;
        private int numTables;
        private long totalSfntSize;

        private void read(EndianReader reader) {
            this.signature = reader.readLong();
            // The signature must equal the expected constant; any other value throws before the
            // rest of the header is read.
            if ((this.signature & 4294967295L) != 2001684038L) {
                throw new UnsupportedOperationException("Unsupported woff signature version.");
            } else {
                this.flavor = reader.readLong();
                // The field after flavor is read and discarded.
                reader.readLong();
                this.numTables = reader.readIntRaw();
                // Apart from the total sfnt size, the remaining header fields are read and skipped.
                reader.readIntRaw();
                this.totalSfntSize = reader.readLong();
                reader.readIntRaw();
                reader.readIntRaw();
                reader.readLong();
                reader.readLong();
                reader.readLong();
                reader.readLong();
                reader.readLong();
            }
        }
    }

    /**
     * Orders entries by tag, compared as unsigned 32-bit values.
     */
    private static class TableTagComparator implements Comparator {
        public int compareTags(WoffTableEntry x, WoffTableEntry y) {
            return UInt32.compare(x.tag, y.tag);
        }

        @Override
        public int compare(Object x, Object y) {
            return this.compareTags((WoffTableEntry) x, (WoffTableEntry) y);
        }
    }

    /**
     * One directory entry, read in the order tag, offset, compressed length, original length,
     * checksum; convert sets newOffset later.
     */
    private static class WoffTableEntry {
        private long tag;
        private long offset;
        private long compLength;
        private long origLength;
        private long origChecksum;
        private long newOffset;

        private void read(EndianReader reader) {
            this.tag = reader.readLong();
            this.offset = reader.readLong();
            this.compLength = reader.readLong();
            this.origLength = reader.readLong();
            this.origChecksum = reader.readLong();
        }
    }
}
