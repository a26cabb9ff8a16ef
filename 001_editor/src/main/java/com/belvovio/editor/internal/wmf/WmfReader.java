/*
 * Reads a Windows Metafile from a stream as a sequence of parsed record objects. open() stores the
 * stream and scans the leading headers by their first two 16-bit values: it keeps a placeable
 * header with non-empty bounds and parses other blocks as region headers, until the metafile
 * header starts. That header sets bytesRemaining, the byte budget that each readRecord call spends
 * on a 6-byte record header plus its data. readRecord hands out queued pendingRecords first, then
 * one stream record per call. It returns null once the budget or the stream runs out.
 */
package com.belvovio.editor.internal.wmf;

import com.belvovio.editor.internal.c.a.s.internal.headers.EofRecord;
import com.belvovio.editor.internal.c.a.s.internal.wmf2.Frame;
import com.belvovio.editor.internal.c.a.s.internal.wmf2.Page2;
import com.belvovio.editor.internal.c.a.s.internal.wmf2.Region2;
import com.belvovio.editor.internal.c.a.s.internal.headers.RegionHeader16;
import com.belvovio.editor.internal.c.a.s.internal.headers.RegionHeader8;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Arc2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.BitmapBlit;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Chord;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Ellipse2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.ExtTextOut;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.LineTo2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.NoOp;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Pie;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.PolyPolygon;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Polygon;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.Polyline;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.RectangleShape2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.RoundRect;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.SelectObject;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.SelectState;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.StrokePath;
import com.belvovio.editor.internal.c.a.s.internal.metafile.records.TextOut;
import com.belvovio.editor.internal.metafile.records8.BrushColorRecord;
import com.belvovio.editor.internal.metafile.records8.ClipRectRecord;
import com.belvovio.editor.internal.metafile.records8.DimensionRecord;
import com.belvovio.editor.internal.metafile.records8.EndRecord;
import com.belvovio.editor.internal.metafile.records8.ExtentRecord;
import com.belvovio.editor.internal.metafile.records8.FillRecord;
import com.belvovio.editor.internal.metafile.records8.FlagsRecord;
import com.belvovio.editor.internal.metafile.records8.OriginRecord;
import com.belvovio.editor.internal.metafile.records8.PenColorRecord;
import com.belvovio.editor.internal.metafile.records8.PointPairRecord;
import com.belvovio.editor.internal.metafile.records8.ReservedRecord;
import com.belvovio.editor.internal.metafile.records8.ScalePairRecord;
import com.belvovio.editor.internal.metafile.records8.ScaleRecord;
import com.belvovio.editor.internal.metafile.records8.ShortParamRecordB;
import com.belvovio.editor.internal.metafile.records8.ShortValueRecordA;
import com.belvovio.editor.internal.metafile.records8.ShortValueRecordB;
import com.belvovio.editor.internal.metafile.records8.ShortValueRecordC;
import com.belvovio.editor.internal.metafile.records8.ShortValueRecordD;
import com.belvovio.editor.internal.metafile.records8.ShortValueRecordE;
import com.belvovio.editor.internal.metafile.records8.SizeRecordB;
import com.belvovio.editor.internal.metafile.records8.SpacerRecord;
import com.belvovio.editor.internal.metafile.records8.UnitRecord;
import com.belvovio.editor.internal.metafile.records8.ViewportExtRecord;
import com.belvovio.editor.internal.metafile.records8.WindowExtRecord;
import com.belvovio.editor.internal.c.a.s.internal.records4.RecordBase;
import com.belvovio.editor.internal.c.a.s.internal.bitmaprecords.DualRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.bitmaprecords.ExtRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.bitmaprecords.PointRectDrawRecord;
import com.belvovio.editor.internal.c.a.s.internal.bitmaprecords.PointRectRecord;
import com.belvovio.editor.internal.c.a.s.internal.bitmaprecords.RectPairRecord;
import com.belvovio.editor.internal.c.a.s.internal.fallback.UnknownRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.BytesRecord;
import com.belvovio.editor.internal.c.a.s.internal.records7.ColorRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.ExtendedDataRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.ExtendedDataVariantRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.IntRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.IntValueRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.PointRefRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.ReferenceRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.StreamRecord;
import com.belvovio.editor.internal.core.drawing.metafiles.internal.objectrecords.StyleRecord;
import com.belvovio.editor.internal.core.api.shared.internal.wmfescape.EscapeDataRecord;
import com.belvovio.editor.internal.codec3.ByteUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Holds the state of one stream at a time; readRecord is synchronized but open() is not.
 */
public final class WmfReader {

    /**
     * Null until open(); every header and record read goes through it.
     */
    private InputStream stream;
    /**
     * Records returned before anything new is read from the stream, taken from index 0 first.
     */
    private ArrayList pendingRecords = new ArrayList();
    /**
     * Reused for every record: a 32-bit size in 16-bit words at offset 0, then a 16-bit type at
     * offset 4.
     */
    private byte[] recordHeader = new byte[6];
    byte[] headerBytes = null;
    /**
     * Count of records parsed since open(), used in error messages as the zero-based index of the
     * record that failed.
     */
    private int recordIndex;
    /**
     * Bytes of record data the metafile header still allows; readRecord returns null once fewer
     * than 6 are left.
     */
    long bytesRemaining = 0;
    /**
     * Null unless a placeable header with non-zero width and height was read.
     */
    Frame placeableHeader;
    /**
     * Last region header parsed while scanning the leading headers.
     */
    Region2 currentRecord;
    Page2 metafileHeader;

    public WmfReader() {
        stream = null;
    }

    /**
     * Init new wmf reader.
     */
    public void open(InputStream stream) throws RenderException {
        // A null stream is rejected with InvalidParameterException, an unchecked exception, before
        // any field changes.
        if (stream == null)
            throw new InvalidParameterException("Stream cannot be null.");

        this.stream = stream;
        // Only the counter is reset here; readHeaders replaces the metafile header and the budget,
        // but placeableHeader and currentRecord keep earlier values unless the new stream supplies
        // new ones.
        recordIndex = 0;
        readHeaders();
    }

    /**
     * Reads the placeable and metafile headers.
     *
     * @throws RenderException
     */
    private void readHeaders() throws RenderException {
        try {
            // buffer holds bytes already pulled from the stream, and initPosition counts how many
            // of them are consumed. extendBuffer returns a fresh array whose unconsumed bytes
            // start at 0, which is why initPosition goes back to 0 after each call.
            byte[] buffer = new byte[0];
            int initPosition = 0;
            try {
                // Loop until we have a metafile header
                while (true) {
                    // Extend the buffer to hold 4 bytes at least
                    buffer = extendBuffer(buffer, initPosition, 4);
                    initPosition = 0;
                    // Try to read a placeable header
                    short s0 = ByteUtils.readShort(buffer, 0);
                    short s1 = ByteUtils.readShort(buffer, 2);

                    // This test must come before the next branch. The first marker value is
                    // negative as a short, and the next branch stops on any negative first value.
                    // A placeable header needs 22 bytes, and read returns how many of them it
                    // consumed.
                    if (s0 == (short) 0xCDD7 && s1 == (short) 0x9AC6) {
                        buffer = extendBuffer(buffer, initPosition, 22);
                        initPosition = 0;

                        Frame frame = new Frame();
                        initPosition += frame.read(buffer, initPosition);

                        // Only a placeable header with a non-empty size is remembered
                        if (frame.bounds.getWidth() != 0 &&
                                frame.bounds.getHeight() != 0)
                            placeableHeader = frame;
                    } else if (s0 >= 0 && s0 <= 1 && s1 == 0x0009 ||
                            (s0 <= 0 || s0 > 8)) {
                        // Stop here, the metafile header follows
                        break;
                    } else if (s1 == 0) {
                        // Reached when the first value is 1 to 8 and the pair is not 1 then 9. A
                        // second value of 0 selects the 16-byte region header and anything else
                        // the 8-byte one, so 2 and 0 read 16 bytes while 3 and 5 read 8.
                        buffer = extendBuffer(buffer, initPosition, 16);
                        Region2 region = new RegionHeader16();
                        initPosition = 0;
                        // read returns the bytes it used, so the next pass starts right after this
                        // header.
                        initPosition += region.read(buffer, initPosition);
                        currentRecord = region;
                    } else {
                        buffer = extendBuffer(buffer, initPosition, 8);
                        Region2 region = new RegionHeader8();
                        initPosition = 0;
                        initPosition += region.read(buffer, initPosition);
                        currentRecord = region;
                    }
                }
            } catch (RenderException renderException) {
                // A failed leading header is skipped; the metafile header is read next
            }

            // The metafile header is read from at least 18 bytes starting at the first unconsumed
            // byte, whether the loop ended by break or by a caught RenderException.
            Page2 header = new Page2();
            int offset = initPosition + header.read(extendBuffer(buffer, initPosition, 18), 0);
            metafileHeader = header;

            // The header's bottom minus top is taken as 16-bit words and doubled into bytes; top 9
            // and bottom 1009 give a budget of 2000 bytes.
            bytesRemaining = metafileHeader.getBottom() - metafileHeader.getTop();
            bytesRemaining *= 2;
        } catch (IOException ioException) {
            // Stream failures while reading headers reach callers of open() as RenderException.
            throw new RenderException("IOException occured during metafile reading", ioException);
        }
    }

    /**
     * Returns a new array that starts with the unconsumed bytes of buffer, from initPosition on,
     * followed by bytes from the stream. When fewer than size bytes are left, the array is exactly
     * size long and readFully is asked for the missing size minus index bytes. If initPosition is
     * past the end, the overshoot is first skipped on the stream; length 8 and position 10 skip 2
     * bytes.
     */
    private byte[] extendBuffer(byte[] buffer, int initPosition, int size) throws IOException {
        if (buffer.length - initPosition < size) {
            byte[] newBuffer = new byte[size];
            int index = buffer.length - initPosition;
            if (index < 0)
                stream.skip(-index);

            index = 0;
            while (initPosition < buffer.length)
                newBuffer[index++] = buffer[initPosition++];

            readFully(newBuffer, index, size - index);
            return newBuffer;
        } else {
            // Enough bytes remain, so only the tail is copied; size minus index is zero or
            // negative here, and the readFully call below reads nothing.
            byte[] newBuffer = new byte[buffer.length - initPosition];
            int index = 0;
            while (initPosition < buffer.length)
                newBuffer[index++] = buffer[initPosition++];

            readFully(newBuffer, index, size - index);
            return newBuffer;
        }
    }

    /**
     * Loops because a single stream read may return fewer bytes than requested, filling data up to
     * offset plus length. A negative read count means end of stream and becomes an IOException.
     */
    private void readFully(byte[] data, int offset, int length) throws IOException {
        int remaining = offset + length;
        if (offset < length) {
            while (offset < remaining) {
                int read = stream.read(data, offset, remaining - offset);
                if (read < 0)
                    throw new IOException("Unexpected end of file.");

                offset += read;
            }


        }
    }

    /**
     * @return Metafile record
     * @throws RenderException
     */
    public synchronized RecordBase readRecord() throws RenderException {
        // Queued records bypass both the byte budget and the stream.
        if (!pendingRecords.isEmpty()) {
            RecordBase result = (RecordBase) pendingRecords.get(0);
            pendingRecords.remove(0);
            return result;
        }
        RecordBase record = null;
        // Null tells the caller that no further record is available; the budget checks, a header
        // of fewer than 4 bytes and a zero size all end reading this way.
        if (bytesRemaining <= 3)
            return null;

        try {
            // Is there a chance to read the record?
            if (bytesRemaining < 6)
                return null;

            // Record header
            int totalRead = 0;
            // Reads until all 6 header bytes are in or the stream returns nothing. Once the header
            // is full, the next read asks for 0 bytes, returns 0 and ends the loop.
            while (true) {
                int read = stream.read(recordHeader, totalRead, recordHeader.length - totalRead);
                if (read > 0) {
                    totalRead += read;
                }
                if (read <= 0)
                    break;
            }
            // The budget drops by the full header size even when fewer bytes arrived.
            bytesRemaining -= 6;

            // Test wether have we got the header we need.
            if (totalRead < 4)
                return null;

            // If have read not all the header, it means unexpected end of file
            if (totalRead != 6)
                throw new RenderException("Unexpected end of file.");


            // The size covers the whole record, header included, counted in 16-bit words.
            int size = ByteUtils.readInt(recordHeader, 0); // in words
            if (size == 0)
                return null;

            short type = ByteUtils.readShort(recordHeader, 4);

            // Record data size in bytes, without the 6 header bytes
            long recordBytes = (long) size * 2 - 6;
            // The byte count is computed as a long, so a large size cannot overflow int. Size 5
            // gives 4 data bytes; size 2 gives -2 and, like a size beyond the remaining budget, is
            // rejected as a broken file.
            if (recordBytes < 0 || recordBytes > bytesRemaining) {
                throw new RenderException("File broken.");
            }
            int dataSize = (int) recordBytes;

            // The whole data block is consumed before the type is examined, so the stream stays
            // aligned on the next record even for unknown types.
            byte[] data = new byte[dataSize];
            readFully(data, 0, dataSize);
            bytesRemaining -= dataSize;
            // Each known type code selects a record class; any other code becomes an UnknownRecord
            // that keeps the code.
            switch (type) {
                case 0:
                    record = new EofRecord();
                    break;
                case 263:
                    record = new ReservedRecord();
                    break;
                case 322:
                    record = new ExtendedDataVariantRecord();
                    break;
                case 300:
                    record = new ReferenceRecord();
                    break;
                case 301:
                    record = new IntRecord();
                    break;
                case 298:
                    record = new NoOp();
                    break;
                case 505:
                    record = new ExtendedDataRecord();
                    break;
                case 264:
                    record = new ShortValueRecordE();
                    break;
                case 496:
                    record = new IntValueRecord();
                    break;
                case 513:
                    record = new PenColorRecord();
                    break;
                case 521:
                    record = new BrushColorRecord();
                    break;
                case 544:
                    record = new PointPairRecord();
                    break;
                case 524:
                    record = new SizeRecordB();
                    break;
                case 525:
                    record = new ClipRectRecord();
                    break;
                case 523:
                    record = new ExtentRecord();
                    break;
                case 258:
                    record = new ShortValueRecordA();
                    break;
                case 262:
                    record = new ShortValueRecordD();
                    break;
                case 260:
                    record = new ShortValueRecordC();
                    break;
                case 259:
                    record = new ShortValueRecordB();
                    break;
                case 302:
                    record = new FlagsRecord();
                    break;
                case 247:
                    record = new BytesRecord();
                    break;
                case 295:
                    record = new ShortParamRecordB();
                    break;
                case 30:
                    record = new EndRecord();
                    break;
                case 1564:
                    record = new RoundRect();
                    break;
                case 1040:
                    record = new ScaleRecord();
                    break;
                case 1042:
                    record = new ScalePairRecord();
                    break;
                case 1045:
                    record = new FillRecord();
                    break;
                case 1046:
                    record = new UnitRecord();
                    break;
                case 2074:
                    record = new Pie();
                    break;
                case 2096:
                    record = new Chord();
                    break;
                case 2071:
                    record = new Arc2();
                    break;
                case 1048:
                    record = new Ellipse2();
                    break;
                case 762:
                    record = new ColorRecord();
                    break;
                case 763:
                    record = new StreamRecord();
                    break;
                case 527:
                    record = new OriginRecord();
                    break;
                case 53:
                    record = new SpacerRecord();
                    break;
                case 804:
                    record = new Polygon();
                    break;
                case 805:
                    record = new Polyline();
                    break;
                case 531:
                    record = new LineTo2();
                    break;
                case 1336:
                    record = new PolyPolygon();
                    break;
                case 2338:
                    record = new PointRectDrawRecord();
                    break;
                case 3907:
                    record = new ExtRectRecord();
                    break;
                case 2851:
                    record = new DualRectRecord();
                    break;
                case 2368:
                    record = new PointRectRecord();
                    break;
                case 2881:
                    record = new RectPairRecord();
                    break;
                case 1313:
                    record = new TextOut();
                    break;
                case 2610:
                    record = new ExtTextOut();
                    break;
                case 1791:
                    record = new PointRefRecord();
                    break;
                case 764:
                    record = new StyleRecord();
                    break;
                case 299:
                    record = new SelectObject();
                    break;
                case 552:
                    record = new SelectState();
                    break;
                case 1565:
                    record = new BitmapBlit();
                    break;
                case 532:
                    record = new WindowExtRecord();
                    break;
                case 529:
                    record = new ViewportExtRecord();
                    break;
                case 1051:
                    record = new RectangleShape2();
                    break;
                case 1065:
                    record = new StrokePath();
                    break;
                case 526:
                    record = new DimensionRecord();
                    break;
                case 1574:
                    record = new EscapeDataRecord();
                    break;
                default:
                    record = new UnknownRecord(type);
                    break;
            }

            // Each record parses only its own data array, and recordIndex advances only after a
            // successful parse.
            record.read(data, 0, data.length);
            recordIndex++;

            return record;
        } catch (IOException exOp) {
            // I/O failures, parse failures and out-of-range reads inside a record are all rethrown
            // as RenderException naming the record index.
            throw new RenderException("Error reading Wmf record number " + recordIndex, exOp);
        } catch (RenderException ex1) {
            throw new RenderException("Error reading Wmf record number " + recordIndex, ex1);
        } catch (IndexOutOfBoundsException exx) {
            throw new RenderException("Error reading Wmf record number " + recordIndex, exx);
        }
    }

    /**
     * Null when no placeable header with non-empty bounds was found.
     */
    public Frame getPlaceableHeader() {
        return this.placeableHeader;
    }

    /**
     * Null until open() has read the metafile header.
     */
    public Page2 getHeader() {
        return metafileHeader;
    }

}
