/*
 * Draws a source image into the area spanned by a set of points, in one of two modes chosen by
 * isEnabled. The enabled mode keeps state across calls: the first call computes a target rectangle
 * and builds a clipped pixel loader and a spline resampler, and each call then draws only the part
 * of that rectangle inside the current render area and moves the rectangle's top past what it
 * drew. The other mode rasterizes the image and has the rasterizer draw it once through the
 * points, with clip bounds, opacity and optional attributes.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageAttributes;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.i.extensions.ImageAttributesExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.drawing.GeometryConverter;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.resampling.Argb32SplineResampler;
import com.belvovio.editor.internal.c.a.i.internal.resampling.Resampler;
import com.belvovio.editor.internal.c.a.i.internal.util.ImageUtils;
import com.belvovio.editor.internal.c.a.i.internal.util.PointConverter;
import com.belvovio.editor.internal.c.a.i.internal.util.RectangleConverter;

public class ImageFillDraw extends ImageEffect {
	private PointF[] points;
	private int opacity;
	private final RectangleF clipBounds = new RectangleF();
	private Image sourceImage;
	private ImageAttributes imageAttributes;
	private Size scaledSize = new Size();
	private final PointF drawLocation = new PointF();
	private ImageUtils.ClippedPixelLoader pixelLoader;
	private Resampler resampler;
	/**
	 * Empty until the first enabled draw fills it; an empty rect is the signal to build the loader
	 * and resampler, and afterwards only its Y changes.
	 */
	private final RectangleF destinationRect = new RectangleF();

	public ImageAttributes getImageAttributes() {
		return imageAttributes;
	}

	public void setImageAttributes(ImageAttributes value) {
		imageAttributes = value;
	}

	public int getOpacity() {
		return this.opacity;
	}

	public void setOpacity(int value) {
		this.opacity = value;
	}

	public RectangleF getClipBounds() {
		return this.clipBounds;
	}

	public void setClipBounds(RectangleF value) {
		value.CloneTo(this.clipBounds);
	}

	public PointF[] getPoints() {
		return this.points;
	}

	public void setPoints(PointF[] value) {
		this.points = value;
	}

	public Image getImage() {
		return this.sourceImage;
	}

	public void setImage(Image value) {
		this.sourceImage = value;
	}

	@Override
	protected void drawImage(RasterImage image, Bitmap2 target, Rasterizer context) {
		if (this.sourceImage == null) {
			return;
		}

		if (isEnabled()) {
			// The current transform is copied before resetMatrix so the finally block can restore
			// it on every exit, including the early return when nothing overlaps.
			Matrix2 matrix = context.getMatrix().copy();
			try {
				context.resetMatrix();
				if (this.destinationRect.isEmpty()) {
					PointF2[] points = PointConverter.toNativePoints(this.points);
					// The copy is shifted by the render area's Y before it maps the points, so the
					// bounds computed below include that offset, while the rasterizer itself runs
					// with a reset matrix.
					matrix.translateWithOrder(0.0F, getRenderArea().getY(), 1);
					matrix.transformPoints(points);

					GeometryConverter.toRectangleF(RectangleF2.fromRectangle(computeBounds(points))).CloneTo(this.destinationRect);
					this.scaledSize = new Size(TypeHelper.toInt(this.destinationRect.getWidth()), TypeHelper.toInt(this.destinationRect.getHeight()));
					this.destinationRect.getLocation().CloneTo(this.drawLocation);

					this.pixelLoader = new ImageUtils.ClippedPixelLoader(this.sourceImage.getPalette(), this.destinationRect, ImageAttributesExtensions.toGdiImageAttributes(this.imageAttributes));
					this.resampler = new Argb32SplineResampler(this.sourceImage.getWidth(), this.sourceImage.getHeight(), this.scaledSize.getWidth(), this.scaledSize.getHeight(), this.pixelLoader, MemoryManager.root);
				}

				// Clips the target rect to the render area; e.g. a rect at Y 0 with height 100
				// against a render area spanning Y 0 to 40 gives a 40-high strip.
				RectangleF imageRect = RectangleF.intersect(new RectangleF(this.destinationRect.getX(), this.destinationRect.getY(), this.destinationRect.getWidth(), this.destinationRect.getHeight()), RectangleF.to_RectangleF(getRenderArea()));
				if (imageRect.isEmpty()) {
					return;
				}

				this.pixelLoader.setClip(context, Rectangle.ceiling(RectangleF.to_RectangleF(getRenderArea())));
				ImageUtils.drawImageAt(this.sourceImage, imageRect, this.drawLocation, this.resampler);

				// Update rect position
				final float top = this.destinationRect.getY();
				final float drawnHeight = imageRect.getHeight();
				final float nextTop = top + drawnHeight;

				// Moving the top by the drawn height makes the next call continue below this
				// strip: in the example above the rect moves to Y 40, its height staying 100.
				this.destinationRect.setY(nextTop);
			} finally {
				context.setMatrix(matrix);
			}
		} else {
			// The rasterized copy is disposed in the finally whether or not the draw throws.
			BaseImage image2x = ImageUtils.rasterizeImage(sourceImage);
			try {
				if (this.imageAttributes == null)
					context.drawImage(image2x, PointConverter.toNativePoints(this.points), RectangleConverter.toNativeRectF(this.clipBounds), this.opacity);
				else
					context.drawImage(image2x, PointConverter.toNativePoints(this.points), RectangleConverter.toNativeRectF(this.clipBounds), this.opacity, ImageAttributesExtensions.toGdiImageAttributes(this.imageAttributes));
			} finally {
				image2x.dispose();
			}
		}
	}

	/**
	 * Needs at least one point, since it seeds the extremes from points[0]; each coordinate is
	 * converted with TypeHelper.toInt before comparison. E.g. points (1,2) and (5,-3) give left 1,
	 * right 5, top -3, bottom 2, so a rectangle at (1,-3) sized 4 by 5.
	 */
	private static Rectangle2 computeBounds(PointF2[] points) {
		int left = TypeHelper.toInt(points[0].getX());
		int right = left;
		int top = TypeHelper.toInt(points[0].getY());
		int bottom = top;
		for (PointF2 point : points) {
			int pointerLeft = TypeHelper.toInt(point.getX());
			int pointerTop = TypeHelper.toInt(point.getY());
			if (pointerLeft < left)
				left = pointerLeft;
			if (pointerLeft > right)
				right = pointerLeft;
			if (pointerTop < top)
				top = pointerTop;
			if (pointerTop > bottom)
				bottom = pointerTop;
		}
		return new Rectangle2(left, top, right - left, bottom - top);
	}
}
