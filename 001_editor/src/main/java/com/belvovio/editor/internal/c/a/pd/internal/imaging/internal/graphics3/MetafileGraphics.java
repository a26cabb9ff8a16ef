/*
 * Records drawing calls as an ordered list of metafile records and turns that list into an
 * EmfMetafile. The constructor puts a header record first and two setup records after it, and most
 * later calls append one record, with the path calls also moving the current point kept by the
 * base context. appendShape walks a Java2D shape, groups runs of same-kind segments into single
 * poly records, and saves the shape's bounds for the later fill and clip calls. finish appends an
 * end-of-file record, and buildMetafile writes the state count into the header and copies the list
 * into the metafile.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record59;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record60;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands.Record61;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.CacheKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.WideTextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyPolygon16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.FillPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.FillPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.FillRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolygon16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyline16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolylineRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolylineTo16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolylineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.ClipToBoundsRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfFillPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfFillRgnRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfLineToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyBezierTo16Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyBezierToRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfPolyTextOutWRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.EmfExtTextOutWRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.baserecords.ClipRectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.EmfMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4.DrawImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.ObjectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.EmfCreateDibPatternBrushPtRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.BitmapRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records5.PathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6.IntRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records6.IntValueRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.DimensionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointCoordRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.PointRecord27;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.DimensionRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Int58Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record19;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record20;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.Record22;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records7.ColorRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords.EmfEndOfFileRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfrecords.EmfHeaderRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords.EmfSelectClipPathRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.regionrecords.LayerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.transform2.SetWorldTransform;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FillStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.LogFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.TextFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

public final class MetafileGraphics extends AbstractGraphicsContext {

  /**
   * Bounds of the last shape given to appendShape. fillBounds and clipToBounds write their records
   * from it, so it is null until appendShape has run once.
   */
  private Rectangle bounds;
  /**
   * Records in output order. The constructor puts the header at index 0 and buildMetafile reads it
   * back from there, so nothing should be placed ahead of it.
   */
  private ArrayList records = new ArrayList();

  /**
   * Initializes a new instance of the {@code MetafileGraphics} class.
   * 
   * @param frame the frame.
   * @param pdpi the first header dimension.
   * @param gdpi the second header dimension.
   */
  public MetafileGraphics(Rectangle frame, Dimension pdpi, Dimension gdpi) {
    // create base header
    EmfHeaderRecord header = new EmfHeaderRecord();
    header.valueStartSet = frame;
    header.counterStyleSet = pdpi;
    header.counterStyleDeclSet = gdpi;
    // The header has to be the first record added, because buildMetafile casts element 0 to
    // EmfHeaderRecord.
    addRecord(header);

    // configure parameters
    addRecord(new Record18(1));
    addRecord(new Record22(24));
  }

  @Override
  public void moveTo(int x, int y) {
    // Unlike moveToAbsolute, this writes its record without changing the current point.
    addRecord(new PointCoordRecord(new Point(x, y)));
  }

  @Override
  public void appendShape(Shape shape) {
    // points buffers the current run of segments of one kind, and pathType holds the kind of the
    // previous segment, with -1 meaning none yet.
    ArrayList points = new ArrayList();
    int pathType = -1;

    // Record59 and Record60 bracket every record produced for this shape.
    addRecord(new Record59());
    // Passing null gives the shape's own coordinates with no transform applied.
    for (PathIterator iterator = shape.getPathIterator(null); !iterator.isDone();) {
      // coords holds up to three x,y pairs; only a cubic segment fills all six values.
      float[] coords = new float[6];

      int segmentType = iterator.currentSegment(coords);
      // A change of segment kind flushes the buffered run before the new segment is handled, so a
      // close or move record lands after the lines it ends. For example MOVETO, LINETO, LINETO,
      // LINETO, CLOSE gives a move record, then one polyline of three points when CLOSE arrives,
      // then the close-figure record.
      if (pathType != segmentType && points.size() > 0) {
        switch (pathType) {
          case PathIterator.SEG_LINETO:
            // A run made of one line segment becomes a single line-to record rather than a
            // one-point polyline.
            if (points.size() == 1) {
              Point p = (Point) points.get(0);
              lineToAbsolute(p.x, p.y);
            }
            else polyline((Point[]) (Point[]) points.toArray(new Point[points.size()]));
            break;
          case PathIterator.SEG_QUADTO:
            polyQuadTo((Point[]) (Point[]) points.toArray(new Point[points.size()]));
            break;
          case PathIterator.SEG_CUBICTO:
            // A cubic run holds three points per segment and goes to polyLineTo, which writes a
            // bezier-to record.
            polyLineTo((Point[]) (Point[]) points.toArray(new Point[points.size()]));
            break;
        }
        points.clear();
      }

      switch (segmentType) {
        case PathIterator.SEG_MOVETO:
          // Coordinates are rounded to whole units. moveToAbsolute also sets the current point,
          // which polyline and polyLineTo use as the start of their bounds.
          moveToAbsolute(Math.round(coords[0]), Math.round(coords[1]));
          break;
        case PathIterator.SEG_LINETO:
          points.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
          break;
        case PathIterator.SEG_QUADTO:
          points.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
          points.add(new Point(Math.round(coords[2]), Math.round(coords[3])));
          break;
        case PathIterator.SEG_CUBICTO:
          points.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
          points.add(new Point(Math.round(coords[2]), Math.round(coords[3])));
          points.add(new Point(Math.round(coords[4]), Math.round(coords[5])));
          break;
        case PathIterator.SEG_CLOSE:
          closeFigure();
          break;
      }
      // pathType follows every segment, moves and closes included; those add no points, so the
      // next flush check finds an empty buffer and writes nothing.
      pathType = segmentType;
      iterator.next();
    }
    // The last run has no later segment of another kind to trigger a flush, so it is written here.
    if (points.size() > 0) {
      switch (pathType) {
        case PathIterator.SEG_LINETO:
          if (points.size() == 1) {
            Point p = (Point) points.get(0);
            lineToAbsolute(p.x, p.y);
          }
          else polyline((Point[]) (Point[]) points.toArray(new Point[points.size()]));
          break;
        case PathIterator.SEG_QUADTO:
          polyQuadTo((Point[]) (Point[]) points.toArray(new Point[points.size()]));
          break;
        case PathIterator.SEG_CUBICTO:
          polyLineTo((Point[]) (Point[]) points.toArray(new Point[points.size()]));
          break;
      }
    }
    addRecord(new Record60());
    // Saved after the shape's records so that a following fillBounds or clipToBounds covers this
    // shape.
    bounds = shape.getBounds();
  }

  @Override
  public void lineTo(int x, int y) {
    addRecord(new PointRecord2(x, y));
  }

  @Override
  public void closePath(int x, int y) {
    addRecord(new DimensionRecord());
  }

  @Override
  public void quadTo(int x, int y) {
    addRecord(new PointRecord(x, y));
  }

  @Override
  public void cubicTo(int x, int y) {
    addRecord(new DimensionRecord2(x, y));
  }

  @Override
  public void moveToAbsolute(int x, int y) {
    addRecord(new PointRecord27(x, y));
    // The new current point is where a following polyline or polyLineTo starts its bounds.
    setCurrentPosition(x, y);
  }

  @Override
  public void lineToAbsolute(int x, int y) {
    addRecord(new EmfLineToRecord(x, y));
    setCurrentPosition(x, y);
  }

  @Override
  public void polyline(Point[] points) {
    // An empty array writes nothing and leaves the current point where it was.
    if (points.length == 0) return;

    // The bounds start at the current point because the line is drawn from there, so that point is
    // covered even though it isn't in the array.
    int minX = currentX();
    int minY = currentY();
    int maxX = minX;
    int maxY = minY;
    for (int n = 0; n < points.length; n++) {
      Point p = points[n];
      // The else-if is enough because min never exceeds max, so a value below min can't also be
      // above max.
      if (minX > p.x) minX = p.x;
      else if (maxX < p.x) maxX = p.x;
      if (minY > p.y) minY = p.y;
      else if (maxY < p.y) maxY = p.y;
    }

    // When the whole bounding box fits in signed 16-bit values the compact record is written,
    // otherwise the 32-bit one; a point at x = 40000 is above 32767 and selects the 32-bit record.
    if (minX >= Short.MIN_VALUE && maxX <= Short.MAX_VALUE && minY >= Short.MIN_VALUE
        && maxY <= Short.MAX_VALUE) addRecord(new EmfPolylineTo16Record(points, new Rectangle(
            minX, minY, maxX - minX, maxY - minY)));
    else addRecord(new EmfPolylineToRecord(points, new Rectangle(minX, minY, maxX - minX, maxY
        - minY)));
    // The last point becomes the current point for the next call that draws from it.
    setCurrentPoint(points[points.length - 1]);
  }

  @Override
  public void polygon(Point[] points) {
    if (points.length == 0) return;
    // Polygon bounds start from the first point rather than the current position, and the current
    // point is not changed.
    int minX = points[0].x;
    int minY = points[0].y;
    int maxX = minX;
    int maxY = minY;
    for (int n = 0; n < points.length; n++) {
      Point p = points[n];
      if (minX > p.x) minX = p.x;
      else if (maxX < p.x) maxX = p.x;
      if (minY > p.y) minY = p.y;
      else if (maxY < p.y) maxY = p.y;
    }

    if (minX >= Short.MIN_VALUE && maxX <= Short.MAX_VALUE && minY >= Short.MIN_VALUE
        && maxY <= Short.MAX_VALUE) addRecord(new EmfPolygon16Record(points, new Rectangle(minX,
        minY, maxX - minX, maxY - minY)));
    else addRecord(new EmfPolygonRecord(points, new Rectangle(minX, minY, maxX - minX, maxY
        - minY)));
  }

  @Override
  public void polyPolygon(Point[][] path) {
    // Only the first sub-path is checked for being empty; an empty later sub-path just adds
    // nothing to the bounds loop.
    if (path.length == 0 || path[0].length == 0) return;
    // One bounding box spans all sub-paths together.
    int minX = path[0][0].x;
    int minY = path[0][0].y;
    int maxX = minX;
    int maxY = minY;
    for (int m = 0; m < path.length; m++) {
      for (int n = 0; n < path[m].length; n++) {
        Point p = path[m][n];
        if (minX > p.x) minX = p.x;
        else if (maxX < p.x) maxX = p.x;
        if (minY > p.y) minY = p.y;
        else if (maxY < p.y) maxY = p.y;
      }
    }

    // The same 16-bit range rule picks between the two record types here.
    if (minX >= Short.MIN_VALUE && maxX <= Short.MAX_VALUE && minY >= Short.MIN_VALUE
        && maxY <= Short.MAX_VALUE) addRecord(new EmfPolyPolygon16Record(path, new Rectangle(minX,
        minY, maxX - minX, maxY - minY)));
    else addRecord(new FillPathRecord(path, new Rectangle(minX, minY, maxX - minX, maxY - minY)));
  }

  @Override
  public void polyBezier(Point[] points) {
    if (points.length == 0) return;
    // Bounds cover only the given points; the 16-bit or 32-bit record is chosen by the same range
    // rule, and the current point stays as it was.
    int minX = points[0].x;
    int minY = points[0].y;
    int maxX = minX;
    int maxY = minY;
    for (int n = 0; n < points.length; n++) {
      Point p = points[n];
      if (minX > p.x) minX = p.x;
      else if (maxX < p.x) maxX = p.x;
      if (minY > p.y) minY = p.y;
      else if (maxY < p.y) maxY = p.y;
    }

    if (minX >= Short.MIN_VALUE && maxX <= Short.MAX_VALUE && minY >= Short.MIN_VALUE
        && maxY <= Short.MAX_VALUE) addRecord(new EmfPolyline16Record(points, new Rectangle(minX,
        minY, maxX - minX, maxY - minY)));
    else addRecord(new EmfPolylineRecord(points, new Rectangle(minX, minY, maxX - minX, maxY
        - minY)));
  }

  @Override
  public void polyBezierSet(Point[][] path) {
    // Same bounds and range rule as polyPolygon, choosing between FillPolygonRecord and
    // FillRecord.
    if (path.length == 0 || path[0].length == 0) return;
    int minX = path[0][0].x;
    int minY = path[0][0].y;
    int maxX = minX;
    int maxY = minY;
    for (int m = 0; m < path.length; m++) {
      for (int n = 0; n < path[m].length; n++) {
        Point p = path[m][n];
        if (minX > p.x) minX = p.x;
        else if (maxX < p.x) maxX = p.x;
        if (minY > p.y) minY = p.y;
        else if (maxY < p.y) maxY = p.y;
      }
    }

    if (minX >= Short.MIN_VALUE && maxX <= Short.MAX_VALUE && minY >= Short.MIN_VALUE
        && maxY <= Short.MAX_VALUE) addRecord(new FillPolygonRecord(path, new Rectangle(minX, minY,
        maxX - minX, maxY - minY)));
    else addRecord(new FillRecord(path, new Rectangle(minX, minY, maxX - minX, maxY - minY)));
  }

  @Override
  public void polyLineTo(Point[] points) {
    if (points.length == 0) return;
    // As in polyline, the current point joins the bounds because the curves start there.
    int minX = currentX();
    int minY = currentY();
    int maxX = minX;
    int maxY = minY;
    for (int n = 0; n < points.length; n++) {
      Point p = points[n];
      if (minX > p.x) minX = p.x;
      else if (maxX < p.x) maxX = p.x;
      if (minY > p.y) minY = p.y;
      else if (maxY < p.y) maxY = p.y;
    }

    if (minX >= Short.MIN_VALUE && maxX <= Short.MAX_VALUE && minY >= Short.MIN_VALUE
        && maxY <= Short.MAX_VALUE) addRecord(new EmfPolyBezierTo16Record(points, new Rectangle(
        minX, minY, maxX - minX, maxY - minY)));
    else addRecord(new EmfPolyBezierToRecord(points, new Rectangle(minX, minY, maxX - minX, maxY
        - minY)));
    // The last point becomes the current point, so consecutive runs from appendShape chain
    // correctly.
    setCurrentPoint(points[points.length - 1]);
  }

  /**
   * appendShape writes this when the iterator reports SEG_CLOSE, after flushing any buffered run.
   */
  void closeFigure() {
    addRecord(new Record61());
  }

  @Override
  public void fillBounds() {
    // Uses the bounds saved by the last appendShape call.
    addRecord(new EmfFillPathRecord(bounds));
  }

  @Override
  public void drawWithComposite(RectRegion region, int mode) {
    addRecord(new EmfFillRgnRecord(region, mode));
  }

  @Override
  public void clipToBounds() {
    addRecord(new ClipToBoundsRecord(bounds));
  }

  @Override
  public void drawRectangleWithComposite(Rectangle r, int mode) {
    addRecord(new EmfFillRgnRecord(new RectRegion(r), mode));
  }

  @Override
  public void drawRectangle(Rectangle rectangle) {
    // The outline is closed by repeating the first corner; the rectangle (10, 20, 30, 40) gives
    // (10,20), (40,20), (40,60), (10,60), (10,20).
    Point[] points = new Point[5];
    points[0] = new Point(rectangle.x, rectangle.y);
    points[1] = new Point(rectangle.x + rectangle.width, rectangle.y);
    points[2] = new Point(rectangle.x + rectangle.width, rectangle.y + rectangle.height);
    points[3] = new Point(rectangle.x, rectangle.y + rectangle.height);
    points[4] = new Point(rectangle.x, rectangle.y);
    // The rectangle itself is given as the bounds, and the 32-bit record is always used here,
    // whatever the coordinates.
    addRecord(new EmfPolylineRecord(points, rectangle));
  }

  @Override
  public void clipRectangle(Rectangle rectangle) {
    addRecord(new ClipRectangleRecord(rectangle));
  }

  @Override
  public void drawGlyphs(String[] texts, Point[] locations, FontRenderContext frc) {
    WideTextRecord[] records = new WideTextRecord[texts.length];
    for (int i = 0; i < texts.length; i++) {
      records[i] = new WideTextRecord();
      records[i].setText(texts[i]);
      records[i].setLocation(locations[i]);
    }
    addRecord(new EmfPolyTextOutWRecord());
  }

  @Override
  public void drawString(String text, Point location, FontRenderContext frc) {
    WideTextRecord wtr = new WideTextRecord();
    wtr.setText(text);
    wtr.setLocation(location);
    // fontHandle must name a state whose paint is a LogFont, selected earlier through setFont; any
    // other paint fails this cast.
    LogFont logFont = ((LogFont) getPaintState(fontHandle).paint);
    // The text bounds are the pixel bounds of the string laid out in the rotated font at the given
    // location, and the same bounds are passed to the text-out record.
    wtr.setBounds(new TextFont(null, logFont).getRotatedFont().createGlyphVector(frc, text)
        .getPixelBounds(frc, location.x, location.y));

    addRecord(new EmfExtTextOutWRecord(wtr, wtr.getBounds()));
  }

  @Override
  public void drawImage(BufferedImage im, Rectangle bounds, Rectangle transformedBounds) {
    try {
      int[] newbmsize = new int[1];
      // If the bitmap conversion throws ImageFormatException, no record is added and the call
      // returns normally.
      BitmapImage image = new BitmapImage(im, false, newbmsize);
      addRecord(new DrawImageRecord(image, bounds, transformedBounds));
    }
    catch (ImageFormatException ex) {}
  }

  @Override
  public void fillVertices(Point[] vertices, Color[] colors, int[] indices) {
    // vertex fills are not recorded
  }

  @Override
  public void setComposite(RectRegion region) {
    addRecord(new LayerRecord(region));
  }

  @Override
  public void setLineJoin() {
    addRecord(new EmfSelectClipPathRecord(5));
  }

  @Override
  public void resetPaint() {
    addRecord(new LayerRecord(null));
  }

  @Override
  public void setFont(int handle) {
    AbstractGraphicsContext.PaintState state = getPaintState(handle);
    // The handle is filed by paint type: FillStyle or CacheKey as brush, Pen2 as pen, LogFont as
    // font. Any other type leaves all three handles unchanged, but the select record is still
    // written.
    if (state.paint instanceof FillStyle) brushHandle = handle;
    else if (state.paint instanceof CacheKey) brushHandle = handle;
    else if (state.paint instanceof Pen2) penHandle = handle;
    else if (state.paint instanceof LogFont) fontHandle = handle;

    addRecord(new IntValueRecord(handle));
  }

  @Override
  public void setFlatness(int flatness) {
    addRecord(new Int58Record(flatness));
  }

  @Override
  public void transform(AffineTransform t) {
    // A null transform becomes the identity, so the record always carries a transform.
    if (t == null) t = new AffineTransform();
    addRecord(new SetWorldTransform(t));
  }

  @Override
  public void fillWithColor(FillStyle brush, int usage) {
    addRecord(new ObjectRecord(brush, usage));
  }

  @Override
  public void fillWithTexture(CacheKey texture, int usage) {
    addRecord(new EmfCreateDibPatternBrushPtRecord(texture, usage));
  }

  @Override
  public void drawWithFilter(Pen2 pen, int usage) {
    addRecord(new PathRecord(pen, usage));
  }

  @Override
  public void fillWithShader(LogFont font, int usage) {
    addRecord(new BitmapRecord(font, usage));
  }

  @Override
  public void setAlpha(int alpha) {
    addRecord(new Record20(alpha));
  }

  @Override
  public void setLineWidth(int lineWidth) {
    addRecord(new Record19(lineWidth));
  }

  @Override
  public void setColor(Color color) {
    addRecord(new ColorRecord2(color));
  }

  @Override
  public boolean isSupported(int action) {
    // Actions 0 and 1 are reported as supported here without asking the base class.
    return action == 0 || action == 1
        || super.isSupported(action);
  }

  @Override
  public int getRecordCount() {
    return records.size();
  }

  @Override
  public void applyEach(int[] values) {
    int length = records.size();
    // The same array is passed to every record in list order, the header included.
    for (int i = 0; i < length; i++) ((Record) (records.get(i))).setValues(values);
  }

  @Override
  public void insertRecord(int index, int value) {
    // This bypasses addRecord; index must lie between 0 and the record count, and inserting at 0
    // would move the header away from the position buildMetafile reads.
    records.add(index, new IntRecord(value));
  }

  /**
   * Adds the record.
   * 
   * @param record The record.
   */
  private void addRecord(Record record) {
    records.add(record);
  }

  /**
   * Finishes this instance.
   */
  @Override
  public void finish() {
    // The end-of-file record goes in before the base class finishes; any record added after this
    // call lands after it.
    addRecord(new EmfEndOfFileRecord());
    super.finish();
  }

  /**
   * Builds the metafile.
   * 
   * @return The metafile.
   */
  public EmfMetafile buildMetafile() {
    // store the state count plus one in the header
    ((EmfHeaderRecord) records.get(0)).fontFaceValueSet = (short) (states.size() + 1);
    // The header field is a short, so a state count above 32766 wraps; three states store 4. The
    // metafile gets an array copied from the list, so records added later are not in it.
    return new EmfMetafile(
        (Record[]) (Record[]) records.toArray(new Record[records.size()]));
  }
}
