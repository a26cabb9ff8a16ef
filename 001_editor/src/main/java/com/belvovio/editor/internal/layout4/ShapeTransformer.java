/*
 * Derives two layout rectangles for a shape and packages them into a WrapContext. layout builds
 * base bounds from a BoundsCalculator, scales them and converts units, then computes both
 * rectangles from them. The scaling and normalizing steps also fold matrices into the context's
 * transform, so the context is shared, mutated state. layout stores computePrimaryRect's result as
 * the secondary rect and computeSecondaryRect's as the primary, and createTransformed maps them
 * crosswise into the context.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

final class ShapeTransformer extends ShapeLayoutBase
{
	private com.belvovio.editor.internal.graphics.RectF bounds;

	private ShapeTransformer(com.belvovio.editor.internal.support.internal.ShapeResult result, ShapeBase element)
	{
		super(result, element);
	}

	@Override
	final void layout() throws Exception
	{
		com.belvovio.editor.internal.graphics.RectF rect = createBaseBounds();
		this.bounds = rect;
		// Order matters: computeSecondaryRect starts from getSecondaryRect, so
		// computePrimaryRect's result must be stored there first or the stale value would be read.
		setSecondaryRect(computePrimaryRect());
		setPrimaryRect(computeSecondaryRect());
	}

	static WrapContext createTransformed(com.belvovio.editor.internal.support.internal.ShapeResult result, ShapeBase ltm)
		throws Exception
	{
		ShapeTransformer transformer;
		(transformer = new ShapeTransformer(result, ltm)).layout();
		WrapContext context;
		(context = new WrapContext(result)).setBounds(transformer.getSecondaryRect());
		context.setSecondaryBounds(transformer.getPrimaryRect());
		return context;
	}

	@Override
	protected final com.belvovio.editor.internal.graphics.RectF computePrimaryRect()
	{
		// Shape type 10 never takes the framed-descendant branch, even when a descendant is
		// framed.
		int shapeType10 = getShape().getShapeBinding().getShapeType() == 10 ? 1 : 0;
		boolean hasLayout = getShape().getLayoutInfo() != null;
		if (shapeType10 == 0 && hasFramedDescendant(getShape()))
		{
			return useTextBounds(getShape(), this.bounds, hasLayout);
		}
		else if (isGroupShape())
		{
			return getShape().applyInsets(this.bounds);
		}
		else
		{
			int noItems = hasLayout && (getShape().getLayoutInfo().getItems() == null || getShape()
				.getLayoutInfo()
				.getItems()
				.getCount() <= 0) ? 1 : 0;
			int noMedia = hasLayout && getShape().getLayoutInfo().getPictureData() == null && getShape()
				.getLayoutInfo()
				.getOleData() == null ? 1 : 0;
			int noArrows = !hasArrowheads(getShape()) ? 1 : 0;
			// A shape with layout info but no items, picture, OLE data or arrowheads, whose owner
			// shape has zero insets, keeps the base bounds apart from clampMinHeight.
			if (hasLayout && noItems != 0 && noMedia != 0 && noArrows != 0 && getShape()
				.getLayoutInfo()
				.getOwnerShape()
				.hasZeroInsets())
			{
				return clampMinHeight(getShape(), this.bounds);
			}
			else if (!hasLayout && !getShape()
				.isGroup() || ShapeTransform.isQuarterTurn((float) getShape()
					.getShapeBinding()
					.getRotation()))
			{
				// Because && binds before ||, this branch covers non-group shapes without layout
				// info and any shape rotated a quarter turn; nested shapes keep the base bounds,
				// top-level ones use their effective bounds.
				return !getShape().isTopLevel() ? this.bounds : getShape().getEffectiveBoundsRect();
			}
			else
			{
				// Otherwise a rect at the origin, sized like the shape's bounds in points, is
				// rotated against the base bounds.
				com.belvovio.editor.internal.graphics.RectF rect = new com.belvovio.editor.internal.graphics.RectF(
					com.belvovio.editor.internal.support.internal.PointFactory.pack(0.0F, 0.0F), getShape()
						.getBoundsInPointsRect()
						.getSizePacked());
				return rotateRect(this.bounds, rect, getShape());
			}
		}
	}

	@Override
	protected final com.belvovio.editor.internal.graphics.RectF computeSecondaryRect()
	{
		Shape shape = com.belvovio.editor.internal.support.internal.MapUtil.as(getShape(), Shape.class);
		com.belvovio.editor.internal.graphics.RectF rect = getSecondaryRect();
		// Adjustments apply only to a non-null Shape with non-empty base bounds; otherwise the
		// incoming rect passes unchanged to normalization.
		if (shape != null && !this.bounds.isEmpty())
		{
			if (isLineType(shape))
			{
				// Line types 6, 7 and 13 that are stroked thinner than 2.25 with zero insets fall
				// back to the base bounds; a weight of exactly 2.25 keeps the incoming rect.
				if (shape.hasZeroInsets() && shape.getStroked() && shape.getStrokeWeight() < 2.25)
				{
					rect = this.bounds;
				}
			}
			else
			{
				// i is 1 when the shape has no items, including when it has no layout info, and i1
				// is 1 when rotation is exactly zero.
				int i = shape.getLayoutInfo() != null && shape.getLayoutInfo().getItems() != null && shape
					.getLayoutInfo()
					.getItems()
					.getCount() > 0 ? 0 : 1;
				int i1 = shape.getRotation() == 0.0 ? 1 : 0;
				if (shape.isImage() && i != 0 && i1 != 0 && !shape.getExtrusionEnabled() && !shape.getShadowEnabled())
				{
					rect = this.bounds;
				}
			}
		}

		com.belvovio.editor.internal.graphics.RectF normalized;
		return clampRect(normalized = normalizeToParent(rect));
	}

	private com.belvovio.editor.internal.graphics.RectF createBaseBounds()
		throws Exception
	{
		com.belvovio.editor.internal.support.internal.BoundsCalculator calculator;
		// Group shapes get a calculator built with false, all others with true; the context must
		// be a ShapeElement2 for the cast.
		return applyScale((calculator = new com.belvovio.editor.internal.support.internal.BoundsCalculator(!isGroupShape()))
			.calculate((com.belvovio.editor.internal.support.internal.ShapeElement2)getContext()));
	}

	private com.belvovio.editor.internal.graphics.RectF applyScale(
		com.belvovio.editor.internal.graphics.RectF ad) throws Exception
	{
		if (isGroupShape())
		{
			// Group shapes scale the raw bounds to the shape's packed size through a matrix that
			// is also multiplied into the context transform.
			ad = applyScaleMatrix(ad, getShape().getSizePacked());
		}
		else
		{
			if (isSimpleTopLevel(getShape(), isPictureOrOle()))
			{
				ShapeTransform3 transform;
				double width;
				double height;
				// Fill format width and height are divided by 12700 before fitting; for example,
				// 254000 by 127000 becomes 20 by 10.
				ad = scaleToSize(ad, (float)((width = (transform = getShape().getShapeBinding().getFillFormat()).getWidth())/ 12700.0), (float)((height = transform.getHeight())/ 12700.0), getShape().getSizePacked());
			}
		}

		return convertUnits(ad, 1);
	}

	private com.belvovio.editor.internal.graphics.RectF normalizeToParent(
		com.belvovio.editor.internal.graphics.RectF rect)
	{
		// Nested shapes are translated by the negated origin of the rect, so a rect at (30, 40)
		// ends up at the origin. That translation becomes the context transform if none exists,
		// otherwise it is multiplied into it.
		if (!getShape().isTopLevel())
		{
			com.belvovio.editor.internal.support.internal.Matrix3 matrix;
			(matrix = new com.belvovio.editor.internal.support.internal.Matrix3())
				.translate(-rect.getX(), -rect.getY(), 1);
			if (getContext().getTransform() == null)
			{
				getContext().setTransform(matrix);
			}
			else
			{
				getContext().getTransform().multiply(matrix, 0);
			}

			return matrix.transformRect(rect);
		}
		else
		{
			return rect;
		}
	}

	private static boolean isSimpleTopLevel(ShapeBase element, boolean isPictureOrOle)
	{
		// True only for top-level shapes that are not pictures or OLE objects, have no layout info
		// and are not shape type 11.
		if (!isPictureOrOle && element.isTopLevel() && !element.hasLayoutInfo() && element.getShapeBinding().getShapeType() != 11)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private static com.belvovio.editor.internal.graphics.RectF clampMinHeight(ShapeBase shape,
		com.belvovio.editor.internal.graphics.RectF ad)
	{
		// Heights under 0.05 collapse to zero while x, y and width are kept; a height of exactly
		// 0.05 is left as is.
		if (shape.getHeight() < 0.05)
		{
			ad = new com.belvovio.editor.internal.graphics.RectF(ad.getX(), ad.getY(), ad.getWidth(), 0.0F);
		}

		return ad;
	}

	private static com.belvovio.editor.internal.graphics.RectF useTextBounds(ShapeBase shape,
		com.belvovio.editor.internal.graphics.RectF ad, boolean flag)
	{
		// Text bounds are used only when layout info exists, insets are non-zero and the text
		// frame's bounds are non-empty; the insets are then applied to those bounds.
		if (flag && !shape.hasZeroInsets() && !shape.getLayoutInfo().getTextFrame().getTextBounds().isEmpty())
		{
			return shape.applyInsets(shape.getLayoutInfo().getTextFrame().getTextBounds());
		}
		else
		{
			return ad;
		}
	}

	private static boolean hasArrowheads(ShapeBase shape)
	{
		// No layout info means no arrowheads; otherwise a non-zero start or end arrow type is
		// enough.
		if (shape.getLayoutInfo() == null)
		{
			return false;
		}
		else if (shape.getLayoutInfo().getOutline().getEndArrowType() == 0 && shape.getLayoutInfo()
			.getOutline()
			.getStartArrowType() == 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	private static boolean hasFramedDescendant(ShapeBase shape)
	{
		if (!shape.hasNestedChildren())
		{
			return false;
		}
		else if (shape.hasTextOffsets())
		{
			return isFramed(shape);
		}
		else
		{
			boolean flag = false;
			// Shape descendants.
			Iterator iterator = shape.getChildNodes(18, true).iterator();
			while (iterator.hasNext())
			{
				// The |= keeps scanning after a match, so every type-18 descendant is checked and
				// cast to Shape.
				flag |= isFramed((Shape)iterator.next());
			}

			return flag;
		}
	}

	private static boolean isFramed(ShapeBase shape)
	{
		if (shape.getLayoutInfo() != null && shape.getLayoutInfo().getTextFrame() != null)
		{
			// A text frame alone is not enough: the layout must also be behind or in front of
			// text.
			if (!shape.getLayoutInfo().isBehindText() && !shape.getLayoutInfo().isInFrontOfText())
			{
				return false;
			}
			else
			{
				return true;
			}
		}
		else
		{
			return false;
		}
	}

	private static boolean isLineType(Shape shape)
	{
		switch(shape.getShapeBinding().getShapeType())
		{
			case 6:
			case 7:
			case 13:
				return true;
			default:
				return false;
		}
	}

	private com.belvovio.editor.internal.graphics.RectF convertUnits(
		com.belvovio.editor.internal.graphics.RectF ad, int byWeight) throws Exception
	{
		com.belvovio.editor.internal.support.internal.BitmapRotator rotator;
		(rotator = new com.belvovio.editor.internal.support.internal.BitmapRotator()).apply(getContext(), 12700, 1);
		return com.belvovio.editor.internal.support.internal.BitmapRotator.scaleRect(ad, 12700, 1);
	}

	private com.belvovio.editor.internal.graphics.RectF applyScaleMatrix(
		com.belvovio.editor.internal.graphics.RectF ad, long packedSize)
	{
		com.belvovio.editor.internal.support.internal.Matrix3 matrix = createScaleMatrix(ad, packedSize);
		// The context must already hold a transform, because the scale matrix is multiplied into
		// it directly.
		getContext().getTransform().multiply(matrix, 1);
		return transformBounds(ad, matrix);
	}

	private com.belvovio.editor.internal.graphics.RectF scaleToSize(
		com.belvovio.editor.internal.graphics.RectF ad, float f, float f1, long packedSize)
		throws Exception
	{
		return scaleBy(ad, computeFitScale(com.belvovio.editor.internal.support.internal.UnitConverter.pack(f, f1), packedSize));
	}

	private com.belvovio.editor.internal.graphics.RectF scaleBy(
		com.belvovio.editor.internal.graphics.RectF ad, double f) throws Exception
	{
		com.belvovio.editor.internal.support.internal.BitmapRotator rotator;
		(rotator = new com.belvovio.editor.internal.support.internal.BitmapRotator()).apply(getContext(), f);
		return com.belvovio.editor.internal.support.internal.BitmapRotator.scaleRect(ad, (float)f);
	}

	private static double computeFitScale(long packedInit, long packedScaled)
	{
		// A packed size keeps its width in the low 32 bits as float bits, and its height is read
		// through getHeight.
		if (!isInvalidDimension(packedInit) && !isInvalidDimension(packedScaled))
		{
			long copy = packedScaled;
			int bits;
			float first = Float.intBitsToFloat(bits = (int)packedScaled);
			long copy1 = packedInit;
			int bits1;
			double ratio = first / Float.intBitsToFloat(bits1 = (int)packedInit);
			double scale = com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(packedScaled) / com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(packedInit);
			// Picks the smaller of the width and height ratios so the content fits both ways. For
			// 100 by 50 into 200 by 200, ratio is 2 and scale is 4; 2 times 50 is 100, which is
			// under 200, so 2 is returned.
			if (ratio * com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(packedInit) < com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(packedScaled))
			{
				return ratio;
			}
			else
			{
				return scale;
			}
		}
		else
		{
			return 1.0;
		}
	}

	private static boolean isInvalidDimension(long packedSize)
	{
		if (!com.belvovio.editor.internal.support.internal.UnitConverter.isEmpty(packedSize))
		{
			long copy = packedSize;
			int bits;

			if (!com.belvovio.editor.internal.support.internal.NumberUtil.isFinite(Float.intBitsToFloat(bits = (int)packedSize))
				&& !com.belvovio.editor.internal.support.internal.NumberUtil.isFinite(com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(packedSize)))
			{
				return false;
			}
		}

		return true;
	}

	private static com.belvovio.editor.internal.graphics.RectF transformBounds(
		com.belvovio.editor.internal.graphics.RectF ad, com.belvovio.editor.internal.support.internal.Matrix3 matrix)
	{
		long[] ai;

		(ai = new long[2])[0] = com.belvovio.editor.internal.support.internal.PointFactory.pack(ad.getLeft(), ad.getTop());
		ai[1] = com.belvovio.editor.internal.support.internal.PointFactory.pack(ad.getRight(), ad.getBottom());
		matrix.setPoints(ai);
		long last;
		int lastBits;
		long first;
		int firstBits;
		float width = (Float.intBitsToFloat(lastBits = (int)(last = ai[1]))) - (Float.intBitsToFloat(firstBits = (int)(first = ai[0])));
		float height = com.belvovio.editor.internal.support.internal.PointFactory.unpackY(ai[1]) - com.belvovio.editor.internal.support.internal.PointFactory.unpackY(ai[0]);
		return new com.belvovio.editor.internal.graphics.RectF(ai[0], com.belvovio.editor.internal.support.internal.UnitConverter.pack(width, height));
	}

	private static com.belvovio.editor.internal.support.internal.Matrix3 createScaleMatrix(
		com.belvovio.editor.internal.graphics.RectF ad, long packedSize)
	{
		long copy = packedSize;
		int bits;
		// Per-axis factors map the rect onto the packed size, so a width of 50 into 100 gives 2;
		// the matrix carries no translation.
		double scaleX = com.belvovio.editor.internal.support.internal.MapUtil.toDouble(Float.intBitsToFloat(bits = (int)(packedSize))) / ad.getWidth();
		double scaleY = com.belvovio.editor.internal.support.internal.MapUtil.toDouble(com.belvovio.editor.internal.support.internal.UnitConverter.getHeight(packedSize)) / ad.getHeight();
		return new com.belvovio.editor.internal.support.internal.Matrix3((float)scaleX, 0.0F, 0.0F, (float)scaleY, 0.0F, 0.0F);
	}

	private boolean isGroupShape()
	{
		if (getShape().getShapeBinding().getShapeType() == 5)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	private boolean isPictureOrOle()
	{
		if (getShape().getShapeBinding().getShapeType() != 10 && getShape().getShapeBinding().getShapeType() != 9)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
}
