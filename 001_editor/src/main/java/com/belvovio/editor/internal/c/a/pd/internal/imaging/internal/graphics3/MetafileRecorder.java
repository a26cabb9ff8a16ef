/*
 * Records drawing calls as an ordered list of metafile records, built on a base graphics context
 * that manages object handles and the current pen, brush and font. Each drawing, path, style and
 * selection call appends one or more records. Fill and clip calls wrap the drawing in select
 * records that switch to a temporary default object and then back. The clip shape is stored by
 * setClip and turned into polygons, polylines or a rectangle grid on demand. finishRecording
 * closes the list and sets the object count, and getRecords then packages the header, resources
 * and records into a WmfMetafile.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FillStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.LogFont;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.AbstractRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.EmptyMetaHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.PlaceableHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders.WmfHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PolyPolygonRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PolygonOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.PolylineOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.RectangleRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.SelectRegionRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.TextOutRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile.records.WindowOriginRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.BrushRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.FontOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objectrecords.FontRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.ObjectSelectRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.PenRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.RegionRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.SetRopRecord;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.objects.StackOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.CloseOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.ColorOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.CubicToOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.DeviceSizeRecord;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.FlatnessOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineCapOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineJoinOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.LineWidthOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.MiterLimitOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.MoveToOp;
import com.belvovio.editor.internal.vendor.library.pd.internal.imaging.internal.operations.QuadToOp;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.extended.DualRectRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.CacheKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfsupport.TextRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.WmfMetafile;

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
import java.util.TreeSet;

public class MetafileRecorder extends AbstractGraphicsContext {
	static final int MAX_DEPTH = 10;
	/**
	 * Records in the order they were added; insertSpacingOp is the only call here that inserts
	 * anywhere but the end.
	 */
	private ArrayList operations = new ArrayList();
	/**
	 * Carries the bounds and units-per-inch from the constructor into the final metafile, and its
	 * bounds also serve as the viewport in applyTransform.
	 */
	private PlaceableHeader state = new PlaceableHeader();
	/**
	 * Gets its object count only in finishRecording, so getRecords should be called after that.
	 */
	private WmfHeader resources = new WmfHeader();
	/**
	 * Must be set to a non-null shape before clipToShape, clipToShapePaths or applyShapeRegions,
	 * since each of them walks this shape.
	 */
	private Shape clip;
	private int pendingFlags = 0;
	Charset charset;

	/**
	 * A null charset falls back to ISO-8859-1, which every later text record is encoded with. The
	 * three style records added here are always the first records of the list.
	 */
	public MetafileRecorder(Rectangle bounds, Charset charset, short unitsPerInch) {
		state.bounds = bounds;
		state.unitsPerInch = unitsPerInch;
		this.charset = charset != null ? charset : Charset.forName("ISO-8859-1");
		addOperation(new MiterLimitOp((short) 8));
		addOperation(new LineWidthOp((short) 1));
		addOperation(new FlatnessOp((short) 24));
	}

	@Override
	public void setSize(int width, int height) {
	}

	@Override
	public void setClip(Shape clip) {
		this.clip = clip;
	}

	@Override
	public void addMoveOp(int x, int y) {
		addOperation(new MoveToOp(x, y));
	}

	@Override
	public void addLineOp(int x, int y) {
		this.addOperation(new DeviceSizeRecord(x, y));
	}

	@Override
	public void addQuadOp(int x, int y) {
		addOperation(new QuadToOp(x, y));
	}

	@Override
	public void addCubicOp(int x, int y) {
		this.addOperation(new CubicToOp(x, y));
	}

	@Override
	public void addCloseOp(int x, int y) {
		this.addOperation(new CloseOp(x, y));
	}

	@Override
	public void addArcOp(int x, int y) {
		this.addOperation(new WindowOriginRecord(x, y));
	}

	/**
	 * The current position from the base context becomes the first vertex, ahead of the given
	 * points.
	 */
	@Override
	public void addPolylineFromOrigin(Point[] points) {
		Point[] p = new Point[points.length];
		System.arraycopy(points, 0, p, 1, points.length);
		p[0] = new Point(getCurrentX(), getCurrentY());
		this.addOperation(new PolylineOp(p));
	}

	@Override
	public void addPolygon(Point[] points) {
		this.addOperation(new PolygonOp(points));
	}

	@Override
	public void addPolygons(Point[][] allPoints) {
		this.addOperation(new PolyPolygonRecord(allPoints));
	}

	@Override
	public void addPolyline(Point[] points) {
		this.addOperation(new PolylineOp(points));
	}

	/**
	 * Emits one separate polyline record per inner array, so an empty outer array adds nothing.
	 */
	@Override
	public void addPolylines(Point[][] allPoints) {
		for (int i = 0; i < allPoints.length; i++) {
			this.addOperation(new PolylineOp(allPoints[i]));
		}
	}

	@Override
	public void addPolylineFromOriginRelative(Point[] allPoints) {
		Point[] p = new Point[allPoints.length];
		System.arraycopy(allPoints, 0, p, 1, allPoints.length);
		p[0] = new Point(getCurrentX(), getCurrentY());
		this.addOperation(new PolylineOp(p));
	}

	/**
	 * The default pen is selected under a temporary handle while the clip polygons are written.
	 * The caller's pen is then selected again before that handle is released, so the temporary
	 * handle is never freed while it is still selected.
	 */
	@Override
	public void clipToShape() {
		int oldpen =
			allocateObject(Pen2.DEFAULT);
		addOperation(new SetRopRecord(oldpen));
		addPolygons(shapeToPolygons(clip));
		addOperation(new SetRopRecord(currentPen));
		releaseObject(oldpen);
	}

	/**
	 * The pattern lives under a temporary handle only long enough for the select-region record to
	 * reference it.
	 */
	@Override
	public void fillPattern(RectRegion pattern, int fill) {
		int cnt = allocateObject(pattern);
		this.addOperation(new SelectRegionRecord(cnt, fill));
		releaseObject(cnt);
	}

	@Override
	public void clipToShapePaths() {
		this.addPolylines(shapeToPolylines(clip));
	}

	/**
	 * Rectangle regions become region records directly, and every other object type goes through
	 * the base implementation.
	 */
	@Override
	void drawObject(Object cache, int type) {
		if (cache instanceof com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion) {
			addOperation(new RegionRecord(
				(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion) cache));
		} else {
			super.drawObject(cache, type);
		}
	}

	/**
	 * The caller's fill handle is selected first, and then a temporary default pen, before the
	 * rectangle record. Pen and brush are restored only when their handles are positive. The fill
	 * handle is released here as well, so the caller hands it over and must not release or reuse
	 * it afterwards.
	 */
	@Override
	public void fillRectangle(Rectangle r, int fill) {
		this.addOperation(new SetRopRecord(fill));
		int oldpen =
			allocateObject(Pen2.DEFAULT);
		addOperation(new SetRopRecord(oldpen));
		this.addOperation(new RectangleRecord(r));
		if (currentPen > 0) {
			this.addOperation(new SetRopRecord(this.currentPen));
		}
		releaseObject(oldpen);
		if (currentBrush > 0) {
			this.addOperation(new SetRopRecord(this.currentBrush));
		}
		releaseObject(fill);
	}

	/**
	 * Same pattern as fillRectangle, but with a temporary default fill style. Only the pen is
	 * restored afterwards; the brush is not.
	 */
	@Override
	public void beginRectangle(Rectangle r) {
		int oldbrush =
			allocateObject(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.FillStyle.DEFAULT);
		addOperation(new SetRopRecord(oldbrush));
		this.addOperation(new RectangleRecord(r));
		if (currentPen > 0) {
			this.addOperation(new SetRopRecord(currentPen));
		}
		releaseObject(oldbrush);
	}

	@Override
	public void addRectangleOp(Rectangle r) {
		this.addOperation(new RectangleRecord(r));
	}

	/**
	 * text and offsets are parallel arrays, so offsets must have at least as many entries as text.
	 */
	@Override
	public void drawStrings(String[] text, Point[] offsets, FontRenderContext frc) {
		for (int i = 0; i < text.length; i++) {
			this.addOperation(new TextOutRecord(new TextRecord(text[i], charset, offsets[i])));
		}
	}

	@Override
	public void drawString(String text, Point offset, FontRenderContext frc) {
		this.addOperation(new TextOutRecord(new TextRecord(text, charset, offset)));
	}

	/**
	 * When the bitmap cannot be built, nothing is recorded and the call returns normally.
	 */
	@Override
	public void drawImage(BufferedImage imageBuffer, Rectangle src, Rectangle dest) {
		BitmapImage bitmap;
		try {
			int[] size_nodata = new int[1];
			bitmap = new BitmapImage(imageBuffer, false, size_nodata);
			this.addOperation(new DualRectRecord());
		} catch (ImageFormatException e) {
			// could not create bitmap object, skip
		}
	}

	@Override
	public void drawGouraudTriangles(Point[] poly, Color[] colors, int[] vertices) {
	}

	/**
	 * Records a stack operation that refers to the pattern's temporary handle, and then releases
	 * that handle at once.
	 */
	@Override
	public void addPattern(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion
		pattern) {
		int cnt = allocateObject(pattern);
		addOperation(new StackOp(cnt));
		releaseObject(cnt);
	}

	@Override
	public void endPath() {
		this.addOperation(new StackOp(0));
	}

	/**
	 * Converts the stored clip into a grid of rectangles (see shapeToRectangleRegion) and records
	 * it as a pattern.
	 */
	@Override
	public void applyShapeRegions() {
		addPattern(shapeToRectangleRegion(this.clip));
	}

	/**
	 * The kind of object stored under the handle decides which current slot is updated, and a
	 * CacheKey counts as a brush. The select record is appended in every case, including when the
	 * object matches none of the four types.
	 */
	@Override
	public void setOpacity(int handle) {
		if (getStateAt(handle).object instanceof FillStyle) {
			currentBrush = handle;
		} else if (getStateAt(handle).object instanceof CacheKey) {
			currentBrush = handle;
		} else if (getStateAt(handle).object instanceof Pen2) {
			currentPen = handle;
		} else if (getStateAt(handle).object instanceof LogFont) {
			currentFont = handle;
		}
		this.addOperation(new SetRopRecord(handle));
	}

	@Override
	public void setFlatness(int flatness) {
		// ignore here
	}

	@Override
	public void setLineCap(int type) {
		this.addOperation(new LineCapOp((short) type));
	}

	/**
	 * Only translation and scale are read from the transform; shear and rotation terms are
	 * ignored. The viewport always stays at the recorder's bounds.
	 */
	@Override
	public void applyTransform(AffineTransform xform) {
		Rectangle f, w;
		if (xform == null || xform.isIdentity()) {
			f = w = state.bounds;
		}
		else {
			// Inverts scale and translate to find the window. Example: translateX -100, scaleX 2
			// and bounds width 400 give window x = round(100/2) = 50 and width 200.
			f = w = state.bounds;
			f = new Rectangle(
				(int) Math.round(-xform.getTranslateX() / xform.getScaleX()),
				(int) Math.round(-xform.getTranslateY() / xform.getScaleY()),
				(int) Math.round(w.width / xform.getScaleX()),
				(int) Math.round(w.height / xform.getScaleY()));
		}
		setWindow(f);
		setViewport(w);
	}

	@Override
	public void addPaintOp(FillStyle paint, int mode) {
		this.addOperation(new BrushRecord(paint));
	}

	@Override
	public void addFontOp(CacheKey gpen, int amode) {
		this.addOperation(new FontOp(gpen));
	}

	@Override
	public void addStrokeOp(Pen2 pen, int flags) {
		this.addOperation(new PenRecord(pen));
	}

	@Override
	public void addTextStyleOp(LogFont font, int flags) {
		this.addOperation(new FontRecord(font));
	}

	@Override
	public int getOperationCount() {
		return this.operations.size();
	}

    /**
     * Passes the same array to every record in recording order, so each record sees the same
     * table.
     */
    @Override
	public void playOperations(int[] recordRelease) {
        int[] w = recordRelease;
		for (int i = 0, size = operations.size(); i < size; i++)
		 {
			((AbstractRecord) operations.get(i)).applyIndexTable(w);
		}
	}

	/**
	 * Inserts at position and shifts every later record back by one.
	 */
	@Override
	public void insertSpacingOp(int position, int cnt) {
		this.operations.add(position,
			new ObjectSelectRecord(cnt));
	}

	private void addOperation(AbstractRecord record) {
		this.operations.add(record);
	}

	@Override
	public void setLineJoin(int type) {
		this.addOperation(new LineJoinOp((short) type));
	}

	@Override
	public void setColor(Color color) {
		this.addOperation(new ColorOp(color));
	}

	/**
	 * The terminating record must be appended before the base class finishes. The object count
	 * written is one more than the number of allocated objects, so 3 objects give a count of 4.
	 */
	@Override
	public void finishRecording() {
		this.addOperation(new EmptyMetaHeader());
		this.resources.setNumberOfObjects((short) (this.objects.size() + 1));
		super.finishRecording();
	}

	/**
	 * Takes a snapshot array of the records at the time of the call; records added later are not
	 * included.
	 */
	public WmfMetafile getRecords() {
		return new WmfMetafile(state, resources,
			(AbstractRecord[]) operations.toArray(new AbstractRecord[operations.size()])
		);
	}

	/**
	 * Reads the points three at a time, starting at pos, as two control points and an end point.
	 * Each end point becomes the start of the next curve, so points.length - pos must be a
	 * multiple of 3 or the reads run past the array.
	 */
	private Point[] flattenCurves(int x, int y, int pos, Point[] points) {
		int i = pos;
		ArrayList list = new ArrayList();
		while (i < points.length) {
			Point p0 = points[i++];
			Point p1 = points[i++];
			Point p2 = points[i++];
			subdivideCurve(list, x, y, p0.x, p0.y, p1.x, p1.y, p2.x, p2.y);
			x = p2.x;
			y = p2.y;
		}
		return (Point[]) list.toArray(new Point[list.size()]);
	}

	private void subdivideCurve(ArrayList list, int x1, int y1, int x2, int y2, int x3, int y3,
							int x4, int y4) {
		// The bounding box of the start, control and end points decides between splitting the
		// curve further and emitting the end point.
		int minx = Math.min(Math.min(x1, x4), Math.min(x2, x3));
		int miny = Math.min(Math.min(y1, y4), Math.min(y2, y3));
		int maxx = Math.max(Math.max(x1, x4), Math.max(x2, x3));
		int maxy = Math.max(Math.max(y1, y4), Math.max(y2, y3));
		final int threshold = 4;
		if (maxx - minx < threshold && maxy - miny < threshold) {
			/* Calculate all of the midpoints */
			int x23 = (x2 + x3) / 2;
			int y23 = (y2 + y3) / 2;
			int x12 = (x1 + x2) / 2;
			int y12 = (y1 + y2) / 2;
			int x43 = (x4 + x3) / 2;
			int y43 = (y4 + y3) / 2;
			int x123 = (x12 + x23) / 2;
			int y123 = (y12 + y23) / 2;
			int x423 = (x43 + x23) / 2;
			int y423 = (y43 + y23) / 2;
			int x1234 = (x123 + x423) / 2;
			int y1234 = (y123 + y423) / 2;
			subdivideCurve(list, x1, y1, x12, y12, x123, y123, x1234, y1234);
			subdivideCurve(list, x1234, y1234, x423, y423, x43, y43, x4, y4);
		} else if (minx < maxx || miny < maxy) {
			list.add(new Point(x4, y4));
		}
	}

	/**
	 * Shape.getPathIterator with a flatness argument returns only move, line and close segments,
	 * so the curve cases do nothing. A closed subpath is always kept. A subpath that is ended by a
	 * move or by the end of the path is kept only if it has more than 2 points and returns to its
	 * first point, and that repeated last point is dropped. Example: moves and lines
	 * (0,0),(10,0),(10,10),(0,10),(0,0) with no close give the 4-point square.
	 */
	private static Point[][] shapeToPolygons(Shape clip2) {
		ArrayList polygons = new ArrayList();
		ArrayList c = new ArrayList();
		PathIterator iterator = clip2.getPathIterator(null, 1.0);
		while (!iterator.isDone()) {
			float[] coords = new float[6];
			int type = iterator.currentSegment(coords);
			switch (type) {
				case PathIterator.SEG_LINETO:
					c.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
					break;
				case PathIterator.SEG_MOVETO:
					if (c.size() > 2 && c.get(0).equals(c.get(c.size() - 1))) {
						c.remove(c.size() - 1);// skip auto-closing
						polygons.add(c.toArray(new Point[c.size()]));
					}
					c.clear();
					c.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
					break;
				case PathIterator.SEG_CUBICTO:
					break;
				case PathIterator.SEG_QUADTO:
					break;
				case PathIterator.SEG_CLOSE:
					polygons.add(c.toArray(new Point[c.size()]));
					c.clear();
					break;
			}
			iterator.next();
		}
		if (c.size() > 2 && c.get(0).equals(c.get(c.size() - 1))) {
			c.remove(c.size() - 1);// skip auto-closing
			polygons.add(c.toArray(new Point[c.size()]));
		}
		return (Point[][]) (Point[][]) polygons.toArray(new Point[polygons.size()][]);
	}

	/**
	 * Uses a coarser flatness of 4. A subpath is kept only if it has at least 2 points, and a
	 * close appends the first point when the last point differs from it. After a close the list is
	 * not cleared, so the subpath is written out at the next move or at the end.
	 */
	private Point[][] shapeToPolylines(Shape clip2) {
		ArrayList polylines = new ArrayList();
		ArrayList c = new ArrayList();
		PathIterator iterator = clip2.getPathIterator(null, 4);
		while (!iterator.isDone()) {
			float[] coords = new float[6];
			int type = iterator.currentSegment(coords);
			switch (type) {
				case PathIterator.SEG_LINETO:
					c.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
					break;
				case PathIterator.SEG_MOVETO:
					if (c.size() > 1) {
						polylines.add(c.toArray(new Point[c.size()]));
						c.clear();
					}
					c.add(new Point(Math.round(coords[0]), Math.round(coords[1])));
					break;
				case PathIterator.SEG_CUBICTO:
					break;
				case PathIterator.SEG_QUADTO:
					break;
				case PathIterator.SEG_CLOSE:
					if (c.size() > 1 && !c.get(0).equals(c.get(c.size() - 1))) {
						c.add(c.get(0));// close the polyline
					}
					break;
			}
			iterator.next();
		}
		if (c.size() > 1) {
			polylines.add(c.toArray(new Point[c.size()]));
		}
		return (Point[][]) (Point[][]) polylines.toArray(new Point[polylines.size()][]);
	}

	// Approximates the shape by rectangles sampled on a grid of at most 256 x 256 cells,
	// merging rows whose intervals match the previous row.
	private static com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion
		shapeToRectangleRegion(Shape clip2) {
		ArrayList regions = new ArrayList();

		// Cell borders are computed with long arithmetic so that width * sx cannot overflow int
		// for large bounds.
		TreeSet xpoints = new TreeSet();
		TreeSet ypoints = new TreeSet();

		Rectangle bounds = clip2.getBounds();
		// At most 256 cells per axis; a 512-wide shape gives cells 2 units wide, and a 100-high
		// shape gives 100 rows 1 unit high.
		int samplex = Math.min(256, bounds.width);
		int sampley = Math.min(256, bounds.height);
		// A zero width or height gives a region holding one empty rectangle.
		if (samplex == 0 || sampley == 0) {
			return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion(
				new Rectangle(0, 0, 0, 0));
		}
		int y1 = bounds.y;
		int prev_s = 0, prev_e = 0;
		for (int sy = 1; sy <= sampley; sy++) {
			int y2 = (int) ((long) bounds.y + (long) bounds.height * sy / sampley);
			int x0 = bounds.x, start = Integer.MIN_VALUE;
			// Each cell is tested only at its centre point. A run starts at the left edge of the
			// first cell whose centre is inside, and it is closed when a cell centre falls
			// outside.
			float ym = (float) y1 + y2;
			ym = ym / 2.0f;
			for (int sx = 1; sx <= samplex; sx++) {
				int x2 = (int) ((long) bounds.x + (long) bounds.width * sx / samplex);
				float xm = (float) x0 + x2;
				xm = xm / 2.0f;
				if (clip2.contains(xm, ym)) {
					if (start == Integer.MIN_VALUE) {
						start = x0;
					}
				} else {
					if (start != Integer.MIN_VALUE) {
						regions.add(new Rectangle(start, y1, x2 - start, y2 - y1));
						start = Integer.MIN_VALUE;
					}
				}
				x0 = x2;
			}
			// A run still open at the end of a row extends to the right edge of the bounds.
			if (start != Integer.MIN_VALUE) {
				regions.add(new Rectangle(start, y1, bounds.x + bounds.width - start, y2 - y1));
			}
			if (prev_s < prev_e && prev_e - prev_s == regions.size() - prev_e) {
				int i, length = prev_e - prev_s;
				for (i = 0; i < length; i++) {
					Rectangle prev = (Rectangle) regions.get(prev_s + i);
					Rectangle curr = (Rectangle) regions.get(prev_e + i);
					if (prev.x != curr.x || prev.width != curr.width) {
						break;
					}
				}
				if (i == length)// merge prev and cur intervals
				{
					while (prev_e < regions.size()) {
						regions.remove(regions.size() - 1);
					}
					for (i = prev_s; i < prev_e; i++) {
						Rectangle prev = (Rectangle) regions.get(i);
						prev.height = y2 - prev.y;
					}
				}
			}
			// The next row starts where this one ended, so there are no gaps between rows.
			y1 = y2;
		}
		return new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics5.RectRegion(
			(Rectangle[]) (Rectangle[]) regions.toArray(new Rectangle[regions.size()]));
	}
}
