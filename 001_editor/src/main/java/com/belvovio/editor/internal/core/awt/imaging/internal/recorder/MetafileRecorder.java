/*
 * Records drawing and state calls as an ordered list of metafile records and turns that list into
 * an EmfMetafile. The constructor seeds the list with a header and two setup records; after that,
 * most overrides append one record each. setClip expands a Shape's outline into points between a
 * begin-path and end-path record, and it keeps the shape's bounds for beginShape and closeShape.
 * The polyline methods read and update the current point held by the superclass, and
 * setRecordIndex sets the inherited brush, bitmap and pen indices that drawString later reads.
 * finish appends a closing record, and toMetafile expects the header to still be the first
 * element.
 */
package com.belvovio.editor.internal.core.awt.imaging.internal.recorder;

import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.state.ViewOriginRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.SizeRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.WindowOriginRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.WindowSizeRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.PositionRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.attributes.MapModeRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.ViewExtentRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.ScaleRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.MiterLimitRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.attributes.ScalarRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.state.BackgroundColorRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.attributes.PenWidthRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.BrushRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.BitmapRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.brushes.ResourceBrushRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.PolyPolygonRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.objects.IntValueRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.handles.HandleIndexRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.path.BeginPathRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.path.CloseFigureRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.path.EndPathRecord;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.c.a.i.internal.metafile.BitBltRecord;
import com.belvovio.editor.internal.c.a.i.internal.records.SetWorldTransformRecord;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Border2;
import com.belvovio.editor.internal.c.a.i.internal.graphics.CachedFont;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LineStyle;
import com.belvovio.editor.internal.c.a.i.internal.graphics.LogFont;
import com.belvovio.editor.internal.c.a.i.internal.graphics.RectRegion;
import com.belvovio.editor.internal.drawing.shapes.IntPolyPolygonRecord;
import com.belvovio.editor.internal.drawing.shapes.ShortPolyPolygonRecord;
import com.belvovio.editor.internal.drawing.shapes.IntPolyPolylineRecord;
import com.belvovio.editor.internal.drawing.shapes.ShortPolyPolylineRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.shapes.MultiTextRecord;
import com.belvovio.editor.internal.drawing.shapes.Polygon16Record;
import com.belvovio.editor.internal.drawing.shapes.PolygonRecord;
import com.belvovio.editor.internal.drawing.shapes.Polyline16Record;
import com.belvovio.editor.internal.drawing.shapes.PolylineRecord;
import com.belvovio.editor.internal.drawing.shapes.PolylineTo16Record;
import com.belvovio.editor.internal.drawing.shapes.PolylineToRecord;
import com.belvovio.editor.internal.drawing.shapes.RectangleRecord;
import com.belvovio.editor.internal.drawing.shapes.PathRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.shapes.TextRecord;
import com.belvovio.editor.internal.drawing.shapes.ClipRecord;
import com.belvovio.editor.internal.drawing.shapes.RegionRecord;
import com.belvovio.editor.internal.drawing.shapes.MoveToRecord;
import com.belvovio.editor.internal.drawing.shapes.PathPointsRecord;
import com.belvovio.editor.internal.drawing.shapes.PolylineRecord2;
import com.belvovio.editor.internal.bmp.UnicodeTextRecord;
import com.belvovio.editor.internal.bmp.ResourceKey;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.emf.EmfMetafile;
import com.belvovio.editor.internal.emf.header.PaletteEofRecord;
import com.belvovio.editor.internal.emf.header.HeaderRecord;
import com.belvovio.editor.internal.emf.records.ObjectRecord;
import com.belvovio.editor.internal.core.awt.imaging.internal.objects.StateRecord;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public final class MetafileRecorder extends RecorderBase {

    /**
     * Bounds of the shape last passed to setClip. It stays null until then, and beginShape and
     * closeShape pass it to their records as it is.
     */
    private Rectangle bounds;
    /**
     * Records in output order. Element 0 is the header added by the constructor, which toMetafile
     * casts back, so nothing may be inserted at position 0.
     */
    private ArrayList recordList;

    public MetafileRecorder(Rectangle frame, Dimension deviceSize,
                            Dimension millimeterSize) {
        // The header is added first so it sits at index 0. A MapModeRecord and a ScalarRecord with
        // fixed arguments follow before any caller record.
        this.recordList = new ArrayList();

        HeaderRecord header = new HeaderRecord();
        header.frame = frame;
        header.deviceSize = deviceSize;
        header.millimeterSize = millimeterSize;
        addRecord(header);

        addRecord(new MapModeRecord(1));
        addRecord(new ScalarRecord(24));
    }

    @Override
    public void setViewport(int x, int y) {
        addRecord(new ViewExtentRecord(new Point(x, y)));
    }

    @Override
    public void setClip(Shape shape) {
        // Points from consecutive segments of the same type collect here. They are written as one
        // group when the segment type changes or the path ends.
        ArrayList coords = new ArrayList();
        // oldSegment starts at -1 so the first segment never triggers a flush.
        int oldSegment = -1;
        int segment = -1;

        // Example: a path of MOVETO, three LINETO and CLOSE records BeginPath, Position, one
        // three-point polyline (flushed when CLOSE arrives), CloseFigure and EndPath.
        addRecord(new BeginPathRecord());
        for (PathIterator iter = shape.getPathIterator(null); !iter.isDone(); iter
                .next()) {
            float[] data = new float[6];
            // currentSegment fills up to three coordinate pairs, and a fresh array is used for
            // each segment.
            segment = iter.currentSegment(data);
            // flush the collected points when the segment type changes
            if (oldSegment != segment && coords.size() > 0) {
                // The pending run is flushed before the new segment is handled, so a MOVETO or
                // CLOSE is recorded after the points that came before it. A single pending line
                // point goes through ellipseTo, and two or more go through polyline.
                switch (oldSegment) {
                    case PathIterator.SEG_LINETO:
                        if (coords.size() == 1) {
                            Point pt = (Point) coords.get(0);
                            ellipseTo(pt.x, pt.y);
                        } else {
                            polyline((Point[]) coords.toArray(new Point[coords
                                    .size()]));
                        }
                        break;
                    case PathIterator.SEG_QUADTO:
                        convertCurves((Point[]) coords.toArray(new Point[coords
                                .size()]));
                        break;
                    case PathIterator.SEG_CUBICTO:
                        // Each cubic segment contributes three points, so two consecutive curves
                        // pass six points in one call.
                        polylineFromCurrent((Point[]) coords
                                .toArray(new Point[coords.size()]));
                        break;
                }
                coords.clear();
            }
            switch (segment) {
                case PathIterator.SEG_MOVETO:
                    // arcTo both records the position and makes it the current point, which later
                    // polyline bounds start from.
                    arcTo(Math.round(data[0]), Math.round(data[1]));
                    break;
                // Coordinates are rounded from float to int with Math.round. LINETO stores one
                // point, QUADTO two and CUBICTO three.
                case PathIterator.SEG_LINETO:
                    coords.add(new Point(Math.round(data[0]), Math.round(data[1])));
                    break;
                case PathIterator.SEG_QUADTO:
                    coords.add(new Point(Math.round(data[0]), Math.round(data[1])));
                    coords.add(new Point(Math.round(data[2]), Math.round(data[3])));
                    break;
                case PathIterator.SEG_CUBICTO:
                    coords.add(new Point(Math.round(data[0]), Math.round(data[1])));
                    coords.add(new Point(Math.round(data[2]), Math.round(data[3])));
                    coords.add(new Point(Math.round(data[4]), Math.round(data[5])));
                    break;
                case PathIterator.SEG_CLOSE:
                    closeFigure();
                    break;
            }
            oldSegment = segment;
        }
        // Points still pending when the iterator finishes are flushed by the same rules as inside
        // the loop.
        if (coords.size() > 0) {
            switch (oldSegment) {
                case PathIterator.SEG_LINETO:
                    if (coords.size() == 1) {
                        Point pt = (Point) coords.get(0);
                        ellipseTo(pt.x, pt.y);
                    } else {
                        polyline((Point[]) coords.toArray(new Point[coords
                                .size()]));
                    }
                    break;
                case PathIterator.SEG_QUADTO:
                    convertCurves((Point[]) coords.toArray(new Point[coords
                            .size()]));
                    break;
                case PathIterator.SEG_CUBICTO:
                    polylineFromCurrent((Point[]) coords
                            .toArray(new Point[coords.size()]));
                    break;
                default:
                    break;
            }
        }
        addRecord(new EndPathRecord());
        // The stored bounds come from the Shape itself, not from the rounded path points.
        bounds = shape.getBounds();
    }

    @Override
    public void moveTo(int x, int y) {
        addRecord(new ViewOriginRecord(x, y));
    }

    @Override
    public void lineTo(int x, int y) {
        addRecord(new SizeRecord());
    }

    @Override
    public void quadTo(int x, int y) {
        addRecord(new WindowOriginRecord(x, y));
    }

    @Override
    public void cubicTo(int x, int y) {
        addRecord(new WindowSizeRecord(x, y));
    }

    @Override
    public void arcTo(int x, int y) {
        addRecord(new PositionRecord(x, y));
        // Updates the inherited current point that polyline and polylineFromCurrent use to seed
        // their bounds.
        setCurrent(x, y);
    }

    @Override
    public void ellipseTo(int x, int y) {
        addRecord(new MoveToRecord(x, y));
        setCurrent(x, y);
    }

    @Override
    public void polyline(Point pts[]) {
        int dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;
        // An empty array records nothing and leaves the current point unchanged.
        if (pts.length == 0) {
            return;
        }
        // The box starts at the current point because the line begins there. For example, current
        // point (0,0) with points (2,3) and (5,9) gives Rectangle(0,0,5,9).
        dx1 = dx2 = getCurrentX();
        dy1 = dy2 = getCurrentY();
        for (int i = 0; i < pts.length; i++) {
            // An else-if is enough here: the minimum never exceeds the maximum, so a point below
            // the minimum cannot also be above the maximum.
            if (dx1 > pts[i].x) {
                dx1 = pts[i].x;
            } else if (dx2 < pts[i].x) {
                dx2 = pts[i].x;
            }
            if (dy1 > pts[i].y) {
                dy1 = pts[i].y;
            } else if (dy2 < pts[i].y) {
                dy2 = pts[i].y;
            }
        }

        // 16-bit record when the bounds fit into short coordinates
        if (Short.MIN_VALUE <= dx1 && dx2 <= Short.MAX_VALUE
                && Short.MIN_VALUE <= dy1 && dy2 <= Short.MAX_VALUE) {
            addRecord(new PolylineTo16Record(pts, new Rectangle(dx1, dy1, dx2 - dx1,
                    dy2 - dy1)));
        } else {
            // This branch runs when any bound falls outside -32768..32767. For example, a point at
            // x 40000 gives dx2 = 40000 and a PolylineToRecord.
            addRecord(new PolylineToRecord(pts, new Rectangle(dx1, dy1, dx2 - dx1,
                    dy2 - dy1)));
        }
        // The last point becomes the current point for the next relative call.
        setCurrentPoint(pts[pts.length - 1]);
    }

    @Override
    public void polygon(Point pts[]) {
        int dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;
        if (pts.length == 0) {
            return;
        }
        // Unlike polyline, the box starts at the first point, and the current point is neither
        // included nor updated. For example, points (2,3) and (5,9) give Rectangle(2,3,3,6), since
        // width and height are plain differences.
        dx1 = dx2 = pts[0].x;
        dy1 = dy2 = pts[0].y;
        for (int i = 0; i < pts.length; i++) {
            if (dx1 > pts[i].x) {
                dx1 = pts[i].x;
            } else if (dx2 < pts[i].x) {
                dx2 = pts[i].x;
            }
            if (dy1 > pts[i].y) {
                dy1 = pts[i].y;
            } else if (dy2 < pts[i].y) {
                dy2 = pts[i].y;
            }
        }
        if (Short.MIN_VALUE <= dx1 && dx2 <= Short.MAX_VALUE
                && Short.MIN_VALUE <= dy1 && dy2 <= Short.MAX_VALUE) {
            addRecord(new Polygon16Record(pts, new Rectangle(dx1, dy1, dx2 - dx1,
                    dy2 - dy1)));
        } else {
            addRecord(new PolygonRecord(pts, new Rectangle(dx1, dy1, dx2 - dx1,
                    dy2 - dy1)));
        }
    }

    @Override
    public void polylines(Point[][] pts) {
        int dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;
        // Only the first sub-array is checked for emptiness because it seeds the box. Later empty
        // sub-arrays just add no points.
        if ((pts.length == 0) || (pts[0].length == 0)) {
            return;
        }
        dx1 = dx2 = pts[0][0].x;
        dy1 = dy2 = pts[0][0].y;
        for (int j = 0; j < pts.length; j++) {
            for (int i = 0; i < pts[j].length; i++) {
                if (dx1 > pts[j][i].x) {
                    dx1 = pts[j][i].x;
                } else if (dx2 < pts[j][i].x) {
                    dx2 = pts[j][i].x;
                }
                if (dy1 > pts[j][i].y) {
                    dy1 = pts[j][i].y;
                } else if (dy2 < pts[j][i].y) {
                    dy2 = pts[j][i].y;
                }
            }
        }
        // One box covers every point of every sub-array, and the record type is chosen by whether
        // that box fits in short range.
        if (Short.MIN_VALUE <= dx1 && dx2 <= Short.MAX_VALUE
                && Short.MIN_VALUE <= dy1 && dy2 <= Short.MAX_VALUE) {
            addRecord(new IntPolyPolygonRecord(pts, new Rectangle(dx1, dy1, dx2
                    - dx1, dy2 - dy1)));
        } else {
            addRecord(new ShortPolyPolygonRecord(pts, new Rectangle(dx1, dy1,
                    dx2 - dx1, dy2 - dy1)));
        }
    }

    @Override
    public void openPolyline(Point pts[]) {
        int dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;
        if (pts.length == 0) {
            return;
        }
        // Uses the same bounds rule as polygon, seeded from the first point; no current point is
        // read or set.
        dx1 = dx2 = pts[0].x;
        dy1 = dy2 = pts[0].y;
        for (int i = 0; i < pts.length; i++) {
            if (dx1 > pts[i].x) {
                dx1 = pts[i].x;
            } else if (dx2 < pts[i].x) {
                dx2 = pts[i].x;
            }
            if (dy1 > pts[i].y) {
                dy1 = pts[i].y;
            } else if (dy2 < pts[i].y) {
                dy2 = pts[i].y;
            }
        }
        if (Short.MIN_VALUE <= dx1 && dx2 <= Short.MAX_VALUE
                && Short.MIN_VALUE <= dy1 && dy2 <= Short.MAX_VALUE) {
            addRecord(new Polyline16Record(pts, new Rectangle(dx1, dy1, dx2 - dx1,
                    dy2 - dy1)));
        } else {
            addRecord(new PolylineRecord(pts, new Rectangle(dx1, dy1, dx2 - dx1,
                    dy2 - dy1)));
        }
    }

    @Override
    public void polygons(Point[][] pts) {
        int dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;

        // As in polylines, only the first sub-array has to be non-empty for the box to be seeded.
        if ((pts.length == 0) || (pts[0].length == 0)) {
            return;
        }

        dx1 = dx2 = pts[0][0].x;
        dy1 = dy2 = pts[0][0].y;

        for (int j = 0; j < pts.length; j++) {
            for (int i = 0; i < pts[j].length; i++) {
                if (dx1 > pts[j][i].x) {
                    dx1 = pts[j][i].x;
                } else if (dx2 < pts[j][i].x) {
                    dx2 = pts[j][i].x;
                }

                if (dy1 > pts[j][i].y) {
                    dy1 = pts[j][i].y;
                } else if (dy2 < pts[j][i].y) {
                    dy2 = pts[j][i].y;
                }
            }
        }

        if (Short.MIN_VALUE <= dx1 && dx2 <= Short.MAX_VALUE
                && Short.MIN_VALUE <= dy1 && dy2 <= Short.MAX_VALUE) {
            addRecord(new IntPolyPolylineRecord(pts, new Rectangle(dx1, dy1, dx2
                    - dx1, dy2
                    - dy1)));
        } else {
            addRecord(new ShortPolyPolylineRecord(pts, new Rectangle(dx1, dy1,
                    dx2 - dx1,
                    dy2 - dy1)));
        }
    }

    @Override
    public void polylineFromCurrent(Point pts[]) {
        int dx1 = 0, dy1 = 0, dx2 = 0, dy2 = 0;
        if (pts.length == 0) {
            return;
        }
        // Bounds include the current point, as in polyline, and the last point becomes current
        // afterwards.
        dx1 = dx2 = getCurrentX();
        dy1 = dy2 = getCurrentY();
        for (int i = 0; i < pts.length; i++) {
            if (dx1 > pts[i].x) {
                dx1 = pts[i].x;
            } else if (dx2 < pts[i].x) {
                dx2 = pts[i].x;
            }
            if (dy1 > pts[i].y) {
                dy1 = pts[i].y;
            } else if (dy2 < pts[i].y) {
                dy2 = pts[i].y;
            }
        }
        // A PathPointsRecord is used when every bound fits in short range, and a PolylineRecord2
        // otherwise.
        if (Short.MIN_VALUE <= dx1 && dx2 <= Short.MAX_VALUE
                && Short.MIN_VALUE <= dy1 && dy2 <= Short.MAX_VALUE) {
            addRecord(new PathPointsRecord(pts, new Rectangle(dx1, dy1, dx2 - dx1,
                    dy2 - dy1)));
        } else {
            addRecord(new PolylineRecord2(pts, new Rectangle(dx1, dy1, dx2 - dx1,
                    dy2 - dy1)));
        }
        setCurrentPoint(pts[pts.length - 1]);
    }

    /**
     * Called from setClip for each SEG_CLOSE segment.
     */
    void closeFigure() {
        addRecord(new CloseFigureRecord());
    }

    @Override
    public void beginShape() {
        // Uses the bounds saved by the last setClip; before any setClip, the record receives null.
        addRecord(new ClipRecord(bounds));
    }

    @Override
    public void fillRegion(RectRegion rgn) {
        addRecord(new ObjectRecord(rgn));
    }

    @Override
    public void saveClipRegion(RectRegion region, int handle) {
        addRecord(new RegionRecord(region, handle));
    }

    @Override
    public void closeShape() {
        addRecord(new PathRecord(bounds));
    }

    @Override
    public void saveClipRect(Rectangle rectangle, int handle) {
        addRecord(new RegionRecord(new RectRegion(rectangle), handle));
    }

    @Override
    public void clipRect(Rectangle rectangle) {
        // The five points outline the rectangle and repeat the first corner to close it. For
        // example, (10,20,30,40) gives (10,20), (40,20), (40,60), (10,60), (10,20).
        Point[] points = new Point[5];
        points[0] = new Point(rectangle.x, rectangle.y);
        points[1] = new Point(rectangle.x + rectangle.width, rectangle.y);
        points[2] = new Point(rectangle.x + rectangle.width, rectangle.y
                + rectangle.height);
        points[3] = new Point(rectangle.x, rectangle.y + rectangle.height);
        points[4] = new Point(rectangle.x, rectangle.y);
        // The rectangle itself serves as the record's bounds.
        addRecord(new PolylineRecord(points, rectangle));
    }

    @Override
    public void addRect(Rectangle rectangle) {
        addRecord(new RectangleRecord(rectangle));
    }

    @Override
    public void drawStrings(String[] strings, Point[] positions,
                            FontRenderContext context) {
        UnicodeTextRecord[] records = new UnicodeTextRecord[strings.length];
        for (int i = 0; i < strings.length; i++) {
            records[i] = new UnicodeTextRecord();
            records[i].setText(strings[i]);
            records[i].setPosition(positions[i]);
        }
        addRecord(new MultiTextRecord());
    }

    @Override
    public void drawString(String string, Point position,
                           FontRenderContext context) {
        UnicodeTextRecord record = new UnicodeTextRecord();
        record.setText(string);
        record.setPosition(position);
        // The font comes from the entry at penIndex, which setRecordIndex sets when that entry
        // holds a LogFont. If the entry holds another type, this cast throws ClassCastException.
        LogFont font = (LogFont) getEntry(penIndex).object;
        GlyphVector vector =
                new CachedFont(null, font).getRotatedFont().createGlyphVector(
                        context, string);
        // The pixel bounds of the laid-out glyphs, placed at the text position, become the
        // record's bounds. This local variable hides the field of the same name.
        Rectangle bounds =
                vector.getPixelBounds(context, position.x, position.y);
        record.setBounds(bounds);
        addRecord(new TextRecord(record, record.getBounds()));
    }

    @Override
    public void drawImage(BufferedImage image, Rectangle target,
                          Rectangle srcSize) {
        try {
            // If building the bitmap throws MetafileException, no record is added and the call
            // returns normally.
            BmpImage2 bmp =
                    new BmpImage2(image, false, new int[1]);
            addRecord(new BitBltRecord(bmp, target, srcSize));
        } catch (MetafileException ignored) {
        }
    }

    @Override
    public void drawGouraudTriangles(Point[] v, Color[] colors, int[] ind) {
    }

    @Override
    public void restoreState() {
        addRecord(new StateRecord(5));
    }

    @Override
    public void saveState() {
        addRecord(new ObjectRecord(null));
    }

    @Override
    public void setRecordIndex(int recordIndex) {
        // Border2 and ResourceKey entries both set brushIndex, LineStyle sets bitmapIndex, and
        // LogFont sets penIndex. Any other type leaves all three unchanged, but the IntValueRecord
        // below is appended in every case.
        RecordEntry entry = getEntry(recordIndex);
        if (entry.object instanceof Border2) {
            brushIndex = recordIndex;
        } else if (entry.object instanceof ResourceKey) {
            brushIndex = recordIndex;
        } else if (entry.object instanceof LineStyle) {
            bitmapIndex = recordIndex;
        } else if (entry.object instanceof LogFont) {
            penIndex = recordIndex;
        }
        addRecord(new IntValueRecord(recordIndex));
    }

    @Override
    public void setStyle(int style) {
        addRecord(new ScaleRecord(style));
    }

    @Override
    public void applyTransform(AffineTransform tx) {
        // A null transform is recorded as the identity.
        if (tx == null) {
            tx = new AffineTransform();
        }
        addRecord(new SetWorldTransformRecord(tx));
    }

    @Override
    public void setBrush(Border2 paint, int handle) {
        addRecord(new BrushRecord(paint, handle));
    }

    @Override
    public void drawText(ResourceKey key, int index) {
        addRecord(new ResourceBrushRecord(key, index));
    }

    @Override
    public void drawBitmap(LineStyle bmp, int index) {
        addRecord(new PolyPolygonRecord(bmp, index));
    }

    @Override
    public void setPen(LogFont pen, int index) {
        addRecord(new BitmapRecord(pen, index));
    }

    @Override
    public void setPenWidth(int penWidth) {
        addRecord(new PenWidthRecord(penWidth));
    }

    @Override
    public void setTextAlign(int textAlign) {
        addRecord(new MiterLimitRecord(textAlign));
    }

    @Override
    public void setColor(Color color) {
        addRecord(new BackgroundColorRecord(color));
    }

    @Override
    public boolean supportsRecord(int recordType) {
        // Types 0 and 1 are accepted here, and any other type is decided by the superclass.
        return recordType == 0
                || recordType == 1
                || super.supportsRecord(recordType);
    }

    @Override
    public int getRecordCount() {
        return recordList.size();
    }

    @Override
    public void replayInto(int brush[]) {
        // Passes the same array to every record in list order, including HandleIndexRecord entries
        // added through insertRecord.
        int size = recordList.size();
        for (int i = 0; i < size; i++) {
            ((Record) recordList.get(i)).setIndices(brush);
        }
    }

    @Override
    public void insertRecord(int position, int recordIndex) {
        // Shifts the record at position and every later one back by one. Position must lie in
        // 0..getRecordCount(), or ArrayList throws IndexOutOfBoundsException.
        recordList.add(position, new HandleIndexRecord(recordIndex));
    }

    /**
     * The single append point for every recording method except insertRecord.
     */
    private void addRecord(Record record) {
        recordList.add(record);
    }

    @Override
    public void finish() {
        // The closing record is appended before the superclass's finish runs.
        addRecord(new PaletteEofRecord());
        super.finish();
    }

    /**
     * Sets the header's handles field to one more than the size of the inherited records
     * collection, narrowed to short, then copies recordList into an array for EmfMetafile. The
     * cast of element 0 throws ClassCastException if a record was inserted ahead of the header.
     */
    public EmfMetafile toMetafile() {
        ((HeaderRecord) recordList.get(0)).handles = (short) (records.size() + 1);
        return new EmfMetafile((Record[]) recordList
                .toArray(new Record[recordList.size()]));
    }
}
