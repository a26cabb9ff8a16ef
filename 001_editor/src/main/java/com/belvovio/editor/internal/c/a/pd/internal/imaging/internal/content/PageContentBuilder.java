/*
 * Records each drawing call made on this RecordingGraphics subclass as a record object appended to
 * one ordered list, and buildDocument wraps that list into an EmfImage2. reset seeds the list with
 * a header record at index 0 and three fixed setup records; buildDocument and insertGroupHeader
 * both depend on that header staying first. Line, Bezier and scaled-image calls move the current
 * position kept by the base class, and computeExtent starts line and Bezier extents from that
 * position, so call order changes the recorded bounds. Embedded PNG images travel inside comment
 * records, a group header is inserted after the list header, and applyMapping appends a matching
 * footer before the end record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FontConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.RectangleConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.GeometryUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry2.RectangleScaler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rotation.RectangleRotation;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry.ShapeGeometry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.helpers.MatrixHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender.PathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender.PathStateUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsPath3;
import com.belvovio.editor.internal.c.a.pd.internal.records.WrappedOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfNullObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.HeaderObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.LinkObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.MatrixRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.TileSet;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ImageInfo;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.IntAccessor;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.BaseRecord;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ResourceHeader;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PositionedRecord;
import com.belvovio.editor.internal.pdf.model.SwappedIntRecord;
import com.belvovio.editor.internal.pdf.model.ByteArrayHolder;
import com.belvovio.editor.internal.pdf.model.GraphicsState2;
import com.belvovio.editor.internal.pdf.model.LayoutSettings;
import com.belvovio.editor.internal.c.a.pd.internal.vector.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.vector.EmfImage2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentEntriesRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShortRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SimpleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DualBoundsState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfSelectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfIntRefRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LineShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PageEnd;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EllipseShape2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PatternResource;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DataStreamObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RelativeMove;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ArcShape;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TransformRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LinePoint;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LongBezier;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShortPolyline;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShortBezier;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LongPolyline;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.GroupEnd;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.RadialShading;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LongFill;
import com.belvovio.editor.internal.c.a.pd.internal.emf.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShortPolygon;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ShortFill;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.LongPolygon;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ObjectBase;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SelectObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.BkColorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.GroupStart;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SaveState;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.SlotRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.DeleteObject;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.MaskRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.BrushRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.StringRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FontRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ClipRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.VectorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PenRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.PatternMatrices;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.ArcToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FillModeRecord;
import com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.MediaBox;
import com.belvovio.editor.internal.c.a.pd.internal.png.PngImage2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.io.streams.MemoryStream2;

/**
 * Records drawing calls as a list of EMF records that {@link #buildDocument()}
 * assembles into an EMF image.
 */
public class PageContentBuilder extends RecordingGraphics {

    /**
     * Fixed value stored as the second field of metadata; it is recorded as is, and the number
     * itself is not interpreted here.
     */
    private final static int PREVIEW_METADATA_KEY = 900097;

    /**
     * Built once in the constructor and never replaced; the same instance is attached to the group
     * header and to the layout of every embedded image.
     */
    private final SwappedIntRecord metadata;
    /**
     * Shared header info holding page bounds and transforms; every reset attaches this same object
     * to the new header record, and buildDocument writes the final record count and next object
     * index into it.
     */
    private final BaseRecord formInfo;
    /**
     * Path bounds as integers; reset empties it in place, setColor fills it from a rendered path,
     * and beginPath and endPath pass it to their records.
     */
    private final Rectangle2 bounds = new Rectangle2();
    /**
     * Handle of the current font object, looked up with getObject by drawString and drawTextLines;
     * reset restores the fixed default, and selectHandle changes it only when the selected object
     * is a ResourceHeader.
     */
    private int fontId;
    /**
     * Number of images embedded so far; it is cast to byte for the link and matrix markers, so the
     * 129th image (count 128) gets marker -128.
     */
    private int imageCount = 0;
    /**
     * Held only for callers through the getter and setter; nothing else in this class reads it.
     */
    private DeferredOperation callback;
    /**
     * Set by insertGroupHeader and read by appendGroupFooter, so a footer is written only when a
     * header was added.
     */
    private boolean groupOpen = false;
    /**
     * The ordered output; reset replaces it with a new list, so records added before a reset are
     * dropped.
     */
    private ObjectList items;

    /**
     * Min bounds are pageBounds scaled with scale and inverse through RectangleScaler, while max
     * bounds keep the raw pageBounds; the mode constant is stored unchanged.
     */
    public PageContentBuilder(Rectangle2 pageBounds, Size2 scale, Size2 inverse) {
        this.metadata = new SwappedIntRecord();
        this.metadata.setFirst(1);
        this.metadata.setSecond(PREVIEW_METADATA_KEY);

        BaseRecord info = new BaseRecord();
        info.setMinBounds(RectangleScaler.scaleRectangle(pageBounds, scale, inverse));
        info.setMaxBounds(pageBounds);
        info.setTransform(scale);
        info.setInverseTransform(inverse);
        info.setMode(1179469088);
        this.formInfo = info;
        // Must run after formInfo is assigned, because reset attaches formInfo to the fresh header
        // record.
        this.reset();
    }

    public DeferredOperation getCallback() {
        return this.callback;
    }

    public void setCallback(DeferredOperation callback) {
        this.callback = callback;
    }

    @Override
    public void reset() {
        // Base state is cleared first, then the record list is rebuilt from scratch.
        super.reset();
        this.items = new ObjectList();

        // The header must sit at index 0: buildDocument casts items.get(0) to DataStreamObject,
        // and insertGroupHeader places its comment at index 1 right after it.
        DataStreamObject header = new DataStreamObject();
        header.setInfo(formInfo);
        addItem(header);

        // Three setup records with fixed values follow the header on every reset, so after reset
        // the list always holds at least four records.
        com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FillModeRecord fillMode = new com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.FillModeRecord();
        fillMode.setMode(1);
        addItem(fillMode);

        ClipRecord clip = new ClipRecord();
        clip.setSize(24);
        addItem(clip);

        VectorRecord vector = new VectorRecord();
        vector.setKind(13);
        addItem(vector);

        // Emptied in place through CloneTo rather than reassigned, so the field keeps pointing at
        // the same Rectangle2 object.
        Rectangle2.getEmpty().CloneTo(this.bounds);
        // Default font handle used until selectHandle selects a ResourceHeader.
        this.fontId = -2147483635; // 0x8000000D
    }

    @Override
    public void moveTo(int x, int y) {
        // Records the point only; unlike lineTo it does not call setPosition, so the current
        // position used by computeExtent is left as it was.
        MaskRecord record = new MaskRecord();
        record.setPoint(new Point2(x, y));
        addItem(record);
    }

    @Override
    public void setSize(int width, int height) {
        StringRecord record = new StringRecord();
        record.setSize(new Size2(width, height));
        addItem(record);
    }

    @Override
    public void translate(int dx, int dy) {
        FontRecord record = new FontRecord();
        record.setPoint(new Point2(dx, dy));
        addItem(record);
    }

    @Override
    public void setExtent(int width, int height) {
        PenRecord record = new PenRecord();
        record.setSize(new Size2(width, height));
        addItem(record);
    }

    /**
     * Appends a SlotRecord carrying index; it is not an override of the base class.
     */
    public void getSlot(int index) {
        SlotRecord record = new SlotRecord();
        record.setSlot(index);
        addItem(record);
    }

    @Override
    public void lineTo(int x, int y) {
        LinePoint record = new LinePoint();
        record.setPoint(new Point2(x, y));
        addItem(record);
        // Moving the current position here makes the next drawLines or drawBezier extent start
        // from (x, y).
        setPosition(x, y);
    }

    @Override
    public void lineToRelative(int x, int y) {
        RelativeMove record = new RelativeMove();
        record.setPoint(new Point2(x, y));
        addItem(record);
        setPosition(x, y);
    }

    @Override
    public void drawImageAt(Rectangle2 destination, float rotation, float anchor) {
        Point2 a = new Point2();
        Point2 b = new Point2();
        Point2[] aRef = new Point2[] { a };
        Point2[] bRef = new Point2[] { b };
        // computeCorners reports its two points through the one-element arrays; the CloneTo calls
        // copy whatever it left there back into a and b before they are recorded.
        RectangleRotation.computeCorners(destination, rotation, anchor, aRef, bRef);
        aRef[0].CloneTo(a);
        bRef[0].CloneTo(b);

        PatternMatrices record = new PatternMatrices();
        record.setMatrix(destination);
        record.setFirst(a);
        record.setSecond(b);
        addItem(record);
    }

    @Override
    public void drawImageScaled(Rectangle2 destination, float rotation, float anchor) {
        Point2 a = new Point2();
        Point2 b = new Point2();
        Point2[] aRef = new Point2[] { a };
        Point2[] bRef = new Point2[] { b };
        RectangleRotation.computeCorners(destination, rotation, anchor, aRef, bRef);
        aRef[0].CloneTo(a);
        bRef[0].CloneTo(b);

        ArcToRecord record = new ArcToRecord();
        record.setMatrix(destination);
        record.setTopLeft(a);
        record.setBottomRight(b);
        addItem(record);
        // The current position becomes the second computed corner, so later extents start from it.
        setPointPosition(b);
    }

    @Override
    public void drawImage(Rectangle2 destination) {
        ImageRecord record = new ImageRecord();
        record.setRectangle(destination);
        addItem(record);
    }

    @Override
    public void drawImageClipped(Rectangle2 destination, float rotation, float anchor) {
        // Same corner computation as drawImageAt, but the corners and rectangle go into an
        // ArcShape record and the current position is not moved.
        Point2 a = new Point2();
        Point2 b = new Point2();
        Point2[] aRef = new Point2[] { a };
        Point2[] bRef = new Point2[] { b };
        RectangleRotation.computeCorners(destination, rotation, anchor, aRef, bRef);
        aRef[0].CloneTo(a);
        bRef[0].CloneTo(b);

        ArcShape record = new ArcShape();
        record.setRectangle(destination);
        record.setStart(a);
        record.setEnd(b);
        addItem(record);
    }

    @Override
    public void fillPolygon(Point2[] points, Rectangle2 bounds) {
        // Null or empty input records nothing.
        if (points == null || points.length == 0) {
            return;
        }
        if (bounds.isEmpty()) {
            // An empty bounds argument is overwritten in place with the points' bounding
            // rectangle, so the caller's rectangle changes too.
            GeometryUtils.boundingRectangle(points).CloneTo(bounds);
        }

        // Bounds within the 16-bit range use the short record form
        if (Short.MIN_VALUE <= bounds.getLeft()
            && bounds.getRight() <= Short.MAX_VALUE
            && Short.MIN_VALUE <= bounds.getTop()
            && bounds.getBottom() <= Short.MAX_VALUE) {
            // Example: left 100, width 200 gives right 300, which fits, so a ShortFill is
            // recorded; a left of -40000 is below Short.MIN_VALUE and takes the LongFill branch.
            ShortFill shortFill = new ShortFill();
            shortFill.setPoints(points);
            shortFill.setBounds(bounds.Clone());
            addItem(shortFill);
        } else {
            LongFill longFill = new LongFill();
            longFill.setPoints(points);
            longFill.setBounds(bounds.Clone());
            addItem(longFill);
        }
    }

    @Override
    public void fillPolyPolygon(Point2[][] polygons, Rectangle2 bounds) {
        // Null or empty input records nothing; bounds go into the record as given, with no
        // recomputation and no short or long split.
        if (polygons == null || polygons.length == 0) {
            return;
        }
        PolyPolygonRecord record = new PolyPolygonRecord();
        record.setPolygons(polygons);
        record.setBounds(bounds.Clone());
        addItem(record);
    }

    @Override
    public void drawPolygon(Point2[] points, Rectangle2 bounds) {
        if (points == null || points.length == 0) {
            return;
        }
        if (bounds.isEmpty()) {
            // Only the local variable is replaced, so the caller's empty rectangle is left
            // untouched, unlike in fillPolygon.
            bounds = GeometryUtils.boundingRectangle(points);
        }

        // Same 16-bit range test as fillPolygon, choosing ShortPolygon or LongPolygon.
        if (Short.MIN_VALUE <= bounds.getLeft()
            && bounds.getRight() <= Short.MAX_VALUE
            && Short.MIN_VALUE <= bounds.getTop()
            && bounds.getBottom() <= Short.MAX_VALUE) {
            ShortPolygon polygon = new ShortPolygon();
            polygon.setPoints(points);
            polygon.setBounds(bounds);
            addItem(polygon);
        } else {
            LongPolygon longPolygon = new LongPolygon();
            longPolygon.setPoints(points);
            longPolygon.setBounds(bounds);
            addItem(longPolygon);
        }
    }

    @Override
    public void drawBezier(Point2[] points) {
        int minX = 0;
        int minY = 0;
        int maxX = 0;
        int maxY = 0;
        int[] minXRef = new int[] { minX };
        int[] minYRef = new int[] { minY };
        int[] maxXRef = new int[] { maxX };
        int[] maxYRef = new int[] { maxY };
        // Extent includes the current position; example: position (0,0) and points (10,5),
        // (40000,20) give minX 0, maxX 40000, so the LongBezier branch records bounds (0, 0,
        // 40000, 20).
        computeExtent(points, minXRef, minYRef, maxXRef, maxYRef);
        minX = minXRef[0];
        minY = minYRef[0];
        maxX = maxXRef[0];
        maxY = maxYRef[0];

        if (Short.MIN_VALUE <= minX
            && maxX <= Short.MAX_VALUE
            && Short.MIN_VALUE <= minY
            && maxY <= Short.MAX_VALUE) {
            ShortBezier shortBezier = new ShortBezier();
            shortBezier.setPoints(points);
            shortBezier.setBounds(new Rectangle2(minX, minY, maxX - minX, maxY - minY));
            addItem(shortBezier);
        } else {
            LongBezier longBezier = new LongBezier();
            longBezier.setPoints(points);
            longBezier.setBounds(new Rectangle2(minX, minY, maxX - minX, maxY - minY));
            addItem(longBezier);
        }
    }

    @Override
    public void drawLines(Point2[] points) {
        int minX = 0;
        int minY = 0;
        int maxX = 0;
        int maxY = 0;
        int[] minXRef = new int[] { minX };
        int[] minYRef = new int[] { minY };
        int[] maxXRef = new int[] { maxX };
        int[] maxYRef = new int[] { maxY };
        // Same extent rule as drawBezier, with the current position as the starting corner.
        computeExtent(points, minXRef, minYRef, maxXRef, maxYRef);
        minX = minXRef[0];
        minY = minYRef[0];
        maxX = maxXRef[0];
        maxY = maxYRef[0];

        if (Short.MIN_VALUE <= minX
            && maxX <= Short.MAX_VALUE
            && Short.MIN_VALUE <= minY
            && maxY <= Short.MAX_VALUE) {
            ShortPolyline shortPolyline = new ShortPolyline();
            shortPolyline.setPoints(points);
            shortPolyline.setBounds(new Rectangle2(minX, minY, maxX - minX, maxY - minY));
            addItem(shortPolyline);
        } else {
            LongPolyline longPolyline = new LongPolyline();
            longPolyline.setPoints(points);
            longPolyline.setBounds(new Rectangle2(minX, minY, maxX - minX, maxY - minY));
            addItem(longPolyline);
        }
        // Reads the last element, so points must hold at least one point; the current position
        // then moves to that last point.
        setPointPosition(points[points.length - 1]);
    }

    @Override
    public void beginPath() {
        ShortRecord record = new ShortRecord();
        // Carries the bounds last set by setColor, or the empty rectangle after reset.
        record.setBounds(this.bounds);
        addItem(record);
    }

    @Override
    public void endPath() {
        SimpleRecord record = new SimpleRecord();
        // Uses the same bounds field as beginPath, so both records describe the same path extent.
        record.setBounds(this.bounds);
        addItem(record);
    }

    @Override
    public void fillRectangle(Rectangle2 rect) {
        RectangleRecord record = new RectangleRecord();
        record.setRectangle(rect);
        addItem(record);
    }

    @Override
    public void drawTextLines(String[] lines, Point2[] positions) {
        // Metrics come from the font object stored under fontId; positions must be at least as
        // long as lines, since each index is read from both.
        FontMetrics2 fontMetrics = FontConverter.createFont((ResourceHeader) getObject(this.fontId));
        ImageInfo[] imageInfos = new ImageInfo[lines.length];
        for (int i = 0; i < lines.length; i++) {
            SizeF2 textSize = fontMetrics.measureSize(lines[i]);
            // Each line gets a box at its position, sized by the measured text with width and
            // height converted through TypeHelper.toInt.
            Rectangle2 destRect = new Rectangle2(positions[i].getX(), positions[i].getY(),
                TypeHelper.toInt(textSize.getWidth()), TypeHelper.toInt(textSize.getHeight()));
            ImageInfo info = new ImageInfo();
            info.setName(lines[i]);
            info.setMatrix(positions[i]);
            info.setClipRect(destRect);
            imageInfos[i] = info;
        }

        // All lines go into one record as its stops, rather than one record per line.
        RadialShading record = new RadialShading();
        record.setStops(imageInfos);
        addItem(record);
    }

    @Override
    public void drawString(String text, Point2 origin, float fontSize) {
        ImageInfo imageInfo = new ImageInfo();
        imageInfo.setName(text);
        imageInfo.setMatrix(origin);
        ResourceHeader font = (ResourceHeader) getObject(this.fontId);
        // Changes the shared font object: length becomes fontSize times ten, rounded half to even,
        // so 12.25 gives 122.5 and then 122, while 12.35 gives 123.5 and then 124; later lookups
        // of fontId see this length.
        font.setLength(TypeHelper.toInt(ExtendedMath.roundToEven(fontSize * 10.0f)));
        FontMetrics2 fontMetrics = FontConverter.createFont(font);
        SizeF2 measureSize = fontMetrics.measureSize(text);
        // The bounds are the text origin plus the measured size, so the record's box follows the
        // font length set just above.
        Rectangle2 destRect = new Rectangle2(origin.getX(), origin.getY(),
            TypeHelper.toInt(measureSize.getWidth()), TypeHelper.toInt(measureSize.getHeight()));

        EllipseShape2 record = new EllipseShape2();
        record.setBounds(destRect);
        record.setText(imageInfo);
        record.setFontIndex(1);
        record.setAngleStart(1.0f);
        record.setAngleEnd(1.0f);
        addItem(record);
    }

    @Override
    public void drawBitmap(StreamPayload source, Rectangle2 sourceRect, Rectangle2 destRect) {
        // sourceRect is recorded as both the extent and the alternate bounds, destRect as the
        // bounds; the other values are fixed constants stored unchanged.
        DualBoundsState record = new DualBoundsState();
        record.setExtent(sourceRect);
        record.setTarget(source);
        record.setAltBounds(sourceRect);
        record.setBounds(destRect);
        record.setOpacity(-1);
        record.setDepth(0);
        record.setFlags(13369376);
        addItem(record);
    }

    @Override
    public void setClip(Region2 region) {
        LineShape item = new LineShape();
        // The region is turned into path data by ShapeGeometry and recorded with kind 5.
        item.setPath(ShapeGeometry.toPathData(region));
        item.setKind(5);
        addItem(item);
    }

    @Override
    public void saveState() {
        SaveState record = new SaveState();
        record.setValue(5);
        addItem(record);
    }

    @Override
    public void restoreState() {
        // Records a LineShape of kind 5, the same kind as setClip, but with an empty tile set
        // whose header count is 0 and which has no tiles.
        LineShape item = new LineShape();
        item.setTileSet(new TileSet());
        item.getTileSet().setHeader(new ImageHeader());
        item.getTileSet().getHeader().setCount(0);
        item.getTileSet().setTiles(new Rectangle2[0]);
        item.setKind(5);
        addItem(item);
    }

    @Override
    public void selectHandle(int handle) {
        // The four listed handles skip the object lookup, so selecting them never changes fontId;
        // any other handle is looked up and becomes fontId only if it refers to a ResourceHeader.
        switch (handle) {
            case -2147483643:
            case -2147483640:
            case -2147483630:
            case -2147483629:
                break;
            default:
                Object selected = this.getObject(handle);
                if (TypeHelper.isInstance(selected, ResourceHeader.class)) {
                    this.fontId = handle;
                }
        }

        // The select record is appended for every handle, whichever branch ran above.
        SelectObject record = new SelectObject();
        record.setHandle(handle);
        addItem(record);
    }

    @Override
    public void deleteHandle(int handle) {
        DeleteObject record = new DeleteObject();
        record.setHandle(handle);
        addItem(record);
    }

    @Override
    public void setTransform(Matrix2 transform) {
        // A null transform records a new default Matrix2; otherwise the record stores the
        // MatrixHelper.copyMatrix result rather than the caller's matrix.
        if (transform == null) {
            RegionRecord record = new RegionRecord();
            record.setMatrix(new Matrix2());
            addItem(record);
        } else {
            RegionRecord record = new RegionRecord();
            record.setMatrix(MatrixHelper.copyMatrix(transform));
            addItem(record);
        }
    }

    @Override
    public void modifyTransform(Matrix2 transform, int mode) {
        // A null or identity matrix records nothing.
        if (transform == null || MatrixHelper.isIdentity(transform)) {
            return;
        }

        TransformRecord record = new TransformRecord();
        record.setMatrix(MatrixHelper.copyMatrix(transform));
        // Mode 1 is stored as 3 and any other mode as 2; for example mode 0 is stored as 2.
        record.setMode(mode == 1 ? 3 : 2);
        addItem(record);
    }

    public void addFontSelection(ColorTriple colorRecord, int index) {
        // Appends an EmfCreateBrushRecord carrying colorRecord under object index index.
        com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCreateBrushRecord record = new com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCreateBrushRecord();
        record.setColor(colorRecord);
        record.setIndex(index);
        addItem(record);
    }

    public void addTextSegment(int level, StreamPayload parentRecord, int index) {
        // Stores level as the offset, parentRecord as the data and index as the length.
        FontResource record = new FontResource();
        record.setOffset(level);
        record.setData(parentRecord);
        record.setLength(index);
        addItem(record);
    }

    public void addColorSpaceOp(IntAccessor colorRecord, int index) {
        // A ColorTable becomes a SetColorSpace record; any other accessor is cast to
        // PositionedRecord for an EmfIntRefRecord with index as its value.
        if (TypeHelper.isInstance(colorRecord, ColorTable.class)) {
            SetColorSpace record = new SetColorSpace();
            record.setSpace(TypeHelper.cast(colorRecord, ColorTable.class));
            record.setIndex(index);
            addItem(record);
        } else {
            EmfIntRefRecord record = new EmfIntRefRecord();
            record.setTarget(TypeHelper.cast(colorRecord, PositionedRecord.class));
            record.setValue(index);
            addItem(record);
        }
    }

    public void addSetFont(ResourceHeader font, int color) {
        // The color argument is stored as the record's index.
        PatternResource record = new PatternResource();
        record.setFont(font);
        record.setIndex(color);
        addItem(record);
    }

    @Override
    public void recordObject(Object obj, int index) {
        // Checks run in order and the first match wins, so an object that is both an IntAccessor
        // and a ResourceHeader goes to addColorSpaceOp; an object matching none of the four types
        // records nothing.
        if (TypeHelper.isInstance(obj, ColorTriple.class)) {
            addFontSelection((ColorTriple) obj, index);
        } else if (TypeHelper.isInstance(obj, LevelNode.class)) {
            LevelNode levelNode = TypeHelper.cast(obj, LevelNode.class);
            addTextSegment(levelNode.getLevel(), levelNode.getParent(), index);
        } else if (TypeHelper.isInstance(obj, IntAccessor.class)) {
            addColorSpaceOp((IntAccessor) obj, index);
        } else if (TypeHelper.isInstance(obj, ResourceHeader.class)) {
            addSetFont((ResourceHeader) obj, index);
        }
    }

    @Override
    public void setTextColor(int color) {
        TextRecord record = new TextRecord();
        record.setColor(color);
        addItem(record);
    }

    @Override
    public void setBkColor(int color) {
        BkColorRecord record = new BkColorRecord();
        record.setColor(color);
        addItem(record);
    }

    @Override
    public void setPolyFillMode(int value) {
        FillModeRecord record = new FillModeRecord();
        record.setMode(value);
        addItem(record);
    }

    @Override
    public void setBkMode(int value) {
        // The mode value is stored as the color of a BrushRecord.
        BrushRecord record = new BrushRecord();
        record.setColor(value);
        addItem(record);
    }

    @Override
    public void setColor(GraphicsPath3 path) {
        RectangleF2 boundsF = new RectangleF2();
        RectangleF2[] boundsRef = new RectangleF2[] { boundsF };
        // This builder is passed to PathRenderer.renderPath as the target, and the renderer
        // reports the path's float bounds through the one-element array.
        PathRenderer.renderPath(path, this, boundsRef);
        boundsRef[0].CloneTo(boundsF);
        // The float bounds are converted to integers and copied into the bounds field in place,
        // ready for later beginPath and endPath records.
        RectangleConverter.fromRectangle(boundsF).CloneTo(this.bounds);
    }

    @Override
    public void beginGroup() {
        addItem(new GroupStart());
    }

    @Override
    public void endGroup() {
        GroupEnd record = new GroupEnd();
        // The handle is always recorded as -1.
        record.setHandle(-1);
        addItem(record);
    }

    public void addDefaultState() {
        addItem(new MediaBox());
    }

    @Override
    public int getStateKey() {
        // The list size equals the index the next appended record will take, until emitSelect or
        // insertGroupHeader inserts records before it.
        return this.items.size();
    }

    public void addItem(ObjectBase record) {
        // Every public record call appends through here; only insertGroupHeader,
        // appendGroupFooter, addImage and emitSelect touch the list directly.
        this.items.addItem(record);
    }

    /**
     * Closes an open comment group and appends the end-of-file record before finishing.
     */
    @Override
    public void applyMapping() {
        // The footer goes in before PageEnd so the end record stays last, and super.applyMapping
        // runs only after both are in the list.
        this.appendGroupFooter();
        addItem(new PageEnd());
        super.applyMapping();
    }

    /**
     * Adds an image to current drawing. Only PNG images are added.
     * @param embeddedImage The image byte array.
     * @param layoutMatrix The destination rectangle for the image.
     */
    @Override
    public boolean drawEmbeddedImage(byte[] embeddedImage, Rectangle2 layoutMatrix) {
        // The group header is added only after an image record was appended; a non-PNG image
        // records nothing and returns false.
        if (this.addImage(embeddedImage, layoutMatrix)) {
            this.insertGroupHeader();
            return true;
        }
        return false;
    }

    public EmfImage2 buildDocument() {
        // Fills the header in place with the final counts, both cast to short; example: 10 records
        // and 3 objects give a count of 10 and a next index of 4.
        DataStreamObject headerRecord = (DataStreamObject) this.items.get(0);
        headerRecord.getInfo().setCount((short) this.items.size());
        headerRecord.getInfo().setNextIndex((short) (this.getObjectCount() + 1));

        EmfImage2 output = new EmfImage2();
        // The same header object is set as the image data and also stays first in the item list.
        output.setData((DataStreamObject) this.items.get(0));
        output.setItems(this.items);
        return output;
    }

    @Override
    protected void writeMapping(int[] mapping) {
        // Remaps object indices across every record already in the list, using the mapping array.
        PathStateUtil.remapIndices(this.items, mapping);
    }

    @Override
    protected void emitSelect(int slot, int tag) {
        EmfSelectRecord entry = new EmfSelectRecord();
        entry.setIndex(tag);
        // Inserted at slot, which shifts every later record one place up.
        this.items.insertItem(slot, entry);
    }

    // The extent starts from the current position
    private void computeExtent(Point2[] coords, int[] minX, int[] minY, int[] maxX, int[] maxY) {
        minX[0] = this.getCurrentX();
        minY[0] = this.getCurrentY();
        maxX[0] = minX[0];
        maxY[0] = minY[0];

        for (Point2 coord : coords) {
            if (minX[0] > coord.getX()) {
                minX[0] = coord.getX();
            } else if (maxX[0] < coord.getX()) {
                maxX[0] = coord.getX();
            }

            if (minY[0] > coord.getY()) {
                minY[0] = coord.getY();
            } else if (maxY[0] < coord.getY()) {
                maxY[0] = coord.getY();
            }
        }
    }

    private void insertGroupHeader() {
        int insertIdx = 0;
        // After reset the list holds at least four records, so the comment normally goes to index
        // 1; if index 1 already holds a comment-entries record nothing is added, and a list of one
        // record or none gets it appended instead.
        if (this.items.size() > 1) {
            if (TypeHelper.isInstance(this.items.get(1), com.belvovio.editor.internal.c.a.pd.internal.graphics.state2.EmfCommentEntriesRecord.class)) {
                return;
            }
            insertIdx = 1;
        }

        // The header entry uses fixed values and the shared metadata record.
        HeaderObject dctDecode = new HeaderObject(new PdfObject());
        dctDecode.setWidth(96);
        dctDecode.setHeight(96);
        dctDecode.setPrintable(true);
        dctDecode.setFlags(1);
        dctDecode.setFlags((short) 1);
        dctDecode.setMarked(true);
        dctDecode.setInfo(this.metadata);

        EmfCommentEntriesRecord comment = new EmfCommentEntriesRecord(new ObjectBase());
        comment.setType(70);
        comment.setSignature(726027589);
        // Two entries: the header object followed by a null object.
        PdfObject[] commentData = new PdfObject[2];
        comment.setEntries(commentData);
        commentData[0] = dctDecode;
        commentData[1] = new PdfNullObject(new PdfObject());
        if (insertIdx != 0) {
            this.items.insertItem(1, comment);
        } else {
            this.items.addItem(comment);
        }
        // Set on every path that adds the header, so applyMapping later appends the footer.
        this.groupOpen = true;
    }

    private void appendGroupFooter() {
        // Without an open group no footer is added.
        if (!this.groupOpen) {
            return;
        }

        // The footer reuses the header's type and signature but carries a single wrapped-operand
        // entry.
        EmfCommentEntriesRecord comment = new EmfCommentEntriesRecord(new ObjectBase());
        comment.setType(70);
        comment.setSignature(726027589);
        comment.setEntries(new PdfObject[1]);
        comment.getEntries()[0] = new WrappedOperand(new PdfObject());
        this.items.addItem(comment);
    }

    private boolean addImage(byte[] data, Rectangle2 layoutMatrix) {
        MemoryStream2 input = new MemoryStream2(data);
        Rectangle2 bounds;
        // Nested finally blocks close the image and dispose the stream even on the early non-PNG
        // return.
        try {
            RasterImage2 rasterImage = RasterImage2.load(input);
            try {
                if (!(rasterImage instanceof PngImage2)) {
                    return false;
                }
                // Only the bounds are kept from the decoded image; the raw bytes are stored below.
                bounds = rasterImage.getBounds();
            } finally {
                rasterImage.close();
            }
        } finally {
            input.dispose();
        }

        ByteArrayHolder binaryData = new ByteArrayHolder();
        binaryData.setBytes(data);

        GraphicsState2 tile = new GraphicsState2();
        tile.setAlpha(1);
        tile.setStyle(binaryData);
        // Height goes into the stroke width and width into the flags, with width times four as the
        // blend mode; a 100-pixel-wide image gives 400.
        tile.setStrokeWidth(bounds.getHeight());
        tile.setFlags(bounds.getWidth());
        tile.setBlendMode(bounds.getWidth() * 4);
        tile.setFillMode(0);

        LayoutSettings layout = new LayoutSettings();
        layout.setCount(1);
        layout.setLayout(tile);
        layout.setInfo(this.metadata);

        LinkObject link = new LinkObject(new PdfObject());
        link.setTarget(layout);
        link.setMarker((byte) this.imageCount);
        // The marker byte matches the matrix flag byte below, both taken from imageCount before it
        // is incremented.
        link.setLevel((byte) 5);

        MatrixRecord matrix = new MatrixRecord(new PdfObject());
        matrix.setExtended(true);
        matrix.setCount(-1);
        // Holds the destination rectangle and the image's own bounds, both converted to float
        // rectangles.
        matrix.setMatrix(RectangleF2.to_RectangleF(layoutMatrix));
        matrix.setInverse(RectangleF2.to_RectangleF(bounds));
        matrix.setDepth(2);
        matrix.setFlagByte((byte) this.imageCount);

        EmfCommentEntriesRecord outer = new EmfCommentEntriesRecord(new ObjectBase());
        outer.setType(70);
        outer.setSignature(726027589);
        outer.setEntries(new PdfObject[3]);
        outer.getEntries()[0] = link;
        outer.getEntries()[1] = matrix;
        outer.getEntries()[2] = new PdfNullObject(new PdfObject());
        // The image comment is appended at the end of the list; insertGroupHeader runs after this
        // returns.
        this.items.addItem(outer);
        // Incremented only after the records are built, so the first image gets marker 0.
        this.imageCount++;
        return true;
    }

    /**
     * Asynchronous operation.
     */
    public static abstract class DeferredOperation extends AsyncOperation {

        /**
         * Subclasses supply the work that schedule and submit hand to AsyncRunner.
         */
        public abstract void applyValue(float value);

        public final AsyncResult2 schedule(float value, AsyncCallback2 callback, Object state) {
            // Wraps this operation, the callback and the state in an AsyncAction whose run method
            // calls applyValue with value, and returns AsyncRunner.start's result.
            return AsyncRunner.start(
                new AsyncAction<Object>(this, callback, state) {

                    @Override
                    public void run() {
                        DeferredOperation.this.applyValue(value);
                    }
                });
        }

        public final void submit(AsyncResult2 result) {
            // Passes this operation and the result to AsyncRunner.execute.
            AsyncRunner.execute(this, result);
        }
    }
}
