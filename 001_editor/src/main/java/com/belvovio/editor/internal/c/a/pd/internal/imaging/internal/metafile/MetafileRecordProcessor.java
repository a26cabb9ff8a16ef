/*
 * Plays back the records that follow a metafile header: render walks the stream one record at a
 * time, dispatchRecord maps each function number to a handler, and the handlers read their
 * parameters through the shared WmfReader. A handler changes the drawing context, adds an entry to
 * the object table, or draws through output. Handlers that take an object index look it up with
 * getRecords().getObject, and several cast the result to RasterImageHolder. After every handler
 * the stream is moved to the end of the record's parameters as given by its size field, so a
 * handler that reads too few or too many bytes does not shift the next record. Function 0 ends
 * playback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.SymbolFontUtil;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

class MetafileRecordProcessor extends Device {

    /**
     * Header bytes counted by the record size but not part of the parameters: the size field and
     * the 16-bit function number. A record of 5 words gives 10 - 6 = 4 parameter bytes.
     */
    private static final int RECORD_HEADER_SIZE = 6;

    /**
     * Created anew by every render call on the header's stream and shared by all handlers; only
     * render assigns it, so it stays null until render runs.
     */
    private WmfReader recordReader;

    @Override
    protected void render() {
        // Playback starts at the header's end position and runs until the stream is exhausted or
        // dispatchRecord returns false.
        Stream2 dataStream = getHeader().getStream();
        dataStream.setPosition(getHeader().getEndPosition());
        recordReader = new WmfReader(dataStream);
        int recordSize;
        while (dataStream.getPosition() < dataStream.getLength()) {
            recordSize = recordReader.readRecordSize();
            int function = recordReader.readUInt16() & 0xffff;
            // Remembered so the stream can be reset to the end of this record's parameters
            // whatever the handler read.
            int dataStartPosition = (int) dataStream.getPosition();
            // the record size counts 16-bit words and includes the header
            int paramSize = (recordSize * 2) - RECORD_HEADER_SIZE;
            if (!dispatchRecord(function, paramSize)) {
                break;
            }
            // If a handler read 4 of 8 parameter bytes, the position is 4 short and is moved to
            // dataStartPosition + 8; a handler that read too far is moved back the same way.
            int newDataStartPosition = (int) dataStartPosition + paramSize;
            if (dataStream.getPosition() != newDataStartPosition) {
                dataStream.setPosition(newDataStartPosition);
            }
        }
    }

    /**
     * Returns false only for function 0, which stops render; every other number, including
     * unhandled ones reaching the default branch, returns true. paramSize is passed on only to
     * handlers whose data length varies.
     */
    protected boolean dispatchRecord(int function, int paramSize) {

        // unknown record types are skipped by the caller
        switch (function)  {
            case 0:
                return false;
            case 30:
                saveState();
                break;
            case 247:
                addBlankObject();
                break;
            case 258:
                setBackgroundMode(recordReader.readInt16());
                break;
            case 259:
                setMapMode(recordReader.readInt16());
                break;
            case 260:
                saveState2();
                break;
            case 262:
                restoreState3();
                break;
            case 264:
                setStateValue();
                break;
            case 295:
                restoreState();
                break;
            case 298:
                drawObjectWithDefaultColor();
                break;
            case 299:
                drawObjectWithBrush();
                break;
            case 300:
                drawPolyDraw();
                break;
            case 301:
                selectObject(recordReader.readUInt16() & 0xffff);
                break;
            case 302:
                setTextAlign(recordReader.readUInt16() & 0xffff);
                break;
            case 322:
                addPenCopy(paramSize);
                break;
            case 496:
                deleteObject(recordReader.readUInt16() & 0xffff);
                break;
            case 505:
                addPenSelection();
                break;
            case 513:
                setBackgroundColor(recordReader.readColor());
                break;
            case 521:
                setTextColor(recordReader.readColor());
                break;
            case 523:
                setWindowOrigin(recordReader.readPoint());
                break;
            case 524:
                setWindowExtent(recordReader.readSize());
                break;
            case 525:
                setViewportOrigin(recordReader.readPoint());
                break;
            case 526:
                setViewportExtent(recordReader.readSize());
                break;
            case 527:
                offsetWindowOrigin();
                break;
            case 529:
                offsetViewportOrigin();
                break;
            case 531:
                lineTo(recordReader.readPoint());
                break;
            case 532:
                moveTo(recordReader.readPoint());
                break;
            case 544:
                offsetClip(recordReader.readSize());
                break;
            case 552:
                addPaddingRecords();
                break;
            case 762:
                addFillRecord();
                break;
            case 763:
                addBrushRecord();
                break;
            case 764:
                addPenRecord();
                break;
            case 804:
                drawPolyline();
                break;
            case 805:
                drawPolyPolygon();
                break;
            case 1040:
                // scaleSize reads four scale fields from this record and applies them to the
                // current window size.
                setWindowExtent(scaleSize(getContext().getWindow().getSize()));
                break;
            case 1042:
                // The same scaling, applied to the current bounds size and passed to
                // setScaledViewportExtent.
                setScaledViewportExtent(scaleSize(getBounds().getSize()));
                break;
            case 1045:
                excludeClipRect(recordReader.readRectangle());
                break;
            case 1046:
                intersectClipRect(recordReader.readRectangle());
                break;
            case 1048:
                drawPath();
                break;
            case 1051:
                drawRectangle(recordReader.readRectangle());
                break;
            case 1055:
                fillWithColor();
                break;
            case 1065:
                addDefaultObjects();
                break;
            case 1313:
                drawText();
                break;
            case 1336:
                drawPolyPolyline();
                break;
            case 1564:
                drawImage();
                break;
            case 1565:
                setClipFromPath();
                break;
            case 1574:
                skipWord();
                break;
            case 1791:
                addObjectRecord();
                break;
            case 2071:
                drawEllipse();
                break;
            case 2074:
                drawRoundRect();
                break;
            case 2096:
                drawPie();
                break;
            case 2368:
                readEmfRecord(paramSize);
                break;
            case 2610:
                drawTextWithOptions();
                break;
            case 2881:
                drawDibRecord(paramSize);
                break;
            case 3907:
                drawBitmapRecord(paramSize);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Reads an object index and a handle, then draws the stored holder with no pen and the object
     * resolved by getPenFromHandle as the third argument. The stored object must be a
     * RasterImageHolder, or the cast throws ClassCastException.
     */
    private void addPaddingRecords() {
        int recordId = recordReader.readUInt16() & 0xffff;
        int fillObjectId = recordReader.readUInt16() & 0xffff;
        RasterImageHolder holder = (RasterImageHolder) getRecords().getObject(recordId);
        output.drawGroup(holder, null, getContext().getPenFromHandle(fillObjectId));
    }

    /**
     * Reads, in order, an object index, a handle, one ignored word and a 16-bit value; a new Pen2
     * built from the handle's pen and that value goes in the second argument, with no third.
     */
    private void addDefaultObjects() {
        int recordId = recordReader.readUInt16() & 0xffff;
        int dcStatusSetId = recordReader.readUInt16() & 0xffff;
        recordReader.readInt16();
        short dcStatusSetSize = recordReader.readInt16();
        Pen2 pen = new Pen2(getContext().getPenFromHandle(dcStatusSetId), dcStatusSetSize);
        RasterImageHolder holder = (RasterImageHolder) getRecords().getObject(recordId);
        output.drawGroup(holder, pen, null);
    }

    /**
     * Uses a new black Pen2 each time, independent of any pen selected in the context.
     */
    private void drawObjectWithDefaultColor() {
        int recordId = recordReader.readUInt16() & 0xffff;
        RasterImageHolder holder = (RasterImageHolder) getRecords().getObject(recordId);
        output.drawGroup(holder, new Pen2(DrawingColor.Black), null);
    }

    /**
     * Takes the context's current brush object rather than one named in the record.
     */
    private void drawObjectWithBrush() {
        int recordId = recordReader.readUInt16() & 0xffff;
        RasterImageHolder holder = (RasterImageHolder) getRecords().getObject(recordId);
        output.drawGroup(holder, null, getContext().getBrushObject());
    }

    /**
     * The offset is added to the current window location: an origin of (10, 20) with an offset of
     * (5, -3) becomes (15, 17). updateMapping runs afterwards so later coordinates use the new
     * origin.
     */
    private void offsetWindowOrigin() {
        PointF2 viewportOrigin = getContext().getWindow().getLocation();
        PointF2 offset = recordReader.readPoint();
        getContext().setWindowOrigin(new PointF2(viewportOrigin.getX() + offset.getX(), viewportOrigin.getY() + offset.getY()));
        getContext().updateMapping();
    }

    /**
     * Starts from the current bounds location rather than the window, and then refreshes the
     * mapping in the same way.
     */
    private void offsetViewportOrigin() {
        PointF2 origin = getBounds().getLocation();
        PointF2 offset = recordReader.readPoint();
        setViewportOrigin(new PointF2(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
        getContext().updateMapping();
    }

    /**
     * Reads the height ratio before the width ratio; each dimension is scaled by its second value
     * and divided by its first. A width of 200 with width 2 and widthUnit 3 gives 200 * 3 / 2 =
     * 300. Zero divisors are rejected with InvalidOperationException.
     */
    private SizeF2 scaleSize(SizeF2 rectArea) {
        short height = recordReader.readInt16();
        short heightUnit = recordReader.readInt16();
        short width = recordReader.readInt16();
        short widthUnit = recordReader.readInt16();
        if (height == 0 || width == 0) {
            throw new InvalidOperationException("Invalid scale values.");
        }

        return new SizeF2(rectArea.getWidth() * widthUnit / width, rectArea.getHeight() * heightUnit / height);
    }

    private void addBlankObject() {
        addRecord(new EmptyRecord());
    }

    private void addObjectRecord() {
        RasterImageHolder holder = new RasterImageHolder();
        holder.read(recordReader);
        addRecord(holder);
    }

    private void addFillRecord() {
        // Fully qualified because this Pen2 is the class in this package, not the imported drawing
        // Pen2 used by other handlers.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2 brush = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2();
        brush.read(recordReader);
        addRecord(brush);
    }

    private void addPenRecord() {
        LineToRecord pen = new LineToRecord();
        pen.read(recordReader);
        addRecord(pen);
    }

    private void addBrushRecord() {
        FontRecord brush = new FontRecord();
        brush.read(recordReader);
        addRecord(brush);
    }

    private void addPenSelection() {
        LineToRecord font = new LineToRecord();
        // Fills the LineToRecord through read2 instead of read.
        font.read2(recordReader);
        addRecord(font);
    }

    /**
     * A leading value is read with readRecordSize first, and read3 is given paramSize minus 4 as
     * the length left to read.
     */
    private void addPenCopy(int paramSize) {
        recordReader.readRecordSize();
        LineToRecord pen = new LineToRecord();
        pen.read3(recordReader, paramSize - 4);
        addRecord(pen);
    }

    private void restoreState3() {
        getContext().setTextAlign(recordReader.readUInt16() & 0xffff);
    }

    private void saveState2() {
        getContext().setMapMode(recordReader.readUInt16() & 0xffff);
    }

    private void setStateValue() {
        short rotation = recordReader.readInt16();
        getContext().setCharSpacing(rotation);
    }

    /**
     * Layout: byte count, text bytes, one pad byte when the position is odd, then the point. For
     * example, after 5 text bytes starting at an even offset the position is odd, so one byte is
     * skipped before readPoint.
     */
    private void drawText() {
        String strOut = readText(recordReader.readUInt16() & 0xffff);

        // Padding
        if (AttributeFilter.isOdd(recordReader.getStream().getPosition())) {
            recordReader.getStream().setPosition(recordReader.getStream().getPosition() + 1);
        }

        PointF2 point = recordReader.readPoint();
        output.drawText(point, strOut);
    }

    /**
     * The point comes first, then the length and options. A rectangle follows only when options is
     * nonzero; otherwise rect stays empty. With text, the characters are drawn; with no text, the
     * rectangle becomes a clip only when bit 0x02 is set.
     */
    private void drawTextWithOptions() {
        PointF2 point = recordReader.readPoint();
        int strLength = recordReader.readUInt16() & 0xffff;
        short options = recordReader.readInt16();
        RectangleF2 rect = RectangleF2.getEmpty().copy();
        if (options != 0) {
            rect = recordReader.readRect();
        }
        if (strLength != 0) {
            String strOut = readText(strLength);
            output.drawCharacters(point, strOut);
        } else {
            if ((options & 0x02) != 0) {
                output.clipRectangle(rect);
            }
        }
    }

    /**
     * Fonts with charset 2, or with a face name SymbolFontUtil treats as a symbol font, map each
     * byte through addSymbolOffset; all other fonts decode the bytes with the font's encoding.
     * Masking with 0xFF keeps bytes above 0x7F from sign-extending when cast to char.
     */
    private String readText(int len) {
        byte[] bytes = recordReader.readByteArray(len);

        if (!(getContext().getFont().getCharset() == 2 || SymbolFontUtil.isSymbolFont(getContext().getFont().getFaceName()))) {
            return getContext().getFont().getEncoding().decode(bytes);
        } else {
            TextBuilder2 sb = new TextBuilder2();
            for (byte b : bytes) {
                sb.append(SymbolFontUtil.addSymbolOffset((char) (b & 0xFF)));
            }
            return sb.toString();
        }

    }

    private void fillWithColor() {
        // The color is read before the point, so this order must match the record.
        DrawingColor color = recordReader.readColor();
        PointF2 point = recordReader.readPoint();
        output.fillWithBrush(point, color);
    }

    /**
     * drawPolyPolygon and drawPolyline read the same counted point-list layout; this one passes it
     * to addPolyline and the other to fillPolygon.
     */
    private void drawPolyPolygon() {
        output.addPolyline(recordReader.readPolyPolygonPoints());
    }

    private void drawPolyline() {
        output.fillPolygon(recordReader.readPolyPolygonPoints());
    }

    /**
     * Uses the 16-bit coordinate variant, so each point takes four bytes.
     */
    private void drawPolyPolyline() {
        output.fillPolylines(recordReader.readPolyPolylinePoints());
    }

    /**
     * Reads two points and then a rectangle, and passes the rectangle first with the points
     * swapped: the second point read comes before the first.
     */
    private void drawEllipse() {
        PointF2 leftTop = recordReader.readPoint();
        PointF2 rightBottom = recordReader.readPoint();
        RectangleF2 region = recordReader.readRectangle();
        output.drawArc(region, rightBottom, leftTop);
    }

    private void drawPath() {
        output.drawEllipse(recordReader.readRectangle());
    }

    /**
     * Same read order and argument swap as drawEllipse, passed to drawPie.
     */
    private void drawRoundRect() {
        PointF2 point1 = recordReader.readPoint();
        PointF2 point2 = recordReader.readPoint();
        RectangleF2 region = recordReader.readRectangle();
        output.drawPie(region, point2, point1);
    }

    /**
     * Same layout again, passed to fillPie.
     */
    private void drawPie() {
        PointF2 point1 = recordReader.readPoint();
        PointF2 point2 = recordReader.readPoint();
        RectangleF2 region = recordReader.readRectangle();
        output.fillPie(region, point2, point1);
    }

    /**
     * The size is read before the rectangle it scales into.
     */
    private void drawImage() {
        SizeF2 imageSize = recordReader.readSize();
        RectangleF2 region = recordReader.readRectangle();
        output.drawScaledRectangle(region, imageSize);
    }

    /**
     * Skips three words, one more than drawDibRecord, which is why 22 is subtracted here against
     * 20 there. The result is the byte count left for the image data.
     */
    private void drawBitmapRecord(int recordSize) {
        recordReader.readUInt16();
        recordReader.readUInt16();
        recordReader.readUInt16();
        drawBitmapWithData(recordSize - 22);
    }

    private void drawDibRecord(int recordSize) {
        recordReader.readUInt16();
        recordReader.readUInt16();
        drawBitmapWithData(recordSize - 20);
    }

    private void drawBitmapWithData(int paramSize) {
        // The destination rectangle comes first in the stream; drawDibImage passes the source to
        // output first.
        RectangleF2 destRect = recordReader.readSizedRectangle();
        RectangleF2 sourceRect = recordReader.readSizedRectangle();
        drawDibImage(paramSize, destRect, sourceRect);
    }

    /**
     * Nothing is read or drawn when the computed size is zero or negative, as with a record that
     * has no room for image data after its fixed fields.
     */
    private void drawDibImage(int recordSize, RectangleF2 destRect, RectangleF2 sourceRect) {
        if (recordSize > 0) {
            byte[] data = ImageFormats.wrapInBitmapFile(recordReader, recordSize);
            output.drawImage(sourceRect, destRect, data);
        }
    }

    private void readEmfRecord(int recordSize) {
        // When isRecordSizeValid returns true, the record holds a leading value, y and x source
        // offsets, a rectangle and image data. The destination keeps the rectangle's size but
        // moves it to (x, y), and 16 fixed bytes are taken off the size. Otherwise a type value is
        // read, three words are skipped and a rectangle is read.
        if (isRecordSizeValid(recordSize, 2368)) {
            recordReader.readRecordSize();
            float ySource = recordReader.readUInt16();
            float xSource = recordReader.readUInt16();
            RectangleF2 bounds = recordReader.readSizedRectangle();
            drawDibImage(recordSize - 16, new RectangleF2(xSource, ySource, bounds.getWidth(), bounds.getHeight()), bounds);
        } else {
            int type = recordReader.readRecordSize();
            recordReader.readUInt16();
            recordReader.readUInt16();
            recordReader.readUInt16();
            RectangleF2 rect = recordReader.readSizedRectangle();
            switch (type) {
                // Only this type value strokes the rectangle; any other value leaves the record
                // read but not drawn.
                case 15728673:
                    output.strokeRectangle(rect);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Consumes two 16-bit values without using them; render's repositioning would also step over
     * them.
     */
    private void skipWord() {
        this.recordReader.readInt16();
        this.recordReader.readUInt16();
    }

    /**
     * Discards a leading value read with readRecordSize, then strokes the sized rectangle that
     * follows.
     */
    private void setClipFromPath() {
        recordReader.readRecordSize();
        RectangleF2 path = recordReader.readSizedRectangle();
        output.strokeRectangle(path);
    }

    /**
     * The object index selects a stored holder whose rectangles become the clip region. If the
     * cast yields null, the clip is reset to the whole bounds. Otherwise the first rectangle
     * starts a new region and each later one is unioned into it. An empty list leaves the clip
     * unchanged.
     */
    private void drawPolyDraw() {
        int pathIndex = recordReader.readUInt16() & 0xffff;
        RasterImageHolder record = TypeHelper.cast(getRecords().getObject(pathIndex), RasterImageHolder.class);
                
        if (record == null) {
            getContext().setClipRegion(new Region2(getBounds()));
        } else {
            ObjectList<RectangleF2> paths = record.getItems();
            if (!paths.isEmpty()) {
                getContext().setClipRegion(new Region2(paths.get_Item(0)));
                int size = paths.size();
                for (int i = 1; i < size; i++) {
                    getContext().getClipRegion().union(paths.get_Item(i));
                }
            }
        }
    }

    /**
     * Hands out the reader created by the last render call, or null before render has run.
     */
    protected WmfReader addEmptyRecord() {
        return recordReader;
    }

    // true when the record size differs from the size derived from the record type
    private static boolean isRecordSizeValid(int recordDataSize, int currentRecordType) {
        // (d + 6) / 2 turns the parameter byte count back into the record's word count, and 3 is
        // then subtracted. For example, d = 18 gives 24 / 2 - 3 = 9.
        int recordSize = ((recordDataSize + 6) / 2) - 3;
        // The upper byte of the type; for 2368 this is 2368 >> 8 = 9, so a count of 9 returns
        // false and any other count returns true.
        int recordType = (currentRecordType >> 8);
        return recordSize != recordType;
    }
}
