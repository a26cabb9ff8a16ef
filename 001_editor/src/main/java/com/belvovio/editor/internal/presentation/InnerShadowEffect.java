/*
 * Draws an inner shadow for a filled path. Each constructor copies the blur radius, colour,
 * direction and distance from its shadow source. drawShadow paints the shape in red on a padded
 * bitmap, and tintPixels recolours that mask so that uncovered pixels carry the shadow alpha. The
 * mask is blurred when the shifted shape still overlaps the original, used as a texture to fill
 * the path moved by buildShadowTransform, and drawn back at the shape's position. Each bitmap,
 * brush and context the method creates is disposed in finally blocks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.BitmapSurface;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.globalization.MathHelper;

class InnerShadowEffect {
	private final double blurRadius;
	private final Color2 shadowColor = new Color2();
	private final float direction;
	private final double distance;
	/**
	 * Divides the configured blur radius before padding and blurring, so a radius of 12 becomes 4.
	 */
	private final float scaleFactor = 3.0f;
	/**
	 * Passed as the blur step count, and half of it (2) is added to each padding.
	 */
	private final int stepCount = 4;

	public InnerShadowEffect(IInnerShadow innerShadow) {
		if (innerShadow == null)
			throw new ArgumentNullException("innerShadow");

		this.blurRadius = innerShadow.getBlurRadius();
		((ColorFormat) innerShadow.getShadowColor()).getColorValue().copyTo(this.shadowColor);
		this.direction = innerShadow.getDirection();
		this.distance = innerShadow.getDistance();
	}

	public InnerShadowEffect(IInnerShadowEffectiveData innerShadowEffectiveData) {
		if (innerShadowEffectiveData == null)
			throw new ArgumentNullException("innerShadowEffectiveData");

		this.blurRadius = innerShadowEffectiveData.getBlurRadius();
		((InnerShadowData) innerShadowEffectiveData).getColor().copyTo(this.shadowColor);
		this.direction = innerShadowEffectiveData.getDirection();
		this.distance = innerShadowEffectiveData.getDistance();
	}

	public final void drawShadow(RenderContext3 renderContext,
		GraphicsPath2 graphicsPath, ShapeFill fill,
		LineStyle2 lineFormat, IShapeFrame parentFrame) {
		if (graphicsPath == null)
			throw new ArgumentNullException("graphicsPath is null");
		// A null path throws, but a null fill or fill kind 0 just returns before any bitmap is
		// allocated.
		if (fill == null || fill.getFillKind() == 0)
			return;

		GraphicsPath2 baseGp = (GraphicsPath2) graphicsPath.deepClone();
		RectangleF2 baseBounds = baseGp.getBounds().copyRect();

		float blurRadius = (float) this.blurRadius / scaleFactor;

		// Splits the reduced blur radius between the axes in proportion to the bounds: for a 300
		// by 100 shape and radius 4, x gets floor(300/400*4+0.5)=3 and y gets
		// floor(100/400*4+0.5)=1, then 2 is added to each, giving 5 and 3.
		int xPadding = TypeHelper.toInt(MathHelper.floor(
			baseBounds.getWidth()
				/ (baseBounds.getHeight() + baseBounds.getWidth()) * blurRadius + 0.5f), 14)
			+ stepCount / 2;
		int yPadding = TypeHelper.toInt(MathHelper.floor(
			baseBounds.getHeight()
				/ (baseBounds.getHeight() + baseBounds.getWidth()) * blurRadius + 0.5f), 14)
			+ stepCount / 2;

		// Calculating old shape offset.
		GraphicsPath2 gpOld = (GraphicsPath2) graphicsPath.deepClone();

		// gpOld is moved by the shadow offset so that its bounds can later be compared with the
		// unmoved bounds to decide whether to blur.
		Matrix2 transform = buildShadowTransform(baseBounds.copyRect());
		gpOld.transform(transform);
		RectangleF2 oldBounds = gpOld.getBounds().copyRect();

		// Both paths are moved so the shape's top-left lands at (xPadding, yPadding) in the padded
		// bitmap; drawImage undoes this by drawing at the bounds origin minus the padding.
		transform = new Matrix2(1f, 0f, 0f, 1f,
			-baseBounds.getX() + xPadding,
			-baseBounds.getY() + yPadding);
		gpOld.transform(transform);
		baseGp.transform(transform);

		// The bitmap spans the bounds plus padding on both sides, e.g. 300 + 2*5 = 310 wide.
		int shadowWidth = TypeHelper.toInt(
			baseBounds.getWidth() + 2 * xPadding, 13);
		int shadowHeight = TypeHelper.toInt(
			baseBounds.getHeight() + 2 * yPadding, 13);

		RasterBitmap shadowMask = new RasterBitmap(shadowWidth, shadowHeight,
			2498570);
		try {
			if (renderContext.getReferenceImage() != null)
				shadowMask.setResolution(renderContext.getReferenceImage().getHorizontalResolution(),
					renderContext.getReferenceImage().getVerticalResolution());

			RenderContext2 gr = TextRunRenderer.createCharacterFormat(
				shadowMask, renderContext);
			try {
				gr.setState(Color2.ArgbConstants.copy());
				// The shape is painted in pure red with the fill's foreground alpha, so tintPixels
				// can tell which pixels were covered from their red byte.
				if (fill.getFillKind() != 0)
					gr.fillPath(new BitmapSurface(Color2.fromArgb(
						fill.getForeColor().getA() & 0xff, 255, 0, 0).copy()), baseGp);
			} finally {
				if (gr != null)
					gr.dispose();
			}

			Color2 shadowColor = this.shadowColor.copy();
			// For fill kind 1 with a translucent foreground, the shadow alpha is scaled by that
			// alpha: shadow alpha 200 under foreground alpha 128 gives about 100.
			if (fill.getFillKind() == 1 && (fill.getForeColor().getA() & 0xff) != 255) {
				Color2.fromArgb(TypeHelper.toInt(
					(shadowColor.getA() & 0xff)
						* ((fill.getForeColor().getA() & 0xff) / 255f), 13), shadowColor.copy())
					.copyTo(shadowColor);
			}

			tintPixels(shadowMask, shadowColor.copy());

			// Blur runs only when the shifted shape still overlaps the original bounds; otherwise
			// the mask keeps hard edges.
			if (baseBounds.intersectsWith(oldBounds.copyRect()))
				BitmapBlur.blurChannel(shadowMask, blurRadius, stepCount, 3);

			RasterBitmap shadowBitmap = new RasterBitmap(shadowWidth, shadowHeight,
				shadowMask.getPixelFormat());
			try {
				gr = TextRunRenderer.createCharacterFormat(shadowBitmap,
					renderContext);
				try {
					gr.setState(Color2.ArgbConstants.copy());

					TextureBrush2 tb = new TextureBrush2(shadowMask);
					try {
						// Filling the shifted path with the mask as a texture keeps only the part
						// of the mask that falls inside the offset shape.
						gr.fillPath(tb, gpOld);
					} finally {
						if (tb != null)
							tb.dispose();
					}

					renderContext.drawImage(shadowBitmap,
						baseBounds.getX() - xPadding, baseBounds.getY() - yPadding,
						shadowMask.getWidth(), shadowMask.getHeight());
				} finally {
					if (gr != null)
						gr.dispose();
				}
			} finally {
				if (shadowBitmap != null)
					shadowBitmap.dispose();
			}
		} finally {
			if (shadowMask != null)
				shadowMask.dispose();
		}
	}

	/**
	 * Rewrites the mask in place, reading four bytes per pixel in B, G, R, A order: every pixel
	 * takes the tint colour, and only alpha varies with how the shape covered that pixel.
	 */
	private void tintPixels(RasterBitmap shadowMask, Color2 tintColor) {
		byte[] memory = TextRunRenderer.readPixels(shadowMask);
		byte tintA = tintColor.getA(), tintR = tintColor.getR(), tintG = tintColor
			.getG(), tintB = tintColor.getB();

		// fading out the shadow by the tint alpha
		float shauru = 1f - (255 - (tintColor.getA() & 0xff)) / 255f;
		for (int x = 0; x < memory.length; ) {
			int baseOffs = x++;
			int baseOffs1 = x++;
			int baseOffs2 = x++;
			int baseOffs3 = x++;

			byte origR = memory[baseOffs2], origA = memory[baseOffs3];

			// Red 0 means the shape never touched the pixel, so it gets the full tint alpha. Red
			// 255 means inside the shape: an opaque pixel becomes transparent, and a translucent
			// one gets (255 - alpha) * shauru, e.g. alpha 128 with shauru 0.8 gives roughly 101.
			if ((origR & 0xff) != 0) {
				// has red; need to calc alpha
				if ((origR & 0xff) == 255) {
					// non-shadow part under
					if ((origA & 0xff) == 255) {
						memory[baseOffs3] = 0;
					} else {
						memory[baseOffs3] = TypeHelper.toByte((255 - (origA & 0xff))
							* shauru, 13);
					}
				} else {
					// edge part
					if ((origA & 0xff) == 255) {
						memory[baseOffs3] = (byte) (255 - (origR & 0xff));
					} else {
						memory[baseOffs3] = TypeHelper.toByte(
							(255 - (origA & 0xff)) * shauru * ((origR & 0xff) / 255f),
							13);
					}
				}
			} else // no red, nothing to blur
				memory[baseOffs3] = tintA;

			memory[baseOffs] = tintB;
			memory[baseOffs1] = tintG;
			memory[baseOffs2] = tintR;
		}

		TextRunRenderer.writePixels(shadowMask, memory);
	}

	/**
	 * Rotates about the bounds centre, shifts by -distance along x, then rotates back, so angle 0
	 * with distance 10 yields a plain 10-unit shift left; zero angle and zero distance leave the
	 * identity matrix.
	 */
	private Matrix2 buildShadowTransform(RectangleF2 shapeBounds) {
		float angle = this.direction;
		float distance = (float) this.distance;

		RectangleF2 bounds = shapeBounds.copyRect();
		float centerX = bounds.getX() + bounds.getWidth() / 2f;
		float centerY = bounds.getY() + bounds.getHeight() / 2f;

		Matrix2 result = new Matrix2();
		if (angle != 0f || distance != 0f) {

			// offset by the distance along the direction angle
			Matrix2 shadowTransform = new Matrix2();
			shadowTransform.rotate13(angle,
				new PointF2(centerX, centerY));
			shadowTransform.translate10(-distance, 0);
			shadowTransform.rotate13(-angle, new PointF2(centerX,
				centerY));
			result.multiply(shadowTransform, 1);
		}

		return result;
	}

}
