/*
 * Defines an abstract drawing context whose subclasses must supply every drawing, text, measuring,
 * region and property operation, while this class adds only static factories and a few transform
 * helpers. The forImage factory chooses a concrete context from the image's runtime type. The
 * fromGraphics factories build a context around an existing Graphics2D through ImageGraphics. The
 * concrete transform helpers all go through the Graphics2D that a subclass returns from
 * getGraphics5, so they act on that object's own transform. A nested abstract DrawHandler type is
 * declared for code that handles one metafile record at a time against a context and a frame.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsState;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.StateHolder;
import com.belvovio.editor.internal.drawing5.ImageGraphics;
import com.belvovio.editor.internal.imaging3.FrameBase;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.c.a.s.internal.metafile.MetafileRecord;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;

import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;

/**
 * Holds no fields, and every member apart from the static factories, the transform helpers and the
 * null-tolerant accessors is abstract, so a subclass must implement this whole surface before it
 * can be instantiated.
 */
public abstract class RenderContext2 implements IDisposable {
	public static RenderContext2 forImage(ImageBase image) {
		// The null check runs before the type tests, so a null image fails here with
		// ArgumentNullException; otherwise it would reach the final throw, where image.getClass()
		// would raise NullPointerException instead.
		if (image == null)
			throw new ArgumentNullException("Value of 'image' cannot be null");
		// The ImageFile test runs before the RasterBitmap test, so an object that passed both
		// would get a WmfGraphics2D and never reach ImageGraphics.fromImage.
		if (image instanceof com.belvovio.editor.internal.imaging3.ImageFile)
			return new WmfGraphics2D((com.belvovio.editor.internal.imaging3.ImageFile) image);
		// Raster images are handed to ImageGraphics.fromImage, and whatever context it builds is
		// returned unchanged.
		if (image instanceof RasterBitmap)
			return ImageGraphics.fromImage((RasterBitmap) image);
		// Any other ImageBase subtype ends here: the message is "Unsupported image type: "
		// followed by the runtime class's fully qualified name, and "image" is passed as the
		// parameter name.
		throw new ArgumentException("Unsupported image type: " + image.getClass().getName(), "image");
	}

	/**
	 * Required by IDisposable and left to each subclass, because this class holds no state of its
	 * own to release.
	 */
	@Override
	public abstract void dispose();

	public abstract void setState(Color2 color);

	public abstract void drawImageAt(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle);

	public abstract void drawPathAt(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle);

	public abstract void drawEllipseFloat(Pen2 pen, float x, float y, float width, float height, float startAngle,
			float sweepAngle);

	public abstract void drawPointArray(Pen2 pen, Vector2[] points);

	public abstract void drawRectArray(Pen2 pen, PointF2[] points);

	public abstract void drawRectArrayScaled(Pen2 pen, PointF2[] points, float tension, int mode);

	public abstract void fillPointArray(Pen2 pen, Vector2[] points);

	public abstract void drawRectArrayAt(Pen2 pen, PointF2[] points, int offset, int count, float tension);

	public abstract void drawImage(Pen2 pen, Rectangle2 rect);

	public abstract void drawPath(Pen2 pen, RectangleF2 rect);

	public abstract void drawPointsOnImage(ImageBase image, Vector2 point);

	public abstract void drawRectOnImage(ImageBase image, PointF2 point);

	public abstract void drawImageOnCanvas(ImageBase image, Rectangle2 rect);

	public abstract void drawPathOnCanvas(ImageBase image, RectangleF2 rect);

	public abstract void drawImageAtInt(ImageBase image, int x, int y);

	public abstract void drawImageMasked(ImageBase image, Rectangle2 destRect, Rectangle2 srcRect, int unit);

	public abstract void drawPathMasked(ImageBase image, RectangleF2 destRect, RectangleF2 srcRect, int unit);

	public abstract void drawRectsMasked(ImageBase image, PointF2[] destPoints, RectangleF2 srcRect, int unit);

	public abstract void drawPointsMaskedEffect(ImageBase image, Vector2[] destPoints, Rectangle2 srcRect, int unit,
			ImageAttributes2 attributes);

	public abstract void drawRectsMaskedEffect(ImageBase image, PointF2[] destPoints, RectangleF2 srcRect, int unit,
			ImageAttributes2 attributes);

	public abstract void drawImageRect(ImageBase image, int x, int y, int width, int height);

	public abstract void drawImageRectF(ImageBase image, float x, float y, float width, float height);

	public abstract void drawImageTiled(ImageBase image, int x, int y, Rectangle2 srcRect, int unit);

	public abstract void drawImageTransformed(ImageBase image, Rectangle2 destRect, int srcX, int srcY, int srcWidth,
			int srcHeight, int unit, ImageAttributes2 attributes);

	public abstract void drawImageTransformedF(ImageBase image, Rectangle2 destRect, float srcX, float srcY,
			float srcWidth, float srcHeight, int unit, ImageAttributes2 attributes);

	public abstract void fillImageOffset(ImageBase image, int x, int y);

	public abstract void drawRectPair(Pen2 pen, PointF2 start, PointF2 end);

	public abstract void drawPointPair(Pen2 pen, Vector2 start, Vector2 end);

	public abstract void drawRectInt(Pen2 pen, int x, int y, int width, int height);

	public abstract void drawRectFloat(Pen2 pen, float x, float y, float width, float height);

	public abstract void fillRects(Pen2 pen, PointF2[] points);

	public abstract void fillPoints(Pen2 pen, Vector2[] points);

	public abstract void drawStyled(Pen2 pen, GraphicsPath2 path);

	public abstract void fillImageAt(Pen2 pen, Rectangle2 rect, float startAngle, float sweepAngle);

	public abstract void fillPathAt(Pen2 pen, RectangleF2 rect, float startAngle, float sweepAngle);

	public abstract void fillPointArrayAlt(Pen2 pen, Vector2[] points);

	public abstract void fillRectArray(Pen2 pen, PointF2[] points);

	public abstract void fillImage(Pen2 pen, Rectangle2 rect);

	public abstract void fillRectFloat(Pen2 pen, float x, float y, float width, float height);

	public abstract void drawPaths(Pen2 pen, RectangleF2[] rects);

	public abstract void drawTextOnPath(String text, EditorFont font, TransformablePaint context, RectangleF2 layoutRect);

	public abstract void drawTextInRect(String text, EditorFont font, TransformablePaint context, PointF2 point);

	public abstract void drawTextInRectFormatted(String text, EditorFont font, TransformablePaint context, PointF2 point,
			StringFormat2 format);

	public abstract void drawTextOnPathFormatted(String text, EditorFont font, TransformablePaint context,
			RectangleF2 layoutRect, StringFormat2 format);

	public abstract void drawTextAt(String text, EditorFont font, TransformablePaint context, float x, float y,
			StringFormat2 format);

	public abstract void setRegion(StateHolder state);

	public abstract StateHolder getRegion();

	public abstract StateHolder createRegion(RectangleF2 destRect, RectangleF2 srcRect, int unit);

	public abstract GraphicsState getFormat();

	public abstract void setFormat(GraphicsState state);

	public abstract void drawRectsTextured(TransformablePaint context, PointF2[] points, int mode, float tension);

	public abstract void drawImageWithMode(TransformablePaint context, Rectangle2 rect);

	public abstract void drawPathWithMode(TransformablePaint context, RectangleF2 rect);

	public abstract void drawStyledWithMode(TransformablePaint context, GraphicsPath2 path);

	public abstract void drawImageAtWithMode(TransformablePaint context, Rectangle2 rect, float startAngle,
			float sweepAngle);

	public abstract void drawEllipseWithMode(TransformablePaint context, float x, float y, float width, float height,
			float startAngle, float sweepAngle);

	public abstract void drawRectsWithMode(TransformablePaint context, PointF2[] points);

	public abstract void drawPointsWithMode(TransformablePaint context, Vector2[] points, int mode);

	public abstract void drawRectsIndexed(TransformablePaint context, PointF2[] points, int mode);

	public abstract void fillPathWithMode(TransformablePaint context, RectangleF2 rect);

	public abstract void fillImageWithMode(TransformablePaint context, Rectangle2 rect);

	public abstract void drawRectWithMode(TransformablePaint context, int x, int y, int width, int height);

	public abstract void drawRectFloatWithMode(TransformablePaint context, float x, float y, float width, float height);

	public abstract void drawPathsWithMode(TransformablePaint context, RectangleF2[] rects);

	public abstract void drawShapeWithMode(TransformablePaint context, ClipRegion region);

	public abstract void resetTransform();

	public abstract void clipToShape(ClipRegion region);

	public abstract ClipRegion[] createTextOutlines(String text, EditorFont font, RectangleF2 layoutRect,
			StringFormat2 format);

	public abstract SizeF2 measureText(String text, EditorFont font);

	public abstract SizeF2 measureTextInBox(String text, EditorFont font, SizeF2 size, StringFormat2 format);

	public abstract SizeF2 measureTextLines(String text, EditorFont font, int width, StringFormat2 format);

	public abstract SizeF2 measureTextInRect(String text, EditorFont font, PointF2 origin, StringFormat2 format);

	public abstract void applyTransform(Matrix2 matrix);

	public abstract void setTransformOrdered(Matrix2 matrix, int order);

	public abstract void beginLayer();

	public abstract void endLayer();

	public abstract void setOpacityMode(float value, int mode);

	public abstract void translateBy(float x, float y);

	public abstract void scaleBy(float x, float y, int mode);

	public abstract void setPathFill(RectangleF2 rect);

	public abstract void setImageFill(Rectangle2 rect);

	public abstract void addShape(ClipRegion region);

	public abstract void setImageFillMode(Rectangle2 rect, int mode);

	public abstract void setPathFillMode(RectangleF2 rect, int mode);

	public abstract void setShapeMode(ClipRegion region, int mode);

	public abstract void setStyleMode(GraphicsPath2 path, int mode);

	public abstract void moveTo(float x, float y);

	public abstract void lineTo(float x, float y, int mode);

	public abstract ClipRegion getShape();

	public abstract RectangleF2 getPath();

	public abstract int getWidth();

	public abstract void setWidth(int value);

	public abstract int getHeight();

	public abstract void setHeight(int value);

	public abstract float getOpacity();

	public abstract float getScale();

	public abstract int getFlags();

	public abstract void setFlags(int value);

	public abstract float getThickness();

	public abstract void setThickness(float value);

	public abstract int getOriginX();

	public abstract void setOriginX(int value);

	public abstract int getOriginY();

	public abstract void setOriginY(int value);

	public abstract Vector2 getPointSet();

	public abstract void setPointSet(Vector2 value);

	public abstract int getCount();

	public abstract void setCount(int value);

	public abstract int getMode();

	public abstract void setMode(int value);

	public abstract int getIndex();

	public abstract void setIndex(int value);

	/**
	 * Separate from getCurrentTransform and setCurrentTransform below, which work directly on
	 * getGraphics5; nothing in this class links this abstract pair to that Graphics2D transform.
	 */
	public abstract Matrix2 getTransform10();

	public abstract void setTransform14(Matrix2 value);

	public abstract RectangleF2 getClipPath();

	/**
	 * Graphics2D.getTransform returns a copy of the current transform. Edits made through the
	 * returned Matrix2 therefore do not reach the graphics until they are passed back through
	 * setCurrentTransform.
	 */
	public Matrix2 getCurrentTransform() {
		return Matrix2.wrap(this.getGraphics5().getTransform());
	}

	/**
	 * setTransform replaces the whole current transform, so any earlier translate, scale or
	 * concatenateAffine call is discarded. A null c throws NullPointerException at
	 * c.getAffineTransform() before the graphics is touched.
	 */
	public void setCurrentTransform(Matrix2 c) {
		this.getGraphics5().setTransform(c.getAffineTransform());
	}

	/**
	 * Graphics2D.transform concatenates rather than replaces, and the new transform is applied to
	 * coordinates first. For example, with a current scale of 2 and a passed translation of (10,
	 * 0), the point (1, 1) becomes (11, 1) and then (22, 2).
	 */
	public void concatenateAffine(AffineTransform transform) {
		this.getGraphics5().transform(transform);
	}

	public abstract Shape getClipShape();

	/**
	 * Backs the three concrete transform helpers above; if a subclass returns null here, each of
	 * those helpers throws NullPointerException.
	 */
	public abstract Graphics2D getGraphics5();

	/**
	 * Null-tolerant accessor: a null context yields null instead of throwing, so callers that may
	 * hold no context can still ask for its graphics.
	 */
	public static Graphics2D getGraphicsOf(RenderContext2 context) {
		return context == null ? null : context.getGraphics5();
	}

	/**
	 * A null graphics yields null without calling ImageGraphics. Any other value yields whatever
	 * ImageGraphics.fromGraphics2D returns, which differs from fromGraphicsDirect below, where
	 * wrap is used.
	 */
	public static RenderContext2 fromGraphics(Graphics2D graphics) {
		return graphics == null ? null : ImageGraphics.fromGraphics2D(graphics);
	}

	/**
	 * Unlike fromGraphics, no null check is done here; the argument goes straight to
	 * ImageGraphics.wrap.
	 */
	public static RenderContext2 fromGraphicsDirect(Graphics2D graphics) {
		return ImageGraphics.wrap(graphics);
	}

	/**
	 * Callback type built on DelegateBase; its single abstract method must be supplied by each
	 * concrete handler.
	 */
	public static abstract class DrawHandler extends DelegateBase {
		/**
		 * Receives the image file, one metafile record, the context to draw into and a frame.
		 * Nothing in this class calls handle or reads its boolean result, so that result's meaning
		 * lies with the code that invokes the handler.
		 */
		public abstract boolean handle(com.belvovio.editor.internal.imaging3.ImageFile image,
				MetafileRecord record, RenderContext2 context, FrameBase frame);
	}
}
