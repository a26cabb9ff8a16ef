/*
 * Plays a metafile through a MetafilePlayer and turns its drawing callbacks into a tree of
 * CanvasShape groups, Path2 records, text fragments and raster images instead of painting pixels.
 * build picks a player for the metafile type, creates a recorder whose root holds a scaling group,
 * and lets the player call the overridden MetafileRenderer methods. Immediate calls build a path
 * and give it the pen, brush, fill mode and transform current in the player's device context
 * before adding it to the current group. After beginBatch, figures collect in a pending path until
 * a select call or endRecord adds it, and end and beginPath push and pop groups on a stack.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.c.a.pd.internal.collectionformat.ObjectStack;
import com.belvovio.editor.internal.c.a.i.internal.compression3.FontTableReader;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.CompositeNode2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.ShapeNode;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

class MetafileRecorder extends MetafileRenderer
{
	/**
	 * Point copied into each text anchor in drawText; it starts as a copy of the origin.
	 */
	private final PointF2 workPoint;
	/**
	 * Player driving this recorder; every style, transform and size lookup goes through its
	 * getState().
	 */
	private final MetafilePlayer context;
	/**
	 * Path collecting batched figures until a select call commits it or endRecord adds it; null
	 * when no batch record is open.
	 */
	private Path2 pendingRecord;
	/**
	 * Set by beginBatch and cleared only by endBatchAndStop; decides whether drawing calls add
	 * figures to batch or emit records at once.
	 */
	private boolean batching;
	/**
	 * Figure being built; created lazily by ensureBatch and moved into pendingRecord by endBatch.
	 */
	private PathFigure batch;
	/**
	 * Tree returned by build; its first child is the scaling group made in the constructor.
	 */
	private final CanvasShape root;
	/**
	 * Group that new nodes are added to; replaced by end, beginPath and startGroup.
	 */
	private CanvasShape current;
	/**
	 * Groups pushed by end and popped by beginPath, so those calls must pair in that order.
	 */
	private final ObjectStack savedStates;

	// WMF to shape API -------------------------------------------------------

	public static CanvasShape buildFromBytes(byte[] bytes, SizeF2 canvasSize, PlaybackState options)
	{
		Metafile metafile = new Metafile(bytes);
		return build(metafile, canvasSize, options);
	}

	public static CanvasShape buildFromStream(Stream metafileStream, SizeF2 canvasSize, PlaybackState options)
	{
		// Ensure we read from start
		metafileStream.setPosition(0);
		Metafile metafile = new Metafile(metafileStream);
		return build(metafile, canvasSize, options);
	}

	public static CanvasShape build(Metafile metafile, SizeF2 canvasSize, PlaybackState options)
	{
		// The player matches the metafile's type and drives this fresh recorder; its root is
		// returned after play.
		MetafilePlayer context = MetafilePlayer.createPlayer(metafile.getType());
		MetafileRecorder recorder = new MetafileRecorder(metafile, context, canvasSize);
		context.play(metafile, recorder, options);
		return recorder.root;
	}

	// Renderer interface adapted to shape hierarchy -------------------------

	private MetafileRecorder(Metafile metafile, MetafilePlayer context, SizeF2 canvasSize)
	{
		this.workPoint = PointF2.ORIGIN.copy();
		this.savedStates = new ObjectStack();
		this.context = context;
		root = new CanvasShape();
		CanvasShape outerDimensions = new CanvasShape();
		root.addChild(outerDimensions); // outer dimensioning - scale to canvas, pan
		// Nodes emitted before any grouping call land in this scaling group and so get the
		// canvas-fit transform.
		current = outerDimensions;

		RectangleF2 bounds = metafile.getBounds();
		// Scale to canvas
		// pin at 0,0
		float xFactor = canvasSize.getWidth() / bounds.getWidth();
		// For a 200 by 100 canvas and bounds 400 wide and 50 high, xFactor is 0.5 and yFactor 2,
		// so the two axes scale independently; a zero bounds width or height gives an infinite or
		// NaN factor, as float division does not throw.
		float yFactor = canvasSize.getHeight() / bounds.getHeight();
		current.setTransform(new Matrix2(xFactor, 0, 0, yFactor, 0, 0));
		// Adds a shift by the negated left and top of the bounds; the last argument 0 is the order
		// Matrix2 uses to combine it with the scale.
		current.getTransform().translate(-bounds.getLeft(), -bounds.getTop(), 0);
	}

	@Override
	void begin()
	{
		// Player and device-context state get the same metafile size before any drawing call.
		SizeF2 metafileSize = context.getMetafile().getSize();
		context.setSize(metafileSize);
		context.getState().setSize(metafileSize);
	}

	@Override
	void drawString(PointF2 point, String text)
	{
		drawText(point, text);
	}

	@Override
	void drawStringBounded(PointF2 point, String text)
	{
		drawText(point, text);
	}

	private void drawText(PointF2 point, String text)
	{
		// Flag bit 1: the text operation updates the current position
		boolean updateCurrentPosition = (context.getState().getFlags() & 1) != 0;
		if (updateCurrentPosition && PointF2.isSame(point, workPoint))
			// copy point to current position
			context.getIdentityMatrix().copyFrom(point);
		point.copyFrom(workPoint);
		DeviceContext deviceContext = context.getState();
		// The size measured with the current font feeds the fragment, the glyph path and the
		// position advance.
		SizeF2 textSize = deviceContext.measureText(text);
		TextFragment2 fragment = new TextFragment2(deviceContext.getFont(),
				deviceContext.getTextColor(), Color2.BLACK, point, text, textSize,
				deviceContext.getTextAlign());
		// glyphPath gets a one-element array, and box[0] is read back afterwards as the fragment's
		// origin.
		PointF2[] box = new PointF2[] { point.copy() };
		Path2 textPath = deviceContext.glyphPath(box, textSize, fragment.getFont());
		fragment.setPath(textPath);
		fragment.setOrigin(box[0]);
		// The background rectangle is added before the fragment, so it comes first in the group's
		// child order.
		emitText(fragment);
		current.addChild(fragment);
		// Text drawn at x 10 and measured 40 wide moves the current position to x 50 on the same
		// y.
		if (updateCurrentPosition)
		{
			// Shift current position to end of text
			context.applyMatrix(new PointF2(point.getX() + textSize.getWidth(), point.getY()));
		}
	}

	@Override
	void setPixel(PointF2 point, Color2 color)
	{
		Path2 record = Path2.fromCorners(point, point);
		record.setPen(new Pen2(color));
		emitRecord(record, false, false);
	}

	@Override
	void lineTo(PointF2 to)
	{
		if (batching)
		{
			ensureBatch();
			// The segment starts at the player's current position, which this class reads and
			// writes through getIdentityMatrix; both ends are copies.
			PointF2 from = context.getIdentityMatrix().copy();
			batch.addPolyline(new PointF2[] { from, to.copy() });
		}
		else
		{
			Path2 record = Path2.fromCorners(context.getIdentityMatrix(), to);
			emitRecord(record, true, false);
		}
	}

	@Override
	void polyline(PointF2[] points)
	{
		// Empty arrays are ignored, so they never open a figure or emit a record.
		if (points.length > 0)
		{
			if (batching)
			{
				// Batch verticies
				ensureBatch();
				// The figure stays open, so consecutive batched polyline calls join one figure
				// until endBatch.
				batch.addPolyline(points);
			}
			else
			{
				// Draw immediately without fill as individual record
				Path2 record = PathFactory.pathFromPoints(points, false);
				emitRecord(record, true, false);
			}
		}
	}

	@Override
	void polylineTo(PointF2[] points)
	{
		if (points.length > 0)
		{
			if (batching)
			{
				// Batch Bezier curve
				ensureBatch();
				// Unlike polyline, batched points are added to the figure as a Bezier.
				batch.addBezier(points);
			}
			else
			{
				// Draw immediately without fill as individual record
				Path2 path = PathFactory.pathFromPointsOpen(points);
				emitRecord(path, true, false);
			}
		}
	}

	@Override
	void polyPolyline(PointF2[][] pointSets)
	{
		if (pointSets != null)
		{
			if (batching)
			{
				// Batch all sets of verticies
				for (PointF2[] points : pointSets)
				{
					// Each set ends as its own open figure, but a figure already open before this
					// call is joined by the first set because ensureBatch reuses it.
					ensureBatch();
					batch.addPolyline(points);
					endBatch(false);
				}
			}
			else
			{
				// Immediate drawing as unclosed outline
				Path2 outlines = PathFactory.pathFromPointLists(pointSets, false);
				emitRecord(outlines, true, false);
			}
		}
	}

	@Override // MetafileRenderer method
	void polygon(PointF2[] points)
	{
		if (points.length > 0)
		{
			if (batching)
			{
				ensureBatch();
				// The figure is closed at once, so points added earlier by lineTo or polyline into
				// the open figure close together with these.
				batch.addPolyline(points);
				endBatch(true);
			}
			else
			{
				Path2 path = PathFactory.pathFromPoints(points, true);
				emitRecord(path, true, true);
			}
		}
	}

	void fillPolygon(PointF2[] points)
	{
		if (points.length > 0)
		{
			// Builds the same closed path as polygon but never batches; fillPolygon fills only and
			// strokePolygon strokes only.
			Path2 path = PathFactory.pathFromPoints(points, true);
			emitRecord(path, false, true);
		}
	}

	void strokePolygon(PointF2[] points)
	{
		if (points.length > 0)
		{
			Path2 path = PathFactory.pathFromPoints(points, true);
			emitRecord(path, true, false);
		}
	}

	@Override
	void polyPolygon(PointF2[][] pointSets)
	{
		if (pointSets.length > 0)
		{
			if (batching)
			{
				// Batch all sets of verticies
				for (PointF2[] points : pointSets)
				{
					ensureBatch();
					batch.addPolyline(points);
					endBatch(true);
				}
			}
			else
			{
				// Closed outlines with fill
				Path2 path = PathFactory.pathFromPointLists(pointSets, true);
				emitRecord(path, true, true);
			}
		}
	}

	@Override
	void drawLine(RectangleF2 viewport, PointF2 from, PointF2 to)
	{
		Path2 path = PathFactory.pathFromLine(viewport, from, to);
		emitRecord(path, true, false);
	}

	@Override
	void paintRectPath(RectangleF2 bounds)
	{
		Path2 record = PathFactory.pathFromRect(bounds);
		emitRecord(record, true, true);
	}

	void strokeRect(RectangleF2 bounds)
	{
		Path2 record = Path2.fromRect(bounds);
		emitRecord(record, true, false);
	}

	@Override
	void paintRect(RectangleF2 bounds)
	{
		Path2 record = Path2.fromRect(bounds);
		// Immediate drawing as stroke and fill
		emitRecord(record, true, true);
	}

	@Override
	void fillRectOnly(RectangleF2 bounds)
	{
		Path2 record = Path2.fromRect(bounds);
		// Immediate drawing as fill only
		emitRecord(record, false, true);
	}

	@Override
	void fillRectWithBackground(RectangleF2 bounds)
	{
		Path2 record = Path2.fromRect(bounds);
		// Immediate drawing as fill with the background color
		emitRecordFull(record, false, true, true);
	}

	void recordRect(RectangleF2 bounds)
	{
		Path2 rect = PathFactory.pathFromRect(bounds);
		emitRecord(rect, true, false);
	}

	void fillRect(RectangleF2 bounds)
	{
		Path2 rect = PathFactory.pathFromRect(bounds);
		emitRecord(rect, false, true);
	}

	@Override
	void fillRectangle(RectangleF2 bounds)
	{
		// endPath may first add the font-table record and always moves to a new group before the
		// rect painter fills.
		endPath();
		context.getState().getRectPainter().fill(bounds);
	}

	@Override
	void drawRectangle(RectangleF2 bounds)
	{
		endPath();
		context.getState().getRectPainter().stroke(bounds);
	}

	@Override
	void drawLineHandles(RectangleF2 viewport, PointF2 start, PointF2 end)
	{
		Path2 record = PathFactory.pathFromLineWithHandles(viewport, start, end);
		emitRecord(record, true, true);
	}

	void recordScaledRect(RectangleF2 box, float ratioHorz, float ratioVert)
	{
		Path2 outline = PathFactory.pathFromArcWithHandles(box, ratioHorz, ratioVert);
		emitRecord(outline, true, false);
	}

	@Override
	void drawLineWithEnd(RectangleF2 viewport, PointF2 from, PointF2 to)
	{
		Path2 record = PathFactory.pathFromLineWithEnd(viewport, from, to);
		emitRecord(record, true, true);
	}

	@Override
	void drawRoundRect(RectangleF2 bounds, SizeF2 crossRatios)
	{
		Path2 record = PathFactory.pathFromRoundedRectangle(bounds, crossRatios);
		emitRecord(record, true, true);
	}

	@Override
	void drawImage(RectangleF2 source, RectangleF2 out, byte[] bitmapFile)
	{
		CanvasShape element = new CanvasShape();
		MemoryStream imageBytes = new MemoryStream(bitmapFile);
		PointF2 location = new PointF2(out.getX(), out.getY());
		SizeF2 size = new SizeF2(out.getWidth(), out.getHeight());
		// The bitmap bytes go into a memory stream and are placed at out's corner and size inside
		// a new group carrying the device-context transform.
		RasterImage2 rasterImage = new RasterImage2(location, size, imageBytes);
		element.addChild(rasterImage);
		element.setTransform(context.getState().getTransform().copy());
		current.addChild(element);
	}

	@Override
	void drawImageTransformed(RectangleF2 source, RectangleF2 out, Matrix2 transform,
			Color2 matte, int unit, byte[] bitmapFile)
	{
		CanvasShape element = new CanvasShape();
		// Matte color and unit are not used
		PointF2 location = new PointF2(out.getX(), out.getY());
		SizeF2 size = new SizeF2(out.getWidth(), out.getHeight());
		RasterImage2 rasterImage = new RasterImage2(location, size, new MemoryStream(
				bitmapFile));
		element.addChild(rasterImage);
		element.setTransform(context.getState().getTransform().copy());
		// The call's own transform is applied on top of the device-context transform with order
		// argument 0.
		element.getTransform().applyTransform(transform, 0);
		current.addChild(element);
	}

	// Implementation details ................................................

	private void emitRecord(Path2 record, boolean draw, boolean fill)
	{
		emitRecordFull(record, draw, fill, false);
	}

	private void emitRecordFull(Path2 record, boolean draw, boolean fill,
			boolean inheritBackground)
	{
		// draw and fill choose whether the device context's pen and brush are used; a false flag
		// leaves that paint null.
		DeviceContext deviceContext = context.getState();
		Pen2 pen = draw ? deviceContext.getStrokePen() : null;
		Brush2 brush = fill ? deviceContext.getFillBrush() : null;
		// The background color replaces the brush only when a fill brush exists, so with no brush
		// selected fillRectWithBackground emits nothing.
		if (inheritBackground && brush != null)
			brush = new SolidBrush2(deviceContext.getBackgroundColor());
		emitRecordWithPaint(record, pen, brush);
	}

	private void emitRecordWithPaint(Path2 record, Pen2 pen, Brush2 brush)
	{
		// A record with neither pen nor brush is dropped, never added as an invisible node.
		if (pen == null && brush == null)
			return;
		record.setPen(pen);
		record.setBrush(brush);
		DeviceContext deviceContext = context.getState();
		// Each record stores the fill mode and transform current in the device context when it is
		// emitted.
		record.setFillMode(MetafilePlayer.toFillMode(deviceContext.getFillMode()));
		record.setTransform(deviceContext.getTransform().copy());
		current.addChild((ShapeNode) record);
	}

	@Override
	void setFillMode(int fillMode)
	{
		if (batching)
			pendingRecord.setFillMode(MetafilePlayer.toFillMode(context.getState().getFillMode()));
	}

	@Override
	void drawPath(PathObject path, Pen2 pen, Brush2 brush)
	{
		Path2 record = new Path2();
		// Each entry of the path object's point list becomes one rectangular figure; pen and brush
		// come from the caller, not the device context.
		for (int i = 0; i < path.getPoints().size(); i++)
			record.addFigure(PathFigure.fromRect(path.getPoints().get_Item(i)));
		emitRecordWithPaint(record, pen, brush);
	}

	private void emitText(TextFragment2 text)
	{
		// The background box uses the fragment's matrix and metrics, gets no pen, and takes the
		// fragment's extent as its transform.
		RectangleF2 bounds = new RectangleF2(text.getMatrix(), text.getMetrics());
		// Draw text background
		Path2 record = Path2.fromRect(bounds);
		record.setBrush(new SolidBrush2(context.getState().getBackgroundColor()));
		record.setTransform(text.getExtent().copy());
		// Move up by the font size
		record.getTransform2().translate(0, -text.getFont().getSize(), 0);
		current.addChild((ShapeNode) record);
	}

	private void ensureBatch()
	{
		// Repeated calls reuse the open figure until endBatch clears it.
		if (batch == null)
			batch = new PathFigure();
	}

	@Override
	void endClosedBatch()
	{
		endBatch(true);
	}

	@Override
	void beginBatch()
	{
		this.batching = true;
		// Replaces any pending path not yet committed; an open batch figure is kept and moves into
		// the new path at the next endBatch.
		this.pendingRecord = new Path2();
	}

	@Override
	void endBatchAndStop()
	{
		// The open figure ends unclosed, and the pending path takes the device-context transform
		// if it has none, before batching turns off.
		endBatch(false);
		this.ensurePendingTransform();
		this.batching = false;
	}

	@Override
	void finishPending()
	{
		// Only fixes the pending path's transform; the path stays pending.
		this.ensurePendingTransform();
	}

	private void ensurePendingTransform()
	{
		// The first transform captured wins; later calls leave an existing one untouched.
		if (batching && pendingRecord.getTransform2() == null)
			pendingRecord.setTransform(context.getState().getTransform().copy());
	}

	@Override
	public void endBatch(boolean closed)
	{
		// Without an open figure this is a no-op, so repeated calls do nothing.
		if (batch == null)
			return;
		batch.setClosed(closed);
		// Needs a pending path from beginBatch; clearing batch makes the next drawing call open a
		// new figure.
		pendingRecord.addFigure(batch);
		batch = null;
	}

	@Override
	void selectBrush()
	{
		Brush2 brush = context.getState().getFillBrush();
		// With a pending path and a brush, the open figure is closed, the path is filled and
		// added; with no brush it stays pending.
		if (pendingRecord != null && brush != null)
		{
			endBatch(true);
			pendingRecord.setBrush(brush);
			commitPending();
		}
	}

	@Override
	void selectPen()
	{
		Pen2 pen = context.getState().getStrokePen();
		if (pendingRecord != null && pen != null)
		{
			// The open figure ends unclosed, and the path is stroked only.
			endBatch(false);
			pendingRecord.setPen(pen);
			commitPending();
		}
	}

	@Override
	void selectBrushAndPen()
	{
		Brush2 brush = context.getState().getFillBrush();
		Pen2 pen = context.getState().getStrokePen();
		// One paint may still be null, so the committed path can be stroke only or fill only.
		if (pendingRecord != null && (brush != null || pen != null))
		{
			endBatch(false);
			pendingRecord.setBrush(brush);
			pendingRecord.setPen(pen);
			commitPending();
		}
	}

	private void commitPending()
	{
		// Adds the path without moving its transform into its matrix, and batching stays on.
		current.addChild((ShapeNode) pendingRecord);
		pendingRecord = null;
	}

	@Override
	void endRecord(int mode)
	{
		// Closes the open figure and adds the pending path with its transform moved into its
		// matrix; no-op when nothing is pending.
		if (pendingRecord == null)
			return;
		endBatch(true);
		addTransformedRecord(pendingRecord);
		pendingRecord = null;
	}

	@Override
	void end()
	{
		// Nests a new empty group in the current one; following nodes go there until beginPath
		// pops back.
		savedStates.push(current);
		CanvasShape container = new CanvasShape();
		current.addChild(container);
		current = container;
	}

	@Override
	void endPath()
	{
		// Adds the font-table record when the group is empty, then leaves this group for a new
		// sibling.
		ensureStateRecord();
		startGroup();
	}

	@Override
	void beginPath()
	{
		ensureStateRecord();
		// Pops the group saved by end; each beginPath needs a matching earlier end.
		current = (CanvasShape) savedStates.pop();
	}

	private void addTransformedRecord(Path2 record)
	{
		// Without a transform the record keeps whatever matrix it already has.
		if (record.getTransform2() != null)
		{
			// Move the transform into the matrix and clear it
			record.setMatrix(record.getTransform2());
			record.setTransform((Matrix2) null);
		}
		current.addChild(record);
	}

	private void ensureStateRecord()
	{
		DeviceContext deviceContext = context.getState();
		// Only an empty current group gets the font-table record, so through this method it is
		// added at most once and before other children.
		if (deviceContext.hasFontTable() && (current.getChildren() == null || current.getChildren().getChildCount() == 0))
		{
			addTransformedRecord(FontTableReader.readFontTable(deviceContext.getRectPainter()));
		}
	}

	private void startGroup()
	{
		CanvasShape container = new CanvasShape();
		CompositeNode2 parent = (CompositeNode2) current.getParent();
		// The new group gets the current group's transform and joins the same parent as its
		// sibling; with no parent it stays outside the tree.
		container.setTransform(current.getTransform());
		if (parent != null)
			parent.addChild(container);
		current = container;
	}
}
