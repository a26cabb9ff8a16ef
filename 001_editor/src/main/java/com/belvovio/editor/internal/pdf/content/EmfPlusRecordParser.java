/*
 * Reads a block of EMF+ records from a ContentReader and replays them on a Renderer, mostly
 * through its DrawTarget methods. parseRecords reads the block size, then loops over records and
 * dispatches on each record type to one handler. Every handler re-reads the record's flags and
 * fields itself. Object-definition records build brushes, pens, paths, fonts, images and
 * attributes and store them by id in the object table held by the shared RenderContext. Drawing,
 * transform and clip records look those objects up by id and call the renderer. Objects split over
 * several records are collected in the context's redirect buffer and parsed once it is complete.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shapes.DrawTarget;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shapes.ImageFormat;
import com.belvovio.editor.internal.shapes.ImageLoader;
import com.belvovio.editor.internal.shapes.FontRegistry;
import com.belvovio.editor.internal.shapes.Renderer;
import com.belvovio.editor.internal.support.internal.ExceptionLogger;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Border2;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.shapes.port.system.drawing.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.shapes.port.system.drawing.Region2;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.ArrowCap;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.Blend2;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.ColorBlend;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.GraphicsState2;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.LineCap;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.LinearGradient2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.shapes.port.system.drawing.drawing2d.Path2;
import com.belvovio.editor.internal.shapes.port.system.drawing.imaging.ImageAttributes2;
import com.belvovio.editor.internal.shapes.port.system.io.ByteArrayOutput;

import java.util.HashMap;

/**
 * One parser reads one stream, but the object table and redirect live in the RenderContext, so
 * objects defined through one parser stay visible to any other parser built on the same context.
 */
public class EmfPlusRecordParser
{
    /**
     * Supplies the object table, the page info used by drawPageBounds and the redirect buffer for
     * continued objects; all of this state outlives a single parseRecords call.
     */
    private RenderContext context;
    private Renderer renderer;
    /**
     * Not final: processRecord swaps it for a reader over buffered object data while one object is
     * parsed, and then puts the record stream back.
     */
    private ContentReader stream;
    /**
     * Cleared before every record and set only by markGetDc, so after parseRecords returns it
     * tells whether the last record processed was the one handled by markGetDc.
     */
    private boolean dcRequested;
    /**
     * Set by markEndOfFile and never cleared; the record loop does not test it, so records after
     * that one are still processed until the block's end offset.
     */
    private boolean endReached;

    public EmfPlusRecordParser(RenderContext context, ContentReader stream, Renderer renderer)
    {
        this.context = context;
        this.stream = stream;
        this.renderer = renderer;
        this.dcRequested = false;
        this.endReached = false;
    }

    /**
     * Hands out the context's map rather than a copy, so objects stored by processRecord are the
     * same ones the drawing handlers read back by id.
     */
    public HashMap getObjectTable()
    {
        return this.context.getObjectTable();
    }

    /**
     * Every reader method goes through this getter instead of the field, so while processRecord
     * has swapped the stream, nested readers follow the swap and read from the buffered object
     * data.
     */
    public ContentReader getStream()
    {
        return this.stream;
    }

    public boolean getDcRequested()
    {
        return this.dcRequested;
    }

    public boolean getEndReached()
    {
        return this.endReached;
    }

    /**
     * Reads records until the decoder reaches the block end, whatever each handler consumed. After
     * each handler, the position is reset from the record's start and declared size, so a handler
     * that reads too little or too much does not shift the next record.
     */
    public void parseRecords() throws Exception
    {
        // Two 32-bit values open the block: the total size and a second value read into dataSize.
        // Only the first one sets where the loop stops.
        long plusSize = this.getStream().readUInt();
        int dataSize = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        // The end offset is measured from the position after both 32-bit values, less 4. For
        // example, with position 108 and size 200 the loop stops at 304. The mask keeps the
        // unsigned size from turning negative.
        long plusEnd = this.getStream().getDecoder().getPosition() + (plusSize & 0xFFFFFFFFL) - 4;
        // If the stream already stands at or past the end, no record is read and the flags keep
        // their earlier values.
        while (this.getStream().getDecoder().getPosition() < plusEnd)
        {
            long recordStart = this.getStream().getDecoder().getPosition();
            // The type is read as unsigned 16 bits, so values such as 16385 stay positive for the
            // switch. The second unsigned short is the flags word, which is read here only to
            // reach the 32-bit size.
            int recType = this.getStream().readUShort() & 0xFFFF;
            this.getStream().readUShort();
            long recSize = this.getStream().readUInt();
            // step back to the record flags; each handler reads flags and sizes itself
            this.getStream().getDecoder().seek(this.getStream().getDecoder().getPosition() - 6);
            // Cleared here so that the flag only reflects the current record; markGetDc is the
            // only handler that sets it again.
            this.dcRequested = false;
            // Each case calls one handler; the values listed together in one case share the same
            // handling. Types not listed fall to default and are passed to logUnsupported like the
            // other unsupported cases.
            switch (recType)
            {
                case 16385:
                {
                    readHeader();
                    break;
                }
                case 16386:
                {
                    markEndOfFile();
                    break;
                }
                case 16387:
                {
                    EmfPlusRecordParser.logUnsupported(StringUtil.toText(Integer.valueOf(recType)));
                    break;
                }
                case 16388:
                {
                    markGetDc();
                    break;
                }
                case 16389:
                case 16390:
                case 16391:
                case 16439:
                {
                    EmfPlusRecordParser.logUnsupported(StringUtil.toText(Integer.valueOf(recType)));
                    break;
                }
                case 16392:
                {
                    processRecord();
                    break;
                }
                case 16393:
                {
                    drawPageBounds();
                    break;
                }
                case 16394:
                {
                    fillPolygons();
                    break;
                }
                case 16395:
                {
                    fillPolygon();
                    break;
                }
                case 16396:
                {
                    fillPolygonBrush();
                    break;
                }
                case 16397:
                {
                    fillPathWithLength();
                    break;
                }
                case 16398:
                {
                    fillPath();
                    break;
                }
                case 16399:
                {
                    drawEllipse();
                    break;
                }
                case 16400:
                {
                    fillRect();
                    break;
                }
                case 16401:
                {
                    drawRectangle();
                    break;
                }
                case 16402:
                {
                    drawImageObject();
                    break;
                }
                case 16403:
                {
                    fillRegion();
                    break;
                }
                case 16404:
                {
                    fillPathWithBrush();
                    break;
                }
                case 16405:
                {
                    drawPathObject();
                    break;
                }
                case 16406:
                {
                    fillClosedCurve();
                    break;
                }
                case 16407:
                {
                    drawClosedCurve();
                    break;
                }
                case 16408:
                {
                    drawArc();
                    break;
                }
                case 16409:
                {
                    drawBeziers();
                    break;
                }
                case 16410:
                {
                    drawImageRect();
                    break;
                }
                case 16411:
                {
                    drawImagePoints();
                    break;
                }
                case 16412:
                {
                    drawStringWithTexture();
                    break;
                }
                // This range of types is skipped outright, with not even a report; the seek after
                // the switch steps over their bytes.
                case 16413:
                case 16414:
                case 16415:
                case 16416:
                case 16417:
                case 16418:
                case 16419:
                case 16420:
                {
                    break;
                }
                case 16421:
                {
                    resetClip();
                    break;
                }
                case 16422:
                {
                    setClip();
                    break;
                }
                case 16423:
                {
                    EmfPlusRecordParser.logUnsupported(StringUtil.toText(Integer.valueOf(recType)));
                    break;
                }
                case 16424:
                {
                    EmfPlusRecordParser.logUnsupported(StringUtil.toText(Integer.valueOf(recType)));
                    break;
                }
                case 16425:
                {
                    EmfPlusRecordParser.logUnsupported(StringUtil.toText(Integer.valueOf(recType)));
                    break;
                }
                case 16426:
                {
                    setWorldTransform();
                    break;
                }
                case 16427:
                {
                    resetWorldTransform();
                    break;
                }
                case 16428:
                {
                    setWorldMatrix();
                    break;
                }
                case 16429:
                {
                    translateWorld();
                    break;
                }
                case 16430:
                {
                    scaleWorld();
                    break;
                }
                case 16431:
                {
                    setPageScale();
                    break;
                }
                case 16432:
                {
                    setTextRenderingHint();
                    break;
                }
                case 16433:
                {
                    setClipRegion();
                    break;
                }
                case 16434:
                {
                    skipStateRecord();
                    break;
                }
                case 16435:
                {
                    selectObject();
                    break;
                }
                case 16436:
                {
                    ensureRegion();
                    break;
                }
                case 16437:
                {
                    offsetClip();
                    break;
                }
                case 16438:
                {
                    drawString();
                    break;
                }
                case 16440:
                {
                    logSerializable();
                    break;
                }
                case 16441:
                case 16442:
                {
                    EmfPlusRecordParser.logUnsupported(StringUtil.toText(Integer.valueOf(recType)));
                    break;
                }
                default:
                {
                    EmfPlusRecordParser.logUnsupported(StringUtil.toText(Integer.valueOf(recType)));
                    break;
                }
            }

            // The size is taken as unsigned and added to the record start, so the next record
            // begins at recordStart + size, whether the handler stopped early or read too far.
            this.getStream().getDecoder().seek(recordStart + (recSize & 0xFFFFFFFFL));
        }
    }

    /**
     * Builds a brush from the brush object layout. The parameter is the byte count of the object
     * data, not a record type; it is passed on only to readImage. An unknown brush type yields
     * null, and null is then stored in the object table.
     */
    private Brush2 readBrush(int recordType) throws Exception
    {
        this.getStream().readBytes(4);
        int brushType = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        // Accounts for the 4 skipped bytes and the 4-byte brush type just read, so a 120-byte
        // object leaves 112 bytes for the texture path.
        recordType -= 0x08;
        Brush2 result = null;
        // 0 is a single color, 1 is a flag plus two colors, 2 a texture image, 3 a path-based
        // gradient and 4 a rectangle-based linear gradient. The readers for types 2 to 4 each
        // consume their own variable-length tail.
        switch(brushType)
        {
            case 0:
            {
                Color color = this.getStream().readColor();
                result = new SolidBrush2(color);
                break;
            }
            case 1:
                {
                    int gradFlag = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
                    Color color = this.getStream().readColor();
                    Color color2 = this.getStream().readColor();
                    result = new GradientPaint2(gradFlag, color, color2);
                    break;
                }
            case 2:
            {
                result = readImage(recordType);
                break;
            }
            case 3:
            {
                result = readCompositeBrush();
                break;
            }
            case 4:
                {
                    result = readRectBrush();
                    break;
                }
            default:
            {
                break;
            }
        }

        return result;
    }

    /**
     * Reads a line-cap object. Type 1 is read by readSizedBrush; every other value goes to
     * readPathGradientBrush. This method serves both the custom caps in readPen and object type 9
     * in processRecord.
     */
    private LineCap readTextureBrush() throws Exception
    {
        this.getStream().readBytes(4);
        int textureType = this.getStream().readInt();
        LineCap shape = null;
        if (textureType == 1)
        {
            shape = readSizedBrush();
        }
        else
        {
            shape = readPathGradientBrush();
        }

        return shape;
    }

    /**
     * Builds a Border2 font from em size, style bits and size unit. The name length counts 16-bit
     * characters, so its byte length is doubled: a length of 5 reads 10 bytes and decodes 5
     * characters.
     */
    private Border2 readFont() throws Exception
    {
        this.getStream().readBytes(4);
        float emSize = this.getStream().readFloat();
        int styleVal = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int sizeUnit = this.getStream().readInt();
        long mapmode = this.getStream().readUInt();
        long nameSize = this.getStream().readUInt();
        // The mask and the 64-bit multiply are done before the cast to int, so a length up to
        // 0x7FFFFFFF stays positive before it is doubled.
        String fontFamily = Encoding.getUnicode().decode(this.getStream().readBytes((int)(2 * (nameSize & 0xFFFFFFFFL))));
        Border2 font = new Border2(fontFamily, emSize, sizeUnit, styleVal);
        return font;
    }

    /**
     * Returns encoded image bytes rather than an image object. drawImageRect and drawImagePoints
     * later cast the stored table entry back to byte[]. Any image type other than 1 or 2 yields
     * null.
     */
    private byte[] readImageData(int totalSize) throws Exception
    {
        this.getStream().readBytes(4);
        int imageType = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        // Subtracts the 4 skipped bytes and the 4-byte type, so the inner readers get only the
        // bytes that follow.
        int remain = totalSize - 8;
        byte[] result = null;
        if (imageType == 2)
        {
            result = readCompressedImage(remain);
        }
        else if (imageType == 1)
        {
            result = readBitmapData(remain);
        }

        return result;
    }

    /**
     * Reads a fixed 20-byte layout and returns null, so an object of this type is entered in the
     * table as null under its id.
     */
    private ImageAttributes2 readPlaceholder() throws Exception
    {
        this.getStream().readBytes(4);
        this.getStream().readBytes(4);
        int dpcx = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        Color color = this.getStream().readColor();
        int dpcx2 = this.getStream().readInt();
        this.getStream().readBytes(4);
        return null;
    }

    /**
     * Points are read first and then one type byte per point, so the point encoding must be fully
     * read before the type bytes start. A count of zero gives an empty path.
     */
    private Path2 readPath() throws Exception
    {
        this.getStream().readBytes(4);
        int pointCount = this.getStream().readInt();
        int format = this.getStream().readUShort() & 0xFFFF;
        int zipLs = this.getStream().readShort();
        // Bit 0x800 selects both compressed point encoding in readPoints and run-length point
        // types. Bit 0x4000 selects integer coordinates. For example, format 0x4800 sets both.
        boolean useRLE = (format & 0xFFFF & 0x800) >> 11 > 0;
        boolean isInt = (format & 0xFFFF & 0x4000) >> 14 > 0;
        PointF2[] points = this.getStream().readPoints(useRLE, isInt, pointCount);
        // The array is sized by the point count, not by the bytes left in the record. Each step
        // reads one byte through either type reader.
        byte[] pointTypes = new byte[pointCount];
        for (int i = 0; i < pointCount; i++)
        {
            if (useRLE)
            {
                pointTypes[i] = (byte)readPathPointTypeRle();
            }
            else
            {
                pointTypes[i] = (byte)readPathPointFlags();
            }
        }

        Path2 path = new Path2(points, pointTypes);
        return path;
    }

    /**
     * Reads a pen object. Optional fields appear only when their bit in the pen flags is set, in
     * rising bit order from 0x01 to 0x1000, so the bits decide every later offset. The brush fills
     * the rest of the object and is read last.
     */
    private Canvas readPen(int recordSize) throws Exception
    {
        // Remembers where the pen began so the byte count left for the trailing brush can be
        // worked out.
        long pen_ls = this.getStream().getDecoder().getPosition();
        this.getStream().readBytes(4);
        this.getStream().readBytes(4);
        int flag_pen = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int pen_transform = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        float pen_ = this.getStream().readFloat();
        Matrix2 penTransform = null;
        // Each optional field is read in bit order. If the flags skip a bit, the next field comes
        // directly after the last one read; reading out of order would misplace all later fields.
        if ((flag_pen & 0x01) == 0x01)
        {
            penTransform = this.getStream().readMatrix();
        }
        int zip = 0;
        if ((flag_pen & 0x02) == 0x02)
        {
            zip = this.getStream().readInt();
        }
        int pen_start_cap = 0;
        if ((flag_pen & 0x04) == 0x04)
        {
            pen_start_cap = this.getStream().readInt();
        }
        int pen_end_cap = 0;
        if ((flag_pen & 0x08) == 0x08)
        {
            pen_end_cap = this.getStream().readInt();
        }
        // The miter value starts at -1 as a marker and is only applied when bit 0x10 is set.
        float ppl = -1.0F;
        if ((flag_pen & 0x10) == 0x10)
        {
            ppl = this.getStream().readFloat();
        }
        int pen_brush_type = 0;
        if ((flag_pen & 0x20) == 0x20)
        {
            pen_brush_type = this.getStream().readInt();
        }
        int pen_dash = 0;
        if ((flag_pen & 0x40) == 0x40)
        {
            pen_dash = this.getStream().readInt();
        }
        float pen_dash_offset = 0;
        if ((flag_pen & 0x80) == 0x80)
        {
            pen_dash_offset = this.getStream().readFloat();
        }
        float[] pen_dash_pattern = null;
        if ((flag_pen & 0x100) == 0x100)
        {
            // The dash pattern is a count followed by that many floats. The compound array under
            // bit 0x400 has the same layout.
            int lrs = this.getStream().readInt();
            pen_dash_pattern = new float[lrs];
            for (int k = 0; k < lrs; k++)
            {
                pen_dash_pattern[k] = this.getStream().readFloat();
            }
        }
        int lp_align = 0;
        if ((flag_pen & 0x200) == 0x200)
        {
            lp_align = this.getStream().readInt();
        }
        float[] pen_compound_array = null;
        if ((flag_pen & 0x400) == 0x400)
        {
            int lrs = this.getStream().readInt();
            pen_compound_array = new float[lrs];
            for (int k = 0; k < lrs; k++)
            {
                pen_compound_array[k] = this.getStream().readFloat();
            }
        }
        // Custom caps are a length followed by a line-cap object from readTextureBrush. The start
        // cap comes before the end cap.
        LineCap pen_custom_line_start = null;
        if ((flag_pen & 0x800) == 0x800)
        {
            int sz3 = this.getStream().readInt();
            pen_custom_line_start = readTextureBrush();
        }
        LineCap pen_custom_line_end = null;
        if ((flag_pen & 0x1000) == 0x1000)
        {
            int sz3 = this.getStream().readInt();
            pen_custom_line_end = readTextureBrush();
        }

        // The brush gets the pen's size minus the bytes read so far. For example, a 60-byte pen
        // with 24 bytes read passes 36.
        Brush2 pen_brush_data = readBrush(recordSize - (int)(this.getStream().getDecoder().getPosition() - pen_ls));
        // Setters run only under the same bits that caused the fields to be read, so a pen with
        // flags 0 keeps only its brush and width.
        Canvas pen = new Canvas(pen_brush_data, pen_);
        if ((flag_pen & 0x01) == 0x01) pen.setTransform(penTransform);
        if ((flag_pen & 0x02) == 0x02) pen.setStyle(zip);
        if ((flag_pen & 0x04) == 0x04) pen.setStartCap(pen_start_cap);
        if ((flag_pen & 0x08) == 0x08) pen.setEndCap(pen_end_cap);
        if ((flag_pen & 0x10) == 0x10) pen.setMiterLimit(ppl);
        if ((flag_pen & 0x20) == 0x20) pen.setLineJoin(pen_brush_type);
        if ((flag_pen & 0x40) == 0x40) pen.setDashStyle(pen_dash);
        if ((flag_pen & 0x80) == 0x80) pen.setDashOffset(pen_dash_offset);
        if ((flag_pen & 0x100) == 0x100) pen.setDashPattern(pen_dash_pattern);
        if ((flag_pen & 0x400) == 0x400) pen.setCompoundArray(pen_compound_array);
        if ((flag_pen & 0x800) == 0x800) pen.setCustomStart(pen_custom_line_start);
        if ((flag_pen & 0x1000) == 0x1000) pen.setCustomEnd(pen_custom_line_end);
        return pen;
    }

    /**
     * Reads the first two words of a region object and returns null, so the table holds null under
     * that id.
     */
    private Region2 readRegion() throws Exception
    {
        this.getStream().readBytes(4);
        int valuepl = this.getStream().readInt();
        EmfPlusRecordParser.logUnsupported("EmfPlusRegionObject");
        return null;
    }

    /**
     * Maps the first value after the 4 skipped bytes to the RenderHints constructor. It then skips
     * 4 more bytes and sets interpolation and smoothing from the next two values, in that order.
     */
    private RenderHints readImageAttributes() throws Exception
    {
        this.getStream().readBytes(4);
        int value2 = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        this.getStream().readBytes(4);
        int pixelOffsetMode = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int starttMode = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        RenderHints attributes = new RenderHints(value2);
        attributes.setInterpolation(pixelOffsetMode);
        attributes.setSmoothing(starttMode);
        return attributes;
    }

    /**
     * Reads width, height, stride, pixel format and a type word. Type 0 decodes raw pixels into a
     * PNG. Type 1 returns the remaining bytes as they are. Other types return null.
     */
    private byte[] readBitmapData(int recordSize) throws Exception
    {
        byte[] bytes = null;
        int h1 = this.getStream().readInt();
        int h2 = this.getStream().readInt();
        int stride = this.getStream().readInt();
        int pixFmt = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int imgtype = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        // Five 4-byte header fields have been consumed, so 20 is taken off before the raw bytes
        // are read.
        recordSize -= 20;
        if (imgtype == 0x0)
        {
            EmfPlusRecordParser.logUnsupported("EmfPlusBitmapData");
            bytes = decodePixels(h1, h2, stride, pixFmt);
        }
        else if (imgtype == 1)
        {
            bytes = this.getStream().readBytes(recordSize);
        }
        return bytes;
    }

    /**
     * Turns raw pixel rows into PNG bytes. Width and height are the first two arguments. Bits 8 to
     * 15 of the pixel format give bits per pixel, which sets how many bytes each row holds.
     */
    private byte[] decodePixels(int h1, int h2, int stride, int pixFmt) throws Exception
    {
        byte[] bytes = null;
        // When bit 0x10000 is set, a palette comes before the pixels. It is read in full so that
        // the pixel rows begin at the right offset.
        if ((pixFmt & 0x10000) > 0)
        {
            int pflg_res = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
            int plength = this.getStream().readInt();
            Color[] pixPal = new Color[plength];
            for (int k = 0; k < plength; k++)
            {
                pixPal[k] = this.getStream().readColor();
            }
        }

        // Bytes per row: with format 0x21808, bits 8 to 15 give 0x18 = 24 bits, so width 10 yields
        // 30 bytes.
        int bprl = h1 * ((pixFmt & 0xFF00) >> 8) / 8;
        // The stride can exceed the row bytes. With stride 32 and 30 row bytes, 2 padding bytes
        // are skipped after each row.
        int align = stride - bprl;
        // Rows are packed with no padding, so the decoding loops below can walk the array with one
        // running offset across all rows.
        byte[] scanRaw = new byte[h2 * bprl];
        // rows are stored bottom-up
        for (int peln = h2 - 1; peln >= 0; peln--)
        {
            // The last row index is filled first, so the first row read from the stream ends up at
            // the bottom of the array and row 0 of the array is the top of the image.
            this.getStream().readInto(scanRaw, peln * bprl, bprl);
            this.getStream().getDecoder().skip(align, 1);
        }
        int w = h1;
        int h = h2;
        Bitmap2 image = new Bitmap2(w, h, 2498570);
        try
        {
            int off = 0;
            // Only the exact format values below are decoded. Any other value leaves the bitmap as
            // it was constructed, and it is still saved to PNG.
            switch (pixFmt)
            {
                // Three bytes per pixel in blue, green, red order. The third byte is read inline
                // as the red argument.
                case 0x21808:
                {
                    for (int y = 0; y < h; y++)
                    {
                        for (int x = 0; x < w; x++)
                        {
                            int b = scanRaw[off++] & 255 & 0xff;
                            int g = scanRaw[off++] & 255 & 0xff;
                            Color pixColor = Color.fromArgb(scanRaw[off++] & 255 & 0xff, g, b);
                            image.setPixel(x, y, pixColor);
                        }
                    }

                    break;
                }
                // Four bytes per pixel; the fourth byte is skipped, so the pixel is built from
                // blue, green and red alone.
                case 0x22009:
                {
                    for (int y = 0; y < h; y++)
                    {
                        for (int x = 0; x < w; x++)
                        {
                            int b = scanRaw[off++] & 255 & 0xff;
                            int g = scanRaw[off++] & 255 & 0xff;
                            int r = scanRaw[off++] & 255 & 0xff;
                            off++;
                            Color pixColor = Color.fromArgb(r, g, b);
                            image.setPixel(x, y, pixColor);
                        }
                    }

                    break;
                }
                // Four bytes per pixel, with the fourth byte used as the alpha argument ahead of
                // red, green and blue.
                case 0x26200A:
                {
                    for (int y = 0; y < h; y++)
                    {
                        for (int x = 0; x < w; x++)
                        {
                            int blue = scanRaw[off++] & 255 & 0xff;
                            int green = scanRaw[off++] & 255 & 0xff;
                            int red = scanRaw[off++] & 255 & 0xff;
                            Color pixColor = Color.fromArgb(scanRaw[off++] & 255 & 0xff, red, green, blue);
                            image.setPixel(x, y, pixColor);
                        }
                    }

                    break;
                }
                default:
                {
                    EmfPlusRecordParser.logUnsupported("EmfPlusBitmapData: " + pixFmt);
                    break;
                }

            }
            // The bitmap is encoded as PNG, so callers store and draw these bytes like any other
            // encoded image.
            ByteArrayOutput memStr = new ByteArrayOutput();
            image.save(memStr, ImageFormat.getPng());
            bytes = memStr.toByteArray();
        }
        finally
        {
            // The bitmap is released even when decoding or saving throws.
            if (image != null) { image.dispose(); image = null; }
        }
        
        return bytes;
    }

    /**
     * Reads a color blend: one count, then that many float positions, then that many colors.
     * Positions and colors are paired by index.
     */
    private ColorBlend readLinearGradientBrush() throws Exception
    {
        int cnt = this.getStream().readInt();
        float[] positions = this.getStream().readFloats(cnt);
        Color[] colors = new Color[cnt];
        for (int colNo = 0; colNo < cnt; colNo++)
        {
            colors[colNo] = this.getStream().readColor();
        }

        ColorBlend blend = new ColorBlend();
        blend.setPositions(positions);
        blend.setColors(colors);
        return blend;
    }

    /**
     * Reads a count, then that many positions and that many factors, so both arrays share one
     * length.
     */
    private Blend2 readBlendFactors() throws Exception
    {
        int factLen = this.getStream().readInt();
        float[] positions = this.getStream().readFloats(factLen);
        float[] factors = this.getStream().readFloats(factLen);
        Blend2 blend = new Blend2();
        blend.setPositions(positions);
        blend.setFactors(factors);
        return blend;
    }

    /**
     * The length prefix decides where reading resumes, not the path reader. The seek lands exactly
     * past the path data even when readPath consumed a different number of bytes.
     */
    private Path2 readPathWithLength() throws Exception
    {
        int sz1 = this.getStream().readInt();
        long bpos1 = this.getStream().getDecoder().getPosition();
        Path2 pathData = readPath();
        this.getStream().getDecoder().seek(bpos1 + sz1);
        return pathData;
    }

    /**
     * Reads a plain float point list with no type bytes and closes the figures, so the outline
     * always ends at its start.
     */
    private Path2 readPathPoints() throws Exception
    {
        int pathPointCount = this.getStream().readInt();
        PointF2[] Points1 = this.getStream().readPoints(false, false, pathPointCount);
        Path2 pathData = new Path2();
        pathData.setPoints(Points1);
        // Closing is needed because a point list alone carries no figure-end marks.
        pathData.closeFigures();
        return pathData;
    }

    /**
     * Builds an ArrowCap from two sizes plus flag, offset, handle and type values. The last 16
     * bytes are skipped so that the stream ends after the full fixed layout.
     */
    private ArrowCap readSizedBrush() throws Exception
    {
        float size1 = this.getStream().readFloat();
        float size2 = this.getStream().readFloat();
        float val1 = this.getStream().readFloat();
        boolean bt = this.getStream().readInt() != 0;
        long img1 = this.getStream().readUInt();
        int wmode = this.getStream().readInt();
        int ftype = this.getStream().readInt();
        float fval = this.getStream().readFloat();
        float fval2 = this.getStream().readFloat();
        this.getStream().readBytes(8);
        this.getStream().readBytes(8);
        ArrowCap brush3 = new ArrowCap(size1, size2);
        brush3.setFlag(bt);
        brush3.setOffset(val1);
        brush3.setHandle((int)img1, wmode);
        brush3.setImageType(ftype);
        return brush3;
    }

    /**
     * Builds a ShapePair from up to two length-prefixed paths, after a fixed block of header
     * fields. Bit 0x01 of the flags adds the first path and bit 0x02 adds the second; a missing
     * path stays null.
     */
    private LineCap readPathGradientBrush() throws Exception
    {
        int grad_flags = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int grad_wrap_mode = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        float grad_trans1 = this.getStream().readFloat();
        int grad_trans2 = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int grad_trans3 = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int grad_trans4 = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        float fv2 = this.getStream().readFloat();
        float fv3 = this.getStream().readFloat();
        this.getStream().readBytes(8);
        this.getStream().readBytes(8);
        Path2 pl1 = null;
        Path2 pl2 = null;
        // The path's length prefix drives the seek, so the second path begins where the first
        // path's declared length ends.
        if ((grad_flags & 0x01) == 0x01)
        {
            int pl1sz = this.getStream().readInt();
            long pl1ls = this.getStream().getDecoder().getPosition();
            pl1 = readPath();
            this.getStream().getDecoder().seek(pl1ls + pl1sz);
        }
        if ((grad_flags & 0x02) == 0x02)
        {
            int pl2sz = this.getStream().readInt();
            long pl2ls = this.getStream().getDecoder().getPosition();
            pl2 = readPath();
            this.getStream().getDecoder().seek(pl2ls + pl2sz);
        }

        ShapePair gbrush = new ShapePair(pl1, pl2, grad_wrap_mode);
        gbrush.setRange(grad_trans2, grad_trans3);
        gbrush.setMode(grad_trans4);
        return gbrush;
    }

    /**
     * Skips a leading 4-byte value and returns the two floats after it as a point.
     */
    private PointF2 readPointF() throws Exception
    {
        int valuept = this.getStream().readInt();
        float X = this.getStream().readFloat();
        float Y = this.getStream().readFloat();
        return new PointF2(X, Y);
    }

    /**
     * Builds a linear gradient. Optional parts follow in flag-bit order: a matrix under 0x02, a
     * color blend under 0x04, then position and factor blends under 0x08 and 0x10. Each is read
     * only when its bit is set, so later offsets depend on every earlier bit.
     */
    private LinearGradient2 readRectBrush() throws Exception
    {
        int poip = this.getStream().readInt();
        int poip2 = this.getStream().readInt();
        RectangleF2 grect = this.getStream().readFloatRect();
        Color color1 = this.getStream().readColor();
        Color color2 = this.getStream().readColor();
        this.getStream().readBytes(4);
        this.getStream().readBytes(4);
        Matrix2 grad_matrix = null;
        // This test uses > 0 while the others compare with the bit itself; for a single bit the
        // two checks agree.
        if ((poip & 0x02) > 0)
        {
            grad_matrix = this.getStream().readMatrix();
        }

        ColorBlend pColors = null;
        Blend2 pPositions = null;
        Blend2 pFactors = null;
        if ((poip & 0x04) == 0x04)
        {
            pColors = readLinearGradientBrush();
        }
        if ((poip & 0x08) == 0x08)
        {
            pPositions = readBlendFactors();
        }
        if ((poip & 0x10) == 0x10)
        {
            pFactors = readBlendFactors();
        }

        // The gradient runs from the rectangle's top-left corner to its bottom-right corner. A
        // rectangle at (0,0) sized 100x50 yields points (0,0) and (100,50).
        LinearGradient2 liben = new LinearGradient2(new PointF2(grect.getX(), grect.getY()), new PointF2(grect.getRight(), grect.getBottom()), color1, color2);
        liben.setWrapMode(poip2);
        if (grad_matrix != null)
        {
            liben.setTransform(grad_matrix);
        }
        // With no color blend in the data, a two-stop blend is built: the start color at 0 and the
        // end color at 1.
        ColorBlend gcolr;
        if (pColors != null)
            gcolr = pColors;
        else
        {
            gcolr = new ColorBlend();
            gcolr.setColors(new Color[] { color1, color2 });
            float[] gcr1 = new float[] { 0, 1 };
            gcolr.setPositions(gcr1);
        }

        liben.setStops(gcolr);
        return liben;
    }

    /**
     * Skips two 32-bit values and returns the rest of the object as encoded image bytes. When the
     * bytes match the four-byte signature tested below, two bytes are removed.
     */
    private byte[] readCompressedImage(int remain) throws Exception
    {
        long val1 = this.getStream().readUInt();
        long val2 = this.getStream().readUInt();
        remain -= 8;
        byte[] bytes = this.getStream().readBytes(remain);
        // placeable metafile header: drop the two reserved bytes at offset 22
        if ((bytes[0] & 0xFF) == 0xD7 && (bytes[1] & 0xFF) == 0xCD && (bytes[2] & 0xFF) == 0xC6 && (bytes[3] & 0xFF) == 0x9A
                && bytes[22] == (byte)0x00 && bytes[23] == (byte)0x00)
        {
            ByteArrayOutput result = new ByteArrayOutput();
            // Keeps bytes 0 to 21, then copies from byte 24 to the end. A 100-byte input becomes
            // 22 + 76 = 98 bytes.
            result.write(bytes, 0, 22);
            result.write(bytes, 24, bytes.length - 22 - 2);
            result.flush();
            bytes = result.toByteArray();
        }

        return bytes;
    }

    /**
     * Builds a PathGradientPaint from a center color, surround colors and a boundary path. Bit
     * 0x01 chooses a length-prefixed path over a plain point list. Bits 0x02, 0x04, 0x08 and 0x40
     * then add a matrix, color blend, position blend and focus point, in that order.
     */
    private PathGradientPaint readCompositeBrush() throws Exception
    {
        int grad_flags = this.getStream().readInt();
        int grad_wrap_mode = this.getStream().readInt();
        Color grad_color = this.getStream().readColor();
        this.getStream().readFloatPoint();
        int grad_color_count = this.getStream().readInt();
        Color[] grad_surround_color = new Color[grad_color_count];
        for (int x = 0; x < grad_color_count; x++)
        {
            grad_surround_color[x] = this.getStream().readColor();
        }

        Path2 PathData1 = null;
        Matrix2 gTransform = null;
        ColorBlend pColors = null;
        Blend2 pPositions = null;
        PointF2 pFocus = null;
        // Exactly one path form is always read. Without bit 0x01, readPathPoints expects a count
        // followed by float points.
        if ((grad_flags & 0x01) == 0x01)
        {
            PathData1 = readPathWithLength();
        }
        else PathData1 = readPathPoints();

        if ((grad_flags & 0x02) == 0x02)
        {
            gTransform = this.getStream().readMatrix();
        }
        if ((grad_flags & 0x04) == 0x04)
        {
            pColors = readLinearGradientBrush();
        }
        if ((grad_flags & 0x08) == 0x08)
        {
            pPositions = readBlendFactors();
        }
        if ((grad_flags & 0x40) == 0x40)
        {
            pFocus = readPointF();
        }

        // Only the path, the center color, the surround colors and an optional color blend are set
        // on the result; the other parts are read so that the stream position stays correct.
        PathGradientPaint liben = new PathGradientPaint(PathData1, 3);
        liben.setCenterColor(grad_color);
        liben.setSurroundColors(grad_surround_color);
        if (pColors != null) liben.setStops(pColors);
        return liben;
    }

    /**
     * Maps one point-type byte. The low nibble is kept only when it is 0, 1 or 3 and becomes 0
     * otherwise. Bit 0x80 of the byte is carried over. For example, 0x83 maps to 0x83 and 0x12
     * maps to 0.
     */
    private int readPathPointFlags() throws Exception
    {
        int keops = this.getStream().readByte();
        int ile1 = (keops & 0xFF & 0xF0) >> 4;
        int ile2 = keops & 0xFF & 0x0F;
        int pflag = 0;
        if (ile2 == 0)
            pflag = 0;
        else if (ile2 == 1)
            pflag = 1;
        else if (ile2 == 3) pflag = 3;

        // Bit 0x08 of the high nibble is bit 0x80 of the whole byte, so that flag survives in the
        // result.
        if ((ile1 & 0x08) == 0x08)
        {
            pflag |= 0x80;
        }

        return pflag;
    }

    /**
     * Reads a run-length header byte, then one type byte through readPathPointFlags. The value
     * returned comes from that second byte, and readPath calls this method once per point.
     */
    private int readPathPointTypeRle() throws Exception
    {
        EmfPlusRecordParser.logUnsupported("EmfPlusPathPointTypeRLE");
        int zz0 = this.getStream().readByte();
        int isRle = ((zz0 & 0xFF & 0x80) >> 7) > 0 ? 1 : 0;
        int count = zz0 & 0xFF & 0x3F;
        isRle = readPathPointFlags();
        return isRle;
    }

    /**
     * Builds a TextureFill. The size argument is counted down past each field read, and image
     * bytes are decoded only when more than 16 bytes remain. Otherwise the fill is built with a
     * null image.
     */
    private TextureFill readImage(int recordSize) throws Exception
    {
        int mat_flags = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int wrapMode = this.getStream().readInt();
        // Two 4-byte fields, the flags and the wrap mode, have been read.
        recordSize -= 8;
        Matrix2 tr_matrix = null;
        if ((mat_flags & 0x02) == 0x02)
        {
            tr_matrix = this.getStream().readMatrix();
            // A matrix takes 24 bytes, so a 120-byte brush body that carries a matrix leaves 88
            // bytes for the image.
            recordSize -= 24;
        }

        Image2 ballimg = null;
        // With 16 bytes or fewer left, no image is read and Image2.fromStream is never called.
        if (recordSize > 16)
        {
            byte[] bytes = readImageData(recordSize);
            ByteArrayOutput memStr = new ByteArrayOutput(bytes);
            ballimg = Image2.fromStream(memStr);
        }

        TextureFill liben = new TextureFill(ballimg, wrapMode);
        if (tr_matrix != null)
        {
            liben.setTransform(tr_matrix);
        }

        return liben;
    }

    /**
     * Reads the flags, the two header words and an x and y offset, and reports the record; the
     * clip is left as it is.
     */
    private void offsetClip() throws Exception
    {
        int val12 = this.getStream().readUShort();
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        float rcl_x = this.getStream().readFloat();
        float rcl_y = this.getStream().readFloat();
        EmfPlusRecordParser.logUnsupported("EmfPlusOffsetClip");
    }

    /**
     * Whatever region the record names, the renderer clip is set to a new Region2 with mode 0.
     */
    private void setClipRegion() throws Exception
    {
        int val12 = this.getStream().readUShort();
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        ((DrawTarget) this.renderer).setClipRegion(new Region2(), 0);
    }

    /**
     * Splits the flags into an object type from bits 8 to 11 and an id from the low byte, then
     * looks the id up. The cast assumes the entry is a Path2 or null.
     */
    private void selectObject() throws Exception
    {
        int val12 = this.getStream().readUShort() & 0xFFFF;
        int hType = (val12 & 0xFFFF & 0xF00) >> 8;
        int objId = val12 & 0xFFFF & 0xFF;
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        Path2 path = (Path2)getObjectTable().get(objId);
    }

    /**
     * Reads the flags, header words and a float rectangle, so the stream ends past these fields;
     * nothing reaches the renderer.
     */
    private void skipStateRecord() throws Exception
    {
        int val12 = this.getStream().readUShort();
        int hType = (val12 & 0xFFFF & 0xFFFF & 0xF00) >> 8;
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        RectangleF2 sgrect = this.getStream().readFloatRect();
    }

    /**
     * Looks up the id from the low byte of the flags and makes a new Region2 when none is stored;
     * the result stays local to this method.
     */
    private void ensureRegion() throws Exception
    {
        int val12 = this.getStream().readUShort() & 0xFFFF;
        int hType = (val12 & 0xFFFF & 0xF00) >> 8;
        int objId = val12 & 0xFFFF & 0xFF;
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        Region2 region = (Region2)getObjectTable().get(objId);
        if (region == null) region = new Region2();
    }

    /**
     * Consumes 12 bytes from the flags onward and sets the end flag. The loop still continues to
     * the block end computed in parseRecords.
     */
    private void markEndOfFile() throws Exception
    {
        this.getStream().readBytes(12);
        this.endReached = true;
    }

    /**
     * Reads the header fields after the flags: bit 0 of the flags, then version, flags, the two
     * dpi values and two more words. None of them is kept or applied.
     */
    private void readHeader() throws Exception
    {
        int isDual = (this.getStream().readUShort() & 0xFFFF & 1) == 1 ? 1 : 0;
        long graphVersion = this.getStream().readUInt();
        long emfPlusFlags = this.getStream().readUInt();
        long origDpiX = this.getStream().readUInt();
        long origDpiY = this.getStream().readUInt();
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
    }
    /**
     * Same byte count as markEndOfFile; the flag it sets lasts only until the next record clears
     * it.
     */
    private void markGetDc() throws Exception
    {
        this.getStream().readBytes(12);
        this.dcRequested = true;
    }

    /**
     * Fills the page bounds with the record's color. The bounds are scaled to points as value
     * times 72 divided by the page width or height.
     */
    private void drawPageBounds() throws Exception
    {
        int unit_type = this.getStream().readUShort();
        long v1 = this.getStream().readUInt();
        long unkn1 = this.getStream().readUInt();
        Color color = this.getStream().readColor();
        // Failures such as missing page info are logged and swallowed, so one bad page-bounds
        // record does not stop the rest of the block.
        try
        {
            RectangleF2 bounds = this.context.getPageInfo().getBounds();
            // For example, bounds x = 100 on a page 200 wide gives 100 * 72 / 200 = 36; y and
            // height use the page height in the same way.
            RectangleF2 rbounds = new RectangleF2(bounds.getX() * 72f / this.context.getPageInfo().getWidth(),
                bounds.getY() * 72f / this.context.getPageInfo().getHeight(),
                bounds.getWidth() * 72f / this.context.getPageInfo().getWidth(),
                bounds.getHeight() * 72f / this.context.getPageInfo().getHeight());
            SolidBrush2 brush1 = new SolidBrush2(color);
            ((DrawTarget)renderer).fillSolidRect(brush1, rbounds);
        }
        catch (Exception staticExceptio)
        {
            ExceptionLogger.log(staticExceptio);
        }
    }

    /**
     * The low byte of the flags names a pen in the table, and bit 0x4000 selects integer
     * coordinates for the rectangle. Two floats before the rectangle are passed on as x and y.
     */
    private void drawImageObject() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        int imgObject = flags & 0xFFFF & 0xFF;
        long v1 = this.getStream().readUInt();
        long v2 = this.getStream().readUInt();
        float x = this.getStream().readFloat();
        float y = this.getStream().readFloat();
        RectangleF2 rect = this.getStream().readRect(isInt);
        Canvas pen = (Canvas)getObjectTable().get(imgObject);
        ((DrawTarget)renderer).drawCanvasRect(pen, rect, x, y);
    }

    /**
     * Reads the pen id, the point encoding bits and the points, so the whole record is consumed;
     * the curve itself is only reported.
     */
    private void drawBeziers() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        boolean isBytes = (flags & 0xFFFF & 0x800) >> 11 > 0;
        int penObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        long count = this.getStream().readUInt();
        PointF2[] points = this.getStream().readPoints(isBytes, isInt, (int)(count & 0xFFFFFFFFL));
        Canvas pen = (Canvas)getObjectTable().get(penObject);
        EmfPlusRecordParser.logUnsupported("EmfPlusDrawBeziers");
    }

    /**
     * Same layout as drawBeziers with a float tension before the count; it is read and reported,
     * not drawn.
     */
    private void drawClosedCurve() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        boolean isBytes = (flags & 0xFFFF & 0x800) >> 11 > 0;
        int penObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        float tension = this.getStream().readFloat();
        long count = this.getStream().readUInt();
        PointF2[] points = this.getStream().readPoints(isBytes, isInt, (int)(count & 0xFFFFFFFFL));
        Canvas pen = (Canvas)getObjectTable().get(penObject);
        EmfPlusRecordParser.logUnsupported("EmfPlusDrawClosedCurve");
    }

    /**
     * After the two header words come a float angle and three 32-bit values. The third is used as
     * the point count for readPoints, while the first two are passed to drawCanvasArc as sweep and
     * width.
     */
    private void drawArc() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        int penObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        float startAngle = this.getStream().readFloat();
        long sweepAngle = this.getStream().readUInt();
        long width = this.getStream().readUInt();
        long height = this.getStream().readUInt();
        // Points here are never in the compressed form; only bit 0x4000 changes how they are read.
        PointF2[] points = this.getStream().readPoints(false, isInt, (int)(height & 0xFFFFFFFFL));
        Canvas pen = (Canvas)getObjectTable().get(penObject);
        ((DrawTarget)renderer).drawCanvasArc(pen, points, (int)(sweepAngle & 0xFFFFFFFFL), (int)(width & 0xFFFFFFFFL), startAngle);
    }

    /**
     * Draws text placed at explicit points. The font comes from the low byte of the flags. Bit 15
     * chooses an inline color or a brush id. Bit 0x01 of the options picks 16-bit characters over
     * glyph indices, and bit 0x04 draws the whole string at the first point.
     */
    private void drawString() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        // Shifting the unsigned flags right by 15 leaves only the top bit, so any value from
        // 0x8000 up counts as an inline color.
        boolean isSolid = (flags & 0xFFFF) >> 15 > 0;
        Border2 font = (Border2)getObjectTable().get(flags & 0xFFFF & 0xFF);
        long count1 = this.getStream().readUInt();
        long count2 = this.getStream().readUInt();
        Brush2 brush;
        // Both branches read 4 bytes, either a color or a brush id. A missing id gives a null
        // brush.
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        int iCnt = (int)(this.getStream().readUInt() & 0xFFFFFFFFL);
        int hasMatrix = this.getStream().readInt();
        int sCnt = this.getStream().readInt();
        int sCrActual = sCnt;
        String gstrx = null;
        // With 3 characters, 6 bytes are read; without the bit, 3 glyph indices of 2 bytes each
        // are read and mapped to characters.
        if ((iCnt & 0x01) == 0x01)
        {
            byte[] bytes = this.getStream().readBytes(sCrActual * 2);
            gstrx = Encoding.getUnicode().decode(bytes);
        }
        else
        {
            // glyph indices are mapped back to characters through the font's char map
            LoadedFont liben = FontRegistry.getFontProvider().loadFont(font.getFamily(), font.getStyle(), false);
            StringBuilder gStr = new StringBuilder();
            for (int q1 = 0; q1 < sCrActual; q1++)
            {
                short gind1 = this.getStream().readShort();
                gStr.append((char)liben.getCharMap().getGlyph(gind1).getCode());
            }
            gstrx = StringUtil.toText(gStr);
        }

        // Reads one float point for each character, so the second branch below can draw character
        // q1 at point q1.
        PointF2[] pts = this.getStream().readPoints(false, false, sCnt);
        Matrix2 matr2 = null;
        if (hasMatrix == 0x01)
        {
            matr2 = this.getStream().readMatrix();
        }

        // The state is saved before the transform is applied and restored after drawing. An
        // identity matrix or no matrix skips both steps, so the renderer state is left untouched.
        GraphicsState2 gstate = null;
        if (matr2 != null && !matr2.isIdentity())
        {
            gstate = renderer.saveState();
            ((DrawTarget)renderer).applyTransform(matr2);
        }
        // With the bit set, only the first point is used and the renderer lays out the rest of the
        // string itself.
        if ((iCnt & 0x04) == 0x04)
        {
            renderer.drawString(gstrx, font, brush, pts[0], false);
        }
        else
        {
            // Each character is drawn on its own at its own point, which relies on the string
            // being as long as the character count.
            for (int q1 = 0; q1 < sCrActual; q1++)
            {
                String ef = Character.toString(gstrx.charAt(q1));
                renderer.drawString(ef, font, brush, pts[q1], false);
            }
        }

        // Uses the same condition as the save step, so a state is restored only when one was
        // saved.
        if (matr2 != null && !matr2.isIdentity())
        {
            ((DrawTarget)renderer).setClipState(gstate);
        }
    }

    /**
     * Looks up the pen by the low byte of the flags, reads a rectangle whose form depends on bit
     * 0x4000, and draws the ellipse in it.
     */
    private void drawEllipse() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        int penObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        Canvas pen = (Canvas)getObjectTable().get(penObject);
        RectangleF2 rect = this.getStream().readRect(isInt);
        ((DrawTarget)renderer).drawCanvasEllipse(pen, rect);
    }

    /**
     * Reads an attribute id, a source unit, a float source rectangle and a destination rectangle.
     * The table entry must be the byte array stored by readImageData. The attribute id is read but
     * not looked up.
     */
    private void drawImageRect() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        int imgObject = flags & 0xFFFF & 0xFF;
        long v1 = this.getStream().readUInt();
        long v2 = this.getStream().readUInt();
        int attrId = this.getStream().readInt();
        int imgUnit = this.getStream().readInt();
        RectangleF2 srcRect = this.getStream().readFloatRect();
        RectangleF2 dstRect = this.getStream().readRect(isInt);
        byte[] image = (byte[])getObjectTable().get(imgObject);
        renderer.drawImage(image, dstRect, srcRect, imgUnit);
    }

    /**
     * Maps an image onto three destination points. The source unit and rectangle come before the
     * point count.
     */
    private void drawImagePoints() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        boolean isCont = (flags & 0xFFFF & 0x2000) >> 13 > 0;
        boolean isBytes = (flags & 0xFFFF & 0x800) >> 11 > 0;
        int imgObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long attrId = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        int imgUnit = this.getStream().readInt();
        RectangleF2 srcRect = this.getStream().readFloatRect();
        long count = this.getStream().readUInt();
        PointF2[] points = this.getStream().readPoints(isBytes, isInt, (int)(count & 0xFFFFFFFFL));
        // The destination rectangle is taken from the first three points: width from p1.x - p0.x
        // and height from p2.y - p0.y. Points (10,20), (110,20) and (10,70) give the rectangle
        // (10,20,100,50). This needs at least three points.
        RectangleF2 dstRect = new RectangleF2(points[0].getX(), points[0].getY(), points[1].getX() - points[0].getX(),points[2].getY() - points[0].getY());
        byte[] imageStoredBytes = (byte[])getObjectTable().get(imgObject);
        Image2 image = Image2.fromStream(new ByteArrayOutput(imageStoredBytes));
        try
        {
            // For the two format codes tested here, the source rectangle is moved to the origin
            // and keeps only its size.
            int imgFormat = ImageLoader.detectFormat(imageStoredBytes);
            if (imgFormat == 2 || imgFormat == 3)
            {
                srcRect = new RectangleF2(0, 0, srcRect.getWidth(), srcRect.getHeight());
            }
        }
        finally
        {
            if (image != null)
            {
                image.dispose();
            }
        }
        
        // The stored bytes are drawn, not the decoded image, which has already been released in
        // the finally block.
        renderer.drawImage(imageStoredBytes, dstRect, srcRect, imgUnit);
    }

    /**
     * Builds a path from the record's points and fills it with the Canvas stored under the low
     * byte of the flags. Bit 0x2000 closes the figures first.
     */
    private void fillPathWithLength() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        boolean isCont = (flags & 0xFFFF & 0x2000) >> 13 > 0;
        boolean isBytes = (flags & 0xFFFF & 0x800) >> 11 > 0;
        int brushObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        long count = this.getStream().readUInt();
        PointF2[] points = this.getStream().readPoints(isBytes, isInt, (int)(count & 0xFFFFFFFFL));
        Path2 path = new Path2();
        path.setPoints(points);
        if (isCont) { path.closeFigures(); }
        Canvas brush = (Canvas)getObjectTable().get(brushObject);
        ((DrawTarget)renderer).fillCanvasPath(brush, path);
    }

    /**
     * The path id comes from the low byte of the flags, and the pen id from a separate 32-bit
     * value after the header. The path is then filled with that pen.
     */
    private void drawPathObject() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        int val1 = flags & 0xFFFF & 0xFFFF;
        int pathObject = val1 & 0xFF;
        long type = this.getStream().readUInt();
        long tension = this.getStream().readUInt();
        int penObject = this.getStream().readInt();
        Path2 pathData = (Path2)getObjectTable().get(pathObject);
        Canvas pen = (Canvas)getObjectTable().get(penObject);
        ((DrawTarget)renderer).fillCanvasPath(pen, pathData);
    }

    /**
     * Reads two floats before the rectangle and passes them with the pen from the low byte of the
     * flags to drawRectangle.
     */
    private void drawRectangle() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        int penObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        float x = this.getStream().readFloat();
        float y = this.getStream().readFloat();
        RectangleF2 rect = this.getStream().readRect(isInt);
        Canvas pen = (Canvas)getObjectTable().get(penObject);
        renderer.drawRectangle(pen, rect, x, y);
    }

    /**
     * Reads a count of rectangles in the form chosen by bit 0x4000 and fills them all with the
     * Canvas named by the low byte of the flags.
     */
    private void fillPolygon() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        int brushObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        long count = this.getStream().readUInt();
        RectangleF2[] rects = this.getStream().readRects(isInt, (int)(count & 0xFFFFFFFFL));
        Canvas brush = (Canvas)getObjectTable().get(brushObject);
        ((DrawTarget)renderer).fillCanvasRects(brush, rects);
    }

    /**
     * Draws text laid out in a rectangle. The font comes from the low byte of the flags, the brush
     * from a color or an id, and the format from a RenderHints entry in the table. The rectangle
     * is read before the characters.
     */
    private void drawStringWithTexture() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isSolid = (flags & 0xFFFF) >> 15 > 0;
        Border2 font = (Border2)getObjectTable().get(flags & 0xFFFF & 0xFF);
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        Brush2 brush;
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        int formatId = this.getStream().readInt();
        RenderHints format = (RenderHints)getObjectTable().get(formatId);
        long gstrLength = this.getStream().readUInt();
        RectangleF2 rect = this.getStream().readFloatRect();
        // The length counts 16-bit characters, so a length of 4 reads 8 bytes.
        String gstrx = Encoding.getUnicode().decode(this.getStream().readBytes((int)(2 * (gstrLength & 0xFFFFFFFFL))));
        ((DrawTarget)renderer).drawStringWithHints(gstrx, font, brush, rect, format);
    }

    /**
     * Reads brush, tension and points so the record is consumed; the closed curve is only
     * reported.
     */
    private void fillClosedCurve() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isSolid = (flags & 0xFFFF & 0x8000) >> 15 > 0;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        boolean isCont = (flags & 0xFFFF & 0x2000) >> 13 > 0;
        boolean isBytes = (flags & 0xFFFF & 0x800) >> 11 > 0;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        Brush2 brush;
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        float tension = this.getStream().readFloat();
        long count = this.getStream().readUInt();
        PointF2[] points = this.getStream().readPoints(isBytes, isInt, (int)(count & 0xFFFFFFFFL));
        boolean cont = isCont;
        EmfPlusRecordParser.logUnsupported("EmfPlusFillClosedCurve");
    }

    /**
     * Despite the path naming, this reads one rectangle after the brush and fills it through
     * fillBrushRectObject.
     */
    private void fillPath() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isSolid = (flags & 0xFFFF & 0x8000) >> 15 > 0;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        Brush2 brush;
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        RectangleF2 rect = this.getStream().readRect(isInt);
        ((DrawTarget)renderer).fillBrushRectObject(brush, rect);
    }

    /**
     * The low byte of the flags names the path; the brush is a color or an id, depending on bit
     * 15.
     */
    private void fillPathWithBrush() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isSolid = (flags & 0xFFFF & 0x8000) >> 15 > 0;
        int pathObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long tension = this.getStream().readUInt();
        Brush2 brush;
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        Path2 pathData = (Path2)getObjectTable().get(pathObject);
        ((DrawTarget)renderer).fillBrushPath(brush, pathData);
    }

    /**
     * Reads two floats ahead of the rectangle, then passes the rectangle's four parts and those
     * two values to fillBrushRect.
     */
    private void fillRect() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isSolid = (flags & 0xFFFF & 0x8000) >> 15 > 0;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        Brush2 brush;
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        float x = this.getStream().readFloat();
        float y = this.getStream().readFloat();
        RectangleF2 rect = this.getStream().readRect(isInt);
        ((DrawTarget)renderer).fillBrushRect(brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), x, y);
    }

    /**
     * Fills one polygon. Bits 0x800 and 0x4000 choose the point encoding, and the brush is read
     * before the point count.
     */
    private void fillPolygonBrush() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isSolid = (flags & 0xFFFF & 0x8000) >> 15 > 0;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        boolean isBytes = (flags & 0xFFFF & 0x800) >> 11 > 0;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        Brush2 brush;
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        long count = this.getStream().readUInt();
        PointF2[] points = this.getStream().readPoints(isBytes, isInt, (int)(count & 0xFFFFFFFFL));
        ((DrawTarget)renderer).fillBrushPolygon(brush, points);
    }

    /**
     * Reads the brush, then a count of rectangles, and fills them in one call.
     */
    private void fillPolygons() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isSolid = (flags & 0xFFFF & 0x8000) >> 15 > 0;
        boolean isInt = (flags & 0xFFFF & 0x4000) >> 14 > 0;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        Brush2 brush;
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        long count = this.getStream().readUInt();
        RectangleF2[] rects = this.getStream().readRects(isInt, (int)(count & 0xFFFFFFFFL));
        ((DrawTarget)renderer).fillBrushRects(brush, rects);
    }

    /**
     * Reads the brush and looks up the region under the low byte of the flags; the fill is only
     * reported.
     */
    private void fillRegion() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        boolean isSolid = (flags & 0xFFFF & 0x8000) >> 15 > 0;
        int imgObject = flags & 0xFFFF & 0xFF;
        long type = this.getStream().readUInt();
        long count1 = this.getStream().readUInt();
        Brush2 brush;
        if (isSolid)
        {
            brush = new SolidBrush2(this.getStream().readColor());
        }
        else
        {
            int brushId = this.getStream().readInt();
            brush = (Brush2)getObjectTable().get(brushId);
        }
        Region2 region = (Region2)getObjectTable().get(imgObject);
        EmfPlusRecordParser.logUnsupported("EmfPlusFillRegion");
    }

    /**
     * Stores an object definition in the table under the id in the low byte of the flags,
     * replacing any earlier object with that id. Bits 8 to 14 choose the reader, and types outside
     * 1 to 9 store null.
     */
    private void processRecord() throws Exception
    {
        int flags = this.getStream().readUShort() & 0xFFFF;
        // Flags 0x8203 give: continued, type 2 (pen) and id 3.
        boolean isContinued = (flags & 0xFFFF) >> 15 > 0;
        int elemId = flags & 0xFFFF & 0xFF;
        int elemType = (flags & 0xFFFF) >> 8 & 0x7F;
        long unk2 = this.getStream().readUInt();
        int sz1 = 0;
        int eflags = 0;
        if (isContinued)
        {
            // continued objects are buffered until complete, then parsed from the buffer
            sz1 = this.getStream().readInt();
            // In a continued record, a total size comes first and then the value passed to the
            // readers; sz1 is reduced by 4 before it goes to consume.
            eflags = this.getStream().readInt();
            sz1 -= 4;

            // The redirect is created once, by the first part of a continued object; later parts
            // add to it.
            if (this.context.getRedirect() == null)
            {
                this.context.setRedirect(new StreamRedirect(eflags));
            }

            // Until consume reports the object as complete, the method returns early and nothing
            // is stored for this id.
            if (!this.context.getRedirect().consume(sz1, this.getStream()))
            {
                return;
            }
        }
        else
        {
            eflags = this.getStream().readInt();
        }

        // Keeps the record stream so it can be restored after the object is parsed from the
        // buffer.
        ContentReader ss = this.getStream();
        // While the redirect reports active, every reader below reads the buffered bytes through
        // getStream instead of the record stream.
        if (this.context.getRedirect() != null && this.context.getRedirect().isActive())
        {
            ByteArrayOutput memStr = new ByteArrayOutput(this.context.getRedirect().getData());
            this.stream = new ContentReader(memStr);
        }
        Object obt = null;
        // Most readers receive eflags as the object's byte count; readPath, readRegion, readFont,
        // readImageAttributes, readPlaceholder and readTextureBrush size themselves.
        switch (elemType)
        {
            case 1:
            {
                obt = readBrush(eflags);
                break;
            }
            case 2:
            {
                obt = readPen(eflags);
                break;
            }
            case 3:
            {
                obt = readPath();
                break;
            }
            case 4:
            {
                obt = readRegion();
                break;
            }
            case 5:
            {
                obt = readImageData(eflags);
                break;
            }
            case 6:
            {
                obt = readFont();
                break;
            }
            case 7:
            {
                obt = readImageAttributes();
                break;
            }
            case 8:
            {
                obt = readPlaceholder();
                break;
            }
            case 9:
            {
                obt = readTextureBrush();
                break;
            }
            default:
            {
                break;
            }
        }

        this.getObjectTable().put(elemId, obt);
        // Restoring the stream and clearing the redirect here ensures that the next continued
        // object starts a fresh buffer.
        if (this.context.getRedirect() != null && this.context.getRedirect().isActive())
        {
            this.stream = ss;
            this.context.setRedirect((StreamRedirect)null);
        }

    }

    private void logSerializable()
    {
        EmfPlusRecordParser.logUnsupported("EmfPlusSerializableObject");
    }

    /**
     * Reads the record fields, then resets the renderer's clip state with null.
     */
    private void setClip() throws Exception
    {
        int dr_flags = this.getStream().readUShort();
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        int clipCount = this.getStream().readInt();
        ((DrawTarget)renderer).setClipState((GraphicsState2)null);
    }

    /**
     * Reads the same fields as setClip and takes a saved state from the renderer, which this
     * method does not pass on.
     */
    private void resetClip() throws Exception
    {
        int dr_flags = this.getStream().readUShort();
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        int clipCount = this.getStream().readInt();
        GraphicsState2 state = renderer.saveState();
    }

    /**
     * Bit 0x2000 of the flags becomes 1 or 0 and is passed with the matrix, so the renderer can
     * choose how to combine it with the current transform.
     */
    private void setWorldMatrix() throws Exception
    {
        int val12 = this.getStream().readUShort() & 0xFFFF;
        int clrd = (val12 & 0xFFFF & 0xFFFF & 0x2000) >> 13 > 0 ? 1 : 0;
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        Matrix2 matr = this.getStream().readMatrix();
        ((DrawTarget)renderer).setWorldMatrix(matr,clrd);
    }

    /**
     * Installs a new default Matrix2 as the world transform.
     */
    private void resetWorldTransform() throws Exception
    {
        int val12 = this.getStream().readUShort();
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        ((DrawTarget)renderer).setWorldTransform(new Matrix2());
    }

    /**
     * Only one float is read, and it is passed with the bit 0x2000 value to setPageScale.
     */
    private void setPageScale() throws Exception
    {
        int val12 = this.getStream().readUShort() & 0xFFFF;
        int clrd = (val12 & 0xFFFF & 0xFFFF & 0x2000) >> 13 > 0 ? 1 : 0;
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        float scaleX = this.getStream().readFloat();
        ((DrawTarget)renderer).setPageScale(scaleX, clrd);
    }

    /**
     * Passes the two offsets with the bit 0x2000 value to translate.
     */
    private void translateWorld() throws Exception
    {
        int val12 = this.getStream().readUShort() & 0xFFFF;
        int clrd = (val12 & 0xFFFF & 0xFFFF & 0x2000) >> 13 > 0 ? 1 : 0;
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        float deltaX = this.getStream().readFloat();
        float deltaY = this.getStream().readFloat();
        renderer.translate(deltaX, deltaY, clrd);
    }

    /**
     * Replaces the world transform with the matrix read from the record, ignoring the flags.
     */
    private void setWorldTransform() throws Exception
    {
        int val12 = this.getStream().readUShort();
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        Matrix2 matr = this.getStream().readMatrix();
        ((DrawTarget)renderer).setWorldTransform(matr);
    }

    /**
     * Passes both scale factors with the bit 0x2000 value to scale.
     */
    private void scaleWorld() throws Exception
    {
        int val12 = this.getStream().readUShort() & 0xFFFF;
        int clrd = (val12 & 0xFFFF & 0xFFFF & 0x2000) >> 13 > 0 ? 1 : 0;
        int resk1 = this.getStream().readInt();
        int resk2 = this.getStream().readInt();
        float scaleX = this.getStream().readFloat();
        float scaleY = this.getStream().readFloat();
        renderer.scale(scaleX, scaleY, clrd);
    }

    /**
     * The hint is the low byte of the flags. A float read after two header words is sent to
     * setTextScale.
     */
    private void setTextRenderingHint() throws Exception
    {
        int val12 = this.getStream().readUShort() & 0xFFFF;
        int hint = val12 & 0xFFFF & 0xFF;
        // A zero hint is sent on as 2; every other value goes through unchanged.
        if (hint == 0)
            hint = 2;
        long rk1 = this.getStream().readUInt();
        long rk2 = this.getStream().readUInt();
        float scaleX = this.getStream().readFloat();
        ((DrawTarget)renderer).setTextHint(hint);
        ((DrawTarget)renderer).setTextScale(scaleX);
    }

    public static void logUnsupported(String text)
    {
    }

}
