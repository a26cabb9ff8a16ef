/*
 * Plays a metafile by walking its records from the header's data offset. For each record it reads
 * the size in 16-bit words and the function number, then dispatches to a handler. The handler
 * reads the record's parameters through the shared recordReader and updates the current drawing
 * state, adds an object to the object table, or hands geometry, text or bitmap data to the
 * renderer. playRecords must create recordReader before any handler runs. After each handler the
 * loop moves the stream to the record's end, so a handler may read only part of its record.
 * Objects are added in record order, so later select, delete, fill and clip records can refer to
 * them by table index.
 */
package com.belvovio.editor.internal.c.a.s.internal.gdi;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ClipRegion;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.s.internal.drawing.Pen;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.imaging.tiff.DibReader;
import com.belvovio.editor.internal.c.a.s.internal.drawingutils.FontSymbolUtils;

/**
 * Plays metafile records and passes them to the renderer
 */
public class MetafilePlayer extends MetafileRecorder {
    /**
     * The record reader
     */
    private MetafileShortReader recordReader;

    /**
     * Parses and draws all metafile records
     */
    @Override
    protected void playRecords() {
        final SeekableStream stream = getHeader().getStream();
        // Playback starts at the header's data offset, so any bytes before it are never parsed as
        // records.
        stream.setPosition(getHeader().getDataOffset());
        // A new reader is built on each play. Every handler below reads its parameters through
        // this field, so it must be set before executeRecord is called.
        recordReader = new MetafileShortReader(stream);
        int recordSize;
        int recordFunction;
        int recordEndPos;
        int dataSize;
        while (stream.getPosition() < stream.getLength()) {
            // The size counts 16-bit words for the whole record, including the 4-byte size and the
            // 2-byte function fields.
            recordSize = recordReader.readInt32();
            recordFunction = recordReader.readUInt16() & 0xffff;
            final int dataPos = (int) stream.getPosition();

            // The 6 header bytes are removed to get the data length. Example: recordSize 5 is 10
            // bytes, so dataSize is 4.
            dataSize = recordSize * 2 - 6;
            // A false return ends playback, even if stream bytes remain.
            if (!executeRecord(recordFunction, dataSize)) {
                break;
            }

            // dataPos was taken after the header, so this is the first byte of the next record
            // whatever the handler consumed.
            recordEndPos = dataPos + dataSize;
            // The stream is realigned to the record end, both when a handler reads fewer bytes
            // than the record holds (unknown or partly skipped records) and when it reads more.
            if (stream.getPosition() != recordEndPos) {
                stream.setPosition(recordEndPos);
            }
        }
    }

    /**
     * Play record. Return false if need stop playing.
     */
    protected boolean executeRecord(int recordFunction, int dataSize) {
        // Each case reads only the parameters it uses, in stored order. The caller fixes the
        // position afterwards.
        switch (recordFunction) {
            // Function 0 is the only case that returns false, which makes playRecords leave its
            // loop.
            case 0:
                return false;
            case 30:
                saveState();
                break;
            case 247:
                createPalette();
                break;
            case 258:
                setBackgroundMode(recordReader.readInt16());
                break;
            case 259:
                setMapMode(recordReader.readInt16());
                break;
            case 260:
                setRop2();
                break;
            case 262:
                setPolyFillMode();
                break;
            case 263:
                skipStretchBltMode();
                break;
            case 264:
                setTextCharExtra();
                break;
            case 295:
                restoreState();
                break;
            case 298:
                invertRegion();
                break;
            case 299:
                paintRegion();
                break;
            case 300:
                selectClipRegion();
                break;
            case 301:
                // The object index is read as unsigned 16-bit, so values from 0 to 65535 are
                // possible.
                selectObject(recordReader.readUInt16() & 0xffff);
                break;
            case 302:
                setTextAlign(recordReader.readUInt16() & 0xffff);
                break;
            case 322:
                createDibPatternBrush();
                break;
            case 496:
                deleteObject(recordReader.readUInt16() & 0xffff);
                break;
            case 505:
                createPatternBrush();
                break;
            case 513:
                setBackgroundColor(recordReader.readColorRef());
                break;
            case 521:
                setTextColor(recordReader.readColorRef());
                break;
            case 523:
                // readPointShort reads y before x, because point parameters are stored with y
                // first.
                setWindowOrigin(recordReader.readPointShort().copyPoint());
                break;
            case 524:
                setWindowExtent(recordReader.readSize().copySize());
                break;
            case 525:
                setViewportOrigin(recordReader.readPointShort().copyPoint());
                break;
            case 526:
                setViewportExtent(recordReader.readSize().copySize());
                break;
            case 527:
                offsetWindowOrigin();
                break;
            case 529:
                offsetViewportOrigin();
                break;
            case 531:
                lineTo(recordReader.readPointShort().copyPoint());
                break;
            case 532:
                moveTo(recordReader.readPointShort().copyPoint().copyPoint());
                break;
            case 544:
                offsetClipRegion(recordReader.readSize().copySize());
                break;
            case 552:
                fillRegion();
                break;
            case 762:
                createPenIndirect();
                break;
            case 763:
                createFontIndirect();
                break;
            case 764:
                createBrushIndirect();
                break;
            case 804:
                drawPolygon();
                break;
            case 805:
                drawPolyline();
                break;
            case 1040:
                // scaleSize reads the four scale shorts from the record and applies them to the
                // current window size.
                setWindowExtent(scaleSize(getCurrentState().getWindow().getSize().copySize()).copySize());
                break;
            case 1042:
                // The viewport extent is scaled the same way, but it is set through
                // setScaledViewportExtent.
                setScaledViewportExtent(scaleSize(getViewport().getSize().copySize()).copySize());
                break;
            case 1045:
                // Rectangles are stored bottom, right, top, left. readRectangleReversed puts them
                // back in left, top, right, bottom order.
                excludeClipRect(recordReader.readRectangleReversed().copyRect());
                break;
            case 1046:
                intersectClipRect(recordReader.readRectangleReversed().copyRect());
                break;
            case 1048:
                drawEllipse();
                break;
            case 1051:
                drawRectangle(recordReader.readRectangleReversed().copyRect());
                break;
            case 1055:
                setPixel();
                break;
            case 1065:
                frameRegion();
                break;
            case 1313:
                drawTextRecord();
                break;
            case 1336:
                drawPolyPolygon();
                break;
            case 1564:
                drawRoundRect();
                break;
            case 1565:
                drawPatBlt();
                break;
            case 1574:
                skipEscapeRecord();
                break;
            case 1791:
                createRegion();
                break;
            case 2071:
                drawArc();
                break;
            case 2074:
                drawPie();
                break;
            case 2096:
                drawChord();
                break;
            case 2368:
                // The bitmap-carrying records get dataSize because the length of their trailing
                // bitmap data varies.
                drawDibRecord(dataSize);
                break;
            case 2610:
                drawTextWithGlyphs(dataSize);
                break;
            case 2881:
                drawDibStretchRecord(dataSize);
                break;
            case 3907:
                drawStretchDibRecord(dataSize);
                break;
            // Nothing is read here. playRecords then skips the whole record by its declared size.
            default:
                // Unknown record
                break;
        }

        // Every function except 0 lets playback continue.
        return true;
    }

    private void skipStretchBltMode() {
        // The mode word is read from the record but is not passed to the state or the renderer.
        int mode = recordReader.readUInt16() & 0xffff;
    }

    private void fillRegion() {
        // The region index comes before the brush index in the record.
        int rgnIndex = recordReader.readUInt16() & 0xffff;
        int indexBrush = recordReader.readUInt16() & 0xffff;
        // The region comes from the object table, but the brush is looked up through the current
        // state. The cast throws if the slot holds a different object type.
        final RegionObject rgn = (RegionObject) getObjectTable().getItem(rgnIndex);
        renderer.applyObject(rgn, null, getCurrentState().getBrush(indexBrush));
    }

    private void frameRegion() {
        int rgnIndex = recordReader.readUInt16() & 0xffff;
        int index = recordReader.readUInt16() & 0xffff;

        // The first short is skipped. The second becomes the width of a new pen made from the
        // indexed brush.
        recordReader.readInt16();
        short dw = recordReader.readInt16();
        Pen newPen = new Pen(getCurrentState().getBrush(index), dw);
        RegionObject rgn = (RegionObject) getObjectTable().getItem(rgnIndex);
        renderer.applyObject(rgn, newPen, null);
    }

    private void invertRegion() {
        int rgnIndex = recordReader.readUInt16() & 0xffff;
        final RegionObject rgn = (RegionObject) getObjectTable().getItem(rgnIndex);

        // The region is outlined with a black pen and no brush.
        renderer.applyObject(rgn, new Pen(Color.Black), null);
    }

    private void paintRegion() {
        int rgnIndex = recordReader.readUInt16() & 0xffff;
        final RegionObject rgn = (RegionObject) getObjectTable().getItem(rgnIndex);

        // The fill uses the currently selected brush, not an index from the record.
        renderer.applyObject(rgn, null, getCurrentState().getSelectedBrush());
    }

    private void offsetWindowOrigin() {
        // Example: origin (10,20) plus offset (5,-3) gives (15,17). applyTransform follows, so the
        // state's transform reflects the new origin.
        PointF origin = getCurrentState().getWindow().getLocation().copyPoint();
        PointF offset = recordReader.readPointShort().copyPoint();
        getCurrentState().setWindowOrigin(new PointF(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
        getCurrentState().applyTransform();
    }

    private void offsetViewportOrigin() {
        PointF origin = getViewport().getLocation().copyPoint();
        PointF offset = recordReader.readPointShort().copyPoint();
        // The offset is added to the viewport location, and the state's transform is rebuilt
        // afterwards.
        moveViewportOrigin(new PointF(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
        getCurrentState().applyTransform();
    }

    private SizeF scaleSize(SizeF p) {
        // The fields are stored y divisor, y numerator, x divisor, x numerator, and they must be
        // read in that order.
        short yDiv = recordReader.readInt16();
        short yNum = recordReader.readInt16();
        short xDiv = recordReader.readInt16();
        short xNum = recordReader.readInt16();
        // A zero divisor in either axis throws instead of producing an infinite size.
        if (yDiv == 0 || xDiv == 0) {

            throw new InvalidOperationException("Invalid scale values.");
        }

        // Example: width 100 with xNum 3 and xDiv 2 gives 150. The size is a float, so 101 * 1 / 2
        // gives 50.5.
        return new SizeF(p.getWidth() * xNum / xDiv, p.getHeight() * yNum / yDiv);
    }

    private void createPalette() {
        // palettes are not read; the slot keeps object indices in order
        addObject(new PenObject());
    }

    private void createRegion() {
        // Each created object is added to the object table right after reading, so its index
        // matches its creation order.
        RegionObject rgn = new RegionObject();
        rgn.read(recordReader);
        addObject(rgn);
    }

    private void createPenIndirect() {
        PenObject newPen = new PenObject();
        newPen.read(recordReader);
        addObject(newPen);
    }

    private void createBrushIndirect() {
        BrushObject newBrush = new BrushObject();
        newBrush.read(recordReader);
        addObject(newBrush);
    }

    private void createFontIndirect() {
        FontRecord newFont = new FontRecord();
        newFont.read(recordReader);
        addObject(newFont);
    }

    private void createPatternBrush() {
        BrushObject newBrush = new BrushObject();
        newBrush.readPattern(recordReader);
        addObject(newBrush);
    }

    private void createDibPatternBrush() {
        // A 32-bit field that comes before the pattern data is skipped.
        recordReader.readInt32();

        BrushObject newBrush = new BrushObject();
        newBrush.readDibPattern(recordReader);
        addObject(newBrush);
    }

    private void setPolyFillMode() {
        getCurrentState().setPolyFillMode(recordReader.readUInt16() & 0xffff);
    }

    private void setRop2() {
        getCurrentState().setRop2(recordReader.readUInt16() & 0xffff);
        // Only ROP2 value 7 sets the recorder's clipped flag. Other values just update the state.
        if (getCurrentState().getRop2() == 7) {
            clipped = true;
        }
    }

    private void setTextCharExtra() {
        short extra = recordReader.readInt16();
        getCurrentState().setTextCharExtra(extra);
    }

    private void drawTextRecord() {
        // The leading unsigned word is the byte length of the string, not a character count.
        String text = readStringField(recordReader.readUInt16() & 0xffff);

        // the string is padded to an even length
        if (MathHelper.isOdd(recordReader.getStream().getPosition())) {
            // Example: 5 string bytes starting at an even position leave the stream odd, so one
            // pad byte is skipped before the point.
            recordReader.getStream().setPosition(recordReader.getStream().getPosition() + 1L);
        }

        // The drawing point comes after the padded string.
        PointF pcPoint = recordReader.readPointShort().copyPoint();
        renderer.drawText(pcPoint.copyPoint(), text);
    }

    private void drawTextWithGlyphs(int dataSize) {

        // The record holds the point, then the byte count, then the option flags.
        PointF coord = recordReader.readPointShort().copyPoint();
        int cch = recordReader.readUInt16() & 0xffff;
        int flags = recordReader.readUInt16() & 0xffff;

        RectangleF bounds = RectangleF.empty.copyRect();

        // The rectangle is present only when a flag is set. Otherwise bounds stays empty.
        if (flags != 0) {
            recordReader.readRectangle().copyTo(bounds);
        }

        String text = "";
        if (cch != 0) {
            text = readStringField(cch);
        } else if ((flags & 2) != 0) {
            renderer.setClipRegionBounds(bounds.copyRect());
        }

        // Counts the bytes consumed: 8 for point, count and flags, 8 for the rectangle, plus the
        // string. Example: cch 5 and flags 0 give 13, which is odd, so a pad byte makes it 14.
        int readed = 8 + (flags != 0 && RectangleF.areNotEqual(bounds, RectangleF.empty) ? 8 : 0) + cch;
        if (readed % 2 != 0) {
            recordReader.readByte();
            ++readed;
        }

        short[] drawBounds = null;
        // Any bytes left after the text are per-character spacing values.
        if (readed < dataSize) {
            // If decoding gave one character per byte, one short is kept for each byte. Otherwise
            // cch/2 values are kept and the short after each is discarded. Example: 6 bytes
            // decoded to 3 characters read 6 shorts and keep 3.
            if (text.length() == cch) {
                drawBounds = new short[cch];
                for (int i = 0; i < cch; ++i) {
                    drawBounds[i] = recordReader.readInt16();
                }
            } else {
                drawBounds = new short[(cch / 2)];
                for (int i = 0; i < cch / 2; ++i) {
                    drawBounds[i] = recordReader.readInt16();
                    recordReader.readInt16();
                }
            }
        }

        if ((flags & 0x80) != 0) {
            // right alignment
            text = decodeText(text);
            SizeF textSize = getCurrentState().measureText(text).copySize();
            // The x coordinate moves left by the amount the measured width exceeds the bounds.
            // Example: width 120 with bounds 100 moves x left by 20.
            coord.setX(coord.getX() - (textSize.getWidth() - bounds.getWidth()));
        }
        renderer.drawTextWithGlyphs(coord.copyPoint(), text, drawBounds);
    }

    private String readStringField(int size) {
        // Exactly size bytes are consumed, whatever the font.
        byte[] byteArray = recordReader.readBytes(size);

        // 2 is the symbol character set
        if (getCurrentState().getFont().getCharSet() != 2 &&
                !FontSymbolUtils.isSymbolFont(getCurrentState().getFont().getFaceName())
        ) {
            // Fonts that are neither the symbol charset nor a known symbol face are decoded with
            // the font's own charset encoding.
            return getCurrentState().getFont().getCharsetEncoding().decode(byteArray);
        }

        final TextBuilder sb = new TextBuilder();
        for (final byte b : byteArray) {
            // Masking keeps bytes in the range 0 to 255 instead of negative values. Each byte is
            // mapped to a private-use character on its own.
            sb.append(FontSymbolUtils.toPrivateUse((char) ((int) b & 0xFF)));
        }
        return sb.toString();
    }

    private void setPixel() {
        // The color comes before the point in this record.
        final Color colorBuf = recordReader.readColorRef();
        final PointF pcPoint = recordReader.readPointShort().copyPoint();
        renderer.setPixel(pcPoint.copyPoint(), colorBuf);
    }

    private void drawPolyline() {
        // The point count is an unsigned word, followed by that many y-first point pairs.
        renderer.drawPolyline(recordReader.readPointArray());
    }

    private void drawPolygon() {
        renderer.drawPolygon(recordReader.readPointArray());
    }

    private void drawPolyPolygon() {
        // The polygon count comes first, then each polygon's point count, then all the points.
        renderer.drawPolyPolygon(recordReader.readPointMatrix());
    }

    private void drawArc() {
        // Both points are read before the bounding rectangle, and they are passed in read order.
        final PointF p1 = recordReader.readPointShort().copyPoint();
        final PointF p2 = recordReader.readPointShort().copyPoint();
        final RectangleF r1 = recordReader.readRectangleReversed().copyRect();
        renderer.drawArc(r1.copyRect(), p1.copyPoint(), p2.copyPoint());
    }

    private void drawEllipse() {
        renderer.drawEllipse(recordReader.readRectangleReversed().copyRect());
    }

    private void drawPie() {
        final PointF p1 = recordReader.readPointShort().copyPoint();
        final PointF p2 = recordReader.readPointShort().copyPoint();
        final RectangleF r1 = recordReader.readRectangleReversed().copyRect();
        // Unlike drawArc, the second point read is passed before the first.
        renderer.drawPie(r1.copyRect(), p2.copyPoint(), p1.copyPoint());
    }

    private void drawChord() {
        final PointF p1 = recordReader.readPointShort().copyPoint();
        final PointF p2 = recordReader.readPointShort().copyPoint();
        final RectangleF r1 = recordReader.readRectangleReversed().copyRect();
        // Like drawPie, the points are passed to the renderer in swapped order.
        renderer.drawChord(r1.copyRect(), p2.copyPoint(), p1.copyPoint());
    }

    private void drawRoundRect() {
        // The corner size is stored before the rectangle.
        final SizeF corner = recordReader.readSize().copySize();
        final RectangleF r1 = recordReader.readRectangleReversed().copyRect();
        renderer.drawRoundRect(r1.copyRect(), corner.copySize());
    }

    private void drawStretchDibRecord(int dataSize) {
        recordReader.readUInt16();
        recordReader.readUInt16();
        recordReader.readUInt16();
        // 22 bytes means three skipped words (6) plus two 8-byte rectangles (16). Whatever remains
        // is DIB data.
        final int headerSize = 22;
        drawImageRecord(dataSize - headerSize);
    }

    private void drawDibStretchRecord(int dataSize) {
        recordReader.readUInt16();
        recordReader.readUInt16();
        // 20 bytes means two skipped words (4) plus two 8-byte rectangles (16).
        final int headerSize = 20;
        drawImageRecord(dataSize - headerSize);
    }

    private void drawImageRecord(int dataSize) {
        // Each rectangle is four shorts in reverse order, and the last one read becomes x. The
        // source rectangle comes before the destination.
        final RectangleF srcRect = recordReader.readBoundsReversed().copyRect();
        final RectangleF destRect = recordReader.readBoundsReversed().copyRect();
        drawBitmapRecord(dataSize, srcRect.copyRect(), destRect.copyRect());
    }

    private void drawBitmapRecord(int dataSize, RectangleF srcRect, RectangleF destRect) {
        // A non-positive remainder means there is no DIB data, so nothing is drawn.
        if (dataSize > 0) {
            byte[] dibBytes = DibReader.readDib(recordReader, dataSize);
            renderer.drawImage(srcRect.copyRect(), destRect.copyRect(), dibBytes);
        }
    }

    private void drawDibRecord(int dataSize) {
        // 16 bytes covers the 32-bit field, the two source words and the 8-byte destination.
        final int mbSize = 16;
        if (hasBitmap(dataSize, 2368)) {
            recordReader.readInt32();
            // The source y comes before x. The source rectangle takes its size from the
            // destination.
            float ySrc = recordReader.readUInt16() & 0xffff;
            float xSrc = recordReader.readUInt16() & 0xffff;
            RectangleF dstRect = recordReader.readBoundsReversed().copyRect();
            drawBitmapRecord(dataSize - mbSize, new RectangleF(xSrc, ySrc, dstRect.getWidth(), dstRect.getHeight()).copyRect(), dstRect.copyRect());
        } else {
            // Without a bitmap, only the raster operation is used. The three words after it are
            // skipped.
            int dibRop = recordReader.readInt32();
            recordReader.readUInt16();
            recordReader.readUInt16();
            recordReader.readUInt16();
            RectangleF destRect = recordReader.readBoundsReversed().copyRect();
            switch (dibRop) {
                // Only pattern copy fills the destination. Every other raster operation draws
                // nothing.
                case 0x00f00021: // PATCOPY (dest) = Pattern
                    renderer.fillRectangle(destRect.copyRect());
                    break;
                default:
                    break;
            }
        }
    }

    private void skipEscapeRecord() {
        // Only two fields are read. playRecords skips the rest of the escape data.
        recordReader.readInt16();
        recordReader.readUInt16();
    }

    private void drawPatBlt() {
        // The 32-bit raster operation is skipped, so the rectangle is always filled.
        recordReader.readInt32();
        RectangleF rect = recordReader.readBoundsReversed().copyRect();
        renderer.fillRectangle(rect.copyRect());
    }

    private void selectClipRegion() {
        int index = recordReader.readUInt16() & 0xffff;
        RegionObject region = TypeHelper.asType(getObjectTable().getItem(index), RegionObject.class);
        // When no region comes back for the index, the clip resets to the current viewport.
        if (region == null) {
            // get default clip region
            getCurrentState().setClipRegion(new ClipRegion(getViewport().copyRect()));
        } else {
            List rects = region.getRects();

            // merge all rects to clip
            if (rects.size() > 0) {
                // The first rectangle replaces the clip. Each later one is unioned into it.
                getCurrentState().setClipRegion(new ClipRegion(((RectangleF) rects.get_Item(0)).copyRect()));

                for (int i = 1; i < rects.size(); i++) {
                    getCurrentState().getClip().union(((RectangleF) rects.get_Item(i)).copyRect());
                }
            }
        }
    }

    /**
     * A record without a bitmap is exactly (function >> 8) + 3 words long.
     */
    private static boolean hasBitmap(int dataSize, int recordType) {
        // Example: function 2368 >> 8 is 9, plus 3 gives 12 words. A dataSize of 18 gives (18+6)/2
        // = 12, which means no bitmap.
        return ((dataSize + 6) / 2) != (recordType >> 8) + 3;
    }
}
