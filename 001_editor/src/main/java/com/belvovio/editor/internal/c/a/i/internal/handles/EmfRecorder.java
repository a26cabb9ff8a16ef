/*
 * Builds an in-memory enhanced metafile as an ordered list of record objects, driven by the
 * drawing and state calls of its base class MetaObjectTable. Most overrides create one record,
 * fill it from the arguments and append it through addRecord. The behaviour follows the record
 * each method writes, which often differs from its name. The constructor builds the shared EMF
 * header and calls reset, which starts the list with the metafile header and three default state
 * records. Shared state links the methods: bounds goes from drawPath to beginPath and endPath,
 * currentFont goes from setTextAlign to the text methods, and imageId and headerWritten coordinate
 * the EMF+ comment records written by loadImage and flushHandles. getImage then writes the record
 * and handle counts into the header.
 */
package com.belvovio.editor.internal.c.a.i.internal.handles;

import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.EmfImage;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfBasePen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfHeaderObject;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPenEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionData;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfRegionDataHeader;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfText;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfArc;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfArcTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCloseFigure;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCommentEmfPlus;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateBrushIndirect;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreateDibPatternBrushPt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfCreatePen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreateFontIndirectW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtCreatePen;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtSelectClipRgn;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfExtTextOutW;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfLineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMetafileHeader;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfModifyWorldTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfMoveToEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPie;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezier;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezier16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezierTo;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyBezierTo16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfPolyTextOutW;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfPolygon;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfPolygon16;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfPolyline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfPolyline16;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfRestoreDc;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSaveDc;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSelectClipPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSelectObject;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetArcDirection;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetBkColor;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetMiterLimit;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetPolyFillMode;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetRop2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSetTextAlign;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetTextColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSetViewportExtEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetViewportOrgEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetWindowExtEx;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emf.records.EmfSetWindowOrgEx;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfSetWorldTransform;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfStretchBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfStrokeAndFillPath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records.EmfStrokePath;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusCompressedImage;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusGraphicsVersion;
import com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.objects.EmfPlusImage;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusDrawImage;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusEndOfFile;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusGetDc;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusHeader;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.internal.pixels.GeometryUtils;
import com.belvovio.editor.internal.c.a.i.internal.context.EmfBoundsConverter;
import com.belvovio.editor.internal.c.a.i.internal.geometry2.EllipseArcPoints;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.FontConverter;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.RectangleConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncHelper;
import com.belvovio.editor.internal.c.a.i.internal.async.AsyncOperation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.brushes.DibPatternBrush;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.metafiles.HandleIndexes;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.metafiles.PathRecorder;
import com.belvovio.editor.internal.metafile.render.image.internal.geometry.MatrixUtils;
import com.belvovio.editor.internal.metafile.render.image.internal.conversion.RegionConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.i.system.IAsyncResult;
import com.belvovio.editor.internal.c.a.i.system.MulticastDelegate;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Records drawing operations as enhanced metafile (EMF) records.
 */
public class EmfRecorder extends MetaObjectTable
{
    /**
     * One version object, built in the constructor, is attached both to the EMF+ header and to
     * every EMF+ image object this recorder writes.
     */
    private final EmfPlusGraphicsVersion graphicsVersion;
    /**
     * Kept across reset calls so frame, device and millimeter sizes survive a restart; getImage
     * fills in its record and handle counts.
     */
    private final EmfHeaderObject emfHeader;
    /**
     * Output list in write order; reset puts the metafile header at index 0 and getImage casts
     * that entry back to EmfMetafileHeader.
     */
    private MetaObjectList records;
    /**
     * Integer bounds of the last path given to drawPath; beginPath and endPath attach it to their
     * records, and reset clears it to empty.
     */
    private final Rectangle bounds = new Rectangle();
    /**
     * Handle whose object the text methods measure with; setTextAlign changes it only when the
     * selected handle resolves to an EmfLogFont.
     */
    private int currentFont;
    /**
     * Optional float listener, only stored and returned by the accessors below.
     */
    private FloatDelegate callback;
    /**
     * EMF+ object id for the next compressed image, advanced after each one; it is narrowed to a
     * byte when written, so 128 is stored as -128.
     */
    private int imageId = 0;
    /**
     * Set by writeEmfPlusHeader; writeEmfPlusEndOfFile adds the closing EMF+ record only when it
     * is true, and reset leaves it unchanged.
     */
    private boolean headerWritten = false;

    /**
     * Frame, device and millimeter sizes go into the header; the header bounds are derived from
     * the frame by EmfBoundsConverter.scaleRectangle, which scales it with the other two sizes.
     */
    public EmfRecorder(Rectangle frame, Size device, Size millimeters)
    {
        this.graphicsVersion = new EmfPlusGraphicsVersion();
        this.graphicsVersion.setGraphicsVersion(1);
        this.graphicsVersion.setMetafileSignature(900097);

        EmfHeaderObject header = new EmfHeaderObject();
        header.setBounds(EmfBoundsConverter.scaleRectangle(frame, device, millimeters));
        header.setFrame(frame);
        header.setDevice(device);
        header.setMillimeters(millimeters);
        /*  Signature ID (always 0x464D4520) */
        header.setRecordSignature(1179469088);

        this.emfHeader = header;
        // reset reads this.emfHeader, so it must run after the assignment above.
        this.reset();
    }

    public FloatDelegate getCallback()
    {
        return this.callback;
    }

    public void setCallback(FloatDelegate value)
    {
        this.callback = value;
    }

    /**
     * Restarts recording: the list is replaced, so every earlier record is dropped, and the bounds
     * and current font go back to their start values.
     */
    @Override
    public void reset()
    {
        // Base-class state is reset before the record list is rebuilt.
        super.reset();

        records = new MetaObjectList();
        EmfMetafileHeader header = new EmfMetafileHeader();
        header.setEmfHeader(this.emfHeader);
        // The header goes first because getImage and writeEmfPlusHeader both rely on its index-0
        // position.
        addRecord(header);

        // Three state records follow the header, so each recording starts from the same
        // background, text-alignment and raster-operation modes.
        EmfSetBkMode bkMode = new EmfSetBkMode();
        bkMode.setBackgroundMode(1);
        addRecord(bkMode);

        EmfSetTextAlign setTextAlign = new EmfSetTextAlign();
        /*  Text-positioning values  */
        setTextAlign.setTextAlignmentMode(24);
        addRecord(setTextAlign);

        EmfSetRop2 setRop2 = new EmfSetRop2();
        /*  Binary raster-operation modes  */
        setRop2.setRop2Mode(13);
        addRecord(setRop2);

        // Empty bounds are what beginPath and endPath attach until drawPath sets them.
        Rectangle.getEmpty().CloneTo(this.bounds);

        this.currentFont = -2147483635; // stock object SYSTEM_FONT
    }

    /**
     * Records a window-origin record at (x, y); the tracked current position is left unchanged.
     */
    @Override
    public void moveTo(int x, int y)
    {
        EmfSetWindowOrgEx setWindowOrgEx = new EmfSetWindowOrgEx();
        setWindowOrgEx.setOrigin(new Point(x, y));
        addRecord(setWindowOrgEx);
    }

    /**
     * Records a window-extent record of x by y.
     */
    @Override
    public void setSize(int x, int y)
    {
        EmfSetWindowExtEx setWindowExtEx = new EmfSetWindowExtEx();
        setWindowExtEx.setExtent(new Size(x, y));
        addRecord(setWindowExtEx);
    }

    /**
     * Records a viewport-origin record at (x, y).
     */
    @Override
    public void moveRelative(int x, int y)
    {
        EmfSetViewportOrgEx setViewportOrgEx = new EmfSetViewportOrgEx();
        setViewportOrgEx.setOrigin(new Point(x, y));
        addRecord(setViewportOrgEx);
    }

    /**
     * Records a viewport-extent record of x by y.
     */
    @Override
    public void setSizeRelative(int x, int y)
    {
        EmfSetViewportExtEx setViewportExtEx = new EmfSetViewportExtEx();
        setViewportExtEx.setExtent(new Size(x, y));
        addRecord(setViewportExtEx);
    }

    /**
     * Writes an arc-direction record directly; the setArcDirection override further down records a
     * text color instead.
     */
    public void setArcDirectionValue(int value)
    {
        EmfSetArcDirection setArcDirection = new EmfSetArcDirection();
        setArcDirection.setArcDirection(value);
        addRecord(setArcDirection);
    }

    /**
     * Records a move-to record at (x, y) and updates the tracked current position, which
     * computeBounds later uses as its starting box.
     */
    @Override
    public void lineTo(int x, int y)
    {
        EmfMoveToEx moveTo = new EmfMoveToEx();
        moveTo.setOffset(new Point(x, y));
        addRecord(moveTo);

        setCurrentPosition(x, y);
    }

    /**
     * Records a line-to record with the point stored as given, not offset, and moves the tracked
     * position to that point.
     */
    @Override
    public void lineToRelative(int x, int y)
    {
        EmfLineTo lineTo = new EmfLineTo();
        lineTo.setPoint(new Point(x, y));
        addRecord(lineTo);

        setCurrentPosition(x, y);
    }

    /**
     * EllipseArcPoints.fillArcEndpoints turns the start and sweep angles into the two endpoints on
     * the ellipse inside the rectangle; the arc record stores the box and those points, and the
     * current position is not updated.
     */
    @Override
    public void drawArc(Rectangle rectangle, float startAngle, float sweepAngle)
    {
        Point startPoint = new Point();
        Point endPoint = new Point();
        // One-element arrays serve as out parameters: the helper writes into slot 0 and the
        // results are copied back into the locals.
        Point[] outStart = new Point[]{ startPoint };
        Point[] outEnd = new Point[]{ endPoint };

        EllipseArcPoints.fillArcEndpoints(rectangle, startAngle, sweepAngle, outStart, outEnd);

        outStart[0].CloneTo(startPoint);
        outEnd[0].CloneTo(endPoint);

        EmfArc drawArc = new EmfArc();
        drawArc.setBox(rectangle);
        drawArc.setStart(startPoint);
        drawArc.setEnd(endPoint);

        addRecord(drawArc);
    }

    /**
     * Same endpoint computation as drawArc, but it records an arc-to record and moves the tracked
     * position to the arc's end point.
     */
    @Override
    public void fillArc(Rectangle rectangle, float startAngle, float sweepAngle)
    {
        Point startPoint = new Point();
        Point endPoint = new Point();
        Point[] outStart = new Point[]{ startPoint };
        Point[] outEnd = new Point[]{ endPoint };

        EllipseArcPoints.fillArcEndpoints(rectangle, startAngle, sweepAngle, outStart, outEnd);

        outStart[0].CloneTo(startPoint);
        outEnd[0].CloneTo(endPoint);

        EmfArcTo drawArc = new EmfArcTo();
        drawArc.setBox(rectangle);
        drawArc.setStart(startPoint);
        drawArc.setEnd(endPoint);

        addRecord(drawArc);

        setPosition(endPoint);
    }

    /**
     * Records an ellipse record whose bounding box is the given rectangle.
     */
    @Override
    public void fillRectangle(Rectangle rectangle)
    {
        EmfEllipse ellipse = new EmfEllipse();
        ellipse.setBox(rectangle);
        addRecord(ellipse);
    }

    /**
     * Records a pie record using the same endpoint computation as drawArc; the current position is
     * unchanged.
     */
    @Override
    public void drawPie(Rectangle rectangle, float startAngle, float sweepAngle)
    {
        Point startPoint = new Point();
        Point endPoint = new Point();
        Point[] outStart = new Point[]{ startPoint };
        Point[] outEnd = new Point[]{ endPoint };

        EllipseArcPoints.fillArcEndpoints(rectangle, startAngle, sweepAngle, outStart, outEnd);

        outStart[0].CloneTo(startPoint);
        outEnd[0].CloneTo(endPoint);

        EmfPie drawArc = new EmfPie();
        drawArc.setBox(rectangle);
        drawArc.setStart(startPoint);
        drawArc.setEnd(endPoint);

        addRecord(drawArc);
    }

    /**
     * Null or empty point arrays record nothing. Otherwise the 16-bit record is chosen when all
     * four bound edges fit in a signed short. For example, left -100 and right 40000 exceed 32767,
     * so the 32-bit EmfPolygon is written.
     */
    @Override
    public void drawPolygon(Point[] points, Rectangle bounds)
    {
        if (points == null || points.length == 0)
        {
            return;
        }

        if (bounds.isEmpty())
        {
            // CloneTo writes the computed bounds into the caller's rectangle, so this argument is
            // changed by the call.
            GeometryUtils.bounds(points).CloneTo(bounds);
        }
        // When the caller supplies non-empty bounds, those bounds alone decide the variant; the
        // points themselves are not range-checked.
        if (Short.MIN_VALUE <= bounds.getLeft()
            && bounds.getRight() <= Short.MAX_VALUE
            && Short.MIN_VALUE <= bounds.getTop()
            && bounds.getBottom() <= Short.MAX_VALUE)
        {
            EmfPolygon16 polygon = new EmfPolygon16();
            polygon.setAPoints(points);
            // Each record gets its own clone of the bounds rectangle.
            polygon.setBounds(bounds.Clone());
            addRecord(polygon);
        }
        else
        {
            EmfPolygon polygon = new EmfPolygon();
            polygon.setAPoints(points);
            polygon.setBounds(bounds.Clone());
            addRecord(polygon);
        }
    }

    /**
     * There is no 16-bit variant here, and the bounds are used exactly as passed, even when empty;
     * only a null or empty outer array is skipped.
     */
    @Override
    public void drawPolyPolygon(Point[][] points, Rectangle bounds)
    {
        if (points == null || points.length == 0)
        {
            return;
        }

        EmfPolyPolygon polyPolygon = new EmfPolyPolygon();
        polyPolygon.setAPoints(points);
        polyPolygon.setBounds(bounds.Clone());

        addRecord(polyPolygon);
    }

    /**
     * Records a polyline record, 16-bit or 32-bit by the same short-range test as drawPolygon;
     * null or empty arrays record nothing.
     */
    @Override
    public void fillPolygon(Point[] points, Rectangle bounds)
    {
        if (points == null || points.length == 0)
        {
            return;
        }

        if (bounds.isEmpty())
        {
            // Reassigning the parameter leaves the caller's rectangle untouched, unlike
            // drawPolygon.
            bounds = GeometryUtils.bounds(points);
        }
        if (Short.MIN_VALUE <= bounds.getLeft()
            && bounds.getRight() <= Short.MAX_VALUE
            && Short.MIN_VALUE <= bounds.getTop()
            && bounds.getBottom() <= Short.MAX_VALUE)
        {
            EmfPolyline16 polygon = new EmfPolyline16();
            polygon.setAPoints(points);
            polygon.setBounds(bounds);
            addRecord(polygon);
        }
        else
        {
            EmfPolyline polygon = new EmfPolyline();
            polygon.setAPoints(points);
            polygon.setBounds(bounds);
            addRecord(polygon);
        }
    }

    /**
     * Records a poly-Bezier record whose box covers the current position and every point. For
     * example, with current (0,0) and points (10,5) and (-3,20), the box is left -3, top 0, right
     * 10, bottom 20, giving Rectangle(-3, 0, 13, 20) and the 16-bit variant. An empty array
     * records a zero-size box at the current position.
     */
    @Override
    public void drawLines(Point[] points)
    {
        // The zero starts are placeholders that computeBounds overwrites through the one-element
        // arrays.
        int left = 0, top = 0, right = 0, bottom = 0;
        int[] outLeft = new int[]{ left };
        int[] outTop = new int[]{ top };
        int[] outRight = new int[]{ right };
        int[] outBottom = new int[]{ bottom };

        computeBounds(points, outLeft, outTop, outRight, outBottom);

        left = outLeft[0];
        top = outTop[0];
        right = outRight[0];
        bottom = outBottom[0];
        // The width and height below come from the extremes, right - left and bottom - top.
        if (Short.MIN_VALUE <= left
            && right <= Short.MAX_VALUE
            && Short.MIN_VALUE <= top
            && bottom <= Short.MAX_VALUE)
        {
            EmfPolyBezier16 polyBezier = new EmfPolyBezier16();
            polyBezier.setAPoints(points);
            polyBezier.setBounds(new Rectangle(left, top, right - left, bottom - top));
            addRecord(polyBezier);
        }
        else
        {
            EmfPolyBezier polyBezier = new EmfPolyBezier();
            polyBezier.setAPoints(points);
            polyBezier.setBounds(new Rectangle(left, top, right - left, bottom - top));
            addRecord(polyBezier);
        }
    }

    /**
     * Records a poly-Bezier-to record, chosen by the same box test as drawLines, and then moves
     * the position to the last point. An empty array reaches points[-1] and throws
     * ArrayIndexOutOfBoundsException after the record has been added.
     */
    @Override
    public void fillLines(Point[] points)
    {
        int left = 0, top = 0, right = 0, bottom = 0;
        int[] outLeft = new int[]{ left };
        int[] outTop = new int[]{ top };
        int[] outRight = new int[]{ right };
        int[] outBottom = new int[]{ bottom };

        computeBounds(points, outLeft, outTop, outRight, outBottom);

        left = outLeft[0];
        top = outTop[0];
        right = outRight[0];
        bottom = outBottom[0];
        if (Short.MIN_VALUE <= left
            && right <= Short.MAX_VALUE
            && Short.MIN_VALUE <= top
            && bottom <= Short.MAX_VALUE)
        {
            EmfPolyBezierTo16 polyBezierTo16 = new EmfPolyBezierTo16();
            polyBezierTo16.setAPoints(points);
            polyBezierTo16.setBounds(new Rectangle(left, top, right - left, bottom - top));
            addRecord(polyBezierTo16);
        }
        else
        {
            EmfPolyBezierTo polyBezierTo = new EmfPolyBezierTo();
            polyBezierTo.setAPoints(points);
            polyBezierTo.setBounds(new Rectangle(left, top, right - left, bottom - top));
            addRecord(polyBezierTo);
        }

        // With the position at the curve's end, the next computeBounds starts its box there.
        setPosition(points[points.length - 1]);
    }

    /**
     * Records a stroke-path record carrying the bounds last set by drawPath, or empty bounds after
     * reset.
     */
    @Override
    public void beginPath()
    {
        EmfStrokePath beginPath = new EmfStrokePath();
        beginPath.setBounds(this.bounds);
        addRecord(beginPath);
    }

    /**
     * Records a stroke-and-fill-path record with the same shared bounds as beginPath.
     */
    @Override
    public void endPath()
    {
        EmfStrokeAndFillPath endPath = new EmfStrokeAndFillPath();
        endPath.setBounds(this.bounds);
        addRecord(endPath);
    }

    /**
     * Records a rectangle record with the given box.
     */
    @Override
    public void drawRectangle(Rectangle rectangle)
    {
        EmfRectangle rectangle1 = new EmfRectangle();
        rectangle1.setBox(rectangle);
        addRecord(rectangle1);
    }

    /**
     * Measures every string with one font converted from the current font's logfont and writes all
     * strings in a single poly-text record. Each entry gets a rectangle at its origin with the
     * measured width and height converted to int by TypeHelper.toInt. origins must have at least
     * as many entries as strings.
     */
    @Override
    public void drawStrings(String[] strings, Point[] origins)
    {
        EmfLogFont logfont = (EmfLogFont) getObject(this.currentFont);
        FontInfo2 font = FontConverter.createFont(logfont);
        EmfText[] text = new EmfText[strings.length];
        for (int i = 0; i < strings.length; i++)
        {

            // Each string is measured separately, so every entry's rectangle fits its own text.
            SizeF2 size = font.measureString(strings[i]);
            Rectangle stringBounds = new Rectangle(
                origins[i].getX(),
                origins[i].getY(),
                TypeHelper.toInt(size.getWidth()),
                TypeHelper.toInt(size.getHeight()));

            EmfText emfText = new EmfText();
            emfText.setStringBuffer(strings[i]);
            emfText.setReference(origins[i]);
            emfText.setRectangle(stringBounds);

            text[i] = emfText;
        }

        EmfPolyTextOutW outW = new EmfPolyTextOutW();
        outW.setWEmrText(text);
        addRecord(outW);
    }

    /**
     * Records one extended text-out record. The angle is written into the logfont's escapement
     * before FontConverter builds the font used for measuring. For example, an angle of 12.34
     * gives 123.4, which rounds to an escapement of 123.
     */
    @Override
    public void drawString(String text, Point origin, float angle)
    {
        EmfText textLine = new EmfText();
        textLine.setStringBuffer(text);
        textLine.setReference(origin);

        EmfLogFont logfont = (EmfLogFont) getObject(this.currentFont);

        // escapement is given in tenths of a degree
        logfont.setEscapement(TypeHelper.toInt(MathUtils.round(angle * 10.0F)));

        FontInfo2 font = FontConverter.createFont(logfont);

        // The record bounds take their size from this measurement and their position from origin.
        SizeF2 size = font.measureString(text);
        Rectangle stringBounds = new Rectangle(
            origin.getX(),
            origin.getY(),
            TypeHelper.toInt(size.getWidth()),
            TypeHelper.toInt(size.getHeight()));

        EmfExtTextOutW textOutW = new EmfExtTextOutW();

        textOutW.setBounds(stringBounds);
        textOutW.setWEmrText(textLine);
/*  Graphics mode                       */
        textOutW.setIGraphicsMode(1);
/*  X and Y scales                      */
        textOutW.setExScale(1);
        textOutW.setEyScale(1);

        addRecord(textOutW);
    }

    /**
     * Records a stretch-blit record copying from the source rectangle to the target; the record's
     * bounds are set to the source rectangle, not the target.
     */
    @Override
    public void drawBitmap(WmfDeviceIndependentBitmap bitmap, Rectangle source, Rectangle target)
    {
        EmfStretchBlt blt = new EmfStretchBlt();
        blt.setBounds(source);
        blt.setSourceBitmap(bitmap);
        blt.setSrcRect(source);
        blt.setDestRect(target);
        blt.setArgb32BkColorSrc(0xFFFFFFFF);
/*  DIB colors                 */
        blt.setUsageSrc(0);
/*  Raster operation code       ->   SRCCOPY */
        blt.setBitBltRasterOperation(13369376);
        addRecord(blt);
    }

    /**
     * RegionConverter turns the region into EMF region data, which is recorded as a clip-region
     * record.
     */
    @Override
    public void setClipRegion(Region region)
    {
        EmfExtSelectClipRgn clipRgn = new EmfExtSelectClipRgn();
        clipRgn.setRgnData(RegionConverter.toEmfRegionData(region));
        /*  RGNCOPY = 5 */
        clipRgn.setRegionMode(5);
        addRecord(clipRgn);
    }

    /**
     * Records a select-clip-path record, using the same mode value as the clip-region records.
     */
    @Override
    public void saveState()
    {
        EmfSelectClipPath selectClipPath = new EmfSelectClipPath();
        selectClipPath.setRegionMode(5);
        addRecord(selectClipPath);
    }

    /**
     * Records a clip-region record with empty region data: a header claiming zero rectangles and
     * an empty rectangle array.
     */
    @Override
    public void restoreState()
    {
        EmfExtSelectClipRgn structure = new EmfExtSelectClipRgn();
        // The region data and its header are attached before they are dereferenced through the
        // getters on the following lines; the reverse order would hit a missing header.
        structure.setRgnData(new EmfRegionData());
        structure.getRgnData().setRegionDataHeader(new EmfRegionDataHeader());
        structure.getRgnData().getRegionDataHeader().setCountRects(0);
        structure.getRgnData().setData(new Rectangle[]{});
        /*  RGNCOPY = 5 */
        structure.setRegionMode(5);
        addRecord(structure);
    }

    /**
     * Records a select-object record for any handle. For the four listed handles no lookup is
     * done, so currentFont stays as it was.
     */
    @Override
    public void setTextAlign(int value)
    {
        switch (value)
        {
            // stock brushes and pens are never the current font
            case -2147483643:
            case -2147483640:
            case -2147483630:
            case -2147483629:
                break;

            default:
                // Only an EmfLogFont changes currentFont, so selecting a pen or brush keeps the
                // previous font for text measurement; the select record is written in every case.
                if (TypeHelper.isInstanceOf(this.getObject(value), EmfLogFont.class))
                {
                    this.currentFont = value;
                }
                break;
        }

        EmfSelectObject selectObject = new EmfSelectObject();
        selectObject.setObjectHandle(value);
        addRecord(selectObject);
    }

    /**
     * Records a miter-limit record carrying the value.
     */
    @Override
    public void setBkMode(int value)
    {
        EmfSetMiterLimit structure = new EmfSetMiterLimit();
        structure.setMiterLimit(value);
        addRecord(structure);
    }

    /**
     * Records a world-transform record; a null matrix is replaced by a default-constructed Matrix,
     * and otherwise MatrixUtils.copy supplies the stored matrix.
     */
    @Override
    public void setWorldTransform(Matrix value)
    {
        EmfSetWorldTransform structure = new EmfSetWorldTransform();
        if (value == null)
        {
            structure.setXform(new Matrix());
        }
        else
        {
            structure.setXform(MatrixUtils.copy(value));
        }
        addRecord(structure);
    }

    /**
     * A null or identity matrix records nothing. Otherwise mode 1 is written as 3 and any other
     * mode as 2, so mode 0 becomes 2.
     */
    @Override
    public void modifyWorldTransform(Matrix matrix, int mode)
    {
        if (matrix != null && !MatrixUtils.isIdentity(matrix))
        {
            EmfModifyWorldTransform modifyWorldTransform = new EmfModifyWorldTransform();
            modifyWorldTransform.setXform(MatrixUtils.copy(matrix));
            modifyWorldTransform.setModifyWorldTransformMode(mode == 1 ? 3 : 2);
            addRecord(modifyWorldTransform);
        }
    }

    /**
     * Records a brush-creation record that binds the logical brush to handle key.
     */
    public void createBrush(EmfLogBrushEx value, int key)
    {
        EmfCreateBrushIndirect brushIndirect = new EmfCreateBrushIndirect();
        brushIndirect.setLogBrush(value);
        brushIndirect.setIhBrush(key);
        addRecord(brushIndirect);
    }

    /**
     * Records a DIB pattern-brush creation record with the usage, the bitmap and the handle key.
     */
    public void createDibPatternBrush(int usage, WmfDeviceIndependentBitmap bitmap, int key)
    {
        EmfCreateDibPatternBrushPt createDibPatternBrushPt = new EmfCreateDibPatternBrushPt();
        createDibPatternBrushPt.setUsage(usage);
        createDibPatternBrushPt.setBitmapBuffer(bitmap);
        createDibPatternBrushPt.setIhBrush(key);
        addRecord(createDibPatternBrushPt);
    }

    /**
     * An EmfLogPenEx gets an extended-pen record; any other EmfBasePen is cast to EmfLogPen and
     * gets the plain pen record.
     */
    public void createPen(EmfBasePen pen, int key)
    {
        if (TypeHelper.isInstanceOf(pen, EmfLogPenEx.class))
        {
            EmfExtCreatePen penEx = new EmfExtCreatePen();
            penEx.setElp(TypeHelper.castTo(pen, EmfLogPenEx.class));
            penEx.setIhPen(key);
            addRecord(penEx);
        }
        else
        {
            EmfCreatePen pen2 = new EmfCreatePen();
            pen2.setLogPen(TypeHelper.castTo(pen, EmfLogPen.class));
            pen2.setIhPen(key);
            addRecord(pen2);
        }
    }

    /**
     * Records an extended font-creation record that binds the logfont to handle key.
     */
    public void createFont(EmfLogFont logFont, int key)
    {
        EmfExtCreateFontIndirectW fontIndirectW = new EmfExtCreateFontIndirectW();
        fontIndirectW.setElw(logFont);
        fontIndirectW.setIhFonts(key);
        addRecord(fontIndirectW);
    }

    /**
     * Dispatches on the object's type, trying brush, DIB pattern brush, pen and font in that
     * order, and the first match wins; a value that matches none records nothing.
     */
    @Override
    public void writeObjectRecord(Object value, int key)
    {
        if (TypeHelper.isInstanceOf(value, EmfLogBrushEx.class))
        {
            createBrush((EmfLogBrushEx) value, key);
        }
        else
        {
            if (TypeHelper.isInstanceOf(value, DibPatternBrush.class))
            {
                DibPatternBrush dibPattern = TypeHelper.castTo(value, DibPatternBrush.class);
                createDibPatternBrush(dibPattern.getUsage(), dibPattern.getBitmap(), key);
            }
            else
            {
                if (TypeHelper.isInstanceOf(value, EmfBasePen.class))
                {
                    createPen((EmfBasePen) value, key);
                }
                else
                {
                    if (TypeHelper.isInstanceOf(value, EmfLogFont.class))
                    {
                        createFont((EmfLogFont) value, key);
                    }
                }
            }
        }
    }

    /**
     * Records a polygon-fill-mode record carrying the value.
     */
    @Override
    public void setRop2(int value)
    {
        EmfSetPolyFillMode structure = new EmfSetPolyFillMode();
        /*  Polygon fill modes  */
        structure.setPolygonFillMode(value);
        addRecord(structure);
    }

    /**
     * Records a background-color record with the value as its ARGB color.
     */
    @Override
    public void setStretchBltMode(int value)
    {
        EmfSetBkColor structure = new EmfSetBkColor();
        structure.setArgb32Color(value);
        addRecord(structure);
    }

    /**
     * Records a background-mode record carrying the value.
     */
    @Override
    public void setMapMode(int value)
    {
        EmfSetBkMode structure = new EmfSetBkMode();
        /*  Background-mix modes  */
        structure.setBackgroundMode(value);
        addRecord(structure);
    }

    /**
     * Records a text-color record with the value as its ARGB color.
     */
    @Override
    public void setArcDirection(int direction)
    {
        EmfSetTextColor structure = new EmfSetTextColor();
        structure.setArgb32Color(direction);
        addRecord(structure);
    }

    /**
     * Passes the path and this recorder to PathRecorder.convertPath, which reports the path's
     * float bounds through the one-element array. RectangleConverter turns those bounds into a
     * Rectangle that is copied into this.bounds. The field only changes after convertPath returns.
     */
    @Override
    public void drawPath(GraphicsPath path)
    {
        RectangleF pathBounds = new RectangleF();
        RectangleF[] outBounds = new RectangleF[]{ pathBounds };
        PathRecorder.convertPath(path, this, outBounds);
        outBounds[0].CloneTo(pathBounds);
        RectangleConverter.toRectangle(pathBounds).CloneTo(this.bounds);
    }

    /**
     * Records a save-state record.
     */
    @Override
    public void closePath()
    {
        EmfSaveDc structure = new EmfSaveDc();
        addRecord(structure);
    }

    /**
     * Records a restore-state record.
     */
    @Override
    public void fillPath()
    {
        EmfRestoreDc restoreDc = new EmfRestoreDc();
        /*  Restore to previous saved state  */
        restoreDc.setSavedDc(-1);
        addRecord(restoreDc);
    }

    /**
     * Records a close-figure record.
     */
    public void closeFigure()
    {
        EmfCloseFigure structure = new EmfCloseFigure();
        addRecord(structure);
    }

    /**
     * Number of records so far, which is also the index the next appended record will take.
     */
    @Override
    public int getCurrentStackLevel()
    {
        return this.records.size();
    }

    /**
     * Appends to the end of the list; every recording method apart from setObjectHandle and
     * writeEmfPlusHeader's insertion goes through here.
     */
    public void addRecord(EmfRecord record)
    {
        this.records.addItem(record);
    }

    /**
     * Appends the EMF+ end-of-file comment (only when an EMF+ header was written) and then the EMF
     * end-of-file record, both before the base-class flush runs.
     */
    @Override
    public void flushHandles()
    {
        this.writeEmfPlusEndOfFile();
        EmfEof structure = new EmfEof();
        addRecord(structure);

        super.flushHandles();
    }

    /**
     * Records the stream as an EMF+ compressed image when drawCompressedImage accepts it, then
     * makes sure an EMF+ header exists. When the format is rejected nothing is recorded and false
     * is returned.
     */
    @Override
    public boolean loadImage(Stream stream, Rectangle bounds)
    {
        if (this.drawCompressedImage(stream, bounds))
        {
            this.writeEmfPlusHeader();
            return true;
        }
        return false;
    }

    /**
     * Writes the counts into the index-0 header and wraps the header and record list in an
     * EmfImage.
     */
    public EmfImage getImage()
    {
        EmfMetafileHeader header = (EmfMetafileHeader) this.records.get(0);
        // The count is taken at the time of the call, so records added later, for example by
        // flushHandles, are not included; it is narrowed to short, so 40000 becomes -25536.
        header.getEmfHeader().setRecords((short) this.records.size());
        header.getEmfHeader().setHandles((short) (this.getObjectCount() + 1));

        EmfImage image = new EmfImage();
        image.setHeader((EmfMetafileHeader) this.records.get(0));
        image.setRecords(this.records);
        return image;
    }

    /**
     * HandleIndexes.remapHandles applies the mapping to the handle values stored in the recorded
     * records.
     */
    @Override
    protected void writeHandleTable(int[] mapping)
    {
        HandleIndexes.remapHandles(this.records, mapping);
    }

    /**
     * Inserts a delete-object record for handle index at list position key, which shifts every
     * later record up by one.
     */
    @Override
    protected void setObjectHandle(int key, int index)
    {
        EmfDeleteObject deleteObject = new EmfDeleteObject();
        deleteObject.setObjectHandle(index);
        this.records.insertItem(key, deleteObject);
    }

    /**
     * Seeds the box with the current position, so the result always contains it, then widens it by
     * each point. The else-if is enough because left <= right always holds, so a point left of
     * left can never also be right of right; the same goes for top and bottom.
     */
    private void computeBounds(Point[] points, int[] left, int[] top, int[] right, int[] bottom)
    {
        left[0] = this.getCurrentX();
        top[0] = this.getCurrentY();
        right[0] = left[0];
        bottom[0] = top[0];

        for (int i = 0; i < points.length; i++)
        {
            if (left[0] > points[i].getX())
            {
                left[0] = points[i].getX();
            }
            else if (right[0] < points[i].getX())
            {
                right[0] = points[i].getX();
            }

            if (top[0] > points[i].getY())
            {
                top[0] = points[i].getY();
            }
            else if (bottom[0] < points[i].getY())
            {
                bottom[0] = points[i].getY();
            }
        }
    }

    /**
     * Adds the EMF+ header comment only once. If index 1 already holds an EMF+ comment it returns;
     * otherwise the comment goes to index 1, right after the metafile header. For example, after
     * reset the list [header, bkMode, textAlign, rop2] has a non-comment at 1, so the comment is
     * inserted there ahead of an image comment added earlier. A list with just one record gets the
     * comment appended.
     */
    private void writeEmfPlusHeader()
    {
        // Stays 0 only for a list of at most one record, which selects appending instead of
        // inserting.
        int index = 0;
        if (this.records.size() > 1)
        {
            if (TypeHelper.isInstanceOf(this.records.get(1), EmfCommentEmfPlus.class))
            {
                return;
            }
            index = 1;
        }

        EmfPlusHeader header = new EmfPlusHeader(new EmfPlusRecord());
        header.setLogicalDpiX(96);
        header.setLogicalDpiY(96);
        header.setDualMode(true);
        header.setEmfPlusFlags(1);
        header.setFlags((short) 1);
        header.setVideoDisplay(true);
        header.setVersion(this.graphicsVersion);

        EmfCommentEmfPlus comment = new EmfCommentEmfPlus(new EmfRecord());
        /* EMR_GDICOMMENT                */
        comment.setType(70);
        /* EMF+                          */
        comment.setCommentIdentifier(726027589);
        // The header comment holds the EMF+ header followed by a GetDc record.
        comment.setEmfPlusRecords(new EmfPlusRecord[2]);
        comment.getEmfPlusRecords()[0] = header;
        comment.getEmfPlusRecords()[1] = new EmfPlusGetDc(new EmfPlusRecord());

        if (index != 0)
        {
            this.records.insertItem(1, comment);
        }
        else
        {
            this.records.addItem(comment);
        }

        // From now on flushHandles closes the EMF+ stream with the end-of-file comment.
        this.headerWritten = true;
    }

    /**
     * Appends a one-record EMF+ comment holding an end-of-file record; without an earlier header
     * it writes nothing.
     */
    private void writeEmfPlusEndOfFile()
    {
        if (!this.headerWritten)
        {
            return;
        }

        EmfCommentEmfPlus comment = new EmfCommentEmfPlus(new EmfRecord());
        /* EMR_GDICOMMENT                */
        comment.setType(70);
        /* EMF+                          */
        comment.setCommentIdentifier(726027589);
        comment.setEmfPlusRecords(new EmfPlusRecord[1]);
        comment.getEmfPlusRecords()[0] = new EmfPlusEndOfFile(new EmfPlusRecord());

        this.records.addItem(comment);
    }

    /**
     * Rewinds the stream and decodes it only to check the file format and read its pixel bounds;
     * the image is closed in the finally block whether the format is accepted or not. Accepted
     * bytes are then read with FormatDetector.readBytes and wrapped as an EMF+ bitmap object and a
     * draw-image record in one comment.
     */
    private boolean drawCompressedImage(Stream stream, Rectangle rectangle)
    {
        stream.setPosition(0L);
        Image image = Image.fromStream(stream);
        Rectangle bounds;
        try
        {
            // Any other file format returns false before anything is added to the records.
            if (image.getFileFormat() != 16L)
            {
                return false;
            }

            // Bounds are read before the finally block closes the image.
            bounds = image.getBounds();
        }
        finally
        {
            image.close();
        }

        EmfPlusCompressedImage compressedImage = new EmfPlusCompressedImage();
        compressedImage.setCompressedImageData(FormatDetector.readBytes(stream));

        EmfPlusBitmap bitmap = new EmfPlusBitmap();
        bitmap.setType(1);
        bitmap.setBitmapData(compressedImage);
        bitmap.setHeight(bounds.getHeight());
        bitmap.setWidth(bounds.getWidth());
        // The stride is four times the width, so a 100-pixel-wide image gets 400.
        bitmap.setStride(bounds.getWidth() * 4);
        bitmap.setPixelFormat(0);

        EmfPlusImage emfImage = new EmfPlusImage();
        emfImage.setType(1);
        emfImage.setImageData(bitmap);
        emfImage.setVersion(this.graphicsVersion);

        EmfPlusObject object = new EmfPlusObject(new EmfPlusRecord());
        object.setObjectData(emfImage);
        // The object and the draw-image record below share this id, which ties the draw record to
        // the image data.
        object.setObjectId((byte) imageId);
        /*  ObjectTypeImage         5  */
        object.setObjectType((byte) 0x05);

        EmfPlusDrawImage drawImage = new EmfPlusDrawImage(new EmfPlusRecord());
        drawImage.setCompressed(true);
        drawImage.setImageAttributesId(-1);
        // The target is the caller's rectangle converted to float; the source is the whole decoded
        // image.
        drawImage.setRectData(RectangleF.to_RectangleF(rectangle));
        drawImage.setSrcRect(RectangleF.to_RectangleF(bounds));
        drawImage.setSrcUnit(2);
        drawImage.setObjectId((byte) imageId);


        /* EMR_GDICOMMENT                */
        EmfCommentEmfPlus comment = new EmfCommentEmfPlus(new EmfRecord());
        comment.setType(70);
        /* EMF+                          */
        comment.setCommentIdentifier(726027589);
        // Three records in order: the image object, the draw-image record that uses it, then
        // GetDc.
        comment.setEmfPlusRecords(new EmfPlusRecord[3]);
        comment.getEmfPlusRecords()[0] = object;
        comment.getEmfPlusRecords()[1] = drawImage;
        comment.getEmfPlusRecords()[2] = new EmfPlusGetDc(new EmfPlusRecord());

        this.records.addItem(comment);

        // Incremented only after the comment is appended, so the next accepted image gets a new
        // id.
        imageId++;

        return true;
    }

    /**
     * A delegate taking one float: subclasses implement invoke, and beginInvoke runs that invoke
     * through AsyncHelper.
     */
    public abstract static class FloatDelegate extends MulticastDelegate
    {
        public abstract void invoke(float value);

        /**
         * The value is captured as final so the anonymous operation can pass it to invoke; the
         * IAsyncResult returned here is what endInvoke takes.
         */
        public final IAsyncResult beginInvoke(final float value, AsyncCallback callback, Object state)
        {
            return AsyncHelper.beginInvoke(new AsyncOperation<Object>(this, callback, state)
            {
                @Override
                public void run()
                {
                    FloatDelegate.this.invoke(value);
                }
            });
        }

        public final void endInvoke(IAsyncResult result)
        {
            AsyncHelper.endInvoke(this, result);
        }
    }
}
