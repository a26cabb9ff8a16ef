/*
 * Turns a WOFF font read from the first stream into an uncompressed sfnt font written to the
 * second stream. It reads the header and table directory, sorts the tables by tag, and lays out
 * 4-byte-aligned offsets from each table's original length. It then writes the offset table and
 * directory and copies each table in that same order, inflating the table with zlib when it was
 * stored compressed. The input is read by seeking to each srcOffset, while the output is written
 * strictly forward with zero padding.
 */
package com.belvovio.editor.internal.c.a.s.internal.woff;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.core.compression.zlib.ZlibStream;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.BigEndianReader;
import com.belvovio.editor.internal.c.a.s.internal.metrics.Endian;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Comparator;

public class WoffWriter
{
    private static class WoffHeader
    {
        public long signature;
        public long flavor;
        public long length;
        public int numTables;
        public long totalSfntSize;
        public int majorVersion;
        public int minorVersion;
        public long metaOffset;
        public long metaLength;
        public long metaOrigLength;
        public long privOffset;
        public long privLength;

        public final void readHeader(BigEndianReader reader)
        {
            this.signature = reader.readLong();
            // Only the low 32 bits are compared with the expected signature constant. Any other
            // value stops with NotSupportedException before anything is written.
            if ((this.signature & 4294967295l) != 2001684038L)
                throw new NotSupportedException("Unsupported woff signature version.");
            this.flavor = reader.readLong();
            this.length = reader.readLong();
            this.numTables = reader.readUInt();
            reader.readUInt();
            this.totalSfntSize = reader.readLong();
            this.majorVersion = reader.readUInt();
            this.minorVersion = reader.readUInt();
            this.metaOffset = reader.readLong();
            this.metaLength = reader.readLong();
            this.metaOrigLength = reader.readLong();
            this.privOffset = reader.readLong();
            this.privLength = reader.readLong();
        }
    }

    private static class WoffTableRecord
    {
        public long tag;
        public long srcOffset;
        public long compLength;
        public long origLength;
        public long checksum;
        public long woffOffset;

        public final void readRecord(BigEndianReader reader)
        {
            this.tag = reader.readLong();
            this.srcOffset = reader.readLong();
            this.compLength = reader.readLong();
            this.origLength = reader.readLong();
            this.checksum = reader.readLong();
        }
    }

    private static class TableTagComparator implements Comparator
    {

        @Override
        public int compare(Object x, Object y)
        {
            return compareTables((WoffTableRecord) x, (WoffTableRecord) y);
        }

        public final int compareTables(WoffTableRecord x, WoffTableRecord y)
        {
            return Long.compare(x.tag, y.tag);
        }
    }

    /**
     * Finds the smallest exponent whose power of 2 is at least value, then returns one less. For
     * 12, 2^3 = 8 is below and 2^4 = 16 is not, so the loop stops at 4 and returns 3.
     */
    private static int floorLog2(int value)
    {
        int result = 0;
        while (MathHelper.pow(2.0, result) < value)
            result++;
        return result - 1;
    }

    /**
     * Rounds up to a multiple of 4 by adding 3 and clearing the low two bits, so 13 becomes 16 and
     * 16 stays 16.
     */
    private static int align4(int value)
    {
        return (value + 3) & (~3);
    }

    public final void convertToWoff(SeekableStream woff, SeekableStream ttf)
    {
        BigEndianReader reader = new BigEndianReader(woff);
        BinaryWriter writer = new BinaryWriter(ttf);
        WoffHeader header = new WoffHeader();
        header.readHeader(reader);

        WoffTableRecord[] tables = new WoffTableRecord[header.numTables];
        for (int i = 0; i < tables.length; i++)
        {
            WoffTableRecord table = new WoffTableRecord();
            table.readRecord(reader);
            tables[i] = table;
        }
        ArrayHelper2.sort(tables, new TableTagComparator());

        // Resolve offsets
        int offset = 12 + ((header.numTables & 0xffff) * 16);
        // Data starts after the 12-byte offset table header and one 16-byte entry per table,
        // matching what the block below writes. Each table goes at the next multiple of 4 and
        // takes its uncompressed length. With 3 tables, data starts at 60; a 10-byte table sits at
        // 60 and the next one at 72.
        for (WoffTableRecord table : tables)
        {
            int aligned = align4(offset);
            table.woffOffset = aligned & 4294967295l;
            offset = aligned + (int) table.origLength;
        }

        // Write offset table
        {
            writer.writeInt(Endian.swapInt64(header.flavor));
            int numTables = header.numTables;
            writer.writeShort(Endian.swapUInt16(numTables));
            // Worked example for 12 tables: the log is 3, the second short is 48, the third is 3,
            // and rangeShift is 12*16 - 48 = 144.
            int searchRange = floorLog2(numTables & 0xffff) & 0xffff;
            int alignedSearchRange = ((searchRange & 0xffff) * 16) & 0xffff;
            writer.writeShort(Endian.swapUInt16(alignedSearchRange));
            writer.writeShort(Endian.swapUInt16(searchRange));
            int alignedNumTables = ((numTables & 0xffff) * 16) & 0xffff;
            int rangeShift = (alignedNumTables - (alignedSearchRange & 0xffff)) & 0xffff;
            writer.writeShort(Endian.swapUInt16(rangeShift));

            for (WoffTableRecord table : tables)
            {
                writer.writeInt(Endian.swapInt64(table.tag));
                writer.writeInt(Endian.swapInt64(table.checksum));
                writer.writeInt(Endian.swapInt64(table.woffOffset));
                writer.writeInt(Endian.swapInt64(table.origLength));
            }
        }

        // Write table data
        for (WoffTableRecord table : tables)
        {
            // Zero bytes fill the gap between the current output position and the precomputed
            // aligned offset. This depends on the output starting at position 0 and on each
            // table's data being exactly origLength bytes.
            int padding = (int) ((table.woffOffset & 4294967295l) - writer.getOutput().getPosition());
            if (padding > 0)
                writer.writeBytes(new byte[padding]);

            writer.writeBytes(readTableData(reader, table));
        }

        ttf.flush();
    }

    private static byte[] readTableData(BigEndianReader reader, WoffTableRecord table)
    {
        // Each table is read from its own srcOffset, whatever position reading the directory left
        // the stream at.
        reader.getStream().seek(table.srcOffset & 4294967295l, 0);
        byte[] buf = reader.readBytes((int) table.compLength);
        // A table whose original length exceeds its stored length is zlib-compressed and is
        // inflated into a buffer of origLength bytes. Otherwise the stored bytes are returned as
        // read.
        if ((table.origLength & 4294967295l) > (table.compLength & 4294967295l))
        {
            ZlibStream inflateStream = new ZlibStream(new MemoryStream2(buf), 1);
            buf = new byte[(int) table.origLength];
            inflateStream.read(buf, 0, buf.length);
        }
        return buf;
    }
}
