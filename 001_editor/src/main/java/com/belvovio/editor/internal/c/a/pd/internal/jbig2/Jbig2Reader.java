/*
 * Parses a JBIG2 byte stream into an ordered list of segments as soon as it is constructed, and
 * acts as the shared byte source and decoder state for those segments. The constructor attaches an
 * arithmetic decoder, a Huffman reader and a bitmap cache to one stream and sets up the context
 * tables. It then loops: read a header, build the matching segment type, and let that segment's
 * constructor read its data through readBits and readBytes. The endOfStream flag, updated on each
 * byte read, ends the loop. Segments of a page-combining type are merged into the latest page
 * information segment, and findSegment searches a parent reader before this one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.jbig2.ArithmeticDecoder.ContextStates;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

import java.util.logging.Level;
import java.util.logging.Logger;

class Jbig2Reader
{
    private static final Logger logger = DebugUtil.createLogger(Jbig2Reader.class.getName());
    private static final int END_OF_DATA = -1;
    /**
     * Segment type codes compared with SegmentHeader.getType(), which is the low six bits of the
     * header flags byte.
     */
    private static final int SEG_SYMBOL_DICTIONARY = 0;
    private static final int SEG_INTERMEDIATE_TEXT_REGION = 4;
    private static final int SEG_IMMEDIATE_TEXT_REGION = 6;
    private static final int SEG_IMMEDIATE_LOSSLESS_TEXT_REGION = 7;
    private static final int SEG_PATTERN_DICTIONARY = 16;
    private static final int SEG_INTERMEDIATE_HALFTONE_REGION = 20;
    private static final int SEG_IMMEDIATE_HALFTONE_REGION = 22;
    private static final int SEG_IMMEDIATE_LOSSLESS_HALFTONE_REGION = 23;
    private static final int SEG_INTERMEDIATE_GENERIC_REGION = 36;
    private static final int SEG_IMMEDIATE_GENERIC_REGION = 38;
    private static final int SEG_IMMEDIATE_LOSSLESS_GENERIC_REGION = 39;
    private static final int SEG_INTERMEDIATE_REFINEMENT_REGION = 40;
    private static final int SEG_IMMEDIATE_REFINEMENT_REGION = 42;
    private static final int SEG_IMMEDIATE_LOSSLESS_REFINEMENT_REGION = 43;
    private static final int SEG_PAGE_INFORMATION = 48;
    private static final int SEG_CODE_TABLE = 53;
    /**
     * Bit counts indexed by template number in resetSymbolContexts; the table size is 1 << bits,
     * so index 0 gives 65536 entries and index 2 gives 1024.
     */
    private final int[] textContextBits = new int[] {16, 13, 10, 10};
    /**
     * Bit counts for resetSymbolAltContexts; index 0 gives 8192 entries and index 1 gives 1024.
     */
    private final int[] symbolContextBits = new int[] {13, 10};
    /**
     * Arithmetic-coding context tables shared by every segment decoded through this reader;
     * initContexts creates them and resetContexts clears them between uses.
     */
    ContextStates iadhContexts;
    ContextStates iadwContexts;
    ContextStates iaexContexts;
    ContextStates iaaiContexts;
    ContextStates iadtContexts;
    ContextStates iafsContexts;
    ContextStates iaidContexts;
    ContextStates iadsContexts;
    ContextStates iaitContexts;
    ContextStates iariContexts;
    ContextStates iardwContexts;
    ContextStates iardhContexts;
    ContextStates iardxContexts;
    ContextStates iardyContexts;
    ContextStates symbolContexts;
    ContextStates symbolAltContexts;
    private Stream stream = null;
    /**
     * Set by readByteOrEof and readInto and cleared only at the start of readSegments; once set,
     * readBytes returns null and readSegment stops returning segments.
     */
    private boolean endOfStream = false;
    /**
     * Reader over the global stream, or null; findSegment consults it before this reader's own
     * segments.
     */
    private Jbig2Reader parent = null;
    private HuffmanReader huffmanReader;
    private ArithmeticDecoder arithmeticReader;
    private BitmapCache bitmapCache;
    /**
     * Latest page information segment read, or null until one appears; region segments are
     * combined into its bitmap.
     */
    private PageInformationSegment pageInfoSegment;
    private GenericList<Segment> segments = new GenericList<Segment>();
    boolean isEndOfStream()
    {
        return endOfStream;
    }
    Jbig2Reader getParent()
    {
        return parent;
    }
    /**
     * Returns the decoded page bitmap bytes, or null when the stream held no page information
     * segment.
     */
    byte[] getEmbeddedData()
    {
        byte[] result = null;
        result = pageInfoSegment != null ? pageInfoSegment.getPageBitmap().getData() : null;
        return result;
    }
    GenericList<Segment> getSegments()
    {
        return segments;
    }
    public Jbig2Reader(Stream stream, Jbig2Reader parent)
    {
        this(stream, parent, false);
    }
    public Jbig2Reader(Stream stream, Jbig2Reader parent, boolean clearPreviousData)
    {
        this.stream = stream;
        this.parent = parent;
        // The decoder, Huffman reader and bitmap cache must be attached before readSegments,
        // because each segment decodes during its own construction through this reader.
        arithmeticReader = new com.belvovio.editor.internal.c.a.pd.internal.jbig2.ArithmeticDecoder();
        arithmeticReader.setInputStream(stream);
        initContexts();
        huffmanReader = new HuffmanReader(stream);
        bitmapCache = new BitmapCache(stream);
        readSegments();
    }
    private void readSegments()
    {
        endOfStream = false;
        Segment currentSegment;
        // readSegment returns null at end of stream, which ends the loop.
        while ((currentSegment = readSegment()) != null)
        {
            // A later page information segment replaces an earlier one for all the segments that
            // follow it.
            if (currentSegment instanceof PageInformationSegment)
            {
                pageInfoSegment = TypeHelper.cast(currentSegment, PageInformationSegment.class);
            }
            // True for any type with bit value 2 set. Among the named types that covers 6, 7, 22,
            // 23, 38, 39, 42 and 43, but not 4, 20, 36 or 40. Such a segment requires that a page
            // information segment came first.
            if (currentSegment.hasLongPageAssociation())
            {
                if (pageInfoSegment == null)
                {
                    throw new SystemException2("Page information was not found");
                }
                pageInfoSegment.combineRegion(currentSegment);
            }
            // Every segment is kept, combined or not, so that findSegment can resolve later
            // references to it.
            segments.addItem(currentSegment);
        }
    }
    /**
     * Reads one header, builds the segment for its type and leaves the stream at or past the
     * segment's end. Returns null if the end was already reached or the header ran out of bytes.
     */
    private Segment readSegment()
    {
        Segment result = null;
        Segment currentSegment = null;
        if (!isEndOfStream())
        {
            try
            {
                Segment.SegmentHeader header = new Segment.SegmentHeader(this);
                // Taken after the header, so dataLength is measured from the first data byte.
                long startPosition = getPosition();
                switch (header.getType())
                {
                    case SEG_SYMBOL_DICTIONARY:
                        currentSegment = new SymbolDictionarySegment(header);
                        break;
                    case SEG_INTERMEDIATE_TEXT_REGION:
                    case SEG_IMMEDIATE_TEXT_REGION:
                    case SEG_IMMEDIATE_LOSSLESS_TEXT_REGION:
                        currentSegment = new TextRegionSegment(header);
                        break;
                    case SEG_PATTERN_DICTIONARY:
                        currentSegment = new PatternDictionarySegment(header);
                        break;
                    case SEG_INTERMEDIATE_HALFTONE_REGION:
                    case SEG_IMMEDIATE_HALFTONE_REGION:
                    case SEG_IMMEDIATE_LOSSLESS_HALFTONE_REGION:
                        currentSegment = new HalftoneRegionSegment(header);
                        break;
                    case SEG_INTERMEDIATE_GENERIC_REGION:
                    case SEG_IMMEDIATE_GENERIC_REGION:
                    case SEG_IMMEDIATE_LOSSLESS_GENERIC_REGION:
                        currentSegment = new GenericRegionDecoder(header);
                        break;
                    case SEG_INTERMEDIATE_REFINEMENT_REGION:
                    case SEG_IMMEDIATE_REFINEMENT_REGION:
                    case SEG_IMMEDIATE_LOSSLESS_REFINEMENT_REGION:
                        currentSegment = new RefinementRegionSegment(header);
                        break;
                    case SEG_PAGE_INFORMATION:
                        currentSegment = new PageInformationSegment(header);
                        break;
                    case SEG_CODE_TABLE:
                        currentSegment = new CodeTableSegment(header);
                        break;
                    default:
                        // Unknown types become a plain Segment whose data bytes are read and
                        // discarded.
                        currentSegment = new Segment(header);
                        readBytes(header.getDataLength());
                        break;
                }
                result = currentSegment;
                // If the segment consumed less than its declared length, skip to its end so the
                // next header lines up. For example, with start 100, length 20 and position 110,
                // the reader seeks to 120. Overreads are left as they are.
                if (getPosition() < (startPosition + header.getDataLength()))
                {
                    seek(startPosition + header.getDataLength());
                }
            }
            catch (EndOfStreamException2 exp)
            {
                logger.log(Level.INFO, "Exception occur", exp);
                result = null;
            }
        }
        return result;
    }
    /**
     * Returns the next byte as 0–255, or -1 with endOfStream set when the stream is null or
     * exhausted; each call overwrites the flag.
     */
    private int readByteOrEof()
    {
        int result = -1;
        if (stream != null)
        {
            result = stream.readByte();
            endOfStream = (result == -1);
        }
        else
        {
            endOfStream = true;
        }
        return result;
    }
    /**
     * Reads bytesCount bytes as one big-endian value; for example, bytes 0x01 0x02 give 258. On
     * end of stream it returns the bytes gathered so far, so callers check isEndOfStream
     * afterwards.
     */
    int readBits(int bytesCount)
    {
        int result = 0;
        for (int i = 0; i < bytesCount; i++)
        {
            int val = readByteOrEof();
            if (this.endOfStream)
            {
                break;
            }
            result = (result << 8) | (((byte)val) & 0xFF);
        }
        return result;
    }
    /**
     * A short read marks end of stream; whatever bytes did arrive remain in the buffer.
     */
    void readInto(byte[] buffer, int length)
    {
        if (this.stream.read(buffer, 0, length) < length)
        {
            endOfStream = true;
        }
    }
    /**
     * Returns null when the end was already reached, the stream is null, or this read comes up
     * short.
     */
    byte[] readBytes(int length)
    {
        if (this.endOfStream)
        {
            return null;
        }
        if (this.stream == null)
        {
            return null;
        }
        byte[] buffer = new byte[length];
        readInto(buffer, length);
        return this.isEndOfStream() ? null : buffer;
    }
    /**
     * Turns an exhausted stream into a DecodingException after a segment has read its fields.
     */
    void checkEndOfData()
    {
        if (this.isEndOfStream())
        {
            throw new DecodingException("No more data");
        }
    }
    /**
     * Clears every integer context table. The iaid table must hold 1 << pageContextBits entries,
     * for example 8 for 3 bits; it is reused when it already has that size and replaced otherwise.
     */
    void resetContexts(int pageContextBits)
    {
        iadhContexts.clear();
        iadwContexts.clear();
        iaexContexts.clear();
        iaaiContexts.clear();
        iadtContexts.clear();
        iafsContexts.clear();
        iadsContexts.clear();
        iaitContexts.clear();
        iariContexts.clear();
        iardwContexts.clear();
        iardhContexts.clear();
        iardxContexts.clear();
        iardyContexts.clear();
        int contextSize = 1 << pageContextBits;
        if (iaidContexts.size() == contextSize)
        {
            iaidContexts.clear();
        }
        else
        {
            iaidContexts = new ContextStates(contextSize);
        }
    }
    /**
     * Makes symbolContexts a table of 1 << textContextBits[index] entries. If contexts is null or
     * has a different size, the result is all cleared; otherwise it is a copy of contexts. The
     * existing object is reused when its size already matches. index must be 0 to 3.
     */
    void resetSymbolContexts(int index, ContextStates contexts)
    {
        int size = 1 << textContextBits[index];
        if (contexts == null || contexts.size() != size)
        {
            if (symbolContexts.size() == size)
            {
                symbolContexts.clear();
            }
            else
            {
                symbolContexts = null;
                symbolContexts = new ContextStates(size);
            }
        }
        else
        {
            if (symbolContexts.size() == size)
            {
                symbolContexts.copyFrom(contexts);
            }
            else
            {
                symbolContexts = null;
                symbolContexts = contexts.copy();
            }
        }
    }
    /**
     * Same rule as resetSymbolContexts, but for symbolAltContexts sized by symbolContextBits, so
     * index must be 0 or 1.
     */
    void resetSymbolAltContexts(int index, ContextStates contexts)
    {
        int size = 1 << symbolContextBits[index];
        if (contexts == null || contexts.size() != size)
        {
            if (symbolAltContexts.size() == size)
            {
                symbolAltContexts.clear();
            }
            else
            {
                symbolAltContexts = null;
                symbolAltContexts = new ContextStates(size);
            }
        }
        else
        {
            if (symbolAltContexts.size() == size)
            {
                symbolAltContexts.copyFrom(contexts);
            }
            else
            {
                symbolAltContexts = null;
                symbolAltContexts = contexts.copy();
            }
        }
    }
    void initContexts()
    {
        iadhContexts = new ContextStates(512);
        iadwContexts = new ContextStates(512);
        iaexContexts = new ContextStates(512);
        iaaiContexts = new ContextStates(512);
        iadtContexts = new ContextStates(512);
        iafsContexts = new ContextStates(512);
        // The iaid and symbol tables start at 2 entries; the reset methods resize them before use.
        iaidContexts = new ContextStates(2);
        iadsContexts = new ContextStates(512);
        iaitContexts = new ContextStates(512);
        iariContexts = new ContextStates(512);
        iardwContexts = new ContextStates(512);
        iardhContexts = new ContextStates(512);
        iardxContexts = new ContextStates(512);
        iardyContexts = new ContextStates(512);
        symbolContexts = new ContextStates(2);
        symbolAltContexts = new ContextStates(2);
    }
    /**
     * Looks in the parent first, so a number present in both readers resolves to the parent's
     * segment; otherwise it returns the first match in this reader's list, or null.
     */
    Segment findSegment(int segmentNumber)
    {
        Segment result = null;
        if (getParent() != null)
        {
            Segment parentSegment = getParent().findSegment(segmentNumber);
            if (parentSegment != null)
            {
                result = parentSegment;
            }
        }
        if (result == null)
        {
            for (Segment segment : getSegments())
            {
                if (segmentNumber == segment.getSegmentNumber())
                {
                    result = segment;
                    break;
                }
            }
        }
        return result;
    }
    HuffmanReader getHuffmanReader()
    {
        return huffmanReader;
    }
    com.belvovio.editor.internal.c.a.pd.internal.jbig2.ArithmeticDecoder getArithmeticReader()
    {
        return arithmeticReader;
    }
    BitmapCache getBitmapCache()
    {
        return bitmapCache;
    }
    /**
     * Requires that a page information segment was read; otherwise pageInfoSegment is null and
     * this throws NullPointerException.
     */
    Bitmap getPageInfo()
    {
        return pageInfoSegment.getPageBitmap();
    }
    long getPosition()
    {
        return stream.getPosition();
    }
    /**
     * Moves forward only: a target behind the current position throws, and otherwise the reader
     * seeks by the difference from the current position.
     */
    void seek(long pos)
    {
        if ((stream.getPosition() > pos))
        {
            throw new SystemException2("Invalid stream postion");
        }
        long offset = pos - this.stream.getPosition();
        this.stream.seek((long)offset, 1/*System.IO.SeekOrigin.Current*/);
    }
}
