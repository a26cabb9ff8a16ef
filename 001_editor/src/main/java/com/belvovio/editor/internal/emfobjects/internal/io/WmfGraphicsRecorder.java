/*
 * Records drawing calls as an ordered list of WMF record objects and packages them as a WmfImage.
 * Each drawing or state method appends one or more records through addRecord, so the order of
 * calls becomes the order of records, and buildImage hands that list and the MetafileHeader to
 * WmfImage.create. Brushes, pens, fonts and regions are recorded with a handle index, and later
 * selections find them again by scanning the list for that index. flushHandles appends the
 * end-of-file record before the superclass handle processing, and writeHandleTable assigns record
 * indexes and stores the highest one in the header flags. Path output needs drawPath to store a
 * path before beginPath or endPath flattens it.
 */
package com.belvovio.editor.internal.emfobjects.internal.io;

import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.c.a.i.Figure;
import com.belvovio.editor.internal.c.a.i.GraphicsPath;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.Region;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.shared.graphics.imaging.fileformats.emf.MetaObjectList;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfBasePen;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogBrushEx;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogFont;
import com.belvovio.editor.internal.common.graphics.imaging.fileformats.emf.emf.objects.EmfLogPen;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.WmfImage;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfArc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateBrushInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateFontInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreatePenInDirect;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfCreateRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeleteObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDeviceIndependentBitmap;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibCreatePatternBrush;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfDibStrechBlt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEllipse;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfEof;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfExtTextOut;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfGraphicObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfLineTo;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfMoveTo;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPie;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyLine;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolyPolygon;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfPolygon;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.wmf.objects.WmfRectangle;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfRestoreDc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSaveDc;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectClipRegion;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSelectObject;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkColor;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetBkMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetPolyFillMode;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetRop2;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextAlign;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetTextColor;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetViewportExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetViewportOrg;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowExt;
import com.belvovio.editor.internal.c.a.i.fileformats.wmf.objects.WmfSetWindowOrg;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.emfobjects.internal.brushes.DibPatternBrush;
import com.belvovio.editor.internal.vendor.graphics.imaging.internal.metafiles.HandleIndexes;
import com.belvovio.editor.internal.emfobjects.internal.math.Rounding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.drawing.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.geometry2.EllipseArcPoints;
import com.belvovio.editor.internal.c.a.i.internal.emfplus.convert.FontConverter;
import com.belvovio.editor.internal.metafile.render.image.internal.conversion.RegionConverter;
import com.belvovio.editor.internal.metafile.render.image.internal.handles.MetaObjectTable;
import com.belvovio.editor.internal.metafile2.MetafileHeader;

import java.util.Iterator;

/**
 * Overrides the MetaObjectTable hooks (reset, flushHandles, writeHandleTable, setObjectHandle) so
 * that the table's work is expressed as WMF records in the shared list.
 */
public class WmfGraphicsRecorder extends MetaObjectTable {
    /**
     * Header built from the constructor bounds; it carries the scaling state, receives the maximum
     * index as its flags in writeHandleTable, and is passed to WmfImage.create.
     */
    private final MetafileHeader surface;
    /**
     * Set to an empty rectangle on every reset.
     */
    private final Rectangle clipBounds = new Rectangle();
    /**
     * Replaced by a fresh list on every reset, so records appended before a reset are not part of
     * any later image.
     */
    private MetaObjectList records;
    /**
     * Handle index of the last selected font record; drawString and drawStrings fetch their font
     * through getObject with it.
     */
    private int selectedFontIndex;
    /**
     * Set only by drawPath; beginPath and endPath dereference it, so drawPath must run first.
     */
    private GraphicsPath graphicsPath;

    public WmfGraphicsRecorder(Rectangle bounds, int resolution) {

        // The header is sized from the bounds' width and height; the reset call at the end then
        // reads the scaling extent configured here.
        surface = new MetafileHeader(bounds.getWidth(), bounds.getHeight());
        // A resolution of 0 falls back to 96 passed through Rounding.round; any other value,
        // negatives included, is used as given.
        surface.getScaling().setResolution(resolution == 0 ? Rounding.round(96F) : resolution);
        // The frame is set twice: first from the converted bounds, then replaced by the size of
        // the scaling bounds.
        surface.getScaling().setFrame(surface.getScaling().convertBounds(bounds));
        surface.getScaling().setFrame(surface.getScaling().getBounds().getSize());

        // Runs last so the setup records it writes use the extent configured above.
        reset();
    }

    /**
     * Returns the size of the scaling bounds as set up in the constructor; nothing handle-related
     * is computed.
     */
    public Size computeHandles() {
        return surface.getScaling().getBounds().getSize();
    }

    @Override
    public final void reset() {

        // The superclass state is reset before the record list is replaced.
        super.reset();
        records = new MetaObjectList();

        WmfSetBkMode setBkModeObj = new WmfSetBkMode();
        setBkModeObj.setBkMode((short) 1);
        // After reset the list holds exactly five records in this order: SetBkMode, SetTextAlign,
        // SetRop2, SetWindowOrg, SetWindowExt, so getCurrentStackLevel returns 5 straight after
        // it.
        addRecord(setBkModeObj);

        WmfSetTextAlign setTextAlignObj = new WmfSetTextAlign();
        setTextAlignObj.setTextAlign(24);
        addRecord(setTextAlignObj);

        WmfSetRop2 setRop2Obj = new WmfSetRop2();
        setRop2Obj.setDrawMode(13);
        addRecord(setRop2Obj);

        // moveTo writes a WmfSetWindowOrg record here, so these two calls set the window origin to
        // (0,0) and the window extent to the scaling extent rather than drawing.
        moveTo(0, 0);
        setSize(surface.getScaling().getExtent().getWidth(), surface.getScaling().getExtent().getHeight());
        // CloneTo copies the empty rectangle into the existing final field instead of reassigning
        // it.
        Rectangle.getEmpty().CloneTo(clipBounds);
        // Restores the fixed starting font index; a drawString before any font selection looks up
        // this index through getObject.
        selectedFontIndex = -2147483635;
    }

    @Override
    public void moveTo(int x, int y) {

        WmfSetWindowOrg setWindowsOrgObj = new WmfSetWindowOrg();
        setWindowsOrgObj.setPoint(new Point(x, y));
        addRecord(setWindowsOrgObj);
    }

    @Override
    public void setSize(int width, int height) {

        WmfSetWindowExt setWindowsExtObj = new WmfSetWindowExt();
        setWindowsExtObj.setPoint(new Point(width, height));
        addRecord(setWindowsExtObj);
    }

    @Override
    public void moveRelative(int width, int height) {

        WmfSetViewportOrg setViewport = new WmfSetViewportOrg();
        setViewport.setPoint(new Point(width, height));
        addRecord(setViewport);
    }

    @Override
    public void setSizeRelative(int width, int height) {

        WmfSetViewportExt setViewport = new WmfSetViewportExt();
        setViewport.setPoint(new Point(width, height));
        addRecord(setViewport);
    }

    @Override
    public void lineTo(int newPosX, int newPosY) {

        WmfMoveTo moveTo = new WmfMoveTo();
        moveTo.setPoint(new Point(newPosX, newPosY));
        addRecord(moveTo);
    }

    @Override
    public void lineToRelative(int newPosX, int newPosY) {

        WmfLineTo lineTo = new WmfLineTo();
        lineTo.setPoint(new Point(newPosX, newPosY));
        addRecord(lineTo);
    }

    @Override
    public void drawArc(Rectangle rectangle, float startAngle, float sweepAngle) {

        Point startPoint = new Point();
        Point endPoint = new Point();

        // The helper returns its results through these one-element arrays; the end-point array is
        // passed before the start-point array.
        Point[] endPointOut = new Point[] {endPoint};
        Point[] startPointOut = new Point[] {startPoint};

        EllipseArcPoints.fillArcEndpoints(rectangle, startAngle, sweepAngle, endPointOut, startPointOut);
        // Copying back through CloneTo gives the locals the results whether the helper replaced
        // the array element or changed the Point already in it.
        endPointOut[0].CloneTo(endPoint);
        startPointOut[0].CloneTo(startPoint);


        WmfArc arc = new WmfArc();
        arc.setRectangle(rectangle);
        arc.setStartArc(startPoint);
        arc.setEndArc(endPoint);
        addRecord(arc);
    }

    @Override
    public void fillArc(Rectangle rectangle, float startAngle, float sweepAngle) {

        Point startPoint = new Point();
        Point endPoint = new Point();

        Point[] endPointOut = new Point[] {endPoint};
        Point[] startPointOut = new Point[] {startPoint};

        EllipseArcPoints.fillArcEndpoints(rectangle, startAngle, sweepAngle, endPointOut, startPointOut);
        endPointOut[0].CloneTo(endPoint);
        startPointOut[0].CloneTo(startPoint);

        WmfArc arc = new WmfArc();
        arc.setRectangle(rectangle);
        arc.setStartArc(startPoint);
        arc.setEndArc(endPoint);
        addRecord(arc);

        WmfMoveTo moveTo = new WmfMoveTo();
        moveTo.setPoint(endPoint);
        addRecord(moveTo);
        setPosition(endPoint);
    }

    @Override
    public void fillRectangle(Rectangle rectangle) {

        WmfEllipse ellipse = new WmfEllipse();
        ellipse.setRectangle(rectangle);
        addRecord(ellipse);
    }

    @Override
    public void drawPie(Rectangle rectangle, float startAngle, float sweepAngle) {

        Point startPoint = new Point();
        Point endPoint = new Point();

        Point[] endPointOut = new Point[] {endPoint};
        Point[] startPointOut = new Point[] {startPoint};

        EllipseArcPoints.fillArcEndpoints(rectangle, startAngle, sweepAngle, endPointOut, startPointOut);
        endPointOut[0].CloneTo(endPoint);
        startPointOut[0].CloneTo(startPoint);

        WmfPie wmfPie = new WmfPie();
        wmfPie.setRectangle(rectangle);
        wmfPie.setRadial1(startPoint);
        wmfPie.setRadial2(endPoint);
        addRecord(wmfPie);
    }

    @Override
    public void drawPolygon(Point[] points, Rectangle effectiveBounds) {

        WmfPolygon polygon = new WmfPolygon();
        polygon.setAPoints(points);
        addRecord(polygon);
    }

    @Override
    public void fillPolygon(Point[] points, Rectangle effectiveBounds) {

        WmfPolyLine polyLine = new WmfPolyLine();
        polyLine.setAPoints(points);
        addRecord(polyLine);
    }


    @Override
    public void drawLines(Point[] fromPointArray) {

        fillPolygon(PointConverter.toRoundedPoints(GeometryHelper.flattenBezier(PointConverter.toPointFs(fromPointArray))), Rectangle.getEmpty());
    }

    @Override
    public void fillLines(Point[] fromPointArray) {

        Point[] outputArray = PointConverter.toRoundedPoints(GeometryHelper.flattenBezier(PointConverter.toPointFs(fromPointArray)));

        fillPolygon(outputArray, Rectangle.getEmpty());

        WmfMoveTo moveTo = new WmfMoveTo();
        // Requires at least one flattened point; an empty array makes the index -1 and throws
        // ArrayIndexOutOfBoundsException.
        moveTo.setPoint(outputArray[outputArray.length - 1]);
        addRecord(moveTo);

        setPosition(outputArray[outputArray.length - 1]);
    }

    @Override
    public void drawPolyPolygon(Point[][] polygons, Rectangle effectiveBounds) {

        WmfPolyPolygon polyPolygon = new WmfPolyPolygon();
        polyPolygon.setAPoints(polygons);
        addRecord(polyPolygon);
    }

    @Override
    public void beginPath() {

        List<Point[]> figurePoints = new List<>();
        for (int i = 0; i < graphicsPath.getFigures().length; i++) {
            Figure figure = graphicsPath.getFigures()[i];
            if (figure.isClosed()) {
                figurePoints.addItem(GeometryHelper.flattenFigure(figure));
            } else {
                fillPolygon(GeometryHelper.flattenFigure(figure), Rectangle.getEmpty());
            }
        }

        // With no closed figures the array is empty and addPolyPolygon writes nothing.
        addPolyPolygon(figurePoints.toArray(new Point[0][0]));
    }

    @Override
    public void endPath() {

        Point[][] points = new Point[graphicsPath.getFigures().length][];
        for (int i = 0; i < graphicsPath.getFigures().length; i++) {
            points[i] = GeometryHelper.flattenFigure(graphicsPath.getFigures()[i]);
        }
        addPolyPolygon(points);
    }

    @Override
    public void drawRectangle(Rectangle rect) {

        WmfRectangle rectangle = new WmfRectangle();
        rectangle.setRectangle(rect);
        addRecord(rectangle);
    }

    @Override
    public void drawStrings(String[] texts, Point[] positions) {

        // The font is built once from the object at the selected index, so every string in this
        // call is measured with it; the cast throws if that object is not an EmfLogFont.
        FontInfo2 fontInfo2 = FontConverter.createFont((EmfLogFont) getObject(this.selectedFontIndex));

        for (int i = 0; i < texts.length; i++) {

            SizeF2 size = fontInfo2.measureString(texts[i]);
            // The text rectangle starts at the text position and takes the measured size converted
            // to int by TypeHelper.toInt.
            Rectangle rectangle = new Rectangle(positions[i].getX(), positions[i].getY(), TypeHelper.toInt(size.getWidth()), TypeHelper.toInt(size.getHeight()));

            WmfExtTextOut extTextOut = new WmfExtTextOut();
            extTextOut.setText(texts[i]);
            extTextOut.setPoint(positions[i]);
            extTextOut.setRectangle(rectangle);
            addRecord(extTextOut);
        }
    }

    @Override
    public void drawString(String text, Point position, float angle) {

        WmfExtTextOut extTextOut = new WmfExtTextOut();
        extTextOut.setText(text);
        extTextOut.setPoint(position);
        EmfLogFont emfLogFont = (EmfLogFont) getObject(this.selectedFontIndex);
        // Escapement is in tenths of a degree: an angle of 45F becomes 450. It is set on the font
        // object returned by getObject before the font is built, so the measurement uses it.
        emfLogFont.setEscapement(Rounding.round(angle * 10F));
        FontInfo2 fontInfo2 = FontConverter.createFont(emfLogFont);
        SizeF2 sizeF = fontInfo2.measureString(text);
        extTextOut.setRectangle(new Rectangle(position.getX(), position.getY(), TypeHelper.toInt(sizeF.getWidth()), TypeHelper.toInt(sizeF.getHeight())));
        addRecord(extTextOut);
    }

    @Override
    public void drawBitmap(WmfDeviceIndependentBitmap bitmap, Rectangle sourceRect, Rectangle destinationRect) {

        WmfDibStrechBlt dibStrechBlt = new WmfDibStrechBlt();
        dibStrechBlt.setRasterOperation(13369376);

        // Every coordinate is narrowed to short, so values outside -32768..32767 wrap; a width of
        // 40000 is stored as -25536.
        dibStrechBlt.setDestHeight((short) destinationRect.getHeight());
        dibStrechBlt.setDestWidth((short) destinationRect.getWidth());
        dibStrechBlt.setXDest((short) destinationRect.getX());
        dibStrechBlt.setYDest((short) destinationRect.getY());

        dibStrechBlt.setSrcHeight((short) sourceRect.getHeight());
        dibStrechBlt.setSrcWidth((short) sourceRect.getWidth());
        dibStrechBlt.setXSrc((short) sourceRect.getX());
        dibStrechBlt.setYSrc((short) sourceRect.getY());

        dibStrechBlt.setSourceBitmap(bitmap);
        addRecord(dibStrechBlt);
    }

    @Override
    public void setClipRegion(Region region) {

        WmfRegion wmfRegion = RegionConverter.toWmfRegion(region);
        WmfCreateRegion createRegion = new WmfCreateRegion();
        createRegion.setRegion(wmfRegion);
        addRecord(createRegion);
        addRecord(new WmfSelectClipRegion(createRegion));
    }

    @Override
    public void saveState() {

        throw new NotImplementedException("Wmf not supported operation SelectClipPath");
    }

    @Override
    public void restoreState() {

        // Ignored for WMF output.
    }

    @Override
    public void setTextAlign(int objectIndex) {

        WmfGraphicObject gObj = null;

        switch (objectIndex) {
            case -2147483643:
                gObj = createDefaultBrush(objectIndex);
                break;
            case -2147483640:
                gObj = createDefaultPen(objectIndex);
                break;
            case -2147483630:
                gObj = createWhiteBrush(objectIndex);
                break;
            case -2147483629:
                gObj = createBlackPen(objectIndex);
                break;
            default:
                // getRecord returns the first record in list order with this index, so only the
                // earliest matching record is checked and selected.
                if (TypeHelper.is(getRecord(objectIndex), WmfCreateFontInDirect.class)) {
                    this.selectedFontIndex = objectIndex;
                }
                gObj = getRecord(objectIndex);
                break;
        }

        // When no record has the index, getRecord returns null and no select record is written.
        if (gObj != null) {
            addRecord(new WmfSelectObject(gObj));
        }
    }

    @Override
    public void setBkMode(int miterLimit) {

        throw new NotImplementedException("Wmf not supported operation SetMiterLimit");
    }

    @Override
    public void setWorldTransform(Matrix matrix) {

        // Ignored for WMF output.
    }

    @Override
    public void modifyWorldTransform(Matrix matrix, int mode) {

        // Ignored for WMF output.
    }

    @Override
    public void setRop2(int fillMode) {

        WmfSetPolyFillMode fillModeRecord = new WmfSetPolyFillMode();
        fillModeRecord.setPolyFillMode((short) fillMode);
        addRecord(fillModeRecord);
    }

    @Override
    public void setStretchBltMode(int color) {

        WmfSetBkColor wmfSetBkColor = new WmfSetBkColor();
        wmfSetBkColor.setColorRef(color);
        addRecord(wmfSetBkColor);
    }

    @Override
    public void setMapMode(int mode) {

        WmfSetBkMode bkMode = new WmfSetBkMode();
        bkMode.setBkMode((short) mode);
        addRecord(bkMode);
    }

    @Override
    public void setArcDirection(int color) {

        WmfSetTextColor textColor = new WmfSetTextColor();
        textColor.setColorRef(color);
        addRecord(textColor);
    }

    @Override
    public void drawPath(GraphicsPath path) {

        this.graphicsPath = path;
    }

    @Override
    public void closePath() {

        addRecord(new WmfSaveDc());
    }

    @Override
    public void fillPath() {

        addRecord(new WmfRestoreDc());
    }

    @Override
    public int getCurrentStackLevel() {

        return records.size();
    }

    /**
     * Returns the create record so the stock-brush helpers can hand it to the selection switch.
     */
    public WmfCreateBrushInDirect addBrush(EmfLogBrushEx logBrush, int index) {

        WmfCreateBrushInDirect brush = new WmfCreateBrushInDirect();
        brush.setLogBrush(logBrush);
        brush.setIndex(index);
        addRecord(brush);
        return brush;
    }

    public void addPatternBrush(int colorUsage, WmfDeviceIndependentBitmap bitmap, int index) {

        WmfDibCreatePatternBrush dibCreatePatternBrush = new WmfDibCreatePatternBrush();
        dibCreatePatternBrush.setColorUsage(colorUsage);
        dibCreatePatternBrush.setSourceBitmap(bitmap);
        // The style is always 5 for pattern brushes, whatever the bitmap holds.
        dibCreatePatternBrush.setStyle(5);
        dibCreatePatternBrush.setIndex(index);
        addRecord(dibCreatePatternBrush);
    }

    public WmfCreatePenInDirect addPen(EmfBasePen emfGdiPen, int index) {

        // A pen whose colour value is exactly 0 has its style changed to 5 on the passed object
        // itself before it is recorded.
        if (emfGdiPen.getArgb32ColorRef() == 0) {
            emfGdiPen.setPenStyle(5);
        }

        WmfCreatePenInDirect createPenInDirect = new WmfCreatePenInDirect();
        // The pen is stored through TypeHelper.as with EmfLogPen as the target type.
        createPenInDirect.setLogPen(TypeHelper.as(emfGdiPen, EmfLogPen.class));
        createPenInDirect.setIndex(index);
        addRecord(createPenInDirect);
        return createPenInDirect;
    }

    /**
     * Appends a font create record; setTextAlign later recognises it by this type and makes its
     * index the selected font.
     */
    public void addFont(EmfLogFont emfLogFont, int index) {

        WmfCreateFontInDirect createFontInDirect = new WmfCreateFontInDirect();
        createFontInDirect.setLogFont(emfLogFont);
        createFontInDirect.setIndex(index);
        addRecord(createFontInDirect);
    }

    /**
     * Unlike setClipRegion, this region record carries the given handle index, so it can be found
     * by getRecord.
     */
    public void addRegion(WmfRegion region, int index) {

        WmfCreateRegion wmfCreateRegion = new WmfCreateRegion();
        wmfCreateRegion.setRegion(region);
        wmfCreateRegion.setIndex(index);
        addRecord(wmfCreateRegion);
    }

    @Override
    public void writeObjectRecord(Object obj, int index) {

        if (TypeHelper.is(obj, EmfLogBrushEx.class)) {
            addBrush((EmfLogBrushEx) obj, index);
        } else if (TypeHelper.is(obj, DibPatternBrush.class)) {
            DibPatternBrush dibPatternBrush = TypeHelper.as(obj, DibPatternBrush.class);
            addPatternBrush(dibPatternBrush.getColorUsage(), dibPatternBrush.getBitmap(), index);
        } else if (TypeHelper.is(obj, EmfBasePen.class)) {
            addPen((EmfBasePen) obj, index);
        } else if (TypeHelper.is(obj, EmfLogFont.class)) {
            addFont((EmfLogFont) obj, index);
        } else if (TypeHelper.is(obj, WmfRegion.class)) {
            addRegion((WmfRegion) obj, index);
        }
    }

    @Override
    public boolean loadImage(Stream stream, Rectangle rect) {

        return false;
    }

    public WmfImage buildImage() {

        // The header and the current record list go into the image as they stand, so flushHandles
        // should already have added the end record and indexes.
        WmfImage wmfImage = WmfImage.create(surface);
        wmfImage.setRecords(records);

        return wmfImage;
    }

    /**
     * Every recording method funnels through here, appending at the end of the list.
     */
    public void addRecord(WmfObject wmfObject) {

        records.addItem(wmfObject);
    }

    @Override
    public void flushHandles() {

        addRecord(new WmfEof());
        super.flushHandles();
    }

    @Override
    protected void writeHandleTable(int[] handleTable) {

        HandleIndexes.assignIndexes(records);
        surface.setFlags(HandleIndexes.getMaxIndex(records));
    }

    @Override
    protected void setObjectHandle(int insertIndex, int objectIndex) {

        records.insertItem(insertIndex, new WmfDeleteObject(getRecord(objectIndex)));
    }

    /**
     * Linear scan in list order; records that are not graphic objects yield null from
     * TypeHelper.as and are skipped, and null is returned when nothing matches.
     */
    private WmfGraphicObject getRecord(int index) {

        Iterator iterator = records.iterator();
        while (iterator.hasNext()) {
            WmfGraphicObject graphicObject =
                    TypeHelper.as((WmfObject) iterator.next(),
                            WmfGraphicObject.class);
            if ((graphicObject != null) && (graphicObject.getIndex() == index)) {
                return graphicObject;
            }
        }
        return null;
    }

    /**
     * Empty width, colour 0 and style 5; addPen keeps style 5 because the colour is 0.
     */
    private WmfGraphicObject createDefaultPen(int index) {

        EmfLogPen gdipLogPen = new EmfLogPen();
        gdipLogPen.setWidth(Point.getEmpty());
        gdipLogPen.setArgb32ColorRef(0);
        gdipLogPen.setPenStyle(5);

        return addPen(gdipLogPen, index);
    }

    /**
     * Colour 0 with brush style 1 and hatch 6.
     */
    private WmfGraphicObject createDefaultBrush(int index) {

        EmfLogBrushEx emfLogBrushEx = new EmfLogBrushEx();
        emfLogBrushEx.setArgb32ColorRef(0);
        emfLogBrushEx.setBrushStyle(1);
        emfLogBrushEx.setBrushHatch(6);
        return addBrush(emfLogBrushEx, index);
    }

    /**
     * Width (1, 1), black as ARGB, style 0.
     */
    private WmfGraphicObject createBlackPen(int index) {
        EmfLogPen gdipLogPen = new EmfLogPen();
        gdipLogPen.setWidth(new Point(1, 1));
        gdipLogPen.setArgb32ColorRef(Color.getBlack().toArgb());
        gdipLogPen.setPenStyle(0);
        return addPen(gdipLogPen, index);
    }

    /**
     * White as ARGB with brush style 0.
     */
    private WmfGraphicObject createWhiteBrush(int index) {
        EmfLogBrushEx emfLogBrushEx = new EmfLogBrushEx();
        emfLogBrushEx.setArgb32ColorRef(Color.getWhite().toArgb());
        emfLogBrushEx.setBrushStyle(0);
        return addBrush(emfLogBrushEx, index);
    }

    /**
     * Empty input writes nothing, so no zero-polygon record is ever appended.
     */
    private void addPolyPolygon(Point[][] points) {
        if (points.length > 0) {
            WmfPolyPolygon polyPolygon = new WmfPolyPolygon();
            polyPolygon.setAPoints(points);
            addRecord(polyPolygon);
        }
    }
}
