package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.StringFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.AsyncImageOperation;
import com.belvovio.editor.internal.c.a.pd.internal.imageformat.ImageAttributes2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.Metafile2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Graphics2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GraphicsState;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.PlaybackOptions;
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

/**
 * Abstract drawing surface whose implementation create or createFallback pick from the target
 * type. The matrix helpers near the end work directly on the Graphics2D returned by getGraphics2D.
 */
public abstract class Canvas implements Disposable
{
	/**
	 * Stroking any shape with this stroke throws NotSupportedException3. It is only usable where
	 * no outline is ever stroked through it.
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
	 * Runs drawInternal through TaskRunner. beginDraw starts the run and endDraw returns the
	 * boolean it produced.
	 */
	public static abstract class AsyncDrawOperation extends MulticastDelegate2
	{
		public abstract boolean drawInternal(Handle canvas);

		/**
		 * The captured parameters are final so the anonymous result can use them. invoke stores
		 * the return value of drawInternal with pushResult for endDraw to read.
		 */
		public final AsyncResult2 beginDraw(final Handle canvas, Action asyncCallback, Object state)
		{
			com.belvovio.editor.internal.c.a.pd.internal.threading.DelegateAsyncResult asyncResult = new com.belvovio.editor.internal.c.a.pd.internal.threading.DelegateAsyncResult(this, asyncCallback, state)
			{
				@Override
				public void invoke()
				{
					AsyncDrawOperation.this.pushResult(AsyncDrawOperation.this.drawInternal(canvas));
				}
			};
			return com.belvovio.editor.internal.c.a.pd.internal.threading.TaskRunner.begin(asyncResult);
		}

		public final boolean endDraw(AsyncResult2 result)
		{
			com.belvovio.editor.internal.c.a.pd.internal.threading.TaskRunner.end(this, result);
			// The cast unboxes the value pushed by invoke. A null there throws
			// NullPointerException rather than returning false.
			return (Boolean) peekResult();
		}
	}

	/**
	 * Follows the same begin/end pattern as AsyncDrawOperation. The metafile, playback options,
	 * canvas and image operation are passed to drawInternal unchanged.
	 */
	public static abstract class AsyncPathDrawOperation extends MulticastDelegate2
	{
		public abstract boolean drawInternal(Metafile2 metafile, PlaybackOptions renderOptions, Canvas canvas, AsyncImageOperation operation);

		public final AsyncResult2 beginDraw(final Metafile2 metafile, final PlaybackOptions renderOptions, final Canvas canvas, final AsyncImageOperation operation, Action asyncCallback, Object state)
		{
			com.belvovio.editor.internal.c.a.pd.internal.threading.DelegateAsyncResult asyncResult = new com.belvovio.editor.internal.c.a.pd.internal.threading.DelegateAsyncResult(this, asyncCallback, state)
			{
				@Override
				public void invoke()
				{
					AsyncPathDrawOperation.this.pushResult(AsyncPathDrawOperation.this.drawInternal(metafile, renderOptions, canvas, operation));
				}
			};
			return com.belvovio.editor.internal.c.a.pd.internal.threading.TaskRunner.begin(asyncResult);
		}

		public final boolean endDraw(AsyncResult2 result)
		{
			com.belvovio.editor.internal.c.a.pd.internal.threading.TaskRunner.end(this, result);
			// Same unboxing as in AsyncDrawOperation, so a null result throws
			// NullPointerException.
			return (Boolean) peekResult();
		}
	}

	/**
	 * Moves segment end points onto pixel centres and shifts the control points by the matching offsets.
	 */
	protected static final class FlatteningIterator implements PathIterator
	{
		PathIterator itr;

		/**
		 * Half a pixel, added after flooring to reach a pixel centre.
		 */
		private static final float flatness = 0.5f;
		/**
		 * Zero, so adding it leaves coordinates unchanged and all offsets start at 0.
		 */
		private static final float origin = 0;
		private float prevX = origin;
		private float prevY = origin;
		private float moveX = origin;
		private float moveY = origin;

		/**
		 * Keeps itr itself rather than a copy, and next, isDone and getWindingRule pass straight
		 * through. Advancing itr elsewhere therefore also moves this iterator.
		 */
		public FlatteningIterator(PathIterator itr)
		{
			this.itr = itr;
		}

		/**
		 * Returns the index of the end point's x in the coordinate array, not a number of points.
		 * It gives 0 for move and line, 2 for quadratic, 4 for cubic, and -1 for SEG_CLOSE or any
		 * other value.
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
		 * Routes through the double overload with an array of the same length, so both overloads
		 * share one adjustment and one offset state. coords must hold at least six entries, as the
		 * PathIterator contract requires, or a cubic segment indexes past its end.
		 */
		public int currentSegment(float[] coords)
		{
			final double[] doubleCoords = new double[coords.length];

			int result = currentSegment(doubleCoords);

			ArrayCopy.copy(doubleCoords, coords);

			return (result);
		}

		/**
		 * Adjusts the segment in place and updates prevX, prevY, moveX and moveY. Call it once per
		 * segment and in path order. A second call on the same segment shifts its control points
		 * by this segment's own offset instead of the previous one. Before the first SEG_MOVETO
		 * all offsets are 0.
		 */
		public int currentSegment(double[] coords)
		{
			int segment = itr.currentSegment(coords);
			int pnts = segmentPointCount(segment);

			// SEG_CLOSE and any unknown segment type give -1 and carry no coordinates. After a
			// close the current point is back at the subpath start, so the previous offset becomes
			// the one recorded at the last SEG_MOVETO.
			if (pnts >= 0)
			{
				// Indices pnts and pnts + 1 hold the end point. The coordinates are narrowed to
				// float here, so the adjustment runs in float precision.
				float x = (float) coords[pnts];
				float y = (float) coords[pnts + 1];

				// With origin at 0 this is floor(x) + 0.5, the centre of the pixel holding x. For
				// example x = 3.2 gives 3.5 and x = -1.2 gives -1.5.
				final float x1 = (float) Math.floor(x + origin) + flatness;
				final float y1 = (float) Math.floor(y + origin) + flatness;

				coords[pnts] = x1;
				coords[pnts + 1] = y1;

				// Rounding the half-pixel value gives an integer end point one above the floor,
				// because Math.round rounds .5 toward positive infinity. So 3.2 becomes 3.5 and
				// then 4, and -1.2 becomes -1.5 and then -1. The offsets below are still taken
				// from the half-pixel value, not from this rounded one.
				coords[pnts] = (double) Math.round(coords[pnts]);
				coords[pnts + 1] = (double) Math.round(coords[pnts + 1]);

				// This is how far the end point moved, measured to the half-pixel value. For
				// example x = 3.2 gives ax of about 0.3 in float arithmetic.
				final float ax = (x1 - x);
				final float ay = (y1 - y);

				switch (segment)
				{
				// Records the start offset of the subpath so that a later SEG_CLOSE can restore it
				// as the previous offset.
				case PathIterator.SEG_MOVETO:
					moveX = ax;
					moveY = ay;
					break;

				// A quadratic control point lies between the previous end point and this one, so
				// it is shifted by the mean of their two offsets. A previous offset of 0.3 and a
				// current one of 0.1 give 0.2.
				case PathIterator.SEG_QUADTO:
					coords[0] += (double) ((prevX + ax) / 2);
					coords[1] += (double) ((prevY + ay) / 2);
					break;

				case PathIterator.SEG_CLOSE:
					break;

				case PathIterator.SEG_LINETO:
					break;

				// The first cubic control point follows the previous end point and the second
				// follows this segment's end point, so each takes that point's offset.
				case PathIterator.SEG_CUBICTO:
					coords[0] += (double) prevX;
					coords[1] += (double) prevY;
					coords[2] += (double) ax;
					coords[3] += (double) ay;
					break;
				}

				// Keeps this offset for the next segment, whose control points start from this end
				// point.
				prevX = ax;
				prevY = ay;
			}
			else
			{
				// SEG_CLOSE
				prevX = moveX;
				prevY = moveY;
			}

			return segment;
		}

		public int getWindingRule()
		{
			return (itr.getWindingRule());
		}
	}

	/**
	 * Metafile targets get a WmfGraphics and every other bitmap gets a ShapeRenderer2. A null
	 * target fails instanceof and so also reaches the ShapeRenderer2 constructor.
	 */
	public static Canvas create(Bitmap2 target)
	{
		if (target instanceof Metafile2)
			return new WmfGraphics((Metafile2) target);
		else
			return new ShapeRenderer2(target);
	}

	/**
	 * Differs from create only for metafile targets, which get a MetafileCanvas instead of a
	 * WmfGraphics.
	 */
	public static Canvas createFallback(Bitmap2 target)
	{
		if (target instanceof Metafile2)
			return new MetafileCanvas((Metafile2) target);
		else
			return new ShapeRenderer2(target);
	}

	public abstract void dispose();

	public abstract void setColor(Color2 color);

	public abstract void drawRectangle(Pen2 pen, Rectangle3 rect, float width, float height);

	public abstract void drawRectangleF(Pen2 pen, Rectangle2 rect, float radiusX, float radiusY);

	public abstract void drawLineInt(Pen2 pen, int x0, int y0, int x1, int y1, int width, int height);

	public abstract void drawLine(Pen2 pen, float x0, float y0, float x1, float y1, float width, float height);

	public abstract void drawCubicPoints(Pen2 pen, PointF2 a, PointF2 b, PointF2 c, PointF2 d);

	public abstract void drawCubic(Pen2 pen, Point2 a, Point2 b, Point2 c, Point2 d);

	public abstract void drawCubicCurve(Pen2 pen, float x0, float y0, float x1, float y1, float x2, float y2, float x3, float y3);

	public abstract void drawPolyline(Pen2 pen, Point2[] points);

	public abstract void drawPolylinePoints(Pen2 pen, PointF2[] points);

	public abstract void drawSmoothPolylinePoints(Pen2 pen, PointF2[] points);

	public abstract void drawSmoothPolyline(Pen2 pen, Point2[] points);

	public abstract void drawCurvePolyline(Pen2 pen, Point2[] points, float x, int startIndex);

	public abstract void drawCurvePoints(Pen2 pen, PointF2[] points, float x, int startIndex);

	public abstract void strokePolygon(Pen2 pen, Point2[] points);

	public abstract void strokePolygonPoints(Pen2 pen, PointF2[] points);

	public abstract void drawPolylinePointsScaled(Pen2 pen, PointF2[] points, float scale);

	public abstract void drawPolylineScaled(Pen2 pen, Point2[] points, float scale);

	public abstract void drawPolylinePointsRange(Pen2 pen, PointF2[] points, int index, int count);

	public abstract void drawPolylineRange(Pen2 pen, Point2[] points, int index, int count, float scale);

	public abstract void drawPolylinePointsRangeScaled(Pen2 pen, PointF2[] points, int index, int count, float scale);

	public abstract void drawRect(Pen2 pen, Rectangle3 rect);

	public abstract void drawIntRect(Pen2 pen, Rectangle2 rect);

	public abstract void drawRectInt(Pen2 pen, int x, int y, int width, int height);

	public abstract void drawRectFloat(Pen2 pen, float x, float y, float width, float height);

	public abstract void fillRectWith(FillTarget fill, Rectangle3 rect);

	public abstract void fillAt(FillTarget fill, int x, int y);

	public abstract void fillRectAlt(FillTarget fill, Rectangle3 rect);

	public abstract void drawImageAtPoint(Bitmap2 image, Point2 point);

	public abstract void drawImageAtPointF(Bitmap2 image, PointF2 point);

	public abstract void drawImagePoints(Bitmap2 image, Point2[] points);

	public abstract void drawImagePointsF(Bitmap2 image, PointF2[] points);

	public abstract void drawImageRect(Bitmap2 image, Rectangle3 rect);

	public abstract void drawImageIntRect(Bitmap2 image, Rectangle2 rect);

	public abstract void drawImageAt(Bitmap2 image, int x, int y);

	public abstract void drawImageAtF(Bitmap2 image, float x, float y);

	public abstract void drawImageRegion(Bitmap2 image, Rectangle3 srcRect, Rectangle3 destRect, int unit);

	public abstract void drawImageIntRegion(Bitmap2 image, Rectangle2 srcRect, Rectangle2 destRect, int unit);

	public abstract void drawImagePatterns(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int unit);

	public abstract void drawImagePatternsF(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int unit);

	public abstract void drawImagePatternsMasked(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int units, ImageAttributes2 imageAttributes);

	public abstract void drawImagePatternsMaskedF(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int units, ImageAttributes2 imageAttributes);

	public abstract void drawImageRectInt(Bitmap2 image, int x, int y, int width, int height);

	public abstract void drawImageRectFloat(Bitmap2 image, float x, float y, float width, float height);

	public abstract void drawImageOffsetRect(Bitmap2 image, int x, int y, Rectangle3 srcRect, int units);

	public abstract void drawImageOffsetRectF(Bitmap2 image, float x, float y, Rectangle2 srcRect, int units);

	public abstract void drawImageScaled(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int units);

	public abstract void drawImageScaledF(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int units);

	public abstract void drawImageScaledMasked(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int units, ImageAttributes2 imageAttributes);

	public abstract void drawImageScaledMaskedF(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int units, ImageAttributes2 imageAttributes);

	public abstract void drawImagePatternsEffect(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect);

	public abstract void drawImagePatternsEffectF(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect);

	public abstract void drawImagePatternsEffectClipped(Bitmap2 image, Point2[] destPoints, Rectangle3 srcRect, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect, int clipMode);

	public abstract void drawImagePatternsEffectClippedF(Bitmap2 image, PointF2[] destPoints, Rectangle2 srcRect, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect, int clipMode);

	public abstract void drawImageScaledEffect(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect);

	public abstract void drawImageScaledEffectF(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect);

	public abstract void drawImageScaledStyled(Bitmap2 image, Rectangle3 destRect, int srcX, int srcY, int srcWidth, int srcHeight, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect, Handle style);

	public abstract void drawImageScaledStyledF(Bitmap2 image, Rectangle3 destRect, float srcX, float srcY, float srcWidth, float srcHeight, int units, ImageAttributes2 imageAttributes, AsyncDrawOperation effect, Handle style);

	public abstract void drawImageAtPointAlt(Bitmap2 image, Point2 point);

	public abstract void drawImageRectAlt(Bitmap2 image, Rectangle3 rect);

	public abstract void drawImageAtAlt(Bitmap2 image, int x, int y);

	public abstract void drawImageRectAlt2(Bitmap2 image, int x, int y, int width, int height);

	public abstract void drawImageRectAlt3(Bitmap2 image, Rectangle3 rect);

	public abstract void drawLinePoints(Pen2 pen, PointF2 start, PointF2 end);

	public abstract void drawLinePts(Pen2 pen, Point2 start, Point2 end);

	public abstract void drawRectAlt(Pen2 pen, int x, int y, int width, int height);

	public abstract void drawRectAltF(Pen2 pen, float x, float y, float width, float height);

	public abstract void fillPolygonPoints(Pen2 pen, PointF2[] points);

	public abstract void fillPolygon(Pen2 pen, Point2[] points);

	public abstract void drawPath(Pen2 pen, GeometryPath path);

	public abstract void drawRectAtF(Pen2 pen, Rectangle3 rect, float point, float distance);

	public abstract void drawIntRectAtF(Pen2 pen, Rectangle2 uv, float width, float height);

	public abstract void drawBoxF(Pen2 pen, float width, float height, float x, float y, float z, float scale);

	public abstract void drawBoxInt(Pen2 pen, int width, int height, int x, int y, int z, int scale);

	public abstract void fillPoints(Pen2 pen, Point2[] points);

	public abstract void fillPointsF(Pen2 pen, PointF2[] points);

	public abstract void fillIntRect(Pen2 pen, Rectangle2 rect);

	public abstract void fillRectangle(Pen2 pen, Rectangle3 rect);

	public abstract void fillRectF(Pen2 pen, float x, float y, float width, float height);

	public abstract void fillRectInt(Pen2 pen, int x, int y, int width, int height);

	public abstract void fillIntRects(Pen2 pen, Rectangle2[] rects);

	public abstract void fillRects(Pen2 pen, Rectangle3[] rects);

	public abstract void drawStringIntRect(String text, Font2 font, BasePaint brushOrPen, Rectangle2 rect);

	public abstract void drawStringPoint(String text, Font2 font, BasePaint brushOrPen, PointF2 point);

	public abstract void drawStringPointOptions(String text, Font2 font, BasePaint brushOrPen, PointF2 point, StringFormat2 options);

	public abstract void drawStringIntRectOptions(String text, Font2 font, BasePaint brushOrPen, Rectangle2 rect, StringFormat2 options);

	public abstract void drawStringAt(String text, Font2 font, BasePaint brush, float x, float y);

	public abstract void drawStringAtOptions(String text, Font2 font, BasePaint brush, float x, float y, StringFormat2 options);

	public abstract void drawGraphics(Graphics2 graphics);

	public abstract Graphics2 cloneGraphics();

	public abstract Graphics2 subCanvasRect(Rectangle3 clipRect, Rectangle3 size, int clipContent);

	public abstract Graphics2 subCanvasIntRect(Rectangle2 clipRect, Rectangle2 size, int clipContent);

	public abstract GraphicsState saveState();

	public abstract void restoreState(GraphicsState state);

	public abstract void writeBytes(byte[] buffer);

	public abstract void clipRect(Rectangle3 rect);

	public abstract void clipRegion(ClipRegion region);

	public abstract void fillPolygonWith(BasePaint brush, PointF2[] points);

	public abstract void fillPolygonWithPoints(BasePaint brush, Point2[] points);

	public abstract void fillPolygonWithPointsOffset(BasePaint brush, PointF2[] points, int offset);

	public abstract void fillPolygonWithOffset(BasePaint brush, Point2[] points, int offset);

	public abstract void fillPolygonWithPointsWidth(BasePaint brush, PointF2[] points, int a1, float a2);

	public abstract void fillPolygonWithWidth(BasePaint brush, Point2[] points, int a1, float a2);

	public abstract void fillRectWithBrush(BasePaint brush, Rectangle3 rect);

	public abstract void fillIntRectWithBrush(BasePaint brush, Rectangle2 rect);

	public abstract void fillRectFWithBrush(BasePaint brush, float x, float y, float width, float height);

	public abstract void fillRectIntWithBrush(BasePaint brush, int x, int y, int width, int height);

	public abstract void fillPathWithBrush(BasePaint brush, GeometryPath path);

	public abstract void fillRectAtWithBrush(BasePaint brush, Rectangle3 rect, float depth, float distance);

	public abstract void fillQuadWithBrush(BasePaint brush, int x1, int y1, int x2, int y2, int x3, int y3);

	public abstract void fillQuadFWithBrush(BasePaint brush, float x1, float y1, float x2, float y2, float x3, float y3);

	public abstract void fillPolygonWithPointsAlt(BasePaint brush, PointF2[] points);

	public abstract void fillPolygonWithPointsAlt2(BasePaint brush, Point2[] points);

	public abstract void fillPolygonWithOffsetAlt(BasePaint brush, Point2[] points, int index);

	public abstract void fillPolygonWithPointsOffsetAlt(BasePaint brush, PointF2[] points, int index);

	public abstract void fillIntRectWithBrushAlt(BasePaint brush, Rectangle2 rect);

	public abstract void fillRectWithBrushAlt(BasePaint brush, Rectangle3 rect);

	public abstract void fillRectIntWithBrushAlt(BasePaint brush, int x, int y, int width, int height);

	public abstract void fillRectFWithBrushAlt(BasePaint brush, float x, float y, float width, float height);

	public abstract void fillRectsWithBrush(BasePaint brush, Rectangle3[] rects);

	public abstract void fillIntRectsWithBrush(BasePaint brush, Rectangle2[] rects);

	public abstract void fillRegionWithBrush(BasePaint brush, ClipRegion region);

	public abstract void flush();

	public abstract void setRenderMode(int mode);

	public abstract Color2 applyColor(Color2 color);

	public abstract void setClip(ClipRegion region);

	public abstract void clipIntRect(Rectangle2 region);

	public abstract void clipRectangle(Rectangle3 rect);

	public abstract boolean containsPoint(Point2 point);

	public abstract boolean intersectsRect(Rectangle2 rect);

	public abstract boolean containsPointF(PointF2 point);

	public abstract boolean isRectVisible(Rectangle3 rect);

	public abstract boolean isPointVisible(float a, float b);

	public abstract boolean isPointVisibleInt(int a, int b);

	public abstract boolean isRectVisibleF(float a, float b, float c, float d);

	public abstract boolean isRectVisibleInt(int a, int b, int c, int d);

	public abstract ClipRegion[] measureRegions(String text, Font2 font, Rectangle2 rect, StringFormat2 options);

	public abstract SizeF2 measureString(String text, Font2 font);

	public abstract SizeF2 measureStringSize(String text, Font2 font, SizeF2 bounds);

	public abstract SizeF2 measureStringInt(String text, Font2 font, int width);

	public abstract SizeF2 measureStringOptions(String text, Font2 font, SizeF2 bounds, StringFormat2 options);

	public abstract SizeF2 measureStringIntOptions(String text, Font2 font, int width, StringFormat2 options);

	public abstract SizeF2 measureStringAt(String text, Font2 font, PointF2 origin, StringFormat2 options);

	public abstract SizeF2 measureStringFull(String text, Font2 font, SizeF2 bounds, StringFormat2 options, int[] linesfilled, int[] charsFitted);

	public abstract void setTransform(Matrix2 matrix);

	public abstract void applyTransform(Matrix2 matrix, int order);

	public abstract void reset();

	public abstract void resetClip();

	public abstract void setScale(float scale);

	public abstract void setScaleMode(float scale, int order);

	public abstract void translate(float x, float y);

	public abstract void translateMode(float x, float y, int order);

	public abstract void intersectClip(Rectangle2 rect);

	public abstract void clipPath(GeometryPath path);

	public abstract void setClipRect(Rectangle3 rect);

	public abstract void drawCanvas(Canvas canvas);

	public abstract void setClipRegion(ClipRegion region);

	public abstract void drawCanvasMode(Canvas canvas, int mode);

	public abstract void clipRectMode(Rectangle3 rect, int mode);

	public abstract void clipIntRectMode(Rectangle2 rect, int mode);

	public abstract void clipRegionMode(ClipRegion region, int mode);

	public abstract void clipPathMode(GeometryPath path, int mode);

	public abstract void setPointsF(int index, int count, PointF2[] points);

	public abstract void setPoints(int index, int count, Point2[] points);

	public abstract void moveTo(int x, int y);

	public abstract void translateBy(float x, float y);

	public abstract void scaleBy(float x, float y);

	public abstract void scaleByMode(float x, float y, int mode);

	public abstract ClipRegion getClipRegion();

	public abstract Rectangle2 getClipBounds();

	public abstract int getDpi();

	public abstract void setDpi(int dpi);

	public abstract int getDeviceWidth();

	public abstract void setDeviceWidth(int deviceWidth);

	public abstract float getScaleX();

	public abstract float getScaleY();

	public abstract int getInterpolation();

	public abstract void setInterpolation(int mode);

	public abstract boolean isClipped();

	public abstract boolean isInvertible() throws NoninvertibleTransformException;

	public abstract float getAlpha();

	public abstract void setAlpha(float alpha);

	public abstract int getAntialias();

	public abstract void setAntialias(int param);

	public abstract int getTextMode();

	public abstract void setTextMode(int mode);

	public abstract Point2 getPenOrigin();

	public abstract void setPenOrigin(Point2 origin);

	public abstract int getStretch();

	public abstract void setStretch(int stretch);

	public abstract int getQuality();

	public abstract void setQuality(int quality);

	public abstract int getPixelMode();

	public abstract void setPixelMode(int mode);

	public abstract Matrix2 getTransform();

	public abstract void setTransform2(Matrix2 matrix);

	public abstract Rectangle2 getBounds();

	public abstract void drawMetafilePoints(Metafile2 metafile, PointF2[] destPoints, AsyncPathDrawOperation callback);

	public abstract void drawMetafilePointsInt(Metafile2 metafile, Point2[] destPoints, AsyncPathDrawOperation callback);

	public abstract void drawMetafilePoint(Metafile2 metafile, Point2 destPoint, AsyncPathDrawOperation callback);

	public abstract void drawMetafilePointF(Metafile2 metafile, PointF2 destPoint, AsyncPathDrawOperation callback);

	public abstract void drawMetafileRect(Metafile2 metafile, Rectangle3 destRect, AsyncPathDrawOperation callback);

	public abstract void drawMetafileIntRect(Metafile2 metafile, Rectangle2 destRect, AsyncPathDrawOperation callback);

	public abstract void drawMetafilePointRange(Metafile2 metafile, Point2 destPoint, Rectangle3 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void drawMetafilePointFRange(Metafile2 metafile, PointF2 destPoint, Rectangle2 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void drawMetafilePointsRange(Metafile2 metafile, Point2[] destPoints, Rectangle3 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void drawMetafilePointsFRange(Metafile2 metafile, PointF2[] destPoints, Rectangle2 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void drawMetafileRectRange(Metafile2 metafile, Rectangle3 destRect, Rectangle3 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract void drawMetafileIntRectRange(Metafile2 metafile, Rectangle2 destRect, Rectangle2 srcRect, int srcUnit, AsyncPathDrawOperation callback);

	public abstract Graphics2D getGraphics2D();

	public abstract void drawImageMatrix(Bitmap2 image, Matrix2 matrix);

	/**
	 * Tolerates null: a null canvas gives null instead of throwing.
	 */
	public static Graphics2D unwrap(Canvas canvas)
	{
		if (canvas == null)
			return (null);
		else
			return (canvas.getGraphics2D());
	}

	/**
	 * Graphics2D.getTransform returns a copy, so changing the returned matrix leaves the canvas
	 * unchanged. This helper and the two after it need getGraphics2D to return a non-null
	 * Graphics2D.
	 */
	public Matrix2 getMatrix()
	{
		return Matrix2.fromAffineTransform(getGraphics2D().getTransform());
	}

	/**
	 * Replaces the whole current transform rather than combining with it.
	 */
	public void setMatrix(Matrix2 matrix)
	{
		this.getGraphics2D().setTransform(matrix.getTransform());
	}

	/**
	 * Graphics2D.transform concatenates tx onto the current transform, so tx acts on coordinates
	 * before the existing transform does.
	 */
	public void transform(AffineTransform tx)
	{
		getGraphics2D().transform(tx);
	};

	public abstract Shape getClipShape();

	public abstract ClipRegion getClip();

	public abstract void setClipState(ClipRegion clip);

	public abstract void clipShape(Shape s);

	public abstract SizeF2 measureStringSimple(String text, Font2 tf, int flags, StringFormat2 options);

	public abstract void strokePath(Pen2 pen, GeometryPath gp);
}
