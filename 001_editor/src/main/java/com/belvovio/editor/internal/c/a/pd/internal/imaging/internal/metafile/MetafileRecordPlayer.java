/*
 * Plays back the records of an enhanced metafile, starting at the header's end position in the
 * header's stream, and turns each record into calls on the drawing context and the output. The
 * render loop reads each record's id and size, then hands the id to a dispatch switch. That switch
 * calls one handler per known id. Each handler reads its own fields, in fixed order, from the
 * shared reader field. After each record the loop seeks to the record's declared end, so a handler
 * that reads too little or too much does not shift the next record. Several handlers also update
 * the shared current position used by later line, curve and path records.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats2.ImageFormats;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.PathReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

/**
 * Reads the records of an enhanced metafile from the header's stream and plays them onto the output.
 */
class MetafileRecordPlayer extends Device
{
    /**
     * Created by render over the header stream; every handler reads from it, so handlers only work
     * after render has set it.
     */
    private LeaderContextData reader;
    /**
     * Goes up by one for each save record and down by one for each restore record.
     */
    private int saveDepth;

    @Override
    protected void render()
    {
        // Records begin at the header's end position, not at offset zero.
        Stream2 stream = getHeader().getStream();
        stream.setPosition(getHeader().getEndPosition());
        this.reader = new LeaderContextData(stream);
        // Each record needs at least 8 bytes left, for its 32-bit id and 32-bit size; a shorter
        // tail ends playback.
        while (((stream.getPosition() < stream.getLength()) && ((stream.getPosition() + 8) <= stream.getLength())))
        {
            final int startPosition = (int) stream.getPosition();
            final int functionId = reader.readInt32();
            final int size = reader.readInt32();

            // A false result from the dispatch (id 0 or 14) stops playback; unknown ids return
            // true and are skipped.
            if (!playRecord(functionId))
                break;

            // Seeks to the declared end of the record, e.g. a record at 100 with size 20 resumes
            // at 120 even if its handler read only 12 bytes.
            if (stream.getPosition() != (startPosition + size))
                stream.setPosition(startPosition + size);
        }
    }

    private boolean playRecord(int functionId)
    {
        // Ids with no case fall through to return true, so the loop skips them by their size. In
        // the extMode arguments, bit 1 selects short point arrays and bit 2 chains from the
        // current position.
        switch (functionId)
        {
            case 0:
            case 14:
                return false; // EOF or invalid record type
            case 2:
                playPolyBezier(0);
                break;
            case 3:
                playPolygon(0);
                break;
            case 4:
                playPolyline(0);
                break;
            case 5:
                playPolyBezier(2);
                break;
            case 6:
                playPolyline(2);
                break;
            case 7:
                playPolyPolyline(0);
                break;
            case 8:
                playPolyPolygon(0);
                break;
            case 9:
                setWindowExtent(reader.readSize());
                break;
            case 10:
                setWindowOrigin(reader.readPoint());
                break;
            case 11:
                setViewportExtent(reader.readSize());
                break;
            case 12:
                setViewportOrigin(reader.readPoint());
                break;
            case 15:
                playSetPixel();
                break;
            case 17:
                setMapMode(reader.readInt32());
                break;
            case 18:
                setBackgroundMode(reader.readInt32());
                break;
            case 19:
                playSetPolyFillMode();
                break;
            case 20:
                playSetRop2();
                break;
            case 21:
                playSetStretchBltMode();
                break;
            case 22:
                setTextAlign(reader.readInt32());
                break;
            case 24:
                setTextColor(reader.readColor());
                break;
            case 25:
                setBackgroundColor(reader.readColor());
                break;
            case 26:
                offsetClip(reader.readSize());
                break;
            case 27:
                moveTo(reader.readPoint());
                break;
            case 28:
                playSetMetaRegion();
                break;
            case 29:
                excludeClipRect(reader.readRectangle());
                break;
            case 30:
                intersectClipRect(reader.readRectangle());
                break;
            case 31:
                // Ids 31 and 32 read four scale ints inside scaleExtent and scale the bounds size
                // or the current window size.
                setScaledViewportExtent(scaleExtent(getBounds().getSize()));
                break;
            case 32:
                setWindowExtent(scaleExtent(getContext().getWindow().getSize()));
                break;
            case 33:
                saveState();
                saveDepth++;
                break;
            case 34:
                saveDepth--;
                restoreState();
                break;
            case 35:
                playSetWorldTransform();
                break;
            case 36:
                playModifyWorldTransform();
                break;
            case 37:
                selectObject(reader.readInt32());
                break;
            case 38:
                playCreatePen();
                break;
            case 39:
                playCreateBrushIndirect();
                break;
            case 40:
                deleteObject(reader.readInt32());
                break;
            case 42:
                playEllipse();
                break;
            case 43:
                drawRectangle(reader.readRectangle());
                break;
            case 44:
                playRoundRect();
                break;
            case 45:
                playArc(0);
                break;
            case 46:
                playChord();
                break;
            case 47:
                playPie();
                break;
            case 49:
                playCreatePalette();
                break;
            case 54:
                lineTo(reader.readPoint());
                break;
            case 55:
                playArc(2);
                break;
            case 56:
                playPolyDraw(0);
                break;
            case 59:
                playBeginPath();
                break;
            case 60:
                playEndPath();
                break;
            case 61:
                playCloseFigure();
                break;
            case 62:
                playFillPath();
                break;
            case 63:
                playStrokeAndFillPath();
                break;
            case 64:
                playStrokePath();
                break;
            case 67:
                playSelectClipPath();
                break;
            case 71:
                playFillRegion();
                break;
            case 72:
                playFrameRegion();
                break;
            case 73:
                playInvertRegion();
                break;
            case 74:
                playPaintRegion();
                break;
            case 75:
                playExtSelectClipRegion();
                break;
            case 76:
                playBitBlt();
                break;
            case 77:
                playStretchBlt();
                break;
            case 81:
                playStretchDiBits();
                break;
            case 82:
                playCreateFont();
                break;
            case 83:
                playExtTextOutA();
                break;
            case 84:
                playExtTextOutW();
                break;
            case 85:
                playPolyBezier(1);
                break;
            case 86:
                playPolygon(1);
                break;
            case 87:
                playPolyline(1);
                break;
            case 88:
                playPolyBezier(3);
                break;
            case 89:
                playPolyline(3);
                break;
            case 90:
                playPolyPolyline(1);
                break;
            case 91:
                playPolyPolygon(1);
                break;
            case 92:
                playPolyDraw(1);
                break;
            case 93:
                playCreateMonoBrush();
                break;
            case 94:
                playCreateDibPatternBrush();
                break;
            case 95:
                playExtCreatePen();
                break;
            case 96:
                playPolyTextOutA();
                break;
            case 97:
                playPolyTextOutW();
                break;
            case 98:
                playSetIcmMode();
                break;
        }

        return true;
    }

    private void playStretchDiBits()
    {
        // Fields are read strictly in record order; skipped values are still read so that later
        // fields line up.
        reader.readRectangle(); // bounds
        final int dstX = reader.readInt32();
        final int dstY = reader.readInt32();
        final int srcX = reader.readInt32();
        final int srcY = reader.readInt32();
        final int width = reader.readInt32();
        final int height = reader.readInt32();
        reader.readInt32(); // bmi src

        final int bmiDataOffset = reader.readInt32();
        reader.readInt32(); // bmi length
        final int bmiDataLength = reader.readInt32();
        reader.readInt32(); // usage
        reader.readInt32(); // raster operation
        // The destination size comes last in the record, after the bitmap fields, and is separate
        // from the source width and height.
        final int dstWidth = reader.readInt32();
        final int dstHeight = reader.readInt32();

        final RectangleF2 rectangle = new RectangleF2(dstX, dstY, dstWidth, dstHeight);

        // With no bitmap data, only the destination rectangle is stroked.
        if (bmiDataLength == 0)
        {
            output.strokeRectangle(rectangle);
            return;
        }

        // The bitmap offset and length are used to pull the image bytes out through the reader.
        final byte[] data = ImageFormats.wrapEmfDataAsBitmap(reader, bmiDataOffset, bmiDataLength);
        final RectangleF2 imageRect = new RectangleF2(srcX, srcY, width, height);
        output.drawImage(imageRect, rectangle, data);
    }

    private void playStretchBlt()
    {
        reader.readRectangle(); // bounds
        final int xDest = reader.readInt32();
        final int yDest = reader.readInt32();
        final int widthDest = reader.readInt32();
        final int heightDest = reader.readInt32();
        final int operation = reader.readInt32();
        final int xSrc = reader.readInt32();
        final int ySrc = reader.readInt32();
        final Matrix2 transform = reader.readMatrix();
        final DrawingColor bgColor = reader.readColor();
        reader.readInt32(); // usage
        reader.readInt32(); // color info offset
        final int colorInfoLength = reader.readInt32();
        reader.readInt32(); // data offset
        final int dataLength = reader.readInt32();
        final RectangleF2 destRect = new RectangleF2(xDest, yDest, widthDest, heightDest);
        // With no bitmap data the raster operation alone decides the effect: the pattern-invert
        // code only sets pending state, the two copy codes stroke the rectangle, and any other
        // code draws nothing.
        if (dataLength == 0)
        {
            switch (operation)
            {
                case 5898313: // PATINVERT
                    this.hasPendingState = true;
                    break;
                case 13369376: // SRCCOPY
                case 15728673: // PATCOPY
                    output.strokeRectangle(destRect);
                    break;
                default:
                    break;
            }
            return;
        }

        // The source width and height are read only when bitmap data is present.
        final int widthSrc = reader.readInt32();
        final int heightSrc = reader.readInt32();
        final byte[] data = ImageFormats.wrapEmfDataAsBitmap(reader, colorInfoLength, dataLength);
        final RectangleF2 srcRect = new RectangleF2(xSrc, ySrc, widthSrc, heightSrc);
        output.drawImageWithMatrix(srcRect, destRect, transform, bgColor, operation, data);
    }

    private void playBitBlt()
    {
        // Bit-block records are parsed with the same field layout as stretch records.
        playStretchBlt();
    }

    private void playSetStretchBltMode()
    {
        final int stretchMode = reader.readInt32();
        getContext().setStretchMode(stretchMode);
    }

    private void playModifyWorldTransform()
    {
        final Matrix2 transform = reader.readMatrix();
        final int mode = reader.readInt32();
        getContext().combineTransform(transform, mode);
        // The output path is committed right after each transform change.
        output.commitPath();
    }

    private void playSetWorldTransform()
    {
        final Matrix2 transform = reader.readMatrix();
        getContext().setWorldTransform(transform);
        output.commitPath();
    }

    private void playBeginPath()
    {
        output.beginPath();
    }

    private void playEndPath()
    {
        output.endPath();
    }

    private void playCloseFigure()
    {
        output.closeFigure();
    }

    private void playFillPath()
    {
        output.applyBrushToPath();
    }

    private void playStrokePath()
    {
        output.applyPenToPath();
    }

    private void playStrokeAndFillPath()
    {
        output.applyPenAndBrushToPath();
    }

    private void playSetIcmMode()
    {
        getContext().setIcmMode(reader.readInt32());
    }

    private void playFillRegion()
    {
        reader.readRectangle(); // bounds
        reader.readInt32(); // region data size
        final int brushIndex = reader.readInt32();
        RegionData regionData = readRegionData();
        // The handle's value from getPenFromHandle is passed as the brush argument, with no pen.
        output.drawGroup(regionData, null, getContext().getPenFromHandle(brushIndex));
    }

    private void playFrameRegion()
    {
        reader.readRectangle(); // bounds
        reader.readInt32(); // region data size
        final int brushIndex = reader.readInt32();
        final int penWidth = reader.readInt32();
        // A second int after the pen width is read and not used.
        reader.readInt32();
        // Frames use a pen built from the handle's value and the width read from the record, with
        // no fill.
        Pen2 pen = new Pen2(getContext().getPenFromHandle(brushIndex), penWidth);
        RegionData regionData = readRegionData();
        output.drawGroup(regionData, pen, null);
    }

    private void playInvertRegion()
    {
        reader.readRectangle(); // bounds
        reader.readInt32(); // region data size
        RegionData regionData = readRegionData();
        // Inverting is drawn as a black outline with no fill.
        output.drawGroup(regionData, new Pen2(DrawingColor.Black), null);
    }

    private void playPaintRegion()
    {
        reader.readRectangle(); // bounds
        reader.readInt32(); // region data size
        final RegionData regionData = readRegionData();
        // Painting fills with the context's current brush, with no outline.
        output.drawGroup(regionData, null, getContext().getBrushObject());
    }

    private RegionData readRegionData()
    {
        // The region object consumes its own bytes from the shared reader.
        final RegionData regionData = new RegionData();
        regionData.read(reader);
        return regionData;
    }

    private void playExtSelectClipRegion()
    {
        // Output state is prepared before the clip region changes.
        output.prepareState();
        final int regionDataSize = reader.readInt32();
        final int mode = reader.readInt32();
        // Every mode other than 5 reads a region and combines it with the current clip, e.g. mode
        // 1 intersects and mode 4 excludes; the temporary region is disposed in finally even if
        // combining throws.
        if (mode != 5) // not RGN_COPY
        {
            final Region2 region = PathReader.readPath(reader);
            try
            {
                switch (mode)
                {
                    case 1: // RGN_AND
                    {
                        getContext().getClipRegion().intersect(region);
                        break;
                    }
                    case 2: // RGN_OR
                    {
                        getContext().getClipRegion().union(region);
                        break;
                    }
                    case 3: // RGN_XOR
                    {
                        getContext().getClipRegion().xor(region);
                        break;
                    }
                    case 4: // RGN_DIFF
                    {
                        getContext().getClipRegion().exclude(region);
                        break;
                    }
                    case 5: // RGN_COPY
                    {
                        getContext().setClipRegion(region);
                        break;
                    }
                    default:
                        break;
                }
            }
            finally
            {
                region.dispose();
            }
            return;
        }

        // For mode 5, a data size of zero clears the clip, and otherwise the region read becomes
        // the clip itself, so it is not disposed here.
        if (regionDataSize == 0)
        {
            getContext().setClipRegion((Region2) null);
            return;
        }

        getContext().setClipRegion(PathReader.readPath(reader));
    }

    private void playSelectClipPath()
    {
        final int mode = reader.readInt32();
        output.finishPath(mode);
    }

    private void playSetMetaRegion()
    {
        getContext().setClipRegion((Region2) null);
    }

    private void playSetPolyFillMode()
    {
        final int fillMode = reader.readInt32();
        getContext().setPolyFillMode(fillMode);
        // The value read back from the context, not the raw value read from the record, is applied
        // to the output path.
        output.applyPathState(getContext().getPolyFillMode());
    }

    private void playSetRop2()
    {
        // Read as unsigned and narrowed to int for the context.
        final int rop2 = (int) reader.readUInt32();
        getContext().setRop2(rop2);
    }

    private SizeF2 scaleExtent(SizeF2 size)
    {
        // Consumes four more ints from the record, so it must be called while the reader sits
        // right after the record header.
        final int xNum = reader.readInt32();
        final int xDenom = reader.readInt32();
        final int yNum = reader.readInt32();
        final int yDenom = reader.readInt32();
        // A zero numerator would divide by zero, so it throws instead; denominators are not
        // checked.
        if ((xNum == 0) || (yNum == 0))
        {
            throw new InvalidOperationException("Invalid scale values.");
        }

        // Width is scaled by the y ratio and height by the x ratio, e.g. 100x50 with x 2/1 and y
        // 4/1 gives 25x25.
        return new SizeF2(size.getWidth() * yDenom / yNum, size.getHeight() * xDenom / xNum);
    }

    private void playExtTextOutA()
    {
        // Single-byte text records are parsed exactly like wide text records.
        playExtTextOutW();
    }

    private void playTextRecord()
    {
        final PointF2 refPoint = reader.readPoint();
        final int textLength = reader.readInt32();
        // An empty string returns before the remaining fields are read; the render loop's seek
        // skips them.
        if (textLength == 0)
        {
            return;
        }

        reader.readInt32(); // string offset
        final int options = reader.readInt32();
        reader.readRectangle();
        reader.readInt32(); // spacing offset

        String text;
        // With this option bit set, each code unit is a glyph index and is mapped back to a
        // character through the font's cmap.
        if ((options & 0x10) != 0) // glyph indices instead of characters
        {
            text = mapGlyphIndicesToText(reader.readUShortArray(textLength));
        }
        else
        {
            text = reader.readUnicodeString(textLength);
        }

        output.drawText(refPoint, text);
    }

    private String mapGlyphIndicesToText(int[] glyphIndices)
    {
        // Any missing font, font info font or cmap yields an empty string, so nothing readable is
        // drawn.
        if ((getContext().getFont() == null) || (getContext().getFontInfo().getFont() == null) ||
                (getContext().getFontInfo().getFont().getCmap() == null))
            return StringUtils.EMPTY;

        GlyphMap glyphMap = getContext().getFontInfo().getFont().getCmap();
        TextBuilder2 builder = new TextBuilder2(glyphIndices.length);

        for (int glyph : glyphIndices)
        {
            // Each glyph code is looked up in the cmap and its character code is appended in
            // order.
            builder.append(glyphMap.findGlyphByCode(glyph).getCharCode());
        }

        return builder.toString();
    }

    private void playExtTextOutW()
    {
        reader.readRectangle(); // bounds
        reader.readInt32(); // graphics mode
        // Two float values from the record header are read and not used.
        reader.readSingle();
        reader.readSingle();

        playTextRecord();
    }

    private void playPolyTextOutW()
    {
        // Wide poly text records are parsed exactly like single-byte ones.
        playPolyTextOutA();
    }

    private void playPolyTextOutA()
    {
        reader.readRectangle(); // bounds
        reader.readInt32(); // graphics mode
        reader.readSingle();
        reader.readSingle();

        // The text entries follow one after another, each read by playTextRecord.
        final int textCount = reader.readInt32();
        for (int i = 0; i < textCount; i++)
        {
            playTextRecord();
        }
    }

    private void playRoundRect()
    {
        final RectangleF2 rect = reader.readRectangle();
        final SizeF2 corner = reader.readSize();
        output.drawScaledRectangle(rect, corner);
    }

    private void playSetPixel()
    {
        final PointF2 position = reader.readPoint();
        final DrawingColor color = reader.readColor();
        // A single pixel is drawn by filling its position with the record's color.
        output.fillWithBrush(position, color);
    }

    /** Returns a copy of the points with the current position placed in front. */
    private PointF2[] prependCurrentPosition(PointF2[] destination)
    {
        // The new array is one longer than the input; the current position goes in slot 0 and the
        // input points follow, e.g. 3 points give 4.
        PointF2[] points = (PointF2[]) ArrayUtils.unwrap(ArrayUtils.create(TypeHelper.typeOf(PointF2.class), destination.length + 1));
        getCurrentPosition().copyTo(points[0]);
        ArrayUtils.copy(destination, 0, points, 1, destination.length);
        return points;
    }

    private void playPolyline(int mode)
    {
        reader.readRectangle(); // bounds
        PointF2[] points;
        if (hasFlagOne(mode))
        {
            points = reader.readShortPointArray();
        }
        else
        {
            points = reader.readPointArray();
        }

        // An empty point list draws nothing and leaves the current position unchanged.
        if (points.length < 1)
        {
            return;
        }

        // In chained mode the line starts at the current position, and the last point then becomes
        // the new current position.
        if (hasFlagTwo(mode))
        {
            PointF2[] inPoints = prependCurrentPosition(points);
            output.addPolyline(inPoints);
            setCurrentPosition(inPoints[inPoints.length - 1]);
        }
        else
        {
            output.addPolyline(points);
        }
    }

    private void playPolyBezier(int extMode)
    {
        reader.readRectangle(); // bounds
        PointF2[] points;
        if (hasFlagOne(extMode))
        {
            points = reader.readShortPointArray();
        }
        else
        {
            points = reader.readPointArray();
        }

        if (points.length < 1)
        {
            return;
        }

        // Chained Béziers start from the current position and leave it at the final end point.
        if (hasFlagTwo(extMode))
        {
            PointF2[] inPoints = prependCurrentPosition(points);
            output.polyBezier(inPoints);
            setCurrentPosition(inPoints[inPoints.length - 1]);
        }
        else
        {
            output.polyBezier(points);
        }
    }

    private void playPolyPolyline(int extMode)
    {
        reader.readRectangle(); // bounds
        // Flag one selects the short-coordinate reader and otherwise the full-width reader.
        PointF2[][] points = hasFlagOne(extMode) ? reader.readPolyPolygonPoints() : reader.readPolyPolylinePoints();
        output.addPolylines(points);
    }

    private void playPolygon(int extMode)
    {
        reader.readRectangle(); // bounds
        // Polygons are filled without the empty-list check that polylines use.
        PointF2[] points = hasFlagOne(extMode) ? reader.readShortPointArray() : reader.readPointArray();
        output.fillPolygon(points);
    }

    private void playPolyPolygon(int extMode)
    {
        reader.readRectangle(); // bounds

        if (hasFlagOne(extMode))
        {
            output.fillPolylines(reader.readPolyPolygonPoints());
        }
        else
        {
            output.fillPolylines(reader.readPolyPolylinePoints());
        }
    }

    private void playPolyDraw(int extMode)
    {
        reader.readRectangle(); // bounds
        final int pointCount = reader.readInt32();
        final Stream2 stream = getHeader().getStream();
        // Each point takes 4 or 8 bytes plus one type byte, so 10 full-width points need 90 bytes;
        // the long math keeps a huge count from overflowing.
        final long pointSize = hasFlagOne(extMode) ? 4L : 8L;
        // A non-positive count, or a count larger than the bytes left in the stream, skips the
        // record.
        if ((pointCount <= 0) || ((long) pointCount * (pointSize + 1L) > stream.getLength() - stream.getPosition()))
        {
            return;
        }

        PointF2[] points;
        if (hasFlagOne(extMode))
        {
            points = reader.readShortPointArray(pointCount);
        }
        else
        {
            points = reader.readPointArray(pointCount);
        }

        final int[] typeArray = reader.readUByteArray(pointCount);
        // Only as many points are walked as both arrays actually provide.
        final int count = Math.min(pointCount, Math.min(points.length, typeArray.length));
        int i = 0;
        while (i < count)
        {
            final int start = i;
            // Both bits 2 and 4 set means a move, which only updates the current position.
            if ((typeArray[i] & 6) == 6) // move to
            {
                setCurrentPosition(points[i]);
                i++;
            }

            if (i >= count)
                return;

            if ((typeArray[i] & 2) == 2) // line to
            {
                output.addPathPoint(points[i]);
                setCurrentPosition(points[i]);
                // A close-figure bit ends processing of this record's remaining points.
                if ((typeArray[i] & 1) == 1) // close figure
                    return;
                i++;
            }

            if (i >= count)
                return;

            // A Bézier uses the current position plus the next three points as its control and end
            // points; if fewer than three remain, the record ends.
            if ((typeArray[i] & 4) == 4) // bezier to
            {
                if (i + 3 >= count)
                    return;

                final PointF2[] bezier = new PointF2[4];
                bezier[0] = getCurrentPosition().copy();
                bezier[1] = points[++i].copy();
                bezier[2] = points[++i].copy();
                bezier[3] = points[++i].copy();
                output.polyBezier(bezier);
                setCurrentPosition(points[i]);

                if ((typeArray[i] & 1) == 1) // close figure
                    return;
            }

            // If no branch consumed a point in this pass, skipping one point keeps the loop from
            // repeating forever.
            if (i == start)
                i++;
        }
    }

    private void playArc(int extMode)
    {
        final RectangleF2 rect = reader.readRectangle();
        final PointF2 ptStart = reader.readPoint();
        final PointF2 ptEnd = reader.readPoint();
        output.drawArc(rect, ptStart, ptEnd);

        // Only the extMode with bit 2 set moves the current position to the arc's end point.
        if ((extMode & 2) == 2)
        {
            setCurrentPosition(ptEnd);
        }
    }

    private void playEllipse()
    {
        final RectangleF2 rect = reader.readRectangle();
        // Position is kept as read, while width and height are rounded with ExtendedMath.round.
        final RectangleF2 outEllipseRect = new RectangleF2(
                rect.getX(),
                rect.getY(),
                ExtendedMath.round(rect.getWidth()),
                ExtendedMath.round(rect.getHeight())
        );

        output.drawEllipse(outEllipseRect);
    }

    private void playChord()
    {
        final RectangleF2 rect = reader.readRectangle();
        final PointF2 startPt = reader.readPoint();
        final PointF2 endPt = reader.readPoint();
        output.fillPie(rect, startPt, endPt);
    }

    private void playPie()
    {
        final RectangleF2 rect = reader.readRectangle();
        final PointF2 ptStart = reader.readPoint();
        final PointF2 ptEnd = reader.readPoint();
        output.drawPie(rect, ptStart, ptEnd);
    }

    private void playCreateBrushIndirect()
    {
        // The brush record is parsed from the reader and added to the object list by addRecord, so
        // later select records can refer to it.
        final LineToRecord brush = new LineToRecord();
        brush.read(reader);
        addRecord(brush);
    }

    private void playCreateDibPatternBrush()
    {
        final LineToRecord brush = new LineToRecord();
        brush.readDibPattern(reader);
        addRecord(brush);
    }

    private void playCreateMonoBrush()
    {
        // Mono brushes use the same pattern-brush parsing.
        playCreateDibPatternBrush();
    }

    private void playCreateFont()
    {
        final FontRecord font = new FontRecord();
        font.read(reader);
        addRecord(font);
    }

    private void playCreatePen()
    {
        // The full name is needed because the imported drawing Pen2 shadows this package's Pen2.
        final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2 pen = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2();
        pen.read(reader);
        addRecord(pen);
    }

    private void playExtCreatePen()
    {
        final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2 pen = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.Pen2();
        // Extended pens use the second parsing routine on the same record class.
        pen.read2(reader);
        addRecord(pen);
    }

    private void playCreatePalette()
    {
        final PaletteRecord palette = new PaletteRecord();
        palette.read(reader);
        addRecord(palette);
    }

    /**
     * Tests bit 1 of the mode, which callers use to choose short point arrays.
     */
    private static boolean hasFlagOne(int extMode)
    {
        return (extMode & 1) == 1;
    }

    /**
     * Tests bit 2 of the mode, which callers use to chain drawing from the current position.
     */
    private static boolean hasFlagTwo(int extMode)
    {
        return (extMode & 2) == 2;
    }
}
