/*
 * Replays a metafile's binary record stream onto a renderer and the player's drawing state.
 * processRecords seeks to the data offset, reads each record's 8-byte header of type and size, and
 * hands the type to dispatchRecord, which calls one handler per known type. Each handler reads its
 * own fields through the shared reader. It then updates the state from getState, moves the current
 * point, passes geometry, text or images to the renderer, or stores a parsed object through
 * addRecord. After each handler the loop seeks to the record start plus its declared size, so a
 * handler that reads only part of its record does not shift the next one.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.GlyphTable;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.reflection.TypeHelper;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.regions.RegionReader;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class RecordPlayer extends MetafilePlayer {
    /**
     * Incremented by record type 0x21 and decremented by type 0x22; nothing else in this class
     * reads or changes it.
     */
    private int stackDepth;
    /**
     * Created afresh on each processRecords call over the metafile stream; every handler reads
     * from it, so handlers only work while that loop runs.
     */
    private ExtendedMetafileReader reader;

    @Override
    protected void processRecords() {
        Stream stream = getMetafile().getStream();
        // Record data begins at the metafile's data offset rather than at byte 0 of the stream.
        stream.setPosition(getMetafile().getDataOffset());
        reader = new ExtendedMetafileReader(stream);
        // The second test requires room for a full 8-byte header: in a 100-byte stream a record
        // may start at position 92 but not at 93.
        while (stream.getPosition() < stream.getLength() && stream.getPosition() + 8 <= stream.getLength()) {
            int start = (int) stream.getPosition();
            int recordType = reader.readInt();
            int recordSize = reader.readInt();
            // A false result ends playback; dispatchRecord returns false only for types 0x0000 and
            // 0x000e.
            if (!dispatchRecord(recordType)) break;
            // Start is taken before the header is read, so the declared size includes the 8 header
            // bytes; a record at 40 with size 24 puts the next record at 64.
            int expectedStart = start + recordSize;
            // Seeking here covers handlers that read fewer bytes than the record holds, as well as
            // those that read past it.
            if (stream.getPosition() != expectedStart) stream.setPosition(expectedStart);
        }
    }

    /**
     * Called with the reader just past the 8-byte header; returns true to keep playing and false
     * to stop.
     */
    private boolean dispatchRecord(int recordType) {
        boolean result = true;
        switch (recordType) {
            case 0x0000:
                result = false;
                break;
            // Many handlers take a flag int: bit 0 selects 16-bit point coordinates (isFlag1) and
            // bit 1 selects current-point handling (isFlag2), so fillPath(3) reads short points
            // and starts from the current point.
            case 0x0002:
                fillPath(0);
                break;
            case 0x0003:
                setTransformRecord(0);
                break;
            case 0x0004:
                strokePath(0);
                break;
            case 0x0005:
                fillPath(2);
                break;
            case 0x0006:
                strokePath(2);
                break;
            case 0x0007:
                fillPathSets(0);
                break;
            case 0x0008:
                drawLinesRecord(0);
                break;
            case 0x0009:
                scaleViewport(reader.readSize());
                break;
            case 0x000a:
                setTransform(reader.readPoint());
                break;
            case 0x000b:
                setViewport(reader.readSize());
                break;
            case 0x000c:
                scaleViewport(reader.readPoint());
                break;
            case 0x000e:
                result = false;
                break;
            case 0x000f:
                setRegionRecord();
                break;
            case 0x0011:
                setBackgroundColor(reader.readInt());
                break;
            case 0x0012:
                setViewport(reader.readInt());
                break;
            case 0x0013:
                setClipRecord();
                break;
            case 0x0014:
                setMetricRecord();
                break;
            case 0x0015:
                setScaleRecord();
                break;
            case 0x0016:
                setRopMode(reader.readInt());
                break;
            case 0x0018:
                setBackgroundColor(reader.readRgb());
                break;
            case 0x0019:
                setColor(reader.readRgb());
                break;
            case 0x001a:
                setBackgroundColor(reader.readSize());
                break;
            case 0x001b:
                applyTransformAndClip(reader.readPoint());
                break;
            case 0x001c:
                clearClipRecord();
                break;
            case 0x001d:
                setBackgroundColor(reader.readColor());
                break;
            case 0x001e:
                setColor(reader.readColor());
                break;
            case 0x001f:
                // scalePoint consumes four ints from the record and scales the device settings
                // size by them before it is applied.
                applyTransformAndClip(scalePoint(getDeviceSettings().getSize()));
                break;
            case 0x0020:
                // Same scaling as type 0x1f, but applied to the current state's settings size.
                scaleViewport(scalePoint(getState().getSettings().getSize()));
                break;
            case 0x0021:
                popState();
                stackDepth++;
                break;
            case 0x0022:
                stackDepth--;
                pushState();
                break;
            case 0x0023:
                applyStateWithKey();
                break;
            case 0x0024:
                setObjectRecord();
                break;
            case 0x0025:
                addTextColor(reader.readInt());
                break;
            case 0x0026:
                drawPolylineRecordAlt();
                break;
            case 0x0027:
                drawPathRecord();
                break;
            case 0x0028:
                applyTransformAndClip(reader.readInt());
                break;
            case 0x002a:
                transformRectangle();
                break;
            case 0x002b:
                addTextColor(reader.readColor());
                break;
            case 0x002c:
                setPointRecord();
                break;
            case 0x002d:
                drawPairRecord(0);
                break;
            case 0x002e:
                drawEllipseRecord();
                break;
            case 0x002f:
                drawRectRecord();
                break;
            case 0x0031:
                drawStringRecord();
                break;
            case 0x0036:
                applyTransform(reader.readPoint());
                break;
            case 0x0037:
                drawPairRecord(2);
                break;
            case 0x0038:
                drawRunsRecord(0);
                break;
            case 0x003b:
                beginScene();
                break;
            case 0x003c:
                endScene();
                break;
            case 0x003d:
                beginFrame();
                break;
            case 0x003e:
                endFrame();
                break;
            case 0x003f:
                restoreStateRecord();
                break;
            case 0x0040:
                saveStateRecord();
                break;
            case 0x0043:
                selectClipPathRecord();
                break;
            case 0x0047:
                drawTextRecord();
                break;
            case 0x0048:
                drawBrushRecord();
                break;
            case 0x0049:
                drawDefaultBrushRecord();
                break;
            case 0x004a:
                drawColorRecord();
                break;
            case 0x004b:
                selectClipRegionRecord();
                break;
            case 0x004c:
                drawPolylineVariant();
                break;
            case 0x004d:
                drawPolylineRecord();
                break;
            case 0x0051:
                fillNullRecords();
                break;
            case 0x0052:
                drawPolygonRecord();
                break;
            case 0x0053:
                skipRecord();
                break;
            case 0x0054:
                skipStringRecord();
                break;
            case 0x0055:
                fillPath(1);
                break;
            case 0x0056:
                setTransformRecord(1);
                break;
            case 0x0057:
                strokePath(1);
                break;
            case 0x0058:
                fillPath(3);
                break;
            case 0x0059:
                strokePath(3);
                break;
            case 0x005a:
                fillPathSets(1);
                break;
            case 0x005b:
                drawLinesRecord(1);
                break;
            case 0x005c:
                drawRunsRecord(1);
                break;
            case 0x005d:
                drawPathRecordAlt();
                break;
            case 0x005e:
                drawPathRecordVariant();
                break;
            case 0x005f:
                drawPolylineVariantAlt();
                break;
            case 0x0060:
                readStringArrayRecord();
                break;
            case 0x0061:
                readStringArrayAlt();
                break;
            case 0x0062:
                selectRecord();
                break;
            // Unknown types read nothing here, and the caller's seek skips their bodies.
            default:
                break;
        }

        return result;
    }

    /**
     * Discards the leading readColor value, then reads destination origin, source rectangle,
     * raster header and bits sizes and destination size in the record's fixed order; the unnamed
     * ints are read only to advance the reader.
     */
    private void fillNullRecords() {
        reader.readColor();
        int destX = reader.readInt();
        int destY = reader.readInt();
        int srcX = reader.readInt();
        int srcY = reader.readInt();
        int srcWidth = reader.readInt();
        int srcHeight = reader.readInt();
        reader.readInt();
        int headerSize = reader.readInt();
        reader.readInt();
        int bitsSize = reader.readInt();
        reader.readInt();
        reader.readInt();
        int destWidth = reader.readInt();
        int destHeight = reader.readInt();
        RectangleF2 destRect = new RectangleF2(destX, destY, destWidth, destHeight);
        // With no raster bits only the destination bounds are drawn and no image data is read.
        if (bitsSize == 0) {
            renderer.drawBounds(destRect);
            return;
        }

        // The raster is read last, after every fixed field, using the header and bits sizes taken
        // from the record.
        byte[] imageBits = FormatDetector.readRaster(reader, headerSize, bitsSize);
        RectangleF2 sourceRect = new RectangleF2(srcX, srcY, srcWidth, srcHeight);
        renderer.drawImage(sourceRect, destRect, imageBits);
    }

    /**
     * Reads destination rectangle, rop code, source origin, a transform and a colour, then either
     * acts on the rop code alone or reads and draws a raster.
     */
    private void drawPolylineRecord() {
        reader.readColor();
        int x = reader.readInt();
        int y = reader.readInt();
        int width = reader.readInt();
        int height = reader.readInt();
        int rop = reader.readInt();
        int srcX = reader.readInt();
        int srcY = reader.readInt();
        Matrix2 transform = reader.readTransform();
        Color2 lightColor = reader.readRgb();
        reader.readInt();
        reader.readInt();
        int headerSize = reader.readInt();
        reader.readInt();
        int bitsSize = reader.readInt();
        RectangleF2 destRectangle = new RectangleF2(x, y, width, height);
        if (bitsSize == 0) {
            // With no bits only three rop codes have an effect: one sets the inherited ready flag,
            // two draw the destination bounds, and any other code does nothing.
            switch (rop) {
                case 0x005a0049:
                    ready = true;
                    break;
                case 0x00cc0020:
                case 0x00f00021:
                    renderer.drawBounds(destRectangle);
                    break;
            }

            return;
        }

        // Source width and height follow the size fields and are read only when bits follow; the
        // early return leaves them unread, and the caller's seek still reaches the next record.
        int srcWidth = reader.readInt();
        int srcHeight = reader.readInt();
        byte[] imageBits = FormatDetector.readRaster(reader, headerSize, bitsSize);
        RectangleF2 sourceRectangle = new RectangleF2(srcX, srcY, srcWidth, srcHeight);
        // Unlike fillNullRecords, this passes the transform, colour and rop code to the renderer
        // along with the image.
        renderer.drawImage(sourceRectangle, destRectangle, transform, lightColor, rop, imageBits);
    }

    private void drawPolylineVariant() {
        // Type 0x4c is read with exactly the same fields as type 0x4d.
        drawPolylineRecord();
    }

    private void setScaleRecord() {
        int stretchValue = reader.readInt();
        getState().setStretchValue(stretchValue);
    }

    /**
     * Reads a matrix and a mode int, stores both in the state, then calls endFlush;
     * applyStateWithKey does the same without a mode.
     */
    private void setObjectRecord() {
        Matrix2 transform = reader.readTransform();
        int mode = reader.readInt();
        getState().setMatrix(transform, mode);
        renderer.endFlush();
    }

    private void applyStateWithKey() {
        Matrix2 transform = reader.readTransform();
        getState().setMatrix(transform);
        renderer.endFlush();
    }

    /**
     * This method and the three scene and frame methods below forward straight to the renderer and
     * read no record data.
     */
    private void beginScene() {
        renderer.open();
    }

    private void endScene() {
        renderer.close();
    }

    private void beginFrame() {
        renderer.begin();
    }

    private void endFrame() {
        renderer.finish();
    }

    private void saveStateRecord() {
        renderer.save();
    }

    private void restoreStateRecord() {
        renderer.restore();
    }

    /**
     * Stores the index read from the record in the state.
     */
    private void selectRecord() {
        getState().setSelectedIndex(reader.readInt());
    }

    /**
     * After the brush slot the reader sits at the path data; the path is filled with that slot's
     * brush and no pen.
     */
    private void drawTextRecord() {
        reader.readColor();
        reader.readInt();
        int slotIndex = reader.readInt();
        PathObject item = newDrawingContext();
        renderer.drawPath(item, null, getState().getBrush(slotIndex));
    }

    /**
     * Field order is discarded value, skipped int, brush slot, pen width, skipped int, then path
     * data; the path is stroked with a pen made from that brush and width, and not filled.
     */
    private void drawBrushRecord() {
        reader.readColor();
        reader.readInt();
        int slotIndex = reader.readInt();
        int width = reader.readInt();
        reader.readInt();
        Pen2 pen = new Pen2(getState().getBrush(slotIndex), width);

        PathObject context = newDrawingContext();
        renderer.drawPath(context, pen, null);
    }

    /**
     * Strokes with a fixed black pen; no slot or width is read, so the path data follows one int
     * earlier than in drawBrushRecord.
     */
    private void drawDefaultBrushRecord() {
        reader.readColor();
        reader.readInt();
        PathObject context = newDrawingContext();
        Pen2 pen = new Pen2(Color2.BLACK);
        renderer.drawPath(context, pen, null);
    }

    /**
     * Fills the path with the state's default brush and no pen.
     */
    private void drawColorRecord() {
        reader.readColor();
        reader.readInt();
        PathObject path = newDrawingContext();
        renderer.drawPath(path, null, getState().getDefaultBrush());
    }

    /**
     * Path data is read from the reader's current position, so callers must read all their fixed
     * fields first.
     */
    private PathObject newDrawingContext() {
        PathObject obj = new PathObject();
        obj.readFromExtendedReader(reader);
        return obj;
    }

    /**
     * prepareClip runs before any field is read. Modes 1 to 4 combine the read region into the
     * current clip by intersect, union, xor or exclude, and any other mode except 5 reads the
     * region and leaves the clip as it is.
     */
    private void selectClipRegionRecord() {
        renderer.prepareClip();
        int regionSize = reader.readInt();
        int mode = reader.readInt();
        if (mode != 5) {
            Region2 region = RegionReader.read(reader);
            try {
                switch (mode) {
                    case 1:
                        getState().getClip().intersect(region);
                        break;
                    case 2:
                        getState().getClip().union(region);
                        break;
                    case 3:
                        getState().getClip().xor(region);
                        break;
                    case 4:
                        getState().getClip().exclude(region);
                        break;
                    case 5:
                        getState().setClipState(region);
                        break;
                    default:
                        break;
                }
            } finally {
                // Disposed in finally so the temporary region is released even when combining
                // throws.
                region.dispose();
            }
        } else if (regionSize == 0) {
            getState().setClipState((Region2) null);
        } else {
            // This region goes to the state and is not disposed here.
            getState().setClipState(RegionReader.read(reader));
        }
    }

    private void selectClipPathRecord() {
        int mode = reader.readInt();
        // The mode is passed on unchecked; the renderer decides how to use it.
        renderer.selectClipPath(mode);
    }

    private void clearClipRecord() {
        getState().setClipState((Region2) null);
    }

    private void setClipRecord() {
        // Stores the mode, then passes the stored value back to the renderer so state and renderer
        // agree.
        getState().setFillMode(reader.readInt());
        renderer.applyFillMode(getState().getFillMode());
    }

    private void setMetricRecord() {
        // The cast keeps only the low 32 bits of the long.
        int metrics = (int) reader.readLong();
        getState().setTextAlign(metrics);
    }

    /**
     * Reads ydi, ydv, xdi and xdv in that order and returns the width times xdv over xdi and the
     * height times ydv over ydi; a width of 800 with xdv 3 and xdi 4 gives 600. A zero divisor
     * throws InvalidOperationException, and processRecords does not catch it.
     */
    private SizeF2 scalePoint(SizeF2 currentSize) {
        int ydi = reader.readInt();
        int ydv = reader.readInt();
        int xdi = reader.readInt();
        int xdv = reader.readInt();
        if (ydi == 0 || xdi == 0) throw new InvalidOperationException("Invalid scale values.");
        SizeF2 size = new SizeF2(currentSize.getWidth() * xdv / xdi,
                currentSize.getHeight() * ydv / ydi);
        return size;
    }

    private void skipRecord() {
        // Type 0x53 is read exactly like type 0x54.
        skipStringRecord();
    }

    /**
     * Reads one text item: a reference point, a length, two skipped fields and a format int, a
     * discarded readColor value and an int, then text of that length, drawn at the point. A zero
     * length returns right after the length field.
     */
    private void readStringRecord() {
        PointF2 point = reader.readPoint();
        int recordSize = reader.readInt();
        if (recordSize == 0) return;
        reader.readInt();
        int fontFormat = reader.readInt();
        reader.readColor();
        reader.readInt();
        String str;
        // Bit 0x10 marks glyph indices instead of characters
        if ((fontFormat & 0x10) != 0)
            str = mapGlyphString(reader.readShortArrayOfLength(recordSize));
        else
            str = reader.readStringOfLength(recordSize);
        // Text mapped from glyph ids may be empty when the font has no glyph table, and an empty
        // string is still passed to drawString.
        renderer.drawString(point, str);
    }

    /**
     * Builds the text one character per glyph id through the current font's glyph table; without a
     * font, face info or table it returns an empty string.
     */
    private String mapGlyphString(int[] chars) {
        if (getState().getFont() != null && getState().getFont().getFaceInfo() != null &&
                getState().getFont().getFaceInfo().getGlyphTable() != null) {
            GlyphTable table = getState().getFont().getFaceInfo().getGlyphTable();
            TextBuilder2 sb = new TextBuilder2(chars.length);

            for (int gid : chars) {
                sb.append(table.findGlyphById(gid).getChar());
            }

            return sb.toString();
        }

        return StringHelper.EMPTY;
    }

    /**
     * Reads the leading value and mode, skips two data blocks, then reads and draws one text item.
     */
    private void skipStringRecord() {
        reader.readColor();
        reader.readInt(); // mode
        reader.skipData();
        reader.skipData();
        readStringRecord();
    }

    private void readStringArrayAlt() {
        // Type 0x61 is read exactly like type 0x60.
        readStringArrayRecord();
    }

    /**
     * Same prefix as skipStringRecord, then a count of text items read back to back; a count of
     * zero or below reads no items.
     */
    private void readStringArrayRecord() {
        reader.readColor();
        reader.readInt(); // mode
        reader.skipData();
        reader.skipData();
        int count = reader.readInt();
        for (int idx = 0; idx < count; idx++) {
            readStringRecord();
        }
    }

    private void setPointRecord() {
        // Here readColor yields a rectangle, which goes to setBounds together with the size read
        // after it.
        RectangleF2 rect = reader.readColor();
        SizeF2 size = reader.readSize();
        renderer.setBounds(rect, size);
    }

    private void setRegionRecord() {
        PointF2 pen = reader.readPoint();
        // A point and an RGB colour are passed together to the renderer's setColor.
        Color2 color = reader.readRgb();
        renderer.setColor(pen, color);
    }

    // Returns a copy of the points with the current position inserted at the front
    private PointF2[] prependInstance(PointF2[] points) {
        // The new array has one more slot than the input; the input is copied from index 1, so 3
        // points give 4 entries with index 0 tied to the current point.
        PointF2[] ret = (PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.newArray(TypeHelper.toType(PointF2.class), points.length + 1));
        getCurrentPoint().setPoint(ret[0]);
        ArrayHelper2.copy(points, 0, ret, 1, points.length);
        return ret;
    }

    /**
     * Reads 16-bit points when bit 0 is set, full points otherwise. With bit 1 set the current
     * point is stroked first and the last point becomes current, so strokePath(2) on A, B strokes
     * current, A, B and leaves B current. Without bit 1 the current point is unchanged.
     */
    private void strokePath(int recordSize) {
        reader.readColor();
        PointF2[] points;
        if (isFlag1(recordSize))
            points = reader.readShortPointArray();
        else
            points = reader.readPointArray();
        // An empty point array draws nothing and leaves the current point as it was.
        if (points.length < 1) return;
        if (isFlag2(recordSize)) {
            PointF2[] ret = prependInstance(points);
            renderer.strokePoints(ret);
            setCurrentPoint(ret[ret.length - 1]);
            return;
        }
        renderer.strokePoints(points);
    }

    /**
     * Same reading and current-point rules as strokePath, but the points go to drawBezier instead
     * of strokePoints.
     */
    private void fillPath(int recordSize) {
        reader.readColor();
        PointF2[] points;
        if (isFlag1(recordSize))
            points = reader.readShortPointArray();
        else
            points = reader.readPointArray();
        if (points.length < 1) return;
        if (isFlag2(recordSize)) {
            PointF2[] ret = prependInstance(points);
            renderer.drawBezier(ret);
            setCurrentPoint(ret[ret.length - 1]);
            return;
        }
        renderer.drawBezier(points);
    }

    /**
     * Reads a set of point arrays and fills them; only bit 0 of the flag is used and the current
     * point is not touched.
     */
    private void fillPathSets(int recordSize) {
        reader.readColor();
        PointF2[][] points;
        if (isFlag1(recordSize))
            points = reader.readPolyPolyShortPoints();
        else
            points = reader.readPolyPolyPoints();
        renderer.fillPointSets(points);
    }

    /**
     * Points go to the renderer's setPoints and nothing is drawn here; only bit 0 of the flag
     * matters.
     */
    private void setTransformRecord(int recordSize) {
        reader.readColor();
        PointF2[] points;
        if (isFlag1(recordSize))
            points = reader.readShortPointArray();
        else
            points = reader.readPointArray();
        renderer.setPoints(points);
    }

    /**
     * Like fillPathSets but each point set is stroked instead of filled.
     */
    private void drawLinesRecord(int recordSize) {
        reader.readColor();
        PointF2[][] points;
        if (isFlag1(recordSize))
            points = reader.readPolyPolyShortPoints();
        else
            points = reader.readPolyPolyPoints();
        renderer.strokePointSets(points);
    }

    /**
     * Walks a point array alongside one type byte per point, stroking lines, drawing cubic curves
     * and moving the current point as it goes.
     */
    private void drawRunsRecord(int recordSize) {
        reader.readColor();
        int pointCount = reader.readInt();
        Stream stream = getMetafile().getStream();
        // Rejects a count of zero or below, or one larger than the bytes left in the stream,
        // before any array is allocated; with 10 bytes left a count of 20 returns.
        if (pointCount <= 0 || pointCount > stream.getLength() - stream.getPosition()) return;
        PointF2[] points;
        if (isFlag1(recordSize))
            points = reader.readShortPointArrayOfLength(pointCount);
        else
            points = reader.readPointArrayOfLength(pointCount);
        int[] types = reader.readByteArray(pointCount);
        int index = 0;
        // Each pass may handle, in order, a point with both bits 0x06 set, which only becomes
        // current, then a point with bit 0x02, which is stroked to and made current, then a point
        // with bit 0x04, which starts a curve.
        do {
            int previous = index;
            if ((types[index] & 0x06) == 0x06) {
                setCurrentPoint(points[index]);
                index++;
                if (index >= pointCount) break;
            }
            if ((types[index] & 0x02) == 0x02) {
                renderer.strokePoint(points[index]);
                setCurrentPoint(points[index]);
                // Bit 0x01 on a stroked point ends the walk.
                if ((types[index] & 0x01) == 0x01) break;
                index++;
                if (index >= pointCount) break;
            }
            if ((types[index] & 0x04) == 0x04) {
                // The curve uses the current point and the three points after the flagged one;
                // with 5 points a flag at index 1 uses points 2, 3 and 4, while one at index 2
                // ends the walk.
                if (index + 3 >= pointCount) break;
                PointF2[] ret = new PointF2[4];
                ret[0] = getCurrentPoint().getPoint();
                index++;
                ret[1] = points[index].getPoint();
                index++;
                ret[2] = points[index].getPoint();
                index++;
                ret[3] = points[index].getPoint();
                renderer.drawBezier(ret);
                setCurrentPoint(points[index]);
                // Bit 0x01 on the curve's last point ends the walk.
                if ((types[index] & 0x01) == 0x01) break;
            }
            // If no branch moved the index the walk stops, so a type byte with none of these bits
            // cannot make it loop forever.
            if (index == previous) break;
        } while (index < pointCount);
    }

    /**
     * Passes a rectangle and two points to drawPair; with bit 1 of the flag, as for type 0x37, the
     * second point becomes current.
     */
    private void drawPairRecord(int recordSize) {
        RectangleF2 rect = reader.readColor();
        PointF2 point1 = reader.readPoint();
        PointF2 point2 = reader.readPoint();
        renderer.drawPair(rect, point1, point2);
        if ((recordSize & 2) == 2) setCurrentPoint(point2);
    }

    private void transformRectangle() {
        RectangleF2 rect = reader.readColor();
        // X and y stay as read, while width and height go through MathUtils.round before the
        // rectangle is passed on.
        RectangleF2 rectangle = new RectangleF2(rect.getX(), rect.getY(),
                MathUtils.round(rect.getWidth()), MathUtils.round(rect.getHeight()));
        renderer.transformRect(rectangle);
    }

    private void drawEllipseRecord() {
        RectangleF2 rect = reader.readColor();
        PointF2 point1 = reader.readPoint();
        PointF2 point2 = reader.readPoint();
        // Same three fields as drawPairRecord, but the current point is never changed.
        renderer.drawEllipse(rect, point1, point2);
    }

    private void drawRectRecord() {
        RectangleF2 rect = reader.readColor();
        PointF2 point1 = reader.readPoint();
        PointF2 point2 = reader.readPoint();
        renderer.drawRect(rect, point1, point2);
    }

    /**
     * Parses the record body into an ArcRecord and stores it through addRecord; nothing is drawn
     * here.
     */
    private void drawPathRecord() {
        ArcRecord record = new ArcRecord();
        record.read(reader);
        addRecord(record);
    }

    /**
     * Same as drawPathRecord but parsed with readAlternate.
     */
    private void drawPathRecordVariant() {
        ArcRecord record = new ArcRecord();
        record.readAlternate(reader);
        addRecord(record);
    }

    private void drawPathRecordAlt() {
        // Type 0x5d is read exactly like type 0x5e.
        drawPathRecordVariant();
    }

    /**
     * Parses the body into a FontObject and stores it through addRecord.
     */
    private void drawPolygonRecord() {
        FontObject record = new FontObject();
        record.read(reader);
        addRecord(record);
    }

    /**
     * Parses the body into a PolylineRecord with read; drawPolylineVariantAlt uses readAlternate.
     */
    private void drawPolylineRecordAlt() {
        PolylineRecord record = new PolylineRecord();
        record.read(reader);
        addRecord(record);
    }

    private void drawPolylineVariantAlt() {
        PolylineRecord record = new PolylineRecord();
        record.readAlternate(reader);
        addRecord(record);
    }

    /**
     * Parses the body into a PaletteObject and stores it through addRecord.
     */
    private void drawStringRecord() {
        PaletteObject record = new PaletteObject();
        record.read(reader);
        addRecord(record);
    }

    /**
     * Bit 0 of the flag selects the short-coordinate point readers.
     */
    private static boolean isFlag1(int recordSize) {
        return (recordSize & 1) == 1;
    }

    /**
     * Bit 1 selects current-point handling in strokePath and fillPath; drawPairRecord tests the
     * same bit inline.
     */
    private static boolean isFlag2(int recordSize) {
        return (recordSize & 2) == 2;
    }
}
