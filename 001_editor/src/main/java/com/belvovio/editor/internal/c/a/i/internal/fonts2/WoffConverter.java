/*
 * Converts a stream whose signature marks it as WOFF into an sfnt font stream. convert reads the
 * header and table directory, sorts the entries by tag, and gives each a 4-byte aligned output
 * offset after the sfnt header and directory. It then writes the header, the directory, and each
 * table's data in that order. Offsets must be set before the directory is written, and each
 * table's data is zero-padded up to its offset.
 */
package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.binary.ByteOrderUtil;
import com.belvovio.editor.internal.binary.StreamReader2;
import com.belvovio.editor.internal.compat.net.runtime.internal.zip.ByteDecoder;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.common.lib.impl.internal.core.Comparisons;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Comparator;

public final class WoffConverter
{
    private WoffConverter()
    {
    }
    
    /**
     * Rounds up to a multiple of 4: 70 becomes 72, and 72 stays 72.
     */
    private static int align4(int value)
    {
        return (value + 3) & (~3);
    }
    
    /**
     * Returns one less than the smallest p with 2^p >= value: 10 gives p = 4 and returns 3, 8
     * gives 2, and 0 or 1 gives -1.
     */
    private static int floorLog2(int value)
    {
        int pow = 0;
        while (MathUtils.pow(2.0, pow) < value)
        {
            pow++;
        }
        return pow - 1;
    }
    
    public static void convert(Stream src, Stream output)
    {
        StreamReader2 reader = new StreamReader2(src);
        BinaryWriter writer = new BinaryWriter(output);
        
        WoffHeader header = new WoffHeader();
        header.readHeader(reader);
        
        // Masking to 16 bits keeps the array length in 0..65535.
        TableDirectoryEntry[] entries = new TableDirectoryEntry[header.numTables
                                                                    & 0xFFFF];
        for (int i = 0; i < entries.length; i++)
        {
            TableDirectoryEntry entry = new TableDirectoryEntry();
            entry.readEntry(reader);
            entries[i] = entry;
        }
        
        // Sorting by tag means output data follows tag order, not source order; readTableData
        // seeks for each entry, so source order does not matter.
        ArrayHelper2.sort(
            ArrayHelper2.wrap((Object) entries),
            new TableOffsetComparator());
        
        // Data starts after a 12-byte header and 16 bytes per entry. With three tables it starts
        // at 60, and a 10-byte first table puts the next offset at 70, aligned to 72.
        int nextOffset = 12 + entries.length * 16;
        for (TableDirectoryEntry entry : entries)
        {
            nextOffset = align4(nextOffset);
            entry.dataOffset = nextOffset;
            nextOffset += entry.originalLength & 0xFFFFFFFFL;
        }
        
        // write header
        writer.writeLong(ByteOrderUtil.swapInt64(header.flavor));
        int numTableAsUInt16 = header.numTables;
        writer.writeInt(ByteOrderUtil.swapUInt16(numTableAsUInt16));
        // For 10 tables this gives entrySelector 3, searchRange 48 and rangeShift 160 - 48 = 112.
        int logOfNumTables = floorLog2(numTableAsUInt16 & 0xFFFF);
        int searchRange = 16 * (logOfNumTables & 0xFFFF);
        int entrySelector = logOfNumTables;
        int rangeShift = 16 * (numTableAsUInt16 & 0xFFFF)
                             - (searchRange & 0xFFFF);
        writer.writeInt(ByteOrderUtil.swapUInt16(searchRange));
        writer.writeInt(ByteOrderUtil.swapUInt16(entrySelector));
        writer.writeInt(ByteOrderUtil.swapUInt16(rangeShift));
        
        // write entries
        for (TableDirectoryEntry entry : entries)
        {
            writer.writeLong(ByteOrderUtil.swapInt64(entry.tag));
            writer.writeLong(ByteOrderUtil.swapInt64(entry.checksum));
            writer.writeLong(ByteOrderUtil.swapInt64(entry.dataOffset));
            writer.writeLong(ByteOrderUtil.swapInt64(entry.originalLength));
        }
        
        // write data
        for (TableDirectoryEntry entry : entries)
        {
            // Zero bytes fill the gap up to the assigned offset; a gap of zero or less writes
            // nothing.
            int padding = (int) (
                (entry.dataOffset & 0xFFFFFFFFL) - writer.getStream().getPosition());
            if (padding > 0)
            {
                writer.writeBytes(new byte[padding]);
            }
            writer.writeBytes(readTableData(reader, entry));
        }
        output.flush();
    }
    
    /**
     * Reads compressedLength bytes at the entry's source offset. Only when originalLength is
     * larger are they decoded by ByteDecoder into an originalLength buffer.
     */
    private static byte[] readTableData(
        StreamReader2 reader, TableDirectoryEntry entry)
    {
        reader.getStream().seek(entry.offset & 0xFFFFFFFFL, 0);
        byte[] result = reader.readBytes(
            (int) (entry.compressedLength & 0xFFFFFFFFL));
        if ((entry.originalLength & 0xFFFFFFFFL)
                > (entry.compressedLength & 0xFFFFFFFFL))
        {
            ByteDecoder decoder = new ByteDecoder(
                new MemoryStream(result), 1);
            byte[] decoded = new byte[(int) (entry.originalLength & 0xFFFFFFFFL)];
            decoder.read(decoded, 0, decoded.length);
            result = decoded;
        }
        return result;
    }
    
    private static class WoffHeader
    {
        private long signature;
        private long flavor;
        private int numTables;
        
        private void readHeader(StreamReader2 reader)
        {
            this.signature = reader.readLong();
            // A wrong signature throws UnsupportedOperationException before anything is written to
            // the output.
            if ((this.signature & 0xFFFFFFFFL) != 0x774F4646)
            {
                throw new UnsupportedOperationException(
                    "Unsupported woff signature version.");
            }
            this.flavor = reader.readLong();
            // the remaining header fields are read and skipped
            reader.readLong();
            this.numTables = reader.readUInt();
            reader.readUInt();
            reader.readLong();
            reader.readUInt();
            reader.readUInt();
            reader.readLong();
            reader.readLong();
            reader.readLong();
            reader.readLong();
            reader.readLong();
        }
    }
    
    private static class TableDirectoryEntry
    {
        private long tag;
        private long offset;
        private long compressedLength;
        private long originalLength;
        private long checksum;
        private long dataOffset;
        
        /**
         * dataOffset is not read here; convert assigns it later.
         */
        private void readEntry(StreamReader2 reader)
        {
            this.tag = reader.readLong();
            this.offset = reader.readLong();
            this.compressedLength = reader.readLong();
            this.originalLength = reader.readLong();
            this.checksum = reader.readLong();
        }
    }
    
    private static class TableOffsetComparator
    implements Comparator<TableDirectoryEntry>
    {
        @Override
        public int compare(TableDirectoryEntry c1, TableDirectoryEntry c2)
        {
            return Comparisons.compareLongs(c1.tag, c2.tag);
        }
    }
}
