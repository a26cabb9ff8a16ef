/*
 * Computes two rectangles for a shape and packages them into a WrapContext. The first rect comes
 * from either the transformed document bounds or the shape's outline plus stroke, and may be grown
 * for a border or trimmed for line width. layout stores that first rect in the secondary slot.
 * computeSecondaryRect then reads it back, may widen it for thin strokes, and the result is stored
 * in the primary slot. buildLayout crosses them again, so the wrap bounds get the first rect and
 * the wrap secondary bounds get the widened one.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.LayoutElement;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PackedSize;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StrokeStyles;

final class ShapeBoundsCalculator extends ShapeLayoutBase {
	private ShapeLayoutInfo shapeContext;

	private ShapeBoundsCalculator(ShapeResult context, ShapeLayoutInfo shapeContext) {
		super(context, shapeContext.getShape());
		this.shapeContext = shapeContext;
	}

	static WrapContext buildLayout(ShapeResult context, ShapeLayoutInfo shapeContext) throws Exception {
		ShapeBoundsCalculator layout = new ShapeBoundsCalculator(context, shapeContext);
		layout.layout();
		WrapContext wrapContext = new WrapContext(context);
		// The secondary slot holds the computePrimaryRect result and the primary slot holds the
		// computeSecondaryRect result, because layout stores them crosswise.
		wrapContext.setBounds(layout.getSecondaryRect());
		wrapContext.setSecondaryBounds(layout.getPrimaryRect());
		return wrapContext;
	}

	@Override
	final void layout() throws Exception {
		// The first result goes into the secondary slot and the second into the primary slot.
		// buildLayout depends on this crossing.
		RectF newPrimaryRect = computePrimaryRect();
		setSecondaryRect(newPrimaryRect);
		// computed from the rect stored above
		RectF newSecondaryRect = computeSecondaryRect();
		setPrimaryRect(newSecondaryRect);
	}

	@Override
	protected final RectF computePrimaryRect() throws Exception {
		RectF bounds = getBaseBounds();

		// Inflation applies only to a top-level, hidden shape without layout info that is not
		// WordArt and is either inline or has a text style other than 3. getRotation() supplies
		// the borderWeight argument.
		if (this.getShape().isTopLevel() && !this.getShape().hasLayoutInfo() && !this.getShape().isWordArt()
				&& this.shapeContext.isHidden() && (this.getShape().isInline() || this.getShape().getTextStyle() != 3)) {
			bounds = inflateForBorder(bounds, this.shapeContext.getRotation(), this.shapeContext.isBehindText());
		}

		// Under the WW8-like shape layout option, shape type 20 with wrap type 1 is trimmed by
		// adjustForLineWidth.
		if (this.getShape().getDocument().getSettings().compatibilityOptions.getShapeLayoutLikeWW8()
				&& getShape().getShapeType() == 20 && getShape().getWrapType() == 1) {
			bounds = adjustForLineWidth(bounds, this.shapeContext);
		}

		return bounds;
	}

	@Override
	protected final RectF computeSecondaryRect() {
		RectF secondary = getSecondaryRect();
		Shape shape;

		// A stroked Shape whose stroke weight is below 0.14 grows in width and height by twice the
		// shortfall, with x and y unchanged. For example, weight 0.04 adds 0.2 to each. Non-Shape
		// bases and unstroked shapes keep the stored rect.
		if ((shape = MapUtil.as(getShape(), Shape.class)) != null && shape.getStroked() && shapeContext.getStrokeWeight() < 0.14) {
			float twoPoints = (float) (0.14 - shapeContext.getStrokeWeight()) * 2;
			secondary = new RectF(secondary.getX(), secondary.getY(), secondary.getWidth() + twoPoints,
					secondary.getHeight() + twoPoints);
		}

		return secondary;
	}

	/**
	 * Moves the top down by half of the context rotation and shrinks the height by the same
	 * amount; with rotation 4, (0,0,10,10) becomes (0,2,10,8). A shape whose width and height are
	 * both non-zero returns that rect. A shape judged horizontal gets its original y back with
	 * zero height.
	 */
	private static RectF adjustForLineWidth(RectF bounds, ShapeLayoutInfo context) {
		ShapeBase shapeBase = context.getShape();
		float halfRotation = context.getRotation() / 2;

		RectF newBounds = new RectF(bounds.getX(), bounds.getY() + halfRotation, bounds.getWidth(),
				bounds.getHeight() - halfRotation);

		if (shapeBase.getHeight() != 0 && shapeBase.getWidth() != 0) {
			// if line has height and width - return adjusted bounds
			return newBounds;
		}

		// When isRotatedSideways holds for the shape's rotation, zero width counts as horizontal;
		// otherwise zero height does.
		boolean isHorizontal = ShapeTransform.isRotatedSideways((float) shapeBase.getRotation())
				? shapeBase.getWidth() == 0
				: shapeBase.getHeight() == 0;

		if (isHorizontal) {
			// x, y, width, 0
			newBounds = new RectF(newBounds.getX(), newBounds.getY() - halfRotation, newBounds.getWidth(), 0);
		}

		return newBounds;
	}

	/**
	 * The weight is raised to at least 0.75 and rounded up to whole steps of 1.5, and each step
	 * indents 0.75. Unless the shape is behind the document, half the raw weight is then
	 * subtracted. For weight 2: extendCount = 1 + 1 = 2, indent = 1.5, extend = 1.5 - 1 = 0.5.
	 * Each side then grows by computeInset of its dimension.
	 */
	private static RectF inflateForBorder(RectF bounds, float borderWeight, boolean isBehindDoc) {
		float weight2Indent = 1.5f;
		float minimalWeight = 0.75f;

		float weight = borderWeight < minimalWeight ? minimalWeight : borderWeight;
		int extendCount = (int) (weight / weight2Indent) + (NumberUtil.isZero(weight % weight2Indent) ? 0 : 1);
		float indent = minimalWeight * extendCount;
		float extend = indent - (isBehindDoc ? 0.0f : borderWeight / 2);

		float leftExtend = computeInset(bounds.getWidth(), extend);
		float topExtend = computeInset(bounds.getHeight(), extend);

		return new RectF(bounds.getX() - leftExtend, bounds.getY() - topExtend, bounds.getWidth() + 2 * leftExtend,
				bounds.getHeight() + 2 * topExtend);
	}

	/**
	 * Dimensions up to 1.5 ignore extend. A dimension up to 0.75 is padded to a total of 1.5, and
	 * one above 0.75 is padded to 2.25, with half the difference on each side. For v = 1: (2.25 -
	 * 1) / 2 = 0.625, giving a final size of 2.25. Larger dimensions use extend.
	 */
	private static float computeInset(float v, float extend) {
		if (v <= 1.5f) {
			float indent = 1.5f;

			if (v > 0.75f) {
				indent = 2.25f;
			}

			return (indent - v) / 2;
		}

		return extend;
	}

	private RectF getBaseBounds() throws Exception {
		// Plain shapes use the laid-out document bounds. All others are rebuilt from their own
		// size, stroke and rotation.
		if (isPlainShape(getShape())) {
			return getTransformedBounds(this.shapeContext, this.getContext());
		} else {
			return getOutlineBounds(this.shapeContext);
		}
	}

	/**
	 * Takes the element's bounds and, when an origin is set, translates them by minus that origin.
	 * Unless the shape size is empty, it then rotates them with rotateRect. Direct attribute 1984
	 * or 1985 makes getShapeSize prefer the rotated bounds.
	 */
	private static RectF getTransformedBounds(ShapeLayoutInfo context, ShapeResult result) throws Exception {
		RectF initialBounds = getDocumentBounds(result);
		RectF shapeBounds = initialBounds;

		if (result.getOrigin() != null) {
			Matrix3 translateTransform = new Matrix3(1f, 0f, 0f, 1f,
					-result.getOrigin().getX(), -result.getOrigin().getY());
			shapeBounds = translateTransform.transformRect(initialBounds);
		}

		RectF size = getShapeSize(context, context.getShape().getDirectShapeAttr(1984) != null
				|| context.getShape().getDirectShapeAttr(1985) != null);

		if (!RectF.areEqual(size, RectF.empty())) {
			shapeBounds = rotateRect(shapeBounds, size, context.getShape());
		}

		return shapeBounds;
	}

	private static boolean isPlainShape(ShapeBase shapeBase) {
		boolean isPlain = true;

		// A shape stays plain unless every condition holds: a type other than -1, neither callout
		// nor block arrow, no effects, not WordArt, and either not top-level or unrotated.
		if (shapeBase.getShapeType() != -1 && !shapeBase.isCalloutType() && !shapeBase.isBlockArrowType()
				&& !hasEffects(shapeBase) && !shapeBase.isWordArt()
				&& (!shapeBase.isTopLevel() || shapeBase.getRotation() == 0)) {
			isPlain = false;
		}

		return isPlain;
	}

	private static boolean hasEffects(ShapeBase shapeBase) {
		Shape shape = MapUtil.as(shapeBase, Shape.class);

		if (shape == null) {
			return false;
		}

		// Effects are extrusion, shadow, or a stroked outline whose style StrokeStyles.isComplex
		// accepts. A non-Shape base has none.
		if (!shape.getExtrusionEnabled() && !shape.getShadowEnabled()) {
			if (!shape.getStroked() || !StrokeStyles.isComplex(shape.getStroke().getStrokeStyle())) {
				return false;
			}
		}
		return true;
	}

	private static RectF getDocumentBounds(ShapeResult context) throws Exception {
		BoundsCalculator calc = new BoundsCalculator();

		// The cast requires the ShapeResult to also be a LayoutElement.
		return clampRect(calc.getBounds((LayoutElement) context));
	}

	private static RectF getOutlineBounds(ShapeLayoutInfo context) throws Exception {
		RectF size = getShapeSize(context, true);

		// This cast requires the base to be a Shape.
		Shape shape = (Shape) context.getShape();
		boolean isObject = ShapeUtil.isImageShape(shape);

		float topStrokeWidth;
		float bottomStrokeWidth;
		float leftStrokeWidth;
		float rightStrokeWidth;

		// An unstroked image takes each side's margin from a border looked up by type: its render
		// width when visible, otherwise 0.
		if (!shape.getStroked() && isObject) {
			BorderCollection borders = shape.getImageData().getBorders();
			Border top = borders.getByBorderType(3);
			Border bottom = borders.getByBorderType(1);
			Border left = borders.getByBorderType(2);
			Border right = borders.getByBorderType(0);

			topStrokeWidth = getBorderWidth(top);
			bottomStrokeWidth = getBorderWidth(right);
			leftStrokeWidth = getBorderWidth(bottom);
			rightStrokeWidth = getBorderWidth(left);
		} else {
			float strokeWidth = getStrokeWidth(shape, size);
			// Otherwise every side gets the stroke width, halved for non-images. A 3-point stroke
			// adds 1.5 per side, or 3 for an image.
			float strokeWidthRatio = isObject ? 1f : 0.5f;

			strokeWidth *= strokeWidthRatio;
			topStrokeWidth = strokeWidth;
			bottomStrokeWidth = strokeWidth;
			leftStrokeWidth = strokeWidth;
			rightStrokeWidth = strokeWidth;
		}

		float left = size.getLeft() - leftStrokeWidth;
		float top = size.getTop() - topStrokeWidth;
		float right = size.getRight() + rightStrokeWidth;
		float bottom = size.getBottom() + bottomStrokeWidth;

		RectF shapeBounds;

		double angle = NumberUtil.normalizeAngle(context.getShape().getAbsoluteRotation());

		// With no normalized rotation, the padded rect is used as is, with negative width or
		// height clamped to 0. With rotation, the four corners are transformed and their
		// axis-aligned box is used.
		if (angle == 0) {
			shapeBounds = new RectF(left, top, right - left < 0 ? 0 : right - left,
					bottom - top < 0 ? 0 : bottom - top);
		} else {
			long[] corners = new long[]{
					PointFactory.pack(left, top),
					PointFactory.pack(right, top),
					PointFactory.pack(right, bottom),
					PointFactory.pack(left, bottom)
			};

			transformCorners(context, corners);

			long[] boundingCorners = getBoundingCorners(corners);

			// Each packed point's x is read from its low 32 bits as float bits.
			float boundingWidth = Float.intBitsToFloat((int) boundingCorners[1]) - Float.intBitsToFloat((int) boundingCorners[0]);
			float boundingHeight = PointFactory.getY(boundingCorners[1]) - PointFactory.getY(boundingCorners[0]);
			shapeBounds = new RectF(Float.intBitsToFloat((int) boundingCorners[0]), PointFactory.getY(boundingCorners[0]), boundingWidth, boundingHeight);
		}

		return shapeBounds;
	}

	private static float getBorderWidth(Border border) {
		if (border.isVisible()) {
			return border.getRenderWidth();
		} else {
			return 0;
		}
	}

	private static float getStrokeWidth(Shape shape, RectF size) {
		float strokeWidth;
		if (shape.getStroked()) {
			boolean layoutLikeWW8 = shape.getDocument().getSettings().compatibilityOptions.getShapeLayoutLikeWW8();
			// A stroked shape uses its stroke weight, except under WW8-like layout with wrap type
			// 2, where it uses 0.
			boolean isBbox = shape.getWrapType() == 2 && layoutLikeWW8;
			strokeWidth = isBbox ? 0 : (float) shape.getStroke().getWeight();
		} else {
			// When unstroked, exactly one zero dimension (XOR) marks a line-like shape, which gets
			// 0.75; otherwise the width is 0.
			boolean isOneDimensional = NumberUtil.isZero(size.getWidth()) ^ NumberUtil.isZero(size.getHeight());
			strokeWidth = isOneDimensional ? 0.75f : 0;
		}

		return strokeWidth;
	}

	private static RectF getShapeSize(ShapeLayoutInfo context, boolean rotated) {
		// Uses the rotated bounds only when they are requested and the offset is non-empty;
		// otherwise it uses the shape's size in points. Either way the result is a rect at (0,0)
		// that carries only a size.
		long sizePacked = rotated && !PackedSize.isEmpty(context.getOffset()) ? context.getRotatedBounds() : context.getShape().getBoundsInPointsRect().getSizePacked();

		float shapeWidth = Float.intBitsToFloat((int) sizePacked);
		float shapeHeight = PackedSize.getHeight(sizePacked);

		return new RectF(0f, 0f, shapeWidth, shapeHeight);
	}

	private static void transformCorners(ShapeLayoutInfo context, long[] corners) {
		double zRotate = context.getShape().getAbsoluteRotation();
		Matrix3 transform = new Matrix3();

		long topLeft = corners[0];
		long bottomRight = corners[2];

		// Images build their matrix through ShapeTransform.getImageMatrix, translated to the
		// top-left corner and rotated by the absolute rotation minus the shape's own rotation.
		// Other rotated shapes turn about the midpoint of corners 0 and 2. The corners array is
		// transformed in place.
		if (context.getShape().isImage()) {
			ShapeTransform2 imageTransform = new ShapeTransform2(new Matrix3(1, 0, 0, 1,
					Float.intBitsToFloat((int) topLeft), PointFactory.getY(topLeft)),
					1, 1, (float) (zRotate - context.getShape().getRotation()));

			transform = ShapeTransform.getImageMatrix(context.getShape(), imageTransform);
		} else if (zRotate != 0) {
			float centralX = Float.intBitsToFloat((int) topLeft) + (Float.intBitsToFloat((int) bottomRight) - Float.intBitsToFloat((int) topLeft)) * 0.5f;
			float centralY = PointFactory.getY(topLeft) + (PointFactory.getY(bottomRight) - PointFactory.getY(topLeft)) * 0.5f;
			transform.rotateAt((float) zRotate, PointFactory.pack(centralX, centralY), 0);
		}

		transform.transformPoints(corners);
	}

	/**
	 * Returns the packed min and max of the four points. else-if is enough because, starting from
	 * corner 0, a value can never be both below the minimum and above the maximum.
	 */
	private static long[] getBoundingCorners(long[] corners) {
		float minX = Float.intBitsToFloat((int) corners[0]);
		float minY = PointFactory.getY(corners[0]);
		float maxX = minX;
		float maxY = minY;

		for (int i = 0; i < 4; i++) {
			long corner = corners[i];
			if (Float.intBitsToFloat((int) corner) < minX) {
				minX = Float.intBitsToFloat((int) corner);
			} else if (Float.intBitsToFloat((int) corner) > maxX) {
				maxX = Float.intBitsToFloat((int) corner);
			}
			if (PointFactory.getY(corner) < minY) {
				minY = PointFactory.getY(corner);
			} else if (PointFactory.getY(corner) > maxY) {
				maxY = PointFactory.getY(corner);
			}
		}

		return new long[]{PointFactory.pack(minX, minY), PointFactory.pack(maxX, maxY)};
	}
}
