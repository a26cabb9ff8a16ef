/*
 * Base type for all segments. A SegmentHeader parses the header from the reader, and the Segment
 * constructor then calls initialize and readFields so subclasses decode during construction.
 * Because those overrides run before subclass field initializers, subclass fields set in
 * readFields must have no initializer of their own, or it would overwrite them. Code tables are
 * found lazily among the referred segments through the reader's findSegment.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

import java.util.Arrays;

class Segment
{
    private static final int RETAIN_FLAG = 1;
    protected Segment.SegmentHeader header;
    protected Jbig2Reader dataReader;
    private GenericList<Segment> codeTables = null;
    protected short flags;
    public Segment(Segment.SegmentHeader header)
    {
        this.dataReader = header.getDataReader();
        this.header = header;
        this.initialize();
    }
    protected void readFields()
    {
    }
    protected void initialize()
    {
        readFields();
    }
    /**
     * Collects, in reference order, the referred segments that are code tables; numbers that are
     * not found or are not code tables are skipped.
     */
    private void loadCodeTables()
    {
        if (codeTables == null)
            codeTables = new GenericList<Segment>();
        for (int i = 0; i < getReferredSegments().length; i++)
        {
            Segment segment = TypeHelper.cast(dataReader.findSegment(getReferredSegments()[i]), Segment.class);
            if (segment instanceof CodeTableSegment)
                codeTables.addItem(segment);
        }
    }
    /**
     * index counts only code-table references, not all referred segments; anything outside 0 to
     * size-1 throws a DecodingException.
     */
    protected ResizableList getCodeTable(int index)
    {
        if (codeTables == null)
            loadCodeTables();
        if (index < 0 || index >= codeTables.size())
            throw new DecodingException("Invalid code table index");
        return TypeHelper.cast(codeTables.get_Item(index), CodeTableSegment.class).getTable();
    }
    protected int getRetainFlag()
    {
        return (this.flags & RETAIN_FLAG) == 0 ? 1 : 0;
    }
    int getSegmentNumber()
    {
        return header.getSegmentNumber();
    }
    int getType()
    {
        return header.getType();
    }
    int getDataLength()
    {
        return header.getDataLength();
    }
    int[] getReferredSegments()
    {
        return header.getReferredSegments();
    }
    /**
     * Tests bit value 2 of the segment type, not of the header flags; Jbig2Reader uses this to
     * decide which segments to merge into the page.
     */
    boolean hasLongPageAssociation()
    {
        return (header.getType() & 2) != 0;
    }
    static final class CodingMethod extends EnumBase
    {
        public static final int HUFFMAN = 0;
        public static final int ARITHMETIC = 1;
        static
        {
            register(new EnumBase.EnumRegistration(CodingMethod.class, Integer.class)
            {
                {
                    addConstant("Huffman", 0L);
                    addConstant("Arithmetic", 1L);
                }
            });
        }
        private CodingMethod()
        {
        }
    }
    static class SegmentHeader
    {
        private static final int HEADER_SIZE_LIMIT = 64;
        private int segmentNumber;
        private int flags;
        private int type;
        private int dataLength;
        private int[] referredSegments;
        private Jbig2Reader dataReader;
        SegmentHeader(Jbig2Reader dataReader)
        {
            this.dataReader = dataReader;
            readHeader();
        }
        int getSegmentNumber()
        {
            return this.segmentNumber;
        }
        int getFlags()
        {
            return this.flags;
        }
        int getType()
        {
            return this.type;
        }
        int getDataLength()
        {
            return this.dataLength;
        }
        int[] getReferredSegments()
        {
            return this.referredSegments;
        }
        Jbig2Reader getDataReader()
        {
            return this.dataReader;
        }
        /**
         * Reads, in order: a four-byte segment number, a flags byte whose low six bits are the
         * type, the referred-segment count byte and its extensions, the referred numbers, a page
         * association that is discarded, and a four-byte data length. Running out of bytes at any
         * check throws EndOfStreamException2.
         */
        void readHeader()
        {
            segmentNumber = dataReader.readBits(4);
            if (dataReader.isEndOfStream())
                throw new EndOfStreamException2();
            flags = dataReader.readBits(1);
            type = flags & 63;
            if (dataReader.isEndOfStream())
                throw new EndOfStreamException2();
            int num = dataReader.readBits(1);
            // The top three bits of the byte give the short-form count; 7 selects the long form
            // below.
            int countReferredSegments = num >> 5;
            if (countReferredSegments == 5 || countReferredSegments == 6)
                throw new DecodingException("Segment count can not be 5 or 6");
            if (countReferredSegments == 7)
            {
                // Long form: that byte and three more give a 29-bit count, followed by (count + 1)
                // >> 3 skipped bytes; for example, count 20 skips 2 bytes.
                countReferredSegments = ((num << 24) | dataReader.readBits(3)) & 0x1FFFFFFF;
                int retainBytesNumber = (countReferredSegments + 1) >> 3;
                for (int i = 0; i < retainBytesNumber; i++)
                {
                    if (dataReader.isEndOfStream())
                        throw new EndOfStreamException2();
                    dataReader.readBits(1);
                }
            }
            if (dataReader.isEndOfStream())
                throw new EndOfStreamException2();
            // Each referred number takes 1 byte when this segment's number is at most 256, 2 bytes
            // when it is at most 65536, and 4 bytes otherwise.
            int squiredSize = segmentNumber <= 256 ? 1 : segmentNumber <= 65536 ? 2 : 4;
            // The array starts at no more than 64 entries and grows by doubling, capped at the
            // count. For a count of 100 it grows from 64 to 100.
            referredSegments = new int[Math.min(countReferredSegments, HEADER_SIZE_LIMIT)];
            for (int i = 0; i < countReferredSegments; i++)
            {
                if (dataReader.isEndOfStream())
                    throw new EndOfStreamException2();
                if (i == referredSegments.length)
                    referredSegments = Arrays.copyOf(referredSegments, (int)Math.min((long)countReferredSegments, 2L * i));
                referredSegments[i] = dataReader.readBits(squiredSize);
            }
            // Flag bit 0x40 selects a four-byte page association instead of one byte.
            int pageHeaderSize = (flags & 0x40) == 0 ? 1 : 4;
            // the page association is read and skipped
            dataReader.readBits(pageHeaderSize);
            if (dataReader.isEndOfStream())
                throw new EndOfStreamException2();
            dataLength = dataReader.readBits(4);
        }
    }
}
