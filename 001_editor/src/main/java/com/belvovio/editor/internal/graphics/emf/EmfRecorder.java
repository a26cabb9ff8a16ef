package com.belvovio.editor.internal.graphics.emf;

import com.belvovio.editor.internal.c.a.i.internal.records.shapes.BoundsRecord;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.bmp.ResourceKey;
import com.belvovio.editor.internal.core.api.imaging.internal.bmp.TextOutData;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.ArcTo;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.CubicTo;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.LineTo2;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.MoveTo2;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.QuadTo;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.SetBkMode;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.SetColor2;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.SetMapMode;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.SetPolyFill;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.SetTextAlign;
import com.belvovio.editor.internal.core.api.imaging.internal.commands.SetTextColor;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.BrushRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.DeleteObjectRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.FontRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.IntValueRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.PaletteRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.PenRecord;
import com.belvovio.editor.internal.c.a.i.internal.drawingrecords.SelectObjectRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.drawingrecords.TextRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LineStyle;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LogFont;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.wmf.header.BeginRecord;
import com.belvovio.editor.internal.wmf.header.PlaceableHeader;
import com.belvovio.editor.internal.wmf.header.WmfHeader;
import com.belvovio.editor.internal.emf.EditableMetafile;
import com.belvovio.editor.internal.c.a.i.internal.records.core.BaseRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.ImageBrushRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.MoveToRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PolygonRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.PolylineRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.RectRecord;
import com.belvovio.editor.internal.c.a.i.internal.shapes2.TextOutRecord;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

/**
 * A utility class to generate EMF metafiles for a shape.
 */
public class EmfRecorder extends RecorderBase {
    static final int MAX_DEPTH = 10;

    /**
     * List of records.
     */
    private ArrayList emfRecords = new ArrayList();

    /**
     * Header to send to output back-end.
     */
    private PlaceableHeader header = new PlaceableHeader();

    /**
     * WMF header.
     */
    private WmfHeader objectTable = new WmfHeader();

    /**
     * Cached reference to currently clipped shape.
     */
    private Shape clipShape;

    private int unusedCount = 0;

    /**
     * Character set used for drawing.
     */
    Charset charset;

    /**
     * Constructor.
     *
     * @param bounds   Bounds of the metafile
     * @param charset  Character set used in the metafile
     * @param unitSize Size of a coordinate unit
     */
    public EmfRecorder(Rectangle bounds, Charset charset, short unitSize) {
        header.bounds = bounds;
        header.units = unitSize;
        this.charset = charset != null ? charset : Charset.forName("ISO-8859-1");
        addRecord(new SetBkMode((short) 8));
        addRecord(new SetPolyFill((short) 1));
        addRecord(new SetMapMode((short) 24));
    }

    /**
     * Does nothing for this recorder.
     *
     * @param offsetX X offset to add
     * @param offsetY Y offset to add
     */
    @Override
    public void setViewport(int offsetX, int offsetY) {
    }

    /**
     * Saves a clip shape for recording.
     *
     * @param shape Clip shape
     */
    @Override
    public void setClip(Shape shape) {
        clipShape = shape;
    }

    /**
     * Moves current position to the given coordinates.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    @Override
    public void moveTo(int x, int y) {
        addRecord(new MoveTo2(x, y));
    }

    /**
     * Draws a line from the current position to the given point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    @Override
    public void lineTo(int x, int y) {
        addRecord(new LineTo2(x, y));
    }

    /**
     * Draws a quadratic curve to the given end point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    @Override
    public void quadTo(int x, int y) {
        addRecord(new QuadTo(x, y));
    }

    /**
     * Draws a cubic curve to the given end point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    @Override
    public void cubicTo(int x, int y) {
        addRecord(new CubicTo(x, y));
    }

    /**
     * Draws an arc to the given end point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    @Override
    public void arcTo(int x, int y) {
        addRecord(new ArcTo(x, y));
    }

    /**
     * Draws an ellipse to the given end point.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    @Override
    public void ellipseTo(int x, int y) {
        addRecord(new MoveToRecord(x, y));
    }

    /**
     * Draws a line from the current position through the given points.
     *
     * @param pts Line coordinates
     */
    @Override
    public void polyline(Point[] pts) {
        Point[] points = new Point[pts.length + 1];
        System.arraycopy(pts, 0, points, 1, pts.length);
        points[0] = new Point(getCurrentX(), getCurrentY());
        addRecord(new PolylineRecord(points));
    }

    /**
     * Draws a line connecting the given points and closes it with an
     * implicit line connecting to the first point.
     *
     * @param pts Line coordinates
     */
    @Override
    public void polygon(Point[] pts) {
        addRecord(new PolygonRecord(pts));
    }

    /**
     * Draws a set of polygon using the given points.
     *
     * @param pts Coordinates for all polygons
     */
    @Override
    public void polylines(Point[][] pts) {
        addRecord(new PolyPolygonRecord(pts));
    }

    /**
     * Draws a line connecting the given points.
     *
     * @param pts Line coordinates
     */
    @Override
    public void openPolyline(Point[] pts) {
        addRecord(new PolylineRecord(pts));
    }

    /**
     * Draws each point set as a separate line.
     *
     * @param pts Coordinates for all lines
     */
    @Override
    public void polygons(Point[][] pts) {
        for (int i = 0; i < pts.length; i++) {
            addRecord(new PolylineRecord(pts[i]));
        }
    }

    /**
     * Draws a line from the current position through the given points.
     *
     * @param pts Line coordinates
     */
    @Override
    public void polylineFromCurrent(Point[] pts) {
        Point[] points = new Point[pts.length + 1];
        System.arraycopy(pts, 0, points, 1, pts.length);
        points[0] = new Point(getCurrentX(), getCurrentY());
        addRecord(new PolylineRecord(points));
    }

    /**
     * Starts recording the shape.
     */
    @Override
    public void beginShape() {
        int id = registerObject(LineStyle.DEFAULT);
        addRecord(new DeleteObjectRecord(id));
        polylines(pathToPolygons(clipShape));
        addRecord(new DeleteObjectRecord(bitmapIndex));
        stampIndex(id);
    }

    /**
     * Registers the given region and records it with the given offset.
     *
     * @param shape  Region
     * @param offset Offset position
     */
    @Override
    public void drawRegion(RectRegion shape, int offset) {
        int id = registerObject(shape);
        addRecord(new ImageBrushRecord(id, offset));
        stampIndex(id);
    }

    /**
     * Writes out the recorded path.
     */
    @Override
    public void closeShape() {
        polygons(pathToPolylines(clipShape));
    }

    /**
     * Records the given object into the file.
     *
     * @param obj        Object to record
     * @param entryIndex Object index into which it was checked out
     */
    @Override
    void recordObject(Object obj, int entryIndex) {
        if (obj instanceof RectRegion)
            addRecord(new PaletteRecord((RectRegion) obj));
        else super.recordObject(obj, entryIndex);
    }

    /**
     * Places the given clipping rectangle, using the given handle.
     *
     * @param clip   Clip rectangle
     * @param handle Save handle
     */
    @Override
    public void saveClipRect(Rectangle clip, int handle) {
        addRecord(new DeleteObjectRecord(handle));

        int id = registerObject(LineStyle.DEFAULT);
        addRecord(new DeleteObjectRecord(id));
        addRecord(new RectRecord(clip));
        if (bitmapIndex > 0)
            addRecord(new DeleteObjectRecord(bitmapIndex));
        stampIndex(id);
        if (brushIndex > 0)
            addRecord(new DeleteObjectRecord(brushIndex));
        stampIndex(handle);
    }

    /**
     * Clips the area to the given rectangle.
     *
     * @param clip Clip rectangle
     */
    @Override
    public void clipRect(Rectangle clip) {
        int id = registerObject(Border2.DEFAULT);
        addRecord(new DeleteObjectRecord(id));
        addRecord(new RectRecord(clip));
        if (bitmapIndex > 0)
            addRecord(new DeleteObjectRecord(bitmapIndex));
        stampIndex(id);
    }

    /**
     * Adds a rectangle to the clip set.
     *
     * @param clip Rectangle to add
     */
    @Override
    public void addRect(Rectangle clip) {
        addRecord(new RectRecord(clip));
    }

    /**
     * Draws an array of strings.
     *
     * @param str    Strings to draw
     * @param vo     Draw origins
     * @param frcNat Font rendering context
     */
    @Override
    public void drawStrings(String[] str, Point[] vo, FontRenderContext frcNat) {
        for (int i = 0; i < str.length; i++)
            addRecord(new TextOutRecord(new TextOutData(str[i], charset, vo[i])));
    }

    /**
     * Draws a string of text.
     *
     * @param string String to draw
     * @param vo     Draw origin
     * @param frcNat Font rendering context
     */
    @Override
    public void drawString(String string, Point vo, FontRenderContext frcNat) {
        addRecord(new TextOutRecord(new TextOutData(string, charset, vo)));
    }

    /**
     * Draws the given bitmap image.
     *
     * @param bitmap Bitmap to draw
     * @param dest   Rectangle specifying destination
     * @param source Rectangle specifying area to copy
     */
    @Override
    public void drawImage(BufferedImage bitmap, Rectangle dest, Rectangle source) {
        try {
            int[] dims = new int[1];
            new BmpImage2(bitmap, false, dims);
            addRecord(new BoundsRecord());
        } catch (MetafileException e) {
        }
    }

    /**
     * Does nothing for this recorder.
     *
     * @param triangles Coordinates of triangles
     * @param colors    Colors for the triangles
     * @param style     Style for drawing
     */
    @Override
    public void drawGouraudTriangles(Point[] triangles, Color[] colors, int[] style) {
    }

    /**
     * Fills the region.
     *
     * @param rectRegion Description of bits to draw
     */
    @Override
    public void fillRegion(RectRegion rectRegion) {
        // add the region
        int id = registerObject(rectRegion);
        addRecord(new SelectObjectRecord(id));
        stampIndex(id);
    }

    /**
     * Saves the current object stack and attributes.
     */
    @Override
    public void saveState() {
        addRecord(new SelectObjectRecord(0));
    }

    /**
     * Fills the region covered by the clip shape.
     */
    @Override
    public void restoreState() {
        fillRegion(shapeToRegion(clipShape));
    }

    /**
     * Makes the registered object with the given index current.
     *
     * @param recordIndex Index of the object
     */
    @Override
    public void setRecordIndex(int recordIndex) {
        // checkout the entry for the object
        RecorderBase.Entry entry = getEntry(recordIndex);
        if (entry.object instanceof Border2)
            brushIndex = recordIndex;
        else if (entry.object instanceof ResourceKey)
            brushIndex = recordIndex;
        else if (entry.object instanceof LineStyle)
            bitmapIndex = recordIndex;
        else if (entry.object instanceof LogFont)
            penIndex = recordIndex;
        addRecord(new DeleteObjectRecord(recordIndex));
    }

    /**
     * Does nothing for this recorder.
     *
     * @param style Style settings
     */
    @Override
    public void setStyle(int style) {
    }

    /**
     * Sets the text alignment.
     *
     * @param halign Horizontal alignment
     */
    @Override
    public void setTextAlign(int halign) {
        addRecord(new SetTextAlign((short) halign));
    }

    /**
     * Applies the given transform before any other records.
     *
     * @param worldToPage Transform to apply
     */
    @Override
    public void applyTransform(AffineTransform worldToPage) {
        Rectangle bounds = header.bounds;

        // If the transform is not exactly the identity, then
        // we use viewport extents to reduce it accordingly
        Rectangle unscaled;
        if (worldToPage == null || worldToPage.isIdentity()) {
            unscaled = bounds;
        } else {
            unscaled = new Rectangle(
                    (int) Math.round(-worldToPage.getTranslateX() / worldToPage.getScaleX()),
                    (int) Math.round(-worldToPage.getTranslateY() / worldToPage.getScaleY()),
                    (int) Math.round(bounds.width / worldToPage.getScaleX()),
                    (int) Math.round(bounds.height / worldToPage.getScaleY())
            );
        }

        moveToRect(unscaled);
        quadToRect(bounds);
    }

    /**
     * Records a brush.
     *
     * @param brush    Brush to set
     * @param newIndex Index of the object
     */
    @Override
    public void setBrush(Border2 brush, int newIndex) {
        addRecord(new BrushRecord(brush));
    }

    /**
     * Records the given resource.
     *
     * @param key      Resource to draw
     * @param newIndex Index of the object
     */
    @Override
    public void drawText(ResourceKey key, int newIndex) {
        addRecord(new TextRecord(key));
    }

    /**
     * Records the given resource.
     *
     * @param key      Resource to draw
     * @param newIndex Index of the object
     */
    @Override
    public void drawBitmap(LineStyle key, int newIndex) {
        addRecord(new PenRecord(key));
    }

    /**
     * Records the given resource.
     *
     * @param key      Resource to draw
     * @param newIndex Index of the object
     */
    @Override
    public void setPen(LogFont key, int newIndex) {
        addRecord(new FontRecord(key));
    }

    /**
     * Returns the current record count.
     *
     * @return the current record count
     */
    @Override
    public int getRecordCount() {
        return emfRecords.size();
    }

    /**
     * Remaps the object indices of all records with the given mapping.
     *
     * @param indices New mapping for indices
     */
    @Override
    public void replayInto(int[] indices) {
        int[] mapping = indices;
        int count = emfRecords.size();
        for (int i = 0; i < count; i++) {
            BaseRecord record = (BaseRecord) emfRecords.get(i);
            record.remapIndices(mapping);
        }
    }

    /**
     * Inserts a record with the given value at the given position.
     *
     * @param atIndex Location at which to insert
     * @param value   Value for the int
     */
    @Override
    public void insertRecord(int atIndex, int value) {
        emfRecords.add(atIndex, new IntValueRecord(value));
    }

    private void addRecord(BaseRecord rec) {
        emfRecords.add(rec);
    }

    /**
     * Transfers a pen width to the destination.
     *
     * @param penWidth Pen width to transfer
     */
    @Override
    public void setPenWidth(int penWidth) {
        addRecord(new SetTextColor((short) penWidth));
    }

    /**
     * Transfers a color to the destination.
     *
     * @param color Color to transfer
     */
    @Override
    public void setColor(Color color) {
        addRecord(new SetColor2(color));
    }

    /**
     * Call this method to write out changes, once the drawing is complete.
     */
    @Override
    public void finish() {
        addRecord(new BeginRecord());

        // store the object count
        objectTable.setObjects((short) (records.size() + 1));

        super.finish();
    }

    /**
     * Returns the recorded metafile.
     *
     * @return the recorded metafile
     */
    public EditableMetafile toMetafile() {
        BaseRecord[] recs = (BaseRecord[]) emfRecords.toArray(new BaseRecord[emfRecords.size()]);
        return new EditableMetafile(header, objectTable, recs);
    }

    /**
     * Flattens a set of curves into a series of points.
     *
     * @param x      Initial x value
     * @param y      Initial y value
     * @param i      Initial index value
     * @param points Points to read initial values from
     * @return Converted curve
     */
    private Point[] flattenCurves(int x, int y, int i, Point[] points) {
        ArrayList dest = new ArrayList();
        while (i < points.length) {
            // note no bounds check; this must be a property of the input
            Point p1 = points[i++];
            Point p2 = points[i++];
            Point p3 = points[i++];
            subdivideCurve(dest, x, y, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y);
            x = p3.x;
            y = p3.y;
        }

        return (Point[]) dest.toArray(new Point[dest.size()]);
    }

    /**
     * Subdivides a curve into a series of points.
     *
     * @param dest List of points to write
     * @param x1   Initial x value
     * @param y1   Initial y value
     * @param x2   X value 2
     * @param y2   Y value 2
     * @param x3   X value 3
     * @param y3   Y value 3
     * @param x4   X value 4
     * @param y4   Y value 4
     */
    private void subdivideCurve(
            ArrayList dest,
            int x1, int y1,
            int x2, int y2,
            int x3, int y3,
            int x4, int y4
    ) {
        int minX = Math.min(Math.min(x1, x2), Math.min(x3, x4));
        int minY = Math.min(Math.min(y1, y2), Math.min(y3, y4));
        int maxX = Math.max(Math.max(x1, x2), Math.max(x3, x4));
        int maxY = Math.max(Math.max(y1, y2), Math.max(y3, y4));

        if (maxX - minX < 4 && maxY - minY < 4) {
            // calculate midpoints
            int mx = (x2 + x3) / 2, my = (y2 + y3) / 2;
            int mx0 = (x1 + x2) / 2, my0 = (y1 + y2) / 2;
            int mx1 = (x4 + x3) / 2, my1 = (y4 + y3) / 2;
            int mx2 = (mx0 + mx) / 2, my2 = (my0 + my) / 2;
            int mx3 = (mx1 + mx) / 2, my3 = (my1 + my) / 2;
            int mx4 = (mx2 + mx3) / 2, my4 = (my2 + my3) / 2;
            subdivideCurve(dest, x1, y1, mx0, my0, mx2, my2, mx4, my4);
            subdivideCurve(dest, mx4, my4, mx3, my3, mx1, my1, x4, y4);
        } else if (minX < maxX || minY < maxY)
            dest.add(new Point(x4, y4));
    }

    /**
     * Converts a shape into a set of closed polygons.
     *
     * @param shape Shape to convert
     * @return Converted polygon set
     */
    private static Point[][] pathToPolygons(Shape shape) {
        ArrayList paths = new ArrayList();
        ArrayList path = new ArrayList();

        PathIterator pathIterator = shape.getPathIterator(null, 1.0);
        while (!pathIterator.isDone()) {
            float[] coords = new float[6];
            switch (pathIterator.currentSegment(coords)) {
                case 1: // SEG_LINETO
                    path.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
                case 4: // SEG_CLOSE
                    paths.add(path.toArray(new Point[path.size()]));
                    path.clear();
                    break;
                case 0: // SEG_MOVETO
                    if (path.size() > 2 && path.get(0).equals(path.get(path.size() - 1))) {
                        path.remove(path.size() - 1);
                        paths.add(path.toArray(new Point[path.size()]));
                    }
                    path.clear();
                    path.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
            }
            pathIterator.next();
        }

        if (path.size() > 2 && path.get(0).equals(path.get(path.size() - 1))) {
            path.remove(path.size() - 1);
            paths.add(path.toArray(new Point[path.size()]));
        }

        return (Point[][]) paths.toArray(new Point[paths.size()][]);
    }

    /**
     * Converts a shape into a set of polylines.
     *
     * @param shape Shape to convert
     * @return Converted polyline set
     */
    private Point[][] pathToPolylines(Shape shape) {
        ArrayList paths = new ArrayList();
        ArrayList path = new ArrayList();

        PathIterator pathIterator = shape.getPathIterator(null, 4.0);
        while (!pathIterator.isDone()) {
            float[] coords = new float[6];
            switch (pathIterator.currentSegment(coords)) {
                case 1: // SEG_LINETO
                    path.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
                case 4: // SEG_CLOSE
                    if (path.size() > 1 && !path.get(0).equals(path.get(path.size() - 1))) {
                        path.add(path.get(0));
                    }
                    break;
                case 0: // SEG_MOVETO
                    if (path.size() > 1) {
                        paths.add(path.toArray(new Point[path.size()]));
                        path.clear();
                    }
                    path.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
                    break;
            }
            pathIterator.next();
        }

        if (path.size() > 1) {
            paths.add(path.toArray(new Point[path.size()]));
        }

        return (Point[][]) paths.toArray(new Point[paths.size()][]);
    }

    /**
     * Converts a shape into a region.
     *
     * @param s Shape to convert
     * @return Converted region
     */
    private static RectRegion shapeToRegion(Shape s) {
        // form all rectangles
        ArrayList rects = new ArrayList();
        Set prev = new TreeSet();
        Set cur = new TreeSet();

        Rectangle rect = s.getBounds();
        int columns = Math.min(256, rect.width);
        int rows = Math.min(256, rect.height);
        if (columns == 0 || rows == 0) return new RectRegion(new Rectangle(0, 0, 0, 0));

        int l, t = rect.y;
        int l2 = 0, l3 = 0;
        int b;
        for (int row = 1; row <= rows; row++) {
            // determine the starting location
            l = rect.x;
            b = (int) (rect.y + (long) rect.height * row / rows);
            int start = Integer.MIN_VALUE;
            float midY = ((float) t + b) / 2;
            for (int col = 1; col <= columns; col++) {
                int x2 = (int) (rect.x + (long) rect.width * col / columns);
                if (s.contains(((float) l + x2) / 2f, midY)) {
                    // in the shape
                    if (start == Integer.MIN_VALUE) start = l;
                } else if (start != Integer.MIN_VALUE) {
                    // terminated a rectangle
                    rects.add(new Rectangle(start, t, x2 - start, b - t));
                    start = Integer.MIN_VALUE;
                }
                l = x2;
            }

            // if left hanging, terminate
            if (start != Integer.MIN_VALUE) rects.add(new Rectangle(start, t, rect.x + rect.width - start, b - t));

            // check if the last set repeats
            if (l2 < l3 && l3 - l2 == rects.size() - l3) {
                boolean same = true;
                int size = l3 - l2;
                for (int i = 0; i < size; i++) {
                    Rectangle r2 = (Rectangle) rects.get(l2 + i);
                    Rectangle r3 = (Rectangle) rects.get(l3 + i);
                    if (r2.x != r3.x || r2.width != r3.width) {
                        same = false;
                        break;
                    }
                }

                // coalesce
                if (same) {
                    // remove last set
                    while (l3 < rects.size()) rects.remove(rects.size() - 1);

                    // merge
                    for (int i = l2; i < l3; i++) {
                        Rectangle r2 = (Rectangle) rects.get(i);
                        r2.height = b - r2.y;
                    }
                }
            }

            t = b;
        }

        return new RectRegion((Rectangle[]) rects.toArray(new Rectangle[rects.size()]));
    }
}
