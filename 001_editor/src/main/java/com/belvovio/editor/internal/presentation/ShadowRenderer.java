/*
 * Draws a mirrored, faded and blurred copy of a path beneath its source, using reflection settings
 * held from construction. render clones the path and picks the reflected area in one of two ways:
 * from the shape frame when the style has a shape, or from the given point and the font size when
 * it does not. Both ways call buildShadowTransform to mirror the clone about a baseline and shift
 * it by the effect distance. The clone is then painted into an offscreen bitmap with a blur margin
 * on each side, faded, optionally blurred, and drawn back into the context. Every temporary path,
 * brush, graphics object and bitmap is disposed in finally blocks, even when drawing throws.
 */
package com.belvovio.editor.internal.presentation;

class ShadowRenderer
{
	/**
	 * Rejects a null data object up front, so render and buildShadowTransform can read
	 * effectiveData without checks.
	 */
	public ShadowRenderer(IReflectionEffectiveData data)
	{
		if (data == null)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("reflectionEffectiveData is null.");
		}
		this.effectiveData = data;
	}
	
	public final void render(RenderContext3 context, com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 path, PortionStyle style, com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 point)
	{
		if (path == null)
		{
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException("path is null.");
		}
		
		// An empty path has nothing to reflect, so the method returns before any bitmap is
		// allocated.
		if (path.getPointCount() == 0)
		{
			return;
		}
		
		// A zero scale makes buildShadowTransform collapse the path to a line (ceiling and round
		// of 0 are 0), so nothing is drawn.
		if (effectiveData.getScaleHorizontal() == 0 || effectiveData.getScaleVertical() == 0)
		{
			return;
		}
		
		// Clones path
		com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 shadowPath = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.asType(path.deepClone(), com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2.class);
		com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 pathRect = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2();
		
		boolean applyScalingFromFontSize = false;
		float fontSize = style.getFontSize();
		boolean rotateWithShape = effectiveData.getRotateShadowWithShape();
		// Without a shape, pathRect stays empty here and is filled in later from the font-size
		// branch.
		if (!style.hasShape)
		{
			applyScalingFromFontSize = true;
		}
		else
		{
			ShapeFrame shapeFrame = style.shapeFrame;
			com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 shapeBounds = shapeFrame.getBounds().copyRect();
			
			// When the reflection must not follow the shape's rotation, the baseline is taken from
			// the box around the flipped and rotated bounds instead of the raw bounds.
			if (!rotateWithShape)
			{
				// Transforms shape bounds by flip and rotation of shape
				com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 shapeMatrix = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2((shapeFrame.getFlipH() == 1) ? -1 : 1, 0, 0, (shapeFrame.getFlipV() == 1) ? -1 : 1, (shapeFrame.getFlipH() == 1) ? shapeFrame.getCenterX() * 2 : 0, (shapeFrame.getFlipV() == 1) ? shapeFrame.getCenterY() * 2 : 0);
				
				// A horizontal flip mirrors x about the centre, so with centerX 50 a point at x 30
				// maps to 70; the rotation angle is negated when exactly one flip is set.
				if (!com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils.isNaN(shapeFrame.getRotation()))
				{
					// Vertical AND Horizontal flip is same as 180 degree rotation
					shapeMatrix.rotate(((shapeFrame.getFlipH() == 1) ^ (shapeFrame.getFlipV() == 1)) ? -shapeFrame.getRotation() : shapeFrame.getRotation(), new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(shapeFrame.getCenterX(), shapeFrame.getCenterY()), 0);
				}
				
				com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 shapeTransform = com.belvovio.editor.internal.imaging.util.MatrixHelper.convertMatrix(shapeMatrix);
				com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 brPath = new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2();
				try
				{
					// Adds the bounds as a rectangle, transforms it, and reads the axis-aligned
					// box back into shapeBounds.
					brPath.addRectanglePath(shapeBounds.copyRect());
					brPath.transform(shapeTransform);
					brPath.getBounds().copyTo(shapeBounds);
				}
				finally
				{
					if (brPath != null)
					{ brPath.dispose(); }
				}
				
			}
			// The mirror baseline is the bottom-left corner (x, y + height) of shapeBounds, with a
			// distance multiplier of 1.
			com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 transform = buildShadowTransform(new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(shapeBounds.getX(), shapeBounds.getY() + shapeBounds.getHeight()), 1);
			com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2 brPath = new com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2();
			try
			{
				brPath.addRectanglePath(shapeFrame.getBounds().copyRect());
				brPath.transform(transform);
				// pathRect is taken before the context transform is appended, so the bitmap size
				// comes from the reflected frame in untransformed coordinates.
				brPath.getBounds().copyTo(pathRect);
				transform.multiply(com.belvovio.editor.internal.imaging.util.MatrixHelper.convertMatrix(context.getTransform()), 0);
			}
			finally
			{
				if (brPath != null)
				{ brPath.dispose(); }
			}
			// The clone gets the reflection transform followed by the context transform.
			shadowPath.transform(transform);
		}
		
		if (applyScalingFromFontSize)
		{
			// Text without a shape: the reflection distance depends on the font size
			float scaleK = TextScaleHelper.scaleInterpolate(fontSize, 1.0f, 18.0f, 2.0f);
			// Mirrors about the given point with the distance scaled by the font-size factor.
			shadowPath.transform(buildShadowTransform(point.copy(), scaleK));
			com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2 shadowPathBounds = shadowPath.getBounds().copyRect();
			
			float padding = 1.5f;
			// If the point lies well below the top of the bounds, the area starts at the point
			if (point.getY() - shadowPathBounds.getY() > 2.0f * padding)
			{
				pathRect = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(shadowPathBounds.getX(), point.getY(), shadowPathBounds.getWidth() * padding, shadowPathBounds.getHeight() * padding);
			}
			else
			{
				pathRect = new com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2(shadowPathBounds.getX(), shadowPathBounds.getY(), shadowPathBounds.getWidth() * padding, shadowPathBounds.getHeight() * padding);
			}
		}
		
		boolean darkFill = false;
		float fillMultipliers = 1.0f;
		double blurRadius = effectiveData.getBlurRadius();
		// The bitmap origin sits one blur radius left of and above pathRect, leaving room for the
		// blur to spread.
		com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 location = new com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2(pathRect.getX() - (float) blurRadius, pathRect.getY() - (float) blurRadius);
		
		try
		{
			// 2498570: 32 bpp ARGB pixel format
			com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap shadowBitmap = new com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap(com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32(Double.valueOf(com.belvovio.editor.internal.globalization.MathHelper.ceiling(pathRect.getWidth() + (2.0 * blurRadius))), 14), com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castToInt32(Double.valueOf(com.belvovio.editor.internal.globalization.MathHelper.ceiling(pathRect.getHeight() + (2.0 * blurRadius))), 14), 2498570);
			try
			{
				// Shifts the path by minus location so that its coordinates fall inside the
				// bitmap.
				shadowPath.transform(new com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2(1, 0, 0, 1, (float)-location.getX(), (float)-location.getY()));
				
				// Renders shadow into bitmap
				com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2 shadowGraphics = TextRunRenderer.createCharacterFormat(shadowBitmap, context);
				try
				{
					// Fill type 0 draws no fill; every other type is drawn through a converted
					// brush.
					if (style.getFillFormat() != null && style.getFillFormat().getFillType() != 0)
					{
						if (style.getFillFormat().getFillType() == 1)
						{
							// Takes the alpha of a solid slide background into account
							IBackgroundEffectiveData observedFill = style.slide.getBackground().getEffective();
							if (observedFill.getFillFormat().getFillType() == 1)
							{
								// The multiplier starts at 1 or at twice the background alpha. It
								// is then multiplied by the fill alpha and doubled: background
								// alpha 0.5 and fill alpha 0.8 give 1.0 × 0.8 × 2 = 1.6. A fill
								// alpha of 0.8 also sets darkFill, since it is at least 0.6.
								fillMultipliers = ((EffectiveFillFormat)observedFill.getFillFormat()).getSolidFillColor().getAlpha() * 2;
								
							}
							float fillAlpha = style.getFillFormat().getColor().getAlpha();
							darkFill = (fillAlpha >= 0.6);
							fillMultipliers *= fillAlpha;
							fillMultipliers *= 2;
							
						}
						
						com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint fillBrush = RenderConverter.convertToGeometry(style.getFillFormat());
						try
						{
							shadowGraphics.drawStyledWithMode(fillBrush, shadowPath);
						}
						finally
						{
							if (fillBrush != null)
							{ fillBrush.dispose(); }
						}
					}
					
					// An outline is drawn on top of the fill only when the line format exists and
					// is visible.
					if (style.getLineFormat() != null && style.getLineFormat().isVisible())
					{
						com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2 outlineBrush = style.getLineFormat().createPen();
						try
						{
							shadowGraphics.drawStyled(outlineBrush, shadowPath);
						}
						finally
						{
							if (outlineBrush != null)
							{ outlineBrush.dispose(); }
						}
					}
				}
				finally
				{
					if (shadowGraphics != null)
					{ shadowGraphics.dispose(); }
				}
				
				// Applies opacity gradient to bitmap
				if (style.hasShape)
				{
					ReflectionEffectRenderer.applyReflectionAlphaScaled(shadowBitmap, shadowBitmap.getHeight(), effectiveData, darkFill, fillMultipliers);
				}
				else
				{
					ReflectionEffectRenderer.applyReflectionAlpha(shadowBitmap, shadowBitmap.getHeight(), effectiveData);
				}
				
				// Blurs result according to blur radius
				if (blurRadius >= 2)
				{
					if (style.hasShape)
					{
						BitmapBlur.blurBitmap(shadowBitmap, blurRadius / 3, 3);
					}
					else
					{
						BitmapBlur.blurBitmap(shadowBitmap, blurRadius / 6, 3);
					}
				}
				
				// Draws shadow bitmap into the context
				if (rotateWithShape || applyScalingFromFontSize)
				{
					context.drawBitmap(shadowBitmap, location.getX(), location.getY(), shadowBitmap.getWidth(), shadowBitmap.getHeight());
				}
				else
				{
					// Reads the current transform and sets it back after drawing, so the context's
					// transform after the call matches the one before it.
					com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 tMatrix = context.getTransform();
					context.saveState();
					context.drawBitmap(shadowBitmap, location.getX(), location.getY(), shadowBitmap.getWidth(), shadowBitmap.getHeight());
					context.setTransform(tMatrix);
				}
			}
			finally
			{
				if (shadowBitmap != null)
				{ shadowBitmap.dispose(); }
			}
		}
		finally
		{
			if (shadowPath != null)
			{ shadowPath.dispose(); }
		}
	}
	
	/**
	 * Builds the mirror-and-offset matrix about startPoint. The first matrix maps y to
	 * ceil(vertScale)·y + 2·startY. The second shifts y by the distance times distMultipler, and
	 * the third scales about startPoint by the rounded factors. With a vertical scale of -100,
	 * ceil(-1.0) = -1, so a point 10 above the baseline lands 10 below it before the distance
	 * shift.
	 */
	private com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 buildShadowTransform(com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2 startPoint, float distMultipler)
	{
		// Applies scale
		float horzScale = (float) effectiveData.getScaleHorizontal() / 100;
		float vertScale = (float) effectiveData.getScaleVertical() / 100;
		
		float horzScaleCeil = com.belvovio.editor.internal.globalization.MathHelper.round(com.belvovio.editor.internal.globalization.MathHelper.ceiling(horzScale));
		float vertScaleCeil = com.belvovio.editor.internal.globalization.MathHelper.ceiling(vertScale);
		
		float baseY = 2.0f * startPoint.getY();
		com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 demarcation = new com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2(horzScaleCeil, 0, 0, vertScaleCeil, 0, baseY);
		com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 scale = new com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2();
		
		// Translating to startPoint, scaling, and translating back makes startPoint the fixed
		// point of the scale.
		scale.translate(startPoint.getX(), startPoint.getY());
		// Rounds scaling
		scale.scale(com.belvovio.editor.internal.globalization.MathHelper.round(horzScale), com.belvovio.editor.internal.globalization.MathHelper.round(vertScale));
		scale.translate(-startPoint.getX(), -startPoint.getY());
		
		// Applies distance between shape and reflection
		com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 distance = new com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2(1, 0, 0, 1, 0, (float) effectiveData.getDistance() * distMultipler);
		
		// Builds shadow matrix final
		com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2 transform = new com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2(1, 0, 0, 1, 0, 0);
		transform.multiply(demarcation, 1);
		transform.multiply(distance, 1);
		transform.multiply(scale, 1);
		return transform;
	}
	
	/**
	 * Set once in the constructor and never null afterwards; both render and buildShadowTransform
	 * read it.
	 */
	private IReflectionEffectiveData effectiveData;
}
