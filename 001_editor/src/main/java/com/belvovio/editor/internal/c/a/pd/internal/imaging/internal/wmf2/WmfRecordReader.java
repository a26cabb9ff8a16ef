/*
 * Parses a WMF-style binary stream into record objects. open takes the stream and reads any prefix
 * headers and then the main header, which sets the byte budget held in remainingBytes. Each
 * nextRecord call reads one 6-byte record header and its body, and builds a record object chosen
 * by the function code. Until open runs, remainingBytes is zero, so nextRecord returns null
 * without touching the stream. The getters report the headers that open found, and anything queued
 * in pendingRecords is handed out before more bytes are read.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmf2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records10.RawRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.BoundsPointDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.DualBoundsDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.DualRectModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.DualRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.PointBoundsDataRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.ClipboardHeader16;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.ClipboardHeader32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.EmptyMetaHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.MetaHeaderBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.PlaceableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.WmfHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.ArcRecord;
import com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.drawing.Block2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.ChordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.DibRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.EllipseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.FillRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PieRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PolygonOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PolylineOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.RoundRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.SelectRegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.StrokeFrameRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.TextOutRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.WindowOriginRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.escapes.ByteArrayRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.BrushRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.FontOp;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.ObjectSelectRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.PenRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.RawBytesRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.RegionRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.SetRopRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.StackOp;
import com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.objects.TextExtRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.TextRecord;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.ArcToOp;
import com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state.BitmapOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.TargetBoundsOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.OffsetSourceOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.MoveToPointOp;
import com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state.ColorModel2;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.ColorOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.RestoreStateOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.CubicToOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.DeviceSizeRecord;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.SourceBoundsOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.TranslateClipOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.FlatnessOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.OffsetTargetOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineCapOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineJoinOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineWidthOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.MiterLimitOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.MoveToOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.RectangleOp;
import com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state.PixelSource;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.QuadToOp;
import com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state.RgbOp;
import com.belvovio.editor.internal.core.common.pd.internal.imaging.internal.state.ScaleOp;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * nextRecord is synchronized, but open and readHeaders are not, so a reader should be opened
 * before it is shared between threads.
 */
public final class WmfRecordReader {
    /**
     * Set only by open; every later read goes through this stream.
     */
    private InputStream stream;
    /**
     * Counts records parsed since open, and the error messages quote it. Because it rises only
     * after a successful parse, it equals the zero-based index of the record that failed.
     */
    private int recordNumber;
    /**
     * A first-in, first-out queue that nextRecord drains before it reads anything more from the
     * stream.
     */
    private ArrayList pendingRecords;
    /**
     * A scratch buffer reused for every record header: a 32-bit size in 16-bit words, then a
     * 16-bit function code.
     */
    private byte[] recordHeaderBuffer;
    /**
     * Stays null unless a placeable header with non-zero width and height was read.
     */
    PlaceableHeader placeableHeader;
    /**
     * Holds the last clipboard-style header read before the main header, or null if there was
     * none.
     */
    MetaHeaderBase extendedHeader;
    WmfHeader wmfHeader;

    /**
     * The stream stays null here, so open must be called before records can be read.
     */
    public WmfRecordReader() {
        this.pendingRecords = new ArrayList();
        // Six bytes is exactly one record header, so each nextRecord call can refill this buffer
        // in place.
        this.recordHeaderBuffer = new byte[6];
        this.stream = null;
    }

    public void open(InputStream input) throws ImageFormatException {
        if (input == null) {
            // InvalidParameterException is unchecked, so a null stream is not reported as an
            // ImageFormatException.
            throw new InvalidParameterException("Stream cannot be null.");
        } else {
            this.stream = input;
            // Reset so that error messages count from the first record of this stream.
            this.recordNumber = 0;
            // Consumes every byte up to the first record and sets remainingBytes, which nextRecord
            // uses as its stop condition.
            this.readHeaders();
        }
    }

    byte[] rawHeader = null;
    /**
     * The number of body bytes still expected after the main header. nextRecord subtracts each
     * record header and body from it and stops once fewer than 6 remain.
     */
    long remainingBytes = 0L;

    /**
     * Reads four bytes at a time to find out what comes next. Any number of placeable or clipboard
     * headers may come first; the first four bytes that match neither become the start of the main
     * header.
     */
    private void readHeaders() throws ImageFormatException {
        try {
            // buff and buffOff carry look-ahead between steps: the bytes already taken from the
            // stream that no header has consumed yet.
            byte[] buff = new byte[0];
            int buffOff = 0;
            while (true) {
                try {
                    // readBytes puts the unconsumed bytes of buff first and tops them up from the
                    // stream. That is how the peeked bytes reach the header parser.
                    buff = this.readBytes(buff, buffOff, 4);
                    buffOff = 0;
                    // the first four bytes stay part of the header that follows
                    short key = BinaryIO.readInt16(buff, 0);
                    short function = BinaryIO.readInt16(buff, 2);
                    // This exact pair of 16-bit values selects the placeable layout, which is read
                    // as 22 further bytes.
                    if (key == -12841 && function == -25914) {
                        buff = readBytes(buff, buffOff, 22);
                        buffOff = 0;
                        PlaceableHeader placeableHeader = new PlaceableHeader();
                        // buffOff now counts the bytes the header consumed. Any leftover bytes are
                        // carried into the next readBytes call, and if the header consumed more
                        // than was buffered, readBytes skips the difference in the stream.
                        buffOff += placeableHeader.read(buff, buffOff);
                        // A zero-width or zero-height placeable header is dropped, but its bytes
                        // stay consumed.
                        if (placeableHeader.bounds.getWidth() != 0 && placeableHeader.bounds.getHeight() != 0) {
                            this.placeableHeader = placeableHeader;
                        }
                    } else if ((key < 0 || key > 1 || function != 9) && (key > 0 && key <= 8)) {
                        MetaHeaderBase header;
                        // Function 0 selects the larger layout, with 16 more bytes; any other
                        // function selects the smaller one, with 8 more bytes.
                        if (function == 0) {
                            buff = readBytes(buff, buffOff, 16);
                            header = new ClipboardHeader32();
                        } else {
                            buff = readBytes(buff, buffOff, 8);
                            header = new ClipboardHeader16();
                        }

                        buffOff = 0;
                        buffOff += header.read(buff, buffOff);
                        // Overwritten on each pass, so only the last such header is kept.
                        this.extendedHeader = header;
                    } else {
                        // Neither kind of prefix matched, so the four peeked bytes stay in buff at
                        // offset 0 and open the main header.
                        break;
                    }
                } catch (ImageFormatException e) {
                    // A header that fails to parse ends the prefix scan. The main header is then
                    // read from whatever buff and buffOff hold at that point. IOException is not
                    // caught here and reaches the outer handler instead.
                    break;
                }
            }

            WmfHeader wmfHeader1 = new WmfHeader();
            // The unconsumed look-ahead is placed first, so the four peeked bytes become the start
            // of these 18.
            byte[] headerBytes = readBytes(buff, buffOff, 18);
            buffOff = 0;
            buffOff += wmfHeader1.read(headerBytes, buffOff);
            this.wmfHeader = wmfHeader1;
            // The file size and header length are both counted in 16-bit words, and the next line
            // converts the difference to bytes. For example, a size of 100 words with a 9-word
            // header gives (100 - 9) * 2 = 182 bytes.
            remainingBytes = wmfHeader.getFileSize() - wmfHeader.getHeaderWords();
            remainingBytes *= 2;
        } catch (IOException e) {
            // Stream failures surface as ImageFormatException, so open has a single checked
            // exception type.
            throw new ImageFormatException("IOException occured during metafile reading", e);
        }
    }

    /**
     * Returns an array that starts with source[offset..] and holds at least count bytes. The first
     * branch tops the array up from the stream; the second returns only the bytes already
     * buffered.
     */
    private byte[] readBytes(byte[] source, int offset, int count) throws IOException {
        if (source.length - offset < count) {
            byte[] result = new byte[count];
            int n = source.length - offset;
            // A negative n means the caller consumed past the end of source. For example, length
            // 22 with offset 24 asks the stream to skip the 2 bytes that were never buffered.
            if (n < 0) {
                this.stream.skip(-n);
            }

            n = 0;

            // When n was negative this loop copies nothing, because offset already lies beyond
            // source.length.
            while (offset < source.length) {
                result[n++] = source[offset++];
            }

            this.fillBuffer(result, n, count - n);
            return result;
        } else {
            // Enough bytes are already buffered, so all of the leftover bytes are returned, which
            // may be more than count. For example, 22 buffered bytes with offset 4 and count 4
            // return 18 bytes.
            byte[] rest = new byte[source.length - offset];
            int copied = 0;

            while (offset < source.length) {
                rest[copied++] = source[offset++];
            }

            // Here count - copied is zero or negative, so the stream is not read.
            this.fillBuffer(rest, copied, count - copied);
            return rest;
        }
    }

    /**
     * Fills buffer from offset up to offset + count. It loops because InputStream.read may return
     * fewer bytes than asked for, and a negative result means end of stream, which is thrown as an
     * IOException.
     */
    private void fillBuffer(byte[] buffer, int offset, int count) throws IOException {
        int end = offset + count;
        if (offset < count) {
            int read;
            for (; offset < end; offset += read) {
                read = this.stream.read(buffer, offset, end - offset);
                if (read < 0) {
                    throw new IOException("Unexpected end of file.");
                }
            }
        }
    }

    /**
     * Returns the next parsed record, or null at the end of data. End of data means the budget is
     * under 6 bytes, fewer than 4 header bytes were available, or the record size is zero.
     * Truncated or oversized records throw ImageFormatException instead.
     */
    public synchronized AbstractRecord nextRecord() throws ImageFormatException {
        // Queued records are served oldest first, ahead of the stream.
        if (!this.pendingRecords.isEmpty()) {
            AbstractRecord pending = (AbstractRecord) this.pendingRecords.get(0);
            this.pendingRecords.remove(0);
            return pending;
        } else {
            AbstractRecord record = null;
            // Fewer bytes are left than a record header needs, so reading ends.
            if (remainingBytes <= 3) {
                return null;
            }
            try {
                if (remainingBytes < 6) {
                    return null;
                }
                int bytesRead = 0;


                int read;
                // Loops until the 6 bytes are in; once the buffer is full, a zero-length read
                // returns 0 and ends the loop. A negative result, meaning end of stream, ends it
                // too.
                do {
                    read = this.stream.read(this.recordHeaderBuffer, bytesRead, this.recordHeaderBuffer.length - bytesRead);
                    if (read > 0) {
                        bytesRead += read;
                    }
                } while (read > 0);

                // The budget drops before validation, so these 6 bytes stay counted even when null
                // is returned below.
                remainingBytes -= 6;

                // Fewer than 4 bytes is taken as a plain end of data. Exactly 4 or 5 bytes counts
                // as a truncated header and throws.
                if (bytesRead < 4) {
                    return null;
                }

                if (bytesRead != 6) {
                    throw new ImageFormatException("Unexpected end of file.");
                }

                {
                    // record size is counted in 16-bit words, including the 6-byte record header
                    int recordSize = BinaryIO.readInt32(this.recordHeaderBuffer, 0);
                    // A size of zero acts as an end marker: null is returned and no body is read.
                    if (recordSize == 0) {
                        return null;
                    }
                    short recordFunction = BinaryIO.readInt16(this.recordHeaderBuffer, 4);
                    // Long arithmetic keeps a large word count from overflowing int. For example,
                    // recordSize 10 gives 20 - 6 = 14 body bytes, recordSize 3 gives 0, and a size
                    // of 1 or 2 goes negative and is rejected as broken.
                    long dataLength = (long) recordSize * 2 - 6;
                    if (dataLength < 0 || dataLength > remainingBytes) {
                        throw new ImageFormatException("File broken.");
                    }
                    int dataSize = (int) dataLength;

                    byte[] data = new byte[dataSize];
                    // Throws IOException if the stream ends before dataSize bytes arrive; that
                    // exception is wrapped below.
                    this.fillBuffer(data, 0, dataSize);
                    remainingBytes -= data.length;
                    // The function code selects the record class, and each class parses its own
                    // body from data.
                    switch (recordFunction) {
                        case 0:
                            record = new EmptyMetaHeader();
                            break;
                        case 30:
                            record = new BitmapOp();
                            break;
                        case 53:
                            record = new ArcToOp();
                            break;
                        case 247:
                            record = new RawBytesRecord();
                            break;
                        case 258:
                            record = new LineWidthOp();
                            break;
                        case 259:
                            record = new MiterLimitOp();
                            break;
                        case 260:
                            record = new LineJoinOp();
                            break;
                        case 262:
                            record = new LineCapOp();
                            break;
                        case 263:
                            record = new ColorModel2();
                            break;
                        case 264:
                            record = new RgbOp();
                            break;
                        case 295:
                            record = new RestoreStateOp();
                            break;
                        case 298:
                            record = new Block2();
                            break;
                        case 299:
                            record = new SelectObjectRecord();
                            break;
                        case 300:
                            record = new StackOp();
                            break;
                        case 301:
                            record = new SetRopRecord();
                            break;
                        case 302:
                            record = new FlatnessOp();
                            break;
                        case 322:
                            record = new FontOp();
                            break;
                        case 496:
                            record = new ObjectSelectRecord();
                            break;
                        case 505:
                            record = new TextExtRecord();
                            break;
                        case 513:
                            record = new PixelSource();
                            break;
                        case 521:
                            record = new ColorOp();
                            break;
                        case 523:
                            record = new MoveToOp();
                            break;
                        case 524:
                            record = new DeviceSizeRecord();
                            break;
                        case 525:
                            record = new QuadToOp();
                            break;
                        case 526:
                            record = new CubicToOp();
                            break;
                        case 527:
                            record = new OffsetSourceOp();
                            break;
                        case 529:
                            record = new OffsetTargetOp();
                            break;
                        case 531:
                            record = new WindowOriginRecord();
                            break;
                        case 532:
                            record = new MoveToPointOp();
                            break;
                        case 544:
                            record = new TranslateClipOp();
                            break;
                        case 552:
                            record = new SelectRegionRecord();
                            break;
                        case 762:
                            record = new PenRecord();
                            break;
                        case 763:
                            record = new TextRecord();
                            break;
                        case 764:
                            record = new BrushRecord();
                            break;
                        case 804:
                            record = new PolygonOp();
                            break;
                        case 805:
                            record = new PolylineOp();
                            break;
                        case 1040:
                            record = new SourceBoundsOp();
                            break;
                        case 1042:
                            record = new TargetBoundsOp();
                            break;
                        case 1045:
                            record = new RectangleOp();
                            break;
                        case 1046:
                            record = new ScaleOp();
                            break;
                        case 1048:
                            record = new EllipseRecord();
                            break;
                        case 1051:
                            record = new RectangleRecord();
                            break;
                        case 1065:
                            record = new StrokeFrameRecord();
                            break;
                        case 1313:
                            record = new TextOutRecord();
                            break;
                        case 1336:
                            record = new PolyPolygonRecord();
                            break;
                        case 1564:
                            record = new RoundRectRecord();
                            break;
                        case 1565:
                            record = new FillRectRecord();
                            break;
                        case 1574:
                            record = new ByteArrayRecord();
                            break;
                        case 1791:
                            record = new RegionRecord();
                            break;
                        case 2071:
                            record = new ChordRecord();
                            break;
                        case 2074:
                            record = new PieRecord();
                            break;
                        case 2096:
                            record = new ArcRecord();
                            break;
                        case 2338:
                            record = new PointBoundsDataRecord();
                            break;
                        case 2368:
                            record = new BoundsPointDataRecord();
                            break;
                        case 2610:
                            record = new DibRecord();
                            break;
                        case 2851:
                            record = new DualRectRecord();
                            break;
                        case 2881:
                            record = new DualBoundsDataRecord();
                            break;
                        case 3907:
                            record = new DualRectModeRecord();
                            break;
                        default:
                            // Unknown codes become a RawRecord that keeps the function code, so an
                            // unrecognized record does not stop reading.
                            record = new RawRecord(recordFunction);
                    }

                    // The whole body is passed to the record, starting at offset 0, together with
                    // its exact length.
                    record.read(data, 0, data.length);
                    // Incremented only after the record has been parsed, so the count in error
                    // messages matches the failing record's index.
                    ++this.recordNumber;
                    return record;
                }
            } catch (IOException e) {
                // All three failure kinds are wrapped with the record count. That includes the
                // ImageFormatExceptions thrown above, whose original message survives as the
                // cause.
                throw new ImageFormatException("Error reading Wmf record number " + this.recordNumber, e);
            } catch (ImageFormatException e) {
                throw new ImageFormatException("Error reading Wmf record number " + this.recordNumber, e);
            } catch (IndexOutOfBoundsException e) {
                throw new ImageFormatException("Error reading Wmf record number " + this.recordNumber, e);
            }
        }
    }

    /**
     * Null when no placeable header was seen, or when its bounds had zero width or height.
     */
    public PlaceableHeader getPlaceableHeader() { return placeableHeader; }

    /**
     * Null when no clipboard-style header preceded the main header.
     */
    public MetaHeaderBase getExtendedHeader() { return extendedHeader; }

    /**
     * Null until open has run.
     */
    public WmfHeader getWmfHeader() { return wmfHeader; }
}
