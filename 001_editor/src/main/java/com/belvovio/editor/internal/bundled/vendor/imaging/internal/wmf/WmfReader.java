/*
 * Parses a 16-bit metafile stream. open stores the stream and reads the leading headers once;
 * after that, readRecord is called repeatedly and returns one record at a time until it returns
 * null. Header parsing loops over an optional placeable header and any number of clipboard
 * headers, passing unconsumed bytes between steps through readPadded. It then reads the standard
 * header and works out from it how many record bytes are left. That count, kept in size, links the
 * two phases: readRecord checks each record's declared length against it and subtracts what it
 * reads, so before open it is zero and readRecord returns null.
 */
package com.belvovio.editor.internal.bundled.vendor.imaging.internal.wmf;

import com.belvovio.editor.internal.c.a.i.internal.records.shapes.AnchoredObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.TextObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.ChartFrameRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.BoundsRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.shapes.ClipBoundsRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.ArcRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.ChordRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.EllipseRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.BitmapRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.ImageBrushRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.ImageStrokeRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.drawing.InvertRegionRecord;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.ArcTo;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PatternRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.TextRectRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PieRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PolygonRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PolylineRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.RectRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.RoundRectRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.TextOutRecord;
import com.belvovio.editor.internal.c.a.i.internal.enhancedmetafile.ExtraDataRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.wmf.header.MetaHeader;
import com.belvovio.editor.internal.wmf.header.Clipboard16Header;
import com.belvovio.editor.internal.wmf.header.Clipboard32Header;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.header.EndOfFileRecord;
import com.belvovio.editor.internal.wmf.header.WmfHeader;
import com.belvovio.editor.internal.wmf.header.PlaceableHeader;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.BrushRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.FontRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.raw.RawDataRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.objects.CreatePatternBrushRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.PenRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.PaletteRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.DeleteObjectRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.objects.DibCreatePatternBrushRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.IntValueRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.SelectObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.RawRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.ExcludeClipRectRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.IntersectClipRectRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.MoveToRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.OffsetClipRegionRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.OffsetViewportOrgRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.OffsetWindowOrgRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.RealizePaletteRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.RestoreDcRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SaveDcRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.ScaleViewportExtRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.ScaleWindowExtRecord;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetBkColor;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetBkModeRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetMapModeRecord;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetPolyFill;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetRopRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetStretchBltModeRecord;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetMapMode;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetTextCharExtraRecord;
import com.belvovio.editor.internal.shared.render.imaging.internal.records.SetColor2;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetViewportExtRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetViewportOrgRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetWindowExtRecord;
import com.belvovio.editor.internal.bundled.vendor.imaging.internal.state.SetWindowOrgRecord;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

/**
 * Reads the metafile headers and records from a stream.
 */
public final class WmfReader {

    private InputStream stream;

    /**
     * Counts the records returned since the last open and appears in error messages. Because it is
     * only incremented after a successful parse, it equals the zero-based position of the record
     * that failed.
     */
    private int recordNumber;

    /**
     * Records queued here are handed out by readRecord, oldest first, before any new bytes are
     * taken from the stream.
     */
    private ArrayList pendingRecords = new ArrayList();

    /**
     * Reused for each record's 6-byte prefix: a 4-byte length in 16-bit words at offset 0, then
     * the 2-byte record id at offset 4.
     */
    private byte[] headerBuffer = new byte[6];

    byte[] buffer = null;

    /**
     * Remaining number of record bytes.
     */
    long size;

    /**
     * Set only when a placeable header with non-zero width and height was read; otherwise it keeps
     * its earlier value, null on a fresh reader.
     */
    PlaceableHeader placeable;

    /**
     * Holds the last clipboard header read by parseHeaders.
     */
    MetaHeader headerRecord;

    WmfHeader headerInfo;

    /**
     * Initializes a new instance of the {@link WmfReader} class.
     */
    public WmfReader() {
        // Until open runs there is no stream, but size is still zero, so readRecord returns null
        // instead of touching the stream.
        this.stream = null;
    }

    /**
     * Calling open again replaces the stream and resets the record count. placeable and
     * headerRecord are overwritten only if the new stream has such headers.
     */
    public void open(InputStream stream) throws MetafileException {
        if (stream == null) {
            throw new InvalidParameterException("Stream cannot be null.");
        }

        this.stream = stream;
        this.recordNumber = 0;

        this.parseHeaders();
    }

    /**
     * Each pass of the loop looks at the next four bytes, consumes a placeable or clipboard
     * header, and repeats. It stops when the bytes look like the standard header or cannot start a
     * clipboard header. An IOException from the stream is rethrown as MetafileException.
     */
    private void parseHeaders() throws MetafileException {
        try {
            int bytesRead;
            short magic1;
            short magic2;

            // Starts empty, so the first readPadded call reads four fresh bytes. After that,
            // buffer and index together hold bytes already fetched but not yet consumed.
            byte[] buffer = new byte[0];
            int index = 0;
            do {
                try {
                    // index marks the end of the last header read, so any bytes past it are
                    // reused. If a header reported more bytes than the buffer held, readPadded
                    // skips the excess in the stream instead.
                    buffer = readPadded(buffer, index, 4);
                    index = 0;
                    magic1 = ByteUtil.readShort(buffer, 0);
                    magic2 = ByteUtil.readShort(buffer, 2);

                    // placeable metafile key
                    if ((magic1 == (short) 0xCDD7) && (magic2 == (short) 0x9AC6)) {
                        // Tops the four key bytes up to 22, so PlaceableHeader reads from the
                        // start of the key. For example, a 4-byte buffer with index 0 becomes a
                        // 22-byte array holding the key plus 18 newly read bytes.
                        buffer = readPadded(buffer, index, 22);
                        index = 0;
                        PlaceableHeader p = new PlaceableHeader();
                        index += p.read(buffer, index);
                        // A zero-sized bounds leaves placeable unset, but the header's bytes are
                        // still consumed.
                        if ((p.bounds.getWidth() != 0) && (p.bounds.getHeight() != 0)) {
                            this.placeable = p;
                        }
                        // Loops back with index past the placeable header, so a clipboard or
                        // standard header may follow it.
                        continue;
                    }

                    // stop at the standard header or when the first word is no mapping mode (1..8)
                    if (((magic1 >= 0) && (magic1 <= 1) && (magic2 == 9)) || ((magic1 <= 0) || (magic1 > 8))) {
                        break;
                    }

                    MetaHeader headerRecord = null;
                    // A second word of zero selects the 16-byte Clipboard32Header; any other value
                    // selects the 8-byte Clipboard16Header. Both lengths include the four bytes
                    // already read.
                    if (magic2 == 0) {
                        buffer = readPadded(buffer, index, 16);
                        headerRecord = new Clipboard32Header();
                    } else {
                        buffer = readPadded(buffer, index, 8);
                        headerRecord = new Clipboard16Header();
                    }

                    index = 0;
                    index += headerRecord.read(buffer, index);
                    // Each further clipboard header replaces the previous one, so only the last is
                    // kept.
                    this.headerRecord = headerRecord;

                } catch (MetafileException mf) {
                    break;
                }
            } while (true);


            WmfHeader headerInfo = new WmfHeader();
            // Tops the leftover bytes up to 18, so the bytes that ended the loop form the start of
            // the standard header.
            buffer = readPadded(buffer, index, 18);
            index = 0;
            bytesRead = headerInfo.read(buffer, index);
            index += bytesRead;

            this.headerInfo = headerInfo;

            // The difference is taken in 16-bit words and then doubled to bytes. For example, 100
            // and 9 give 91 words, or 182 bytes left for records.
            this.size = this.headerInfo.getSize() - this.headerInfo.recordWords();
            this.size *= 2;
        } catch (IOException e) {
            throw new MetafileException("IOException occured during metafile reading", e);
        }
    }

    /**
     * Returns a buffer holding the unread bytes of {@code data} from {@code offset},
     * topped up from the stream to {@code needed} bytes.
     */
    private byte[] readPadded(byte[] data, int offset, int needed) throws IOException {
        byte[] buffer = null;
        // If fewer than needed bytes remain, a new array of exactly needed bytes is returned. For
        // example, data of 22 bytes with offset 20 and needed 4 copies two bytes and reads two
        // more.
        if (data.length - offset < needed) {
            buffer = new byte[needed];
            int missing = data.length - offset;
            // A negative count means offset lies past the end of data. Those bytes were never
            // buffered, so they are skipped in the stream instead.
            if (missing < 0) {
                this.stream.skip(-missing);
            }
            int i = 0;
            while (offset < data.length) {
                buffer[i++] = data[offset++]; // leftover bytes are copied
            }
            readFully(buffer, i, needed - i); //buffer is filled

            return buffer;
        } else {
            // Enough bytes remain: the returned array holds every leftover byte, may be longer
            // than needed, and nothing new is read.
            buffer = new byte[data.length - offset];
            int i = 0;
            while (offset < data.length) {
                buffer[i++] = data[offset++]; // leftover bytes are copied
            }
            // needed - i is zero or negative here, so readFully reads nothing.
            readFully(buffer, i, needed - i); //buffer is filled
        }

        return buffer;
    }

    /**
     * Loops because read may return fewer bytes than asked for. A negative return before all
     * length bytes arrive raises IOException, and a length of zero or less reads nothing.
     */
    private void readFully(byte[] buffer, int offset, int length) throws IOException {
        int readed;

        int end = offset + length;
        while (offset < end) {
            readed = this.stream.read(buffer, offset, end - offset);
            if (readed < 0) {
                throw new IOException("Unexpected end of file.");
            }
            offset += readed;
        }
    }

    /**
     * Returns null at the end of the data: when fewer than six record bytes remain, when the
     * stream yields under four prefix bytes, or when a record declares a length of zero. It is
     * synchronized, so concurrent calls run one at a time over the shared stream and counters.
     */
    public synchronized BaseRecord readRecord() throws MetafileException {
        if (this.pendingRecords.size() != 0) {
            BaseRecord result = (BaseRecord) pendingRecords.get(0);
            pendingRecords.remove(0);
            return result;
        }

        BaseRecord record = null;
        // With fewer than six bytes left, no record prefix can fit, so reading ends here.
        if (this.size <= 3) {
            return null;
        }

        try {
            if (this.size < 6) {
                return null;
            }

            int offset = 0;
            int bytesRead = 0;
            // Reads until six bytes arrive or the stream gives no more. Once headerBuffer is full,
            // read is asked for zero bytes and returns 0, which ends the loop.
            do {
                bytesRead = this.stream.read(this.headerBuffer, offset, this.headerBuffer.length - offset);
                if (bytesRead > 0) {
                    offset += bytesRead;
                }
            }
            while (bytesRead > 0);
            // Deducted even when the prefix came up short, since in that case the method returns
            // or throws right after.
            this.size -= 6;

            // Fewer than four bytes is treated as a normal end of data, while four or five bytes
            // is a prefix cut short and raises an error.
            if (offset < 4) {
                return null;
            }

            if (offset != 6) {
                throw new MetafileException("Unexpected end of file.");
            }

            // record size in 16-bit words
            int size = ByteUtil.readInt(this.headerBuffer, 0);
            // This local size shadows the field this.size, which still holds the remaining byte
            // count. A declared length of zero ends reading.
            if (size == 0) {
                return null;
            }

            short eventId = ByteUtil.readShort(this.headerBuffer, 4);

            // The parameter byte count is the declared words doubled, minus the 6-byte prefix. For
            // example, 5 words give 4 bytes, 3 words give 0, and 2 words give -2, which is
            // rejected. The long arithmetic keeps a large declared length from overflowing, and a
            // record longer than the bytes left is also rejected.
            long newBufferSize = (long) size * 2 - 6;
            if (newBufferSize < 0 || newBufferSize > this.size) {
                throw new MetafileException("File broken.");
            }

            byte[] data = new byte[(int) newBufferSize];
            readFully(data, 0, data.length);
            this.size -= data.length;
            // Each id listed maps to its own record class. Any other id becomes a RawDataRecord
            // that keeps the id, so unrecognised records do not stop reading.
            switch (eventId) {
                case 0x0000:
                    record = new EndOfFileRecord();
                    break;
                case 0x001E:
                    record = new SaveDcRecord();
                    break;
                case 0x0035:
                    record = new RealizePaletteRecord();
                    break;
                case 0x00F7:
                    record = new RawRecord();
                    break;
                case 0x0102:
                    record = new SetBkModeRecord();
                    break;
                case 0x0103:
                    record = new SetMapModeRecord();
                    break;
                case 0x0104:
                    record = new SetRopRecord();
                    break;
                case 0x0106:
                    record = new SetPolyFill();
                    break;
                case 0x0107:
                    record = new SetStretchBltModeRecord();
                    break;
                case 0x0108:
                    record = new SetTextCharExtraRecord();
                    break;
                case 0x0127:
                    record = new RestoreDcRecord();
                    break;
                case 0x012A:
                    record = new InvertRegionRecord();
                    break;
                case 0x012B:
                    record = new PatternRecord();
                    break;
                case 0x012C:
                    record = new SelectObjectRecord();
                    break;
                case 0x012D:
                    record = new DeleteObjectRecord();
                    break;
                case 0x012E:
                    record = new SetMapMode();
                    break;
                case 0x0142:
                    record = new DibCreatePatternBrushRecord();
                    break;
                case 0x01F0:
                    record = new IntValueRecord();
                    break;
                case 0x01F9:
                    record = new CreatePatternBrushRecord();
                    break;
                case 0x0201:
                    record = new SetBkColor();
                    break;
                case 0x0209:
                    record = new SetColor2();
                    break;
                case 0x020B:
                    record = new SetWindowOrgRecord();
                    break;
                case 0x020C:
                    record = new SetWindowExtRecord();
                    break;
                case 0x020D:
                    record = new SetViewportOrgRecord();
                    break;
                case 0x020E:
                    record = new SetViewportExtRecord();
                    break;
                case 0x020F:
                    record = new OffsetWindowOrgRecord();
                    break;
                case 0x0211:
                    record = new OffsetViewportOrgRecord();
                    break;
                case 0x0213:
                    record = new MoveToRecord();
                    break;
                case 0x0214:
                    record = new ArcTo();
                    break;
                case 0x0220:
                    record = new OffsetClipRegionRecord();
                    break;
                case 0x0228:
                    record = new ImageBrushRecord();
                    break;
                case 0x02FA:
                    record = new PenRecord();
                    break;
                case 0x02FB:
                    record = new FontRecord();
                    break;
                case 0x02FC:
                    record = new BrushRecord();
                    break;
                case 0x0324:
                    record = new PolygonRecord();
                    break;
                case 0x0325:
                    record = new PolylineRecord();
                    break;
                case 0x0410:
                    record = new ScaleWindowExtRecord();
                    break;
                case 0x0412:
                    record = new ScaleViewportExtRecord();
                    break;
                case 0x0415:
                    record = new ExcludeClipRectRecord();
                    break;
                case 0x0416:
                    record = new IntersectClipRectRecord();
                    break;
                case 0x0418:
                    record = new EllipseRecord();
                    break;
                case 0x041B:
                    record = new RectRecord();
                    break;
                case 0x0429:
                    record = new ImageStrokeRecord();
                    break;
                case 0x0521:
                    record = new TextOutRecord();
                    break;
                case 0x0538:
                    record = new PolyPolygonRecord();
                    break;
                case 0x061C:
                    record = new RoundRectRecord();
                    break;
                case 0x061D:
                    record = new TextRectRecord();
                    break;
                case 0x0626:
                    record = new ExtraDataRecord();
                    break;
                case 0x06FF:
                    record = new PaletteRecord();
                    break;
                case 0x0817:
                    record = new ArcRecord();
                    break;
                case 0x081A:
                    record = new PieRecord();
                    break;
                case 0x0830:
                    record = new ChordRecord();
                    break;
                case 0x0922:
                    record = new AnchoredObjectRecord();
                    break;
                case 0x0940:
                    record = new TextObjectRecord();
                    break;
                case 0x0A32:
                    record = new BitmapRecord();
                    break;
                case 0x0B23:
                    record = new BoundsRecord();
                    break;
                case 0x0B41:
                    record = new ChartFrameRecord();
                    break;
                case 0x0F43:
                    record = new ClipBoundsRecord();
                    break;
                default:
                    record = new RawDataRecord(eventId);
                    break;
            }
            // The parameter bytes were already read in full, so the stream sits at the next record
            // no matter how many bytes parse uses.
            record.parse(data, 0, data.length);

            this.recordNumber++;

            return record;
        } catch (IOException ex) {
            throw new MetafileException("Error reading Wmf record number " + this.recordNumber, ex);
        } catch (MetafileException ex) {
            throw new MetafileException("Error reading Wmf record number " + this.recordNumber, ex);
        } catch (IndexOutOfBoundsException ex) {
            throw new MetafileException("Error reading Wmf record number " + this.recordNumber, ex);
        }
    }

    /**
     * Meaningful only after open; null when no placeable header with non-zero bounds has been
     * found.
     */
    public PlaceableHeader getPlaceable() {
        return this.placeable;
    }

    /**
     * Meaningful only after open; returns the last clipboard header seen, or null if none has been
     * read.
     */
    public MetaHeader getHeaderRecord() {
        return this.headerRecord;
    }

    /**
     * @return Gets the header information.
     */
    public WmfHeader getHeaderInfo() {
        // Set by open; null before the first successful call.
        return this.headerInfo;
    }
}
