/*
 * Turns a shape's properties into a laid-out shape and its paths, then places their geometry and
 * fills through matrices. computeScaleFactor picks the width and height, folding in ancestor group
 * scales for text boxes. buildShape wraps these in a PageLayout2 with a DrawingState, and
 * buildPaths builds the elements and adds an outline. The transform methods take matrices from the
 * StateStack's hitTest, fed by currentScale, which undoes the group scale only after
 * computeScaleFactor has set the scaled flag. Pairs travel as a long: X as float bits in the low
 * 32 bits, Y read with UnitConverter.getY.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

class ShapeRenderer3
{
	private ShapeProperties8 context;

	/**
	 * Read by applyEffects and applyFill; this class never assigns either field, so applyFill
	 * leaves shapes untouched while styleInfo is null.
	 */
	protected CellFormatKey geometry;

	protected ShapeGeometry3 styleInfo;

	/**
	 * Set only in computeScaleFactor and never cleared; currentScale applies an inverse group
	 * scale only while it is true.
	 */
	private boolean scaled;

	public ShapeRenderer3(ShapeProperties8 context)
	{
		this.context = context;
	}

	// creates raw shape
	protected final PageLayout2 createShape(LayoutState2 state)
	{
		long scale = computeScaleFactor();
		ShapeSettings settings = context.getLine().getSettings();

		return buildShape(scale, state, settings);
	}

	protected final PageLayout2 buildShape(long scale, LayoutState2 state, ShapeSettings settings)
	{
		DrawingState drawingState = createContext(state.getOwner());
		{
			drawingState.setGeometry(context.getFillFormat().getBounds());
			drawingState.setRotation(state.getWidth());
			drawingState.setTimestamp(context.getFillFormat().getRotationCenter());
			drawingState.setScaleX(state.getHeight());
			drawingState.setScaleY(state.getBaseline());
			drawingState.setLocked(context.getShape().isWrappedInside());
		}

		// The packed size is split back into its X and Y floats.
		return new PageLayout2(
				Float.intBitsToFloat((int) scale),
				UnitConverter.getY(scale),
				context.getOutline(),
				context.getFill(),
				drawingState,
				settings);
	}

	protected final ShapeResult buildPaths(ExportState exportState, PageLayout2 layout)
			throws Exception
	{
		ShapeResult shapes = ElementBuilder.buildAllElements(exportState, layout);
		shapes = applyFill(layout, shapes);

		return shapes;
	}

	protected final long computeScaleFactor()
	{
		ShapeTransform3 transform = context.getFillFormat();

		DmlShape shape = com.belvovio.editor.internal.support.internal.
                MapUtil.asType(context, DmlShape.class);

		// The bounds rectangle is used only for a top-level DmlShape that does not fit to text,
		// whose text frame wrap mode is not 2, and that has a shape binding; otherwise the
		// transform's size is used.
		boolean useBoundsRect = context.getShape().isTopLevel() && shape != null && !context.getFitShapeToText()
				&& shape.getTextFrame().getWrapMode() != 2
				&& context.getShape().getShapeBinding() != null;

		double width = useBoundsRect
                ? com.belvovio.editor.internal.support.internal.MapUtil.toDouble(context.getShape().getBoundsRect().getWidth())
                : transform.getWidth();

		double height = useBoundsRect
                ? com.belvovio.editor.internal.support.internal.MapUtil.toDouble(context.getShape().getBoundsRect().getHeight())
                : transform.getHeight();

		long groupScale = computeGroupScale(context.getShape());
		// Only text boxes are scaled, and only when the ancestor group scale differs from 1 on
		// either axis; for example, 100 by 40 under a group scale of 2 and 0.5 becomes 200 by 20.
		if (!NumberUtil.areClose(Float.intBitsToFloat((int) groupScale), 1f)
            || !NumberUtil.areClose(UnitConverter.getY(groupScale), 1f))
		{
            if (context.isTextBox())
            {
                scaled = true;

                width *= Float.intBitsToFloat((int) groupScale);
                height *= UnitConverter.getY(groupScale);
            }
		}

        return UnitConverter.pack((float) width, (float) height);
    }

	private DrawingState createContext(LayoutContext3 layoutContext)
	{
		PropertySet propertySet = context.getPropertySet();
		// A missing property set is replaced by an empty one, so DrawingState always receives one.
		if (propertySet == null)
		{
			propertySet = new PropertySet();
		}

		return new DrawingState(context, layoutContext, propertySet);
	}

	/**
	 * Hook for non-group elements; here it does nothing, so such elements keep their geometry.
	 */
	protected void transformShape(com.belvovio.editor.internal.support.internal.ShapeElement2 element, StateStack stateStack) throws Exception
	{
	}

	private void transformGroup(com.belvovio.editor.internal.support.internal.ShapeNode node, StateStack stateStack)
	{
		setTransform(node.getClip(), stateStack);
		applyFormat(node.getFill(), stateStack);
	}

	protected final void transformShapes(StateStack stateStack, ShapeResult shapes) throws Exception
	{
		long scale = currentScale();

		float left = Float.intBitsToFloat((int) scale);
		float top = UnitConverter.getY(scale);

		// The whole-result transform is taken before the per-element pass and is set on the result
		// after it.
		NodePair winpair = stateStack.hitTest(left, top, true);

		for (int index = 0; index < shapes.getCount(); index++)
		{
			com.belvovio.editor.internal.support.internal.ShapeElement2 element = shapes.getShape(index);
			if (element == null)
			{
				continue;
			}

			// Group nodes get their clip transform and fill formatting here; other elements go to
			// transformShape.
			com.belvovio.editor.internal.support.internal.ShapeNode node = com.belvovio.editor.internal.support.internal.MapUtil.asType(element, com.belvovio.editor.internal.support.internal.ShapeNode.class);
			if (node != null)
			{
				transformGroup(node, stateStack);
			}
			else
			{
				transformShape(element, stateStack);
			}
		}

		shapes.setTransform(winpair.getTransformed());
	}

	protected final void transformShapesScaled(StateStack stateStack, ShapeResult shapes, boolean locked)
	{
		long scale = currentScale();

		// The current scales and the Y translation are saved, so hitTest can run with altered
		// values and the stack can be restored afterwards.
		double totalScaleX = stateStack.current().getScaleX();
		double totalScaleY = stateStack.current().getScale();
		double offsetY = stateStack.current().getTranslateY();

		// When unlocked, the hit test runs with no Y translation and unit scale; when locked, both
		// axes use the value read from getScale(), which keeps the scale uniform.
		if (!locked)
		{
			stateStack.current().setTranslateY(0.0);

			stateStack.current().setScaleX(1.0);
			stateStack.current().setScaleY(1.0);
		}
		else
		{
			stateStack.current().setScaleX(totalScaleY);
			stateStack.current().setScaleY(totalScaleY);
		}

		NodePair winpair = stateStack.hitTest(
                Float.intBitsToFloat((int) scale),
                UnitConverter.getY(scale),
                true);

		if (!locked)
		{
			stateStack.current().setTranslateY(offsetY);
		}

		stateStack.current().setScaleX(totalScaleX);
		stateStack.current().setScaleY(totalScaleY);

		// With no transform target, the matrix becomes the result's transform; otherwise it is
		// handed to the target.
		if (shapes.getTransformTarget() == null)
		{
			shapes.setTransform(winpair.getMatrix());
		}
		else
		{
			shapes.getTransformTarget().apply(winpair.getMatrix(), 0);
		}
	}

	protected final ShapeProperties3 applyEffects(ShapeProperties8 properties, ShapeResult shapes, PageLayout2 layout) throws Exception
	{
		BoundsCalculator boundsCalculator = new BoundsCalculator();
		// Bounds are measured over the whole result, and only their packed size is passed on.
		RectF totalBounds = boundsCalculator.measure((com.belvovio.editor.internal.support.internal.ShapeElement2) shapes);
        long bounds = totalBounds.getSizePacked();

        boolean isGroupFill = false;
		// For shape kind 2 whose first child is a group result, the size comes from the shape's
		// own dimensions instead of the measured bounds, and the effect result is marked
		// highlighted.
		if (properties.getShapeKind() == 2 && shapes.getCount() > 0)
		{
			ShapeResult firstChild = com.belvovio.editor.internal.support.internal.
                    MapUtil.asType(shapes.getShape(0), ShapeResult.class);

			if (firstChild != null)
			{
				if (firstChild.isGroup())
				{
					isGroupFill = true;

					bounds = UnitConverter.pack(
                            properties.getWidthFromDimensions(),
                            properties.getHeightFromDimensions());

                }
			}
		}

        ShapeProperties3 result = applyEffect(properties, bounds, geometry, styleInfo, layout);
        if (result != null)
        {
            result.setHighlighted(isGroupFill);
        }

        return result;
	}

	protected final ShapeProperties3 applyEffect(
        ShapeProperties8 properties,
        long totalBounds,
        CellFormatKey geometry,
        ShapeGeometry3 styleInfo,
        PageLayout2 layout) throws Exception
	{
		// Returns null when canApply rejects the geometry; the preset group is chosen by the
		// geometry's border preset index.
		if (NodeTypeChecker.canApply(geometry, this.styleInfo))
		{
			return NodeTypeChecker.applyFill(properties, totalBounds, geometry, styleInfo,
					CameraPresets.getPresetGroup(geometry.getBorders().getPresetIndex()), layout);
		}

		return null;
	}

	private ShapeResult applyFill(PageLayout2 layout, ShapeResult shapes) throws Exception
	{
		// No outline is added when there is no style info or its Y value is zero. The stroke
		// colour stays ColorValue2.EMPTY without a tertiary colour, and Y is passed with it to
		// CharacterProperties.
		if (styleInfo == null || styleInfo.getY() == 0)
		{
			return shapes;
		}

		DrawingState state = layout.getCanvas();

		ColorValue2 stroke = ColorValue2.EMPTY;
		if (styleInfo.getTertiary() != null)
		{
			stroke = styleInfo.getTertiary().resolve(state.getThemeProvider(), state.getFill());
		}

		RectF geometry = state.getGeometry();

		return ShapeOutlineVisitor.transform(
                shapes,
                new CharacterProperties(stroke, (float)styleInfo.getY()),
                geometry);
	}

	private long currentScale()
	{
		// The scale is the identity by default; only a scaled text box whose parent element is a
		// ShapeBase gets the inverse of its group scale.
		long scale = UnitConverter.pack(1f, 1f);

		if (scaled && context.isTextBox())
		{
			ShapeBase parent = com.belvovio.editor.internal.support.internal.
                MapUtil.asType(context.getParentElement(), ShapeBase.class);

			if (parent != null)
			{
				scale = computeInverseScale(context.getShape());
			}
		}

		return scale;
	}

	/**
	 * Inverts the group scale on each axis, keeping an axis at exactly 1 when NumberUtil.isOne
	 * accepts it; for example, a group scale of 4 and 1 gives 0.25 and 1.
	 */
	static long computeInverseScale(ShapeBase shape)
	{
		long scale = computeGroupScale(shape);

        float scaleX = 1f / Float.intBitsToFloat((int) scale);
        float scaleY = 1f / UnitConverter.getY(scale);

        if (NumberUtil.isOne(Float.intBitsToFloat((int) scale)))
        {
            scaleX = 1f;
        }

        if (NumberUtil.isOne(UnitConverter.getY(scale)))
        {
            scaleY = 1f;
        }

        return UnitConverter.pack(scaleX, scaleY);
    }

	/**
	 * Multiplies the scales of every GroupShape ancestor, innermost first. Before each group, the
	 * rotation of the shape just below it is checked, with its sign flipped for flip orientation 1
	 * or 2. Each quarter turn toggles the mirrored flag, which swaps that group's X and Y scales
	 * and stays in force for the groups above until it is toggled again. For example, a shape
	 * turned a quarter inside a group scaled 2 by 3 gets 3 by 2.
	 */
	static long computeGroupScale(ShapeBase shape)
	{
        float scaleX = 1f;
        float scaleY = 1f;

		float rotation;
        boolean mirrored = false;

        ShapeBase target = shape;
		GroupShape group = com.belvovio.editor.internal.support.internal.MapUtil.asType(shape.getParentNode(), GroupShape.class);

		while (group != null)
		{
            rotation = adjustRotation((float)target.getRotation(), target.getFlipOrientation());
            if (ShapeTransform.isQuarterTurn(rotation))
            {
                mirrored = !mirrored;
            }

            if (mirrored)
            {
                scaleX *= group.getShapeBinding().getFillFormat().getScaleY();
                scaleY *= group.getShapeBinding().getFillFormat().getScaleX();
            }
            else
            {
                scaleX *= group.getShapeBinding().getFillFormat().getScaleX();
                scaleY *= group.getShapeBinding().getFillFormat().getScaleY();
            }

            target = group;
			group = com.belvovio.editor.internal.support.internal.MapUtil.asType(group.getParentNode(), GroupShape.class);
		}

		return UnitConverter.pack(scaleX, scaleY);
	}

    private static float adjustRotation(float rotation, int flipOrientation)
    {
        if (flipOrientation == 1 || flipOrientation == 2)
        {
            rotation = -rotation;
        }

        return rotation;
    }

	/**
	 * Returns the group transform unchanged when it is the identity. Otherwise it maps the
	 * rotation center through the transform, then translates back by that point's drift from the
	 * shape center plus the shape's own offsets.
	 */
	private static com.belvovio.editor.internal.support.internal.Matrix3 computeOffset(ShapeProperties8 properties)
	{
		com.belvovio.editor.internal.support.internal.Matrix3 result = computeGroupTransform(properties);

		if (result.isIdentity())
		{
			return result;
		}

		ShapeTransform3 transform = properties.getFillFormat();

		long center = result.transformPoint(transform.getRotationCenter());

		// calculate the rotation center offset
		float offsetX = Float.intBitsToFloat((int) center) - Float.intBitsToFloat((int) transform.getCenter());
		float offsetY = UnitConverter.getY(center) - UnitConverter.getY(transform.getCenter());

		result.translate(-(offsetX + (float) transform.getOffsetX()), -(offsetY + (float) transform.getOffsetY()), 1);

		return result;
	}

	/**
	 * Returns the identity when the parent element is not a GroupShape. Otherwise it uses the
	 * group's X and Y scale, multiplied by the group's own parent transform when its parent node
	 * has type 17, so nested groups compound.
	 */
	private static com.belvovio.editor.internal.support.internal.Matrix3 computeGroupTransform(AbstractShape shape)
	{
		GroupShape group = com.belvovio.editor.internal.support.internal.
                MapUtil.asType(shape.getParentElement(), GroupShape.class);

		if (group == null)
		{
			return new com.belvovio.editor.internal.support.internal.Matrix3();
		}

		ShapeTransform3 transform = group.getShapeBinding().getFillFormat();

		com.belvovio.editor.internal.support.internal.Matrix3 result = new com.belvovio.editor.internal.support.internal.Matrix3();
		result.scale(transform.getScaleX(), transform.getScaleY(), 0);

		if (group.getParentNode() != null
            && group.getParentNode().getNodeType() == 17)
		{
			result.multiply(computeGroupTransform(group.getShapeBinding()), 1);
		}

		return result;
	}

	private void applyFormat(com.belvovio.editor.internal.support.internal.FillResult fill, StateStack stateStack)
	{
		if (fill == null)
		{
			return;
		}

		// Kind 5 fills take the unlocked stack transform, and other kinds take the offset matrix
		// from computeOffset; an empty matrix leaves the fill as it is.
		com.belvovio.editor.internal.support.internal.Matrix3 matrix = fill.getKind() == 5
            ? computeTransform(stateStack, false)
            : computeOffset(context);

		if (com.belvovio.editor.internal.support.internal.Matrix3.isEmpty(matrix))
		{
			return;
		}

		switch (fill.getKind())
		{
			case 2:

				com.belvovio.editor.internal.support.internal.ImageFill imageFill = (com.belvovio.editor.internal.support.internal.ImageFill)fill;

				if (imageFill.getMode() == 4)
				{
					imageFill.getMatrix().multiply(matrix, 1);
					return;
				}

				break;

			case 3:

				com.belvovio.editor.internal.support.internal.ConnectorInfo connector = (com.belvovio.editor.internal.support.internal.ConnectorInfo)fill;

				// When the connector scale is neither zero nor close to 180, the current matrix is
				// extended. Otherwise a new matrix is built from a copy of the base, so the base
				// itself is not altered.
				if (!NumberUtil.isZero(context.getFill().getScale()) &&
                    !NumberUtil.areClose(180d, context.getFill().getScale()))
				{
					connector.getMatrix().multiply(matrix, 1);
				}
				else
				{
					com.belvovio.editor.internal.support.internal.Matrix3 rebuilt = connector.getBase().copy();
					rebuilt.multiply(matrix, 1);
					connector.setMatrix(rebuilt);
				}

				return;

			case 4:

				com.belvovio.editor.internal.support.internal.MultiStopGradient gradient = (com.belvovio.editor.internal.support.internal.MultiStopGradient)fill;

				gradient.getMatrix().multiply(matrix, 1);

				return;

			case 5:

				com.belvovio.editor.internal.support.internal.PatternFill2 patternFill = (com.belvovio.editor.internal.support.internal.PatternFill2)fill;
				// Pattern fills move both their pattern and their center point by the matrix.
				patternFill.getPattern().applyTransform(matrix);

				patternFill.setCenter(matrix.transformPoint(patternFill.getCenter()));

				break;

			default:
				break;
		}
	}

	protected final void setTransform(com.belvovio.editor.internal.support.internal.ColumnCollection target, StateStack stateStack)
	{
		// Group clips use the locked hit test, unlike kind 5 fills in applyFormat.
		com.belvovio.editor.internal.support.internal.Matrix3 matrix = computeTransform(stateStack, true);
		target.setTransform(matrix);
	}

	protected final com.belvovio.editor.internal.support.internal.Matrix3 computeTransform(StateStack stateStack, boolean locked)
	{
		long scale = currentScale();

		NodePair winpair = stateStack.hitTest(
                Float.intBitsToFloat((int) scale),
                UnitConverter.getY(scale),
                locked);

		return winpair.getMatrix();
	}
}
