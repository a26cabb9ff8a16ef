/*
 * Declares the abstract drawing surface that concrete canvases implement: draw, fill, clip,
 * transform, text-measuring and metafile-enumeration methods, plus static factories that choose a
 * concrete canvas from the target image's runtime type. Two nested delegate types run a boolean
 * draw callback through AsyncRunner and return its result through pushResult and peekResult on the
 * delegate itself. These delegates are the parameter types of the effect-taking drawImage
 * overloads and of every enumerateMetafile overload. A nested PathIterator wrapper snaps each
 * segment end point to the pixel grid and shifts the neighbouring control points by matching
 * offsets. The few concrete methods work directly on the Graphics2D that subclasses expose through
 * getGraphics2D.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.AsyncImageOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.WmfRecord2;
import com.belvovio.editor.internal.c.a.pd.internal.util.ArrayCopy;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.e.system.Action;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.MulticastDelegate2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.PathIterator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Icon;

/**
 * Subclasses must supply a working getGraphics2D, since getMatrix, setMatrix, transform and unwrap
 * all go through it.
 */
public abstract class Canvas implements Disposable
{
	/**
	 * A Stroke that cannot outline anything: every createStrokedShape call throws
	 * NotSupportedException3, so any code that asks it for a stroked shape fails with that
	 * exception instead of drawing.
	 */
	protected static final class DummyStroke implements Stroke
	{
		@Override
		public Shape createStrokedShape(Shape p0)
		{
			throw new NotSupportedException3("DummyStroke");
		}
	}

	/**
	 * Wraps a boolean draw step on a Handle in a begin/end pair: subclasses implement
	 * drawInternal, and callers call beginDraw and then endDraw with the AsyncResult2 that
	 * beginDraw returned.
	 */
	public static abstract class AsyncDrawOperation extends MulticastDelegate2
	{
		/**
		 * Its return value is the boolean that endDraw later reports.
		 */
		public abstract boolean drawInternal(Handle canvas);

		public final AsyncResult2 beginDraw(final Handle canvas, Action asyncCallback, Object state)
		{
			// The anonymous DelegateAsyncResult captures canvas, which is why the parameter is
			// final. Its invoke stores drawInternal's outcome on this operation through
			// pushResult, not on the result object.
			com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult asyncResult = new com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult(this, asyncCallback, state)
			{
				@Override
				public void invoke()
				{
					AsyncDrawOperation.this.pushResult(AsyncDrawOperation.this.drawInternal(canvas));
				}
			};
			// AsyncRunner.begin decides when invoke runs; the returned AsyncResult2 is the token
			// that endDraw needs.
			return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner.begin(asyncResult);
		}

		public final boolean endDraw(AsyncResult2 result)
		{
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner.end(this, result);
			// The value is read with peekResult only after AsyncRunner.end has been given the
			// token. The Boolean cast and unboxing expect the value pushed by invoke, so call
			// endDraw only after beginDraw on the same operation.
			return (Boolean) peekResult();
		}
	}

	/**
	 * Uses the same begin/end pattern as AsyncDrawOperation, but the callback receives a metafile,
	 * a WmfRecord2, the target canvas and an AsyncImageOperation. Every enumerateMetafile overload
	 * takes this type as its callback.
	 */
	public static abstract class AsyncPathDrawOperation extends MulticastDelegate2
	{
		public abstract boolean drawInternal(Metafile2 metafile, WmfRecord2 renderOptions, Canvas canvas, AsyncImageOperation operation);

		public final AsyncResult2 beginDraw(final Metafile2 metafile, final WmfRecord2 renderOptions, final Canvas canvas, final AsyncImageOperation operation, Action asyncCallback, Object state)
		{
			// All four arguments are captured as finals by the anonymous result, so invoke can
			// pass them to drawInternal unchanged.
			com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult asyncResult = new com.belvovio.editor.internal.c.a.pd.internal.tasks.DelegateAsyncResult(this, asyncCallback, state)
			{
				@Override
				public void invoke()
				{
					AsyncPathDrawOperation.this.pushResult(AsyncPathDrawOperation.this.drawInternal(metafile, renderOptions, canvas, operation));
				}
			};
			return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner.begin(asyncResult);
		}

		public final boolean endDraw(AsyncResult2 result)
		{
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner.end(this, result);
			// Follows the same order as AsyncDrawOperation.endDraw: AsyncRunner.end first, then
			// peekResult cast to Boolean.
			return (Boolean) peekResult();
		}
	}

	/**
	 * Moves segment end points onto pixel centres and shifts the control points by the matching offsets.
	 */
	protected static final class FlatteningIterator implements PathIterator
	{
		/**
		 * The wrapped iterator. next, isDone and getWindingRule pass straight through to it; only
		 * currentSegment changes coordinates.
		 */
		PathIterator itr;

		/**
		 * The half pixel added after flooring an end point. For example, x = 3.2 floors to 3 and
		 * becomes 3.5.
		 */
		private static final float flatness = 0.5f;
		/**
		 * Added to coordinates before flooring and used as the starting offset. At zero it leaves
		 * floor(x) unchanged and starts all four offset fields with no shift.
		 */
		private static final float origin = 0;
		/**
		 * The offset applied to the previous segment's end point, which is the current segment's
		 * start point. Control points next to that start are shifted by this offset.
		 */
		private float prevX = origin;
		private float prevY = origin;
		/**
		 * The offset recorded at the latest SEG_MOVETO. SEG_CLOSE restores it into prevX and
		 * prevY, because a close returns to that subpath start.
		 */
		private float moveX = origin;
		private float moveY = origin;

		public FlatteningIterator(PathIterator itr)
		{
			this.itr = itr;
		}

		/**
		 * Returns the index in coords where a segment's end point begins: 0 for move and line, 2
		 * for quad (after its one control point), 4 for cubic (after its two), and -1 for any
		 * other type such as SEG_CLOSE, which carries no coordinates.
		 */
		public static int segmentPointCount(int segment)
		{
			switch (segment)
			{
			case PathIterator.SEG_MOVETO:
				return (0);
			case PathIterator.SEG_LINETO:
				return (0);
			case PathIterator.SEG_QUADTO:
				return (2);
			case PathIterator.SEG_CUBICTO:
				return (4);
			default:
				return (-1);
			}
		}

		public void next()
		{
			itr.next();
		}

		public boolean isDone()
		{
			return (itr.isDone());
		}

		/**
		 * Delegates to the double overload through a zero-filled double buffer of the same length,
		 * so the offset state advances exactly as it does there. The adjusted values are then
		 * passed to ArrayCopy.copy together with the caller's float array.
		 */
		public int currentSegment(float[] coords)
		{
			final double[] doubleCoords = new double[coords.length];

			int result = currentSegment(doubleCoords);

			ArrayCopy.copy(doubleCoords, coords);

			return (result);
		}

		/**
		 * Call this once per segment before next(). Each call rewrites prevX and prevY, so a
		 * second call on the same segment would shift its control points by that segment's own
		 * offset instead of the previous one.
		 */
		public int currentSegment(double[] coords)
		{
			int segment = itr.currentSegment(coords);
			int pnts = segmentPointCount(segment);

			// Only move, line, quad and cubic segments have an end point to snap. SEG_CLOSE and
			// unknown types go to the else branch.
			if (pnts >= 0)
			{
				float x = (float) coords[pnts];
				float y = (float) coords[pnts + 1];

				// Worked example: x = 3.2 gives x1 = 3.5; the rounding step below then stores 4,
				// while ax stays x1 - x = 0.3.
				final float x1 = (float) Math.floor(x + origin) + flatness;
				final float y1 = (float) Math.floor(y + origin) + flatness;

				coords[pnts] = x1;
				coords[pnts + 1] = y1;

				// Math.round rounds a value ending in .5 toward positive infinity, so for ordinary
				// coordinates the stored end point becomes the integer floor(x) + 1: 3.2 gives 4,
				// and -1.2 gives -1.
				coords[pnts] = (double) Math.round(coords[pnts]);
				coords[pnts + 1] = (double) Math.round(coords[pnts + 1]);

				// The offsets are measured to the half-pixel value x1, not to the rounded value
				// written into coords. The control-point adjustments below use these offsets.
				final float ax = (x1 - x);
				final float ay = (y1 - y);

				switch (segment)
				{
				// Record the subpath start's offset so that SEG_CLOSE can restore it.
				case PathIterator.SEG_MOVETO:
					moveX = ax;
					moveY = ay;
					break;

				// The single control point lies between the previous end point and this one, so it
				// moves by the average of both offsets. For example, prevX = 0.3 and ax = 0.1 move
				// it by 0.2.
				case PathIterator.SEG_QUADTO:
					coords[0] += (double) ((prevX + ax) / 2);
					coords[1] += (double) ((prevY + ay) / 2);
					break;

				case PathIterator.SEG_CLOSE:
					break;

				case PathIterator.SEG_LINETO:
					break;

				// The first control point follows the segment start, so it takes the previous
				// offset; the second follows the new end point, so it takes this segment's offset.
				case PathIterator.SEG_CUBICTO:
					coords[0] += (double) prevX;
					coords[1] += (double) prevY;
					coords[2] += (double) ax;
					coords[3] += (double) ay;
					break;
				}

				// This segment's offset becomes the start offset for the next segment.
				prevX = ax;
				prevY = ay;
			}
			else
			{
				// SEG_CLOSE
				prevX = moveX;
				prevY = moveY;
			}

			// coords has been modified in place; the segment type from the wrapped iterator is
			// returned unchanged.
			return segment;
		}

		public int getWindingRule()
		{
			return (itr.getWindingRule());
		}
	}

	/**
	 * Chooses the canvas from the runtime type of target: a Metafile2 goes to WmfGraphics, and any
	 * other Bitmap2 goes to ShapeRenderer2. A null target fails the instanceof test and is passed
	 * to ShapeRenderer2.
	 */
	public static Canvas create(Bitmap2 target)
	{
		if (target instanceof Metafile2)
			return new WmfGraphics((Metafile2) target);
		else
			return new ShapeRenderer2(target);
	}

	/**
	 * Differs from create only for Metafile2 targets, which get MetafileCanvas instead of
	 * WmfGraphics; all other targets, null included, are handled as in create.
	 */
	public static Canvas createFallback(Bitmap2 target)
	{
		if (target instanceof Metafile2)
			return new MetafileCanvas((Metafile2) target);
		else
			return new ShapeRenderer2(target);
	}

	public abstract void dispose();

	public abstract void clear(Color2 color);

	public abstract void drawArc(Pen2 pen, Rectangle3 rect, float width, float height);

	public abstract void drawArc(Pen2 pen, Rectangle2 rect, float radiusX, float radiusY);

	public abstract void drawArc(Pen2 pen, int x0, int y0, int x1, int y1, int width, int height);

	public abstract void drawArc(Pen2 pen, float x0, float y0, float x1, float y1, float width, float height);

	public abstract void drawBezier(Pen2 pen, PointF2 a, PointF2 b, PointF2 c, PointF2 d);

	public abstract void drawBezier(Pen2 pen, Point2 a, Point2 b, Point2 c, Point2 d);

	public abstract void drawBezier(Pen2 pen, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3);

	public abstract void drawBeziers(Pen2 pen, Point2[] points);

	public abstract void drawBeziers(Pen2 pen, PointF2[] points);

	public abstract void drawClosedCurve(Pen2 pen, PointF2[] points);

	public abstract void drawClosedCurve(Pen2 pen, Point2[] points);

	public abstract void drawClosedCurve(Pen2 pen, Point2[] points, float x, int startIndex);

	public abstract void drawClosedCurve(Pen2 pen, PointF2[] points, float x, int startIndex);

	public abstract void drawCurve(Pen2 pen, Point2[] points);

	public abstract void drawCurve(Pen2 pen, PointF2[] points);

	public abstract void drawCurve(Pen2 pen, PointF2[] points, float scale);

	public abstract void drawCurve(Pen2 pen, Point2[] points, float scale);

	public abstract void drawCurve(Pen2 pen, PointF2[] points, int index, int count);

	public abstract void drawCurve(Pen2 pen, Point2[] points, int index, int count, float scale);

	public abstract void drawCurve(Pen2 pen, PointF2[] points, int index, int count, float scale);

	public abstract void drawEllipse(Pen2 pen, Rectangle3 rect);

	public abstract void drawEllipse(Pen2 pen, Rectangle2 rect);

	public abstract void drawEllipse(Pen2 pen, int x, int y, int width, int height);

	public abstract void drawEllipse(Pen2 pen, float x, float y, float width, float height);

	public abstract void drawIcon(Icon fill, Rectangle3 rect);

	public abstract void drawIcon(Icon fill, int x, int y);

	public abstract void drawIconUnstretched(Icon fill, Rectangle3 rect);

	public abstract void drawImage(Bitmap2 image, Point2 point);

	public abstract void drawImage(Bitmap2 image, PointF2 point);

	public abstract void drawImage(Bitmap2 image, Point2[] points);

	public abstract void drawImage(Bitmap2 image, PointF2[] points);

	public abstract void drawImage(Bitmap2 image, Rectangle3 rect);

	public abstract void drawImage(Bitmap2 image, Rectangle2 rect);

	public abstract void drawImage(Bitmap2 image, int x, int y);

	public abstract void drawImage(Bitmap2 image, float x, float y);

	public abstract void drawImage(Bitmap2 image, Rectangle3 srcRect, Rectangle3 destRect, int unit);

	public abstract void drawImage(Bitmap2 image, Rectangle2 srcRect, Rectangle2 destRect, int unit);

	public abstract void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int unit);

	public abstract void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int unit);

	public abstract void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int units, ImageAttributes2 imageAttributes);

	public abstract void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int units, ImageAttributes2 imageAttributes);

	public abstract void drawImage(Bitmap2 image, int x, int y, int width, int height);

	public abstract void drawImage(Bitmap2 image, float x, float y, float width, float height);

	public abstract void drawImage(Bitmap2 image, int x, int y, Rectangle3 srcRect, int units);

	public abstract void drawImage(Bitmap2 image, float x, float y, Rectangle2 srcRect, int units);

	public abstract void drawImage(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int units);

	public abstract void drawImage(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int units);

	public abstract void drawImage(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int units, ImageAttributes2 imageAttributes);

	public abstract void drawImage(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int units, ImageAttributes2 imageAttributes);

	/**
	 * The overloads that take an AsyncDrawOperation effect receive the begin/end delegate type
	 * declared above.
	 */
	public abstract void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect);

	public abstract void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect);

	public abstract void drawImage(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect, int clipMode);

	public abstract void drawImage(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect, int clipMode);

	public abstract void drawImage(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect);

	public abstract void drawImage(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect);

	public abstract void drawImage(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect, Handle style);

	public abstract void drawImage(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect, Handle style);

	public abstract void drawImageUnscaled(Bitmap2 image, Point2 point);

	public abstract void drawImageUnscaled(Bitmap2 image, Rectangle3 rect);

	public abstract void drawImageUnscaled(Bitmap2 image, int x, int y);

	public abstract void drawImageUnscaled(Bitmap2 image, int x, int y, int width, int height);

	public abstract void drawImageUnscaledAndClipped(Bitmap2 image, Rectangle3 rect);

	public abstract void drawLine(Pen2 pen, PointF2 start, PointF2 end);

	public abstract void drawLine(Pen2 pen, Point2 start, Point2 end);

	public abstract void drawLine(Pen2 pen, int x, int y, int width, int height);

	public abstract void drawLine(Pen2 pen, float x, float y, float width, float height);

	public abstract void drawLines(Pen2 pen, PointF2[] points);

	public abstract void drawLines(Pen2 pen, Point2[] points);

	public abstract void drawPath(Pen2 pen, GeometryPath path);

	public abstract void drawPie(Pen2 pen, Rectangle3 rect, float point, float distance);

	public abstract void drawPie(Pen2 pen, Rectangle2 uv, float width, float height);

	public abstract void drawPie(Pen2 pen, float width, float height, float x, float y, float z, float scale);

	public abstract void drawPie(Pen2 pen, int width, int height, int x, int y, int z, int scale);

	public abstract void drawPolygon(Pen2 pen, Point2[] points);

	public abstract void drawPolygon(Pen2 pen, PointF2[] points);

	public abstract void drawRectangle(Pen2 pen, Rectangle2 rect);

	public abstract void drawRectangle(Pen2 pen, Rectangle3 rect);

	public abstract void drawRectangle(Pen2 pen, float x, float y, float width, float height);

	public abstract void drawRectangle(Pen2 pen, int x, int y, int width, int height);

	public abstract void drawRectangles(Pen2 pen, Rectangle2[] rects);

	public abstract void drawRectangles(Pen2 pen, Rectangle3[] rects);

	public abstract void drawString(String text, Font2 font, BasePaint brushOrPen, Rectangle2 rect);

	public abstract void drawString(String text, Font2 font, BasePaint brushOrPen, PointF2 point);

	public abstract void drawString(String text, Font2 font, BasePaint brushOrPen, PointF2 point, StringFormat2 options);

	public abstract void drawString(String text, Font2 font, BasePaint brushOrPen, Rectangle2 rect, StringFormat2 options);

	public abstract void drawString(String text, Font2 font, BasePaint brush, float x, float y);

	public abstract void drawString(String text, Font2 font, BasePaint brush, float x, float y, StringFormat2 options);

	public abstract void endContainer(Graphics2 graphics);

	/**
	 * beginContainer returns a Graphics2 and endContainer takes one back, so the two calls are
	 * paired by that value.
	 */
	public abstract Graphics2 beginContainer();

	public abstract Graphics2 beginContainer(Rectangle3 clipRect, Rectangle3 size, int clipContent);

	public abstract Graphics2 beginContainer(Rectangle2 clipRect, Rectangle2 size, int clipContent);

	/**
	 * save returns a GraphicsState and restore takes one, so the two calls are paired by that
	 * value.
	 */
	public abstract GraphicsState save();

	public abstract void restore(GraphicsState state);

	public abstract void writeBytes(byte[] buffer);

	public abstract void excludeClip(Rectangle3 rect);

	public abstract void excludeClip(ClipRegion region);

	public abstract void fillClosedCurve(BasePaint brush, PointF2[] points);

	public abstract void fillClosedCurve(BasePaint brush, Point2[] points);

	public abstract void fillClosedCurve(BasePaint brush, PointF2[] points, int offset);

	public abstract void fillClosedCurve(BasePaint brush, Point2[] points, int offset);

	public abstract void fillClosedCurve(BasePaint brush, PointF2[] points, int a1, float a2);

	public abstract void fillClosedCurve(BasePaint brush, Point2[] points, int a1, float a2);

	public abstract void fillEllipse(BasePaint brush, Rectangle3 rect);

	public abstract void fillEllipse(BasePaint brush, Rectangle2 rect);

	public abstract void fillEllipse(BasePaint brush, float x, float y, float width, float height);

	public abstract void fillEllipse(BasePaint brush, int x, int y, int width, int height);

	public abstract void fillPath(BasePaint brush, GeometryPath path);

	public abstract void fillPie(BasePaint brush, Rectangle3 rect, float depth, float distance);

	public abstract void fillPie(BasePaint brush, int x1, int y1, int x2, int y2, int x3, int y3);

	public abstract void fillPie(BasePaint brush, float x1, float y1, float x2, float y2, float x3, float y3);

	public abstract void fillPolygon(BasePaint brush, PointF2[] points);

	public abstract void fillPolygon(BasePaint brush, Point2[] points);

	public abstract void fillPolygon(BasePaint brush, Point2[] points, int index);

	public abstract void fillPolygon(BasePaint brush, PointF2[] points, int index);

	public abstract void fillRectangle(BasePaint brush, Rectangle2 rect);

	public abstract void fillRectangle(BasePaint brush, Rectangle3 rect);

	public abstract void fillRectangle(BasePaint brush, int x, int y, int width, int height);

	public abstract void fillRectangle(BasePaint brush, float x, float y, float width, float height);

	public abstract void fillRectangles(BasePaint brush, Rectangle3[] rects);

	public abstract void fillRectangles(BasePaint brush, Rectangle2[] rects);

	public abstract void fillRegion(BasePaint brush, ClipRegion region);

	public abstract void flush();

	public abstract void flush(int mode);

	public abstract Color2 getNearestColor(Color2 color);

	public abstract void intersectClip(ClipRegion region);

	public abstract void intersectClip(Rectangle2 region);

	public abstract void intersectClip(Rectangle3 rect);

	public abstract boolean isVisible(Point2 point);

	public abstract boolean isVisible(Rectangle2 rect);

	public abstract boolean isVisible(PointF2 point);

	public abstract boolean isVisible(Rectangle3 rect);

	public abstract boolean isVisible(float a, float b);

	public abstract boolean isVisible(int a, int b);

	public abstract boolean isVisible(float a, float b, float c, float d);

	public abstract boolean isVisible(int a, int b, int c, int d);

	public abstract ClipRegion[] measureCharacterRanges(String text, Font2 font, Rectangle2 rect, StringFormat2 options);

	public abstract SizeF2 measureString(String text, Font2 font);

	public abstract SizeF2 measureString(String text, Font2 font, SizeF2 bounds);

	public abstract SizeF2 measureString(String text, Font2 font, int width);

	public abstract SizeF2 measureString(String text, Font2 font, SizeF2 bounds, StringFormat2 options);

	public abstract SizeF2 measureString(String text, Font2 font, int width, StringFormat2 options);

	public abstract SizeF2 measureString(String text, Font2 font, PointF2 origin, StringFormat2 options);

	public abstract SizeF2 measureString(String text, Font2 font, SizeF2 bounds, StringFormat2 options, int[] linesfilled, int[] charsFitted);

	public abstract void multiplyTransform(Matrix2 matrix);

	public abstract void multiplyTransform(Matrix2 matrix, int order);

	public abstract void resetClip();

	public abstract void resetTransform();

	public abstract void rotateTransform(float scale);

	public abstract void rotateTransform(float scale, int order);

	public abstract void scaleTransform(float x, float y);

	public abstract void scaleTransform(float x, float y, int order);

	public abstract void setClip(Rectangle2 rect);

	public abstract void setClip(GeometryPath path);

	public abstract void setClip(Rectangle3 rect);

	public abstract void setClip(Canvas canvas);

	public abstract void setClip(ClipRegion region);

	public abstract void setClip(Canvas canvas, int mode);

	public abstract void setClip(Rectangle3 rect, int mode);

	public abstract void setClip(Rectangle2 rect, int mode);

	public abstract void setClip(ClipRegion region, int mode);

	public abstract void setClip(GeometryPath path, int mode);

	public abstract void transformPoints(int index, int count, PointF2[] points);

	public abstract void transformPoints(int index, int count, Point2[] points);

	public abstract void translateClip(int x, int y);

	public abstract void translateClip(float x, float y);

	public abstract void translateTransform(float x, float y);

	public abstract void translateTransform(float x, float y, int mode);

	public abstract ClipRegion getClip();

	public abstract Rectangle2 getClipBounds();

	public abstract int getCompositingMode();

	public abstract void setCompositingMode(int dpi);

	public abstract int getCompositingQuality();

	public abstract void setCompositingQuality(int deviceWidth);

	public abstract float getDpiX();

	public abstract float getDpiY();

	public abstract int getInterpolationMode();

	public abstract void setInterpolationMode(int mode);

	public abstract boolean isClipEmpty();

	/**
	 * This is the only abstract member here that declares NoninvertibleTransformException, so
	 * callers must catch or rethrow it.
	 */
	public abstract boolean isVisibleClipEmpty() throws NoninvertibleTransformException;

	public abstract float getPageScale();

	public abstract void setPageScale(float alpha);

	public abstract int getPageUnit();

	public abstract void setPageUnit(int param);

	public abstract int getPixelOffsetMode();

	public abstract void setPixelOffsetMode(int mode);

	public abstract Point2 getRenderingOrigin();

	public abstract void setRenderingOrigin(Point2 origin);

	public abstract int getSmoothingMode();

	public abstract void setSmoothingMode(int stretch);

	public abstract int getTextContrast();

	public abstract void setTextContrast(int quality);

	public abstract int getTextRenderingHint();

	public abstract void setTextRenderingHint(int mode);

	public abstract Matrix2 getTransform();

	public abstract void setTransform(Matrix2 matrix);

	public abstract Rectangle2 getVisibleClipBounds();

	/**
	 * Every enumerateMetafile overload takes an AsyncPathDrawOperation as its last argument. The
	 * overloads differ only in how the destination, and optionally a source rectangle with its
	 * unit, are given.
	 */
	public abstract void enumerateMetafile(Metafile2 metafile, PointF2[] destPoints, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, Point2[] destPoints, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, Point2 destPoint, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, PointF2 destPoint, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, Rectangle3 destRect, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, Rectangle2 destRect, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, Point2 destPoint, Rectangle3 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, PointF2 destPoint, Rectangle2 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, Point2[] destPoints, Rectangle3 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, Rectangle3 destRect, Rectangle3 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void enumerateMetafile(Metafile2 metafile, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	/**
	 * getMatrix, setMatrix, transform and unwrap all work through this Graphics2D, so it must be
	 * the object the canvas draws with.
	 */
	public abstract Graphics2D getGraphics2D();

	public abstract void drawImage(Bitmap2 image, Matrix2 matrix);

	/**
	 * Accepts null: a null canvas yields null instead of throwing; otherwise the canvas's own
	 * Graphics2D is returned.
	 */
	public static Graphics2D unwrap(Canvas canvas)
	{
		if (canvas == null)
			return (null);
		else
			return (canvas.getGraphics2D());
	}

	/**
	 * Graphics2D.getTransform returns a copy of the current transform, which
	 * Matrix2.fromAffineTransform then converts.
	 */
	public Matrix2 getMatrix()
	{
		return Matrix2.fromAffineTransform(getGraphics2D().getTransform());
	}

	/**
	 * Replaces the whole Graphics2D transform with the matrix's AffineTransform, whereas transform
	 * below composes with the existing one. A null matrix throws NullPointerException on the
	 * getTransform call.
	 */
	public void setMatrix(Matrix2 matrix)
	{
		this.getGraphics2D().setTransform(matrix.getTransform());
	}

	/**
	 * Graphics2D.transform concatenates tx onto the current transform, so tx is applied to user
	 * coordinates first and the existing transform afterwards.
	 */
	public void transform(AffineTransform tx)
	{
		getGraphics2D().transform(tx);
	};

	/**
	 * The clip is exposed both as an AWT Shape and as a ClipRegion, through these two getter and
	 * setter pairs.
	 */
	public abstract Shape getClipShape();

	public abstract ClipRegion getClipRegion();

	public abstract void setClipRegion(ClipRegion clip);

	public abstract void setClipShape(Shape s);

	public abstract SizeF2 measureStringSimple(String text, Font2 tf, int flags, StringFormat2 options);

	public abstract void drawPathOutline(Pen2 pen, GeometryPath gp);
}
