/*
 * Lays out and renders the text body of a DML shape. convert pushes the shape's fill transform and
 * builds the shape's paths. If the shape has text offsets and formatting is available, the text
 * goes through applyShading; otherwise it is rendered as layered content. The result is offset for
 * rotation, aligned, wrapped with effects and scaled. Text bounds start from getInnerBounds and
 * are narrowed by insets or border spaces, which are loaded lazily into NaN-initialised fields.
 * renderAtSize resizes the live fill format after saving it in shapeCopy, and convert's finally
 * block puts it back. Sizes travel as packed longs: the low 32 bits hold a float, and the other
 * value is read with UnitConverter.getHighPart or PointFactory.getY.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.BitmapRotator;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.ByteStream;
import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.layout4.internal.EffectElement;
import com.belvovio.editor.internal.layout4.internal.ElementScaler;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.Path2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RunFactory;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ShapeTextLayout extends ShapeRenderer3 implements NodeConverter
{
	/**
	 * NaN marks a margin that is not loaded yet; the first getter that finds NaN calls
	 * loadMargins, which fills all four at once.
	 */
	private float marginLeft = Float.NaN;
	private float marginTop = Float.NaN;
	private float marginRight = Float.NaN;
	private float marginBottom = Float.NaN;
	/**
	 * NaN until loadBorderSpaces runs; both values are set together, and each stays 0 when the
	 * shape has no text offsets.
	 */
	private float borderSpaceTop = Float.NaN;
	private float borderSpaceBottom = Float.NaN;
	/**
	 * Filled on first use by getStyle from shape.getTextFrame() and reused on every later call.
	 */
	private BodyProps style;
	/**
	 * Only passed on to ShapeLayoutRenderer.renderLayered.
	 */
	private boolean useInnerBounds;
	private DmlShape shape;
	/**
	 * Null until renderAtSize runs. It then holds the fill format as it was before resizing.
	 * alignToSurface and centerOnSurface read it, and convert's finally block restores it into the
	 * shape.
	 */
	private ShapeTransform3 shapeCopy;


	public ShapeTextLayout(DmlShape shape)
	{
		// Inner bounds are not used unless the two-argument constructor asks for them.
		this(shape, false);
	}
	
	public ShapeTextLayout(DmlShape shape, boolean useInnerBounds)
	{
		super(shape);
		this.shape = shape;
		this.useInnerBounds = useInnerBounds;
		// geometry and styleInfo are not declared in this class; they are set here from the shape.
		geometry = this.shape.getGeometryInfo();
		styleInfo = this.shape.getStyleInfo();
	}

	@Override
	public final ShapeElement2 convert(LayoutState2 state) throws Exception
	{
		// Must stay paired with the popTransform in finally. renderAtSize pops and pushes again in
		// between, so the stack depth is the same on exit.
		state.getState().pushTransform(shape.getFillFormat());
		try
		{
			PageLayout2 canvas = createShape(state);
			ShapeResult result = buildPaths(shape.getExportState(), canvas);
			ShapeFormatting formatting = state.getOwner().getRenderContext().getShapeFormatting();

			// The text-offset path needs a non-null formatting object, because applyShading writes
			// sizes into it. The layered path instead needs geometry and a width that is not near
			// zero.
			if (shape.getShape3().hasTextOffsets() && formatting != null)
			{
				// Shading is built only when the shape has no shadow; otherwise applyShading
				// receives null.
				Shading shading = shape.getShadow() == null ? shape.getFill().createShading(canvas.getCanvas()) : null;
				result = applyShading(state, shading, result);
			}
			else if (shape.getGeometry() != null && !NumberUtil.isNearZero(shape.getWidthFromDimensions()))
			{
				result = ShapeLayoutRenderer.renderLayered(state, shape, result, useInnerBounds);
			}

			applyToState(state.getState(), result);

			// After renderAtSize has run, centerOnSurface has set a new rotation center on the
			// live fill format, so the pre-resize center is read from shapeCopy instead.
			long rotationCenter = shapeCopy != null ? shapeCopy.getRotationCenter() : shape.getFillFormat().getRotationCenter();
			result = expandForOutline(result, rotationCenter);
			result = alignToSurface(result);

			EffectElement element = EffectsRenderer.applyEffectsTransformedAt(shape.getGlow(), result, state.getOwner(), buildEffectLayer(shape, result, canvas), 
					shape.getFill().getFillType(), shape.hasTransparency());
			// 12700 is the number of EMUs per point; elsewhere this class divides by the same
			// factor to go the other way.
			ElementScaler.scale(element, 12700.0F);
			return element;
		}
		finally
		{
			state.getState().popTransform();

			// Runs even when rendering throws, so a resize done by renderAtSize never outlives
			// this call.
			if (shapeCopy != null)
				shape.setFillFormat(shapeCopy);
		}
	}

	/**
	 * Returns the input unchanged for an empty inner size or zero absolute rotation. Otherwise it
	 * moves the rotation center to the middle of the inner size. Example: inner size 100 by 40
	 * with center (30, 10) gives halves 50 and 20 and a shift of (20, 10). An axis whose half is
	 * not above zero gets no shift.
	 */
	private ShapeResult expandForOutline(ShapeResult result, long rotationCenter)
	{
		if (UnitConverter.isZeroPacked(shape.getShape3().getInnerSize()) ||
				shape.getShape3().getAbsoluteRotation() == 0)
			return result;

		ShapeResult holder = new ShapeResult();
		// The holder takes result's current transform; the translation is then attached to result
		// inside it, so the holder's transform applies outside the shift.
		holder.attach(result.getTransform());

		Matrix3 transform = new Matrix3();
		float halfWidth = MapUtil.roundToInt(Float.intBitsToFloat((int) shape.getShape3().getInnerSize()) / 2f);
		float halfHeight = MapUtil.roundToInt(UnitConverter.getHighPart(shape.getShape3().getInnerSize()) / 2f);

		transform.translate(halfWidth > 0f ? halfWidth - Float.intBitsToFloat((int) rotationCenter) : 0,
				halfHeight > 0f ? halfHeight - PointFactory.getY(rotationCenter) : 0, 0);

		result.attach(transform);

		holder.attach(result);

		return holder;
	}

	/**
	 * Only for an upright quarter-turned shape with a text box and text offsets. It rotates the
	 * pre-resize size (from shapeCopy) and the resized size by their own angles. It then shifts
	 * content by the difference of the two rotated origins. Example: outer origin (-10, 5) and
	 * inner origin (-4, 2) give a shift of (-6, 3).
	 */
	private ShapeResult alignToSurface(ShapeResult result)
	{
		if (isRotatedShape() && shape.hasTextBox() && shape.getShape3().hasTextOffsets())
		{
			ShapeResult holder = new ShapeResult();
			holder.attach(result.getTransform());
			
			RectF outerRect = new RectF(0, 0, (float)shapeCopy.getWidth(), (float)shapeCopy.getHeight());
			RectF rotatedOuter = MapUtil.rotate(outerRect, (float) shapeCopy.getRotation().getAngle());

			ShapeTransform3 transform = shape.getFillFormat();
			
			RectF innerRect = new RectF(0, 0, (float)transform.getWidth(), (float)transform.getHeight());
			RectF rotatedInner = MapUtil.rotate(innerRect, (float) transform.getRotation().getAngle());

			Matrix3 alignMatrix = new Matrix3();
			alignMatrix.translate(rotatedOuter.getX() - rotatedInner.getX(), rotatedOuter.getY() - rotatedInner.getY(), 0);
			result.attach(alignMatrix);

			holder.attach(result);

			result = holder;
		}
		return result;
	}

	/**
	 * Returns 0 when the binding is not a DmlShape. Otherwise it returns the text bounds of a
	 * fresh default layout, packed by toEmu.
	 */
	static long measureShape(ShapeBase shapeBinding)
	{
		DmlShape shape = MapUtil.castTo(shapeBinding.getShapeBinding(), DmlShape.class);
		if (shape == null)
			return 0;

		ShapeTextLayout layout = new ShapeTextLayout(shape);
		return layout.toEmu(layout.getBounds());
	}

	/**
	 * Returns the input untouched in two cases: the export state resolves an empty style
	 * rectangle, or formatting gives no anchor and the shape has no child nodes of type 0. The
	 * laid-out text is written into a ByteStream that is attached to the shape result.
	 */
	private ShapeResult applyShading(LayoutState2 state, Shading shading, ShapeResult shapeResult) throws Exception
	{
		ExportState exportState = shape.getExportState();

		if (exportState.resolveStyle().isEmpty()) 
			return shapeResult;

		ShapeFormatting formatting = state.getOwner().getRenderContext().getShapeFormatting();

		RectF bounds = getBounds();
		long size = toEmu(bounds);
		Path2[] lines = collectLinesInBounds(state, bounds);
		// Example: three collected lines make the content filled and a list; zero lines make it
		// neither, so the pipeline step below is skipped.
		boolean isFilled = lines.length > 0;
		boolean isList = lines.length % 2 != 0;

		formatting.setVisible(shape.isConnector() || isList);
		formatting.setHeight(Float.intBitsToFloat((int) size));
		// The low part of the packed size goes to setHeight and the high part to setWidth.
		formatting.setWidth(UnitConverter.getHighPart(size));

		Object anchor = formatting.getAnchor((Shape) shape.getShape3());
		if (anchor == null && (shape.getShape3().getChildNodes(0, false) == null ||
				shape.getShape3().getChildNodes(0, false).getCount() == 0)) 
			return shapeResult;

		float renderedHeight = MapUtil.roundToInt(formatting.getHeight());
		float renderedWidth = MapUtil.roundToInt(formatting.getWidth());
		// Packs height first; for rotated text the pair is repacked with width first before
		// renderAtSize.
		long shapeSize = UnitConverter.pack(renderedHeight, renderedWidth);
		RectF overflowZone = RectF.empty();

		// For connectors and text boxes, the shape is re-rendered at the formatted size.
		// renderAtSize resizes the fill format, so the bounds, lines and size are computed again
		// afterwards.
		if (shape.isConnector() || shape.hasTextBox()) 
		{
			if (isRotatedText())
				shapeSize = UnitConverter.pack(renderedWidth, renderedHeight);

			shapeResult = renderAtSize(state, shapeSize);
			RectF innerBounds = getBounds();
			lines = collectLinesInBounds(state, innerBounds);
			size = toEmu(innerBounds);
		}

		ShapeResult styledContent;
		// Only the list path fills overflowZone, from DocumentLayout3's bounds; the other path
		// passes an empty rectangle to the pipeline.
		if (isList)
		{
			DocumentLayout3 layout = new DocumentLayout3(shape, state, lines, shading);
			styledContent = layout.layout();
			overflowZone = layout.getBounds();
		}
		else
		{
			// Vertical types 3 and 6 are the same ones isReversed treats as reversed.
			boolean flipped = getStyle().getVerticalType() == 6 || getStyle().getVerticalType() == 3;
			styledContent = renderRotatedContent(state, renderedHeight, renderedWidth, (ShapeResult) formatting.createFill(anchor,
					UnitConverter.pack(formatting.getHeight(), formatting.getWidth()), UnitConverter.getHighPart(size), shading,
					flipped).copy());
		}

		if (isFilled) 
		{	
			ShapeResult pipelineResult = DocumentPipeline.process(styledContent, lines, overflowZone, 
					state.getOwner().getDocument().getFontMetrics(), state.getOwner().getStyles());	
			styledContent = RunEffectApplier.applyRunEffects(pipelineResult, state, shape);
		}

		// The gradient layer is added only when the style has geometry, is not upright, and
		// NodeTypeChecker.applyFill agrees.
		if (getStyle().getGeometryInfo() != null && !getStyle().getUpright() && 
				NodeTypeChecker.applyFill(getStyle().getGeometryInfo(), getStyle().getStyleInfo())) 
			styledContent = (ShapeResult) EffectsRenderer.applyEffectsTransformedAt(null, styledContent, state.getOwner(),
					buildGradientLayer(shape, shapeSize, getStyle().getGeometryInfo(), getStyle().getStyleInfo(), null),
					shape.getFill().getFillType(), shape.hasTransparency());

		// The non-list path already applied the state flag inside renderRotatedContent, so only
		// list output is flagged here.
		if (isList)
			applyToStateFlag(state.getState(), styledContent, true);

		// Initial capacity 32768 for the serialized styled content.
		ByteStream range = new ByteStream(32768);
		range.write(styledContent);

		shapeResult.attach(range);
		return shapeResult;
	}

	/**
	 * Builds a page layout the size of the bounds and rebuilds the text frame guides from its min
	 * and max values. It then turns each layout item into a node and shifts it to the bounds'
	 * top-left, raised by the text offset. Only wrappers with exactly one child add a path, so the
	 * result can be shorter than the item list.
	 */
	private Path2[] collectLinesInBounds(LayoutState2 state, RectF bounds) throws Exception
	{
		ArrayList<Path2> result = new ArrayList<Path2>();

		PageLayout2 canvas = createPageLayout(bounds.getSizePacked(), state, shape.getTextFrame().getExportState().getSettings());

		PageLayout2 layout = canvas;
		shape.getTextFrame().getExportState().getSettings().rebuildGuides(layout.getMinValue(), layout.getMaxValue());

		Matrix3 matrix = new Matrix3();
		float offset = computeTextOffset(state);
		matrix.translate(bounds.getLeft(), bounds.getTop() - offset, 0);

		for (LayoutProperties parameters : shape.getTextFrame().getExportState().getItems())
		{
			ShapeNode line = DmlPathRenderer.buildLayoutNode(parameters, canvas);
			ShapeNode holder = RunFactory.wrap(line, true);

			holder.applyMatrix(matrix);

			if (holder.getChildCollection().getCount() == 1)
				ListUtil.addItem(result, holder.getChildCollection().getItemList().get(0));
		}

		return result.toArray(new Path2[0]);
	}

	/**
	 * Returns 0 for orientation 2. Otherwise scale is (height - p) / p, where p is
	 * MapUtil.percentScale(200), and the offset is scale times the largest run descent. Example: p
	 * 100, height 150 and descent 4 give scale 0.5 and offset 2.
	 */
	private float computeTextOffset(LayoutState2 state) throws Exception
	{
		float offset = 0;
		if (shape.getTextFrame().getExportState().getOrientation() != 2)
		{
			float minValue = MapUtil.percentScale(200);
			float maxValue = shape.getHeightFromDimensions();
			float scale = (float) (maxValue - minValue) / minValue;
			float maxDescent = measureMaxDescent(state);

			offset = scale * maxDescent;
		}
		return offset;
	}

	/**
	 * Walks every node of type 21 at any depth as a Run. It keeps the largest descent reported by
	 * the document font metrics for the run's font name, size and bold flag. Returns 0 when there
	 * are no runs.
	 */
	private int measureMaxDescent(LayoutState2 state) throws Exception
	{
		float maxDescent = 0;

		for (Run run : (Iterable<Run>) shape.getShape3().getChildNodes(21, true))
		{
			maxDescent = Math.max(maxDescent, state.getOwner().getDocument().getFontMetrics().measure(run.getFont().getName(),
				(float) run.getFont().getSize(), run.getFont().isBold()).getDescentPoints());
		}

		return MapUtil.roundToInt(maxDescent);
	}

	/**
	 * Rotates the content about the center of a baseHeight by baseWidth box by the text rotation.
	 * alignRectangles then turns the rotated box and the text bounds into a translation, which is
	 * appended to the same matrix. The matrix is attached, or multiplied into an existing
	 * transform.
	 */
	private ShapeResult renderRotatedContent(LayoutState2 state, float baseHeight, float baseWidth, ShapeResult content) throws Exception
	{
		BitmapRotator bitmapResult = new BitmapRotator();
		bitmapResult.apply(content, 1, 12700);
		
		Matrix3 transform = new Matrix3();
		transform.rotate(getTextRotation(), PointFactory.pack(baseHeight / 2f, baseWidth / 2f), 0);

		RectF rotatedRect = transform.transformRect(new RectF(0, 0, baseHeight, baseWidth));
		RectF bounds = getBounds();
		long translation = alignRectangles(rotatedRect, bounds);

		transform.translate(Float.intBitsToFloat((int) translation), PointFactory.getY(translation), 1);

		if (content.getTransform() == null)
			content.attach(transform);
		else
			content.getTransform().multiply(transform, 1);

		// Columns are cleared before applyEffects, which wraps each piece in a holder whose
		// columns come from a clip rectangle.
		content.setColumns((ColumnCollection) null);
		ShapeResult shapeResult = applyEffects(content);

		applyToStateFlag(state.getState(), shapeResult, !getStyle().getUpright());
		return shapeResult;
	}

	/**
	 * Splits the content twice, by mask 64 and then by 262144. The remainder is clipped to the
	 * outline bounds. The stroke piece uses the inner bounds when the fill format has a nonzero
	 * rotation angle, and the text bounds otherwise. The shadow piece always uses the inner
	 * bounds.
	 */
	private ShapeResult applyEffects(ShapeResult shapeResult) throws Exception
	{
		ShapeResult[] result = NodeSplitter.split(shapeResult, 64);
		shapeResult = result[0];
		ShapeResult stroke = result[1];

		result = NodeSplitter.split(shapeResult, 262144);
		shapeResult = result[0];
		ShapeResult shadow = result[1];

		// Same object as shapeResult after the second split.
		ShapeResult content = result[0];
		ShapeResult transformResult = applyTransform(content, getOutlineBounds());

		RectF clip = getInnerBounds();

		if (stroke != null)
			transformResult.attach(applyTransform(stroke, Math.abs(shape.getFillFormat().getRotation().getAngle()) > 0d
					? clip : getBounds()));

		if (shadow != null)
			transformResult.attach(applyTransform(shadow, clip));

		return transformResult;
	}

	/**
	 * The returned holder carries the columns built from clip, and content hangs beneath it.
	 */
	private static ShapeResult applyTransform(ShapeResult content, RectF clip)
	{
		ShapeResult holder = createTransform(clip);
		holder.attach(content);

		return holder;
	}

	private static ShapeResult createTransform(RectF bounds)
	{
		ShapeResult result = new ShapeResult();
		result.setColumns(ColumnCollection.fromRect(bounds));

		return result;
	}

	/**
	 * Returns a packed x/y translation. Type 1: when the source overruns the leading edge, its top
	 * or bottom is pinned depending on isReversed; otherwise it is placed beside. Type 2: an
	 * overrun is pinned the same way; otherwise it is pinned the opposite way. For -90 text, types
	 * 2 and default keep x but take y from positionBelow or positionAbove respectively.
	 */
	private long alignRectangles(RectF source, RectF target)
	{
		long result = 0;
		// Only vertical types 2 and 5 have a negative rotation.
		boolean vertical = getTextRotation() < 0;

		switch (getStyle().getLayoutType())
		{
			case 1:
				if (isLeadingEdge(source, target))
					result = isReversed() ? positionAbove(source, target) : positionBelow(source, target);
				else
					result = positionBeside(source, target);
				break;
			case 2:
				if (isLeadingEdge(source, target))
					result = isReversed() ? positionAbove(source, target) : positionBelow(source, target);
				else
					result = isReversed() ? positionBelow(source, target) : positionAbove(source, target);

				if (vertical)
				{
					long belowPoint = positionBelow(source, target);
					result = PointFactory.pack(Float.intBitsToFloat((int) result),
							PointFactory.getY(belowPoint));
				}
				break;
			default:
				result = isReversed() ? positionAbove(source, target) : positionBelow(source, target);
				if (vertical)
				{
					long abovePoint = positionAbove(source, target);
					result = PointFactory.pack(Float.intBitsToFloat((int) result),
							PointFactory.getY(abovePoint));
				}
				break;
		}
		return result;
	}

	/**
	 * Moves the child's origin onto the parent's top-left. At 90 degrees it also aligns the right
	 * edges; at -90 it also aligns the bottoms. Example: child x -5, y -3, right 20 and parent
	 * left 10, top 0, right 40 give (15, 3), or (35, 3) at 90 degrees.
	 */
	private long positionBelow(RectF child, RectF parent)
	{
		float y = -child.getY();
		float x = -child.getX();
		y += parent.getTop();
		x += parent.getLeft();

		if (NumberUtil.equalsAngle(getTextRotation(), 90))
			x += parent.getRight() - child.getRight();

		if (NumberUtil.equalsAngle(getTextRotation(), -90))
			y += parent.getBottom() - child.getBottom();

		return PointFactory.pack(x, y);
	}

	/**
	 * Aligns the child's bottom with the parent's bottom: y = -childY + parentTop + parentBottom -
	 * childBottom. x starts at the parent's left, and at -90 degrees the right edges are also
	 * aligned.
	 */
	private long positionAbove(RectF child, RectF parent)
	{
		float y = -child.getY();
		float x = -child.getX();
		y += parent.getTop() + (parent.getBottom() - child.getBottom());
		x += parent.getLeft();

		if (NumberUtil.equalsAngle(getTextRotation(), -90))
			x += parent.getRight() - child.getRight();

		return PointFactory.pack(x, y);
	}

	/**
	 * For rotated text, shifts x by half the right-edge gap, aligns to the top, and at -90 also
	 * aligns the bottoms. For horizontal text, aligns left and shifts y by half the bottom-edge
	 * gap.
	 */
	private long positionBeside(RectF child, RectF parent)
	{
		float y = -child.getY();
		float x = -child.getX();

		if (isRotatedText())
		{
			x += parent.getLeft() + (parent.getRight() - child.getRight()) / 2f;
			y += parent.getTop();

			if (NumberUtil.equalsAngle(getTextRotation(), -90))
				y += parent.getBottom() - child.getBottom();
		}
		else
		{
			x += parent.getLeft();
			y += parent.getTop() + (parent.getBottom() - child.getBottom()) / 2f;
		}
		return PointFactory.pack(x, y);
	}

	private ShapeResult renderAtSize(LayoutState2 state, long size) throws Exception
	{
		// Overwritten on every call; convert restores the shape from this copy.
		shapeCopy = shape.getFillFormat().copy();
		RectF rect = getBounds();

		long shapeSize = computeGroupScale(shape.getShape3());
		ShapeTransform3 transform = shape.getFillFormat();
		// Slack between the group-scaled fill size and the text bounds. Example: width 200, scale
		// 1 and bounds right 180 give 20, so a requested width of 100 becomes (100 + 20) / 1 =
		// 120.
		double maxRight = (float) (transform.getWidth() * Float.intBitsToFloat((int) shapeSize) - rect.getRight());
		double maxBottom = (float) (transform.getHeight() * UnitConverter.getHighPart(shapeSize) - rect.getBottom());

		// Rotated text swaps which flag, text box or connector, lets each axis follow the
		// requested size; an axis that does not follow keeps its current value.
		boolean fitWidth = isRotatedText() ? shape.hasTextBox() : shape.isConnector();
		boolean fitHeight = isRotatedText() ? shape.isConnector() : shape.hasTextBox();
		double width = fitWidth ? (Float.intBitsToFloat((int) size) + maxRight) / Float.intBitsToFloat((int) shapeSize)
				: transform.getWidth();
		double height = fitHeight ? (UnitConverter.getHighPart(size) + maxBottom) / UnitConverter.getHighPart(shapeSize)
				: transform.getHeight();

		// For an upright quarter-turned shape, the new width and height are written crosswise.
		transform.setWidth(isRotatedShape() ? height : width);
		transform.setHeight(isRotatedShape() ? width : height);

		if (!getStyle().getUpright())
			centerOnSurface(0, 0, transform);

		// Pops and pushes again so that the state holds the resized fill format before the shape
		// is rebuilt.
		state.getState().popTransform();
		state.getState().pushTransform(shape.getFillFormat());

		PageLayout2 canvas = createShape(state);
		ShapeResult shapeResult = buildPaths(shape.getExportState(), canvas);

		renderLayout(state, shapeResult);
		return shapeResult;
	}

	private void renderLayout(LayoutState2 state, ShapeResult result) throws Exception
	{
		// Works on a copy, so the returned result is not aligned or state-applied here.
		ShapeResult prerendered = (ShapeResult) result.copy();
		if (!shape.supportsFormatting())
			applyToState(state.getState(), prerendered);

		prerendered = alignToSurface(prerendered);

		BoundsCalculator boundsCalculator = new BoundsCalculator();
		RectF textSetRect = boundsCalculator.measure((ShapeElement2) prerendered);
		// Unless the outline fill type is 3, the measured box is shrunk by half the raw outline
		// width on each side.
		if (shape.getOutline().getFill().getFillType() != 3)
		{
			float strokeWidth = -(float) shape.getOutline().getWidthRaw() / 2;
			textSetRect.inflate(strokeWidth, strokeWidth);
		}

		// Converts the box from EMUs to points before storing it as the geometry bounds.
		textSetRect = new RectF(
				(float) (textSetRect.getX() / 12700.0),
				(float) (textSetRect.getY() / 12700.0),
				(float) (textSetRect.getRight() / 12700.0),
				(float) (textSetRect.getBottom() / 12700.0));

		shape.getGeometry().setBounds(textSetRect);
		if (isRotatedShape())
			shape.getGeometry().setBounds(MapUtil.rotate(shape.getGeometry().getMatrix(), 90));
	}

	private void centerOnSurface(float baseHeight, float baseWidth, ShapeTransform3 transform)
	{
		// Uses the normalised angle from the pre-resize copy. At 270 degrees the center is the
		// middle of the original size. At 90 it is x = (origW - origH + newH) / 2, y = newH / 2;
		// for example 100, 40 and 60 give (60, 30). At 45 the y value is -newH. Any other angle
		// gives (0, 0).
		double angle = shapeCopy.getRotation().getAngle();
		angle = NumberUtil.normalizeAngle(angle);
		float centerX = 0, centerY = 0;

		if (NumberUtil.isClose(angle, 270))
		{
			centerY = (float) (shapeCopy.getHeight() / 2);
			centerX = (float) (shapeCopy.getWidth() / 2);
		}
		else if (NumberUtil.isClose(angle, 90))
		{
			centerY = (float) (transform.getHeight() / 2);
			centerX = (float) (shapeCopy.getWidth() - shapeCopy.getHeight() + transform.getHeight()) / 2;
		}
		else if (NumberUtil.isClose(angle, 45))
		{
			centerY = (float) (-transform.getHeight());
			centerX = (float) (shapeCopy.getWidth() - shapeCopy.getHeight() - transform.getHeight()) / 2;
		}

		transform.setRotationCenter(PointFactory.pack(centerX, centerY));
	}

	/**
	 * True only when the child extends strictly past the parent: on the right for rotated text, at
	 * the bottom otherwise.
	 */
	private boolean isLeadingEdge(RectF child, RectF parent)
	{
		if (isRotatedText())
		{
			if (child.getRight() > parent.getRight())
				return true;
		}
		else
		{
			if (child.getBottom() > parent.getBottom())
				return true;
		}
		return false;
	}

	/**
	 * Width and height come from the right and bottom edges, swapped for rotated text, and are
	 * divided by 12700. Example: right 127000 and bottom 254000 for horizontal text pack as (10,
	 * 20) with width in the low part.
	 */
	private long toEmu(RectF value)
	{
		float width = isRotatedText() ? value.getBottom() : value.getRight();
		float height = isRotatedText() ? value.getRight() : value.getBottom();
		return UnitConverter.pack((float) (width / 12700.0), (float) (height / 12700.0));
	}

	private RectF getBounds()
	{
		RectF rect = getInnerBounds();
		// Positive margins move every edge inward.
		return adjustRect(rect, getLeftMargin(), getTopMargin(), getRightMargin(), getBottomMargin());
	}

	private RectF getOutlineBounds()
	{
		RectF rect = getInnerBounds();
		float strokeWidth = getOutlineWidth();
		// The half-width shrink applies only when the outline is thinner than 12700 and the
		// compatibility option is disabled.
		boolean isWordComp = !shape.getShape3().getDocument().getCompatibility().options.isEnabled();

		if (strokeWidth < 12700.0f && isWordComp)
			rect = inflate(rect, -strokeWidth / 2F);

		// A negative amount moves an edge outward. Rotated text keeps the left and right margins
		// and widens top and bottom by the border spaces; horizontal text widens left and right by
		// the border spaces and keeps the top and bottom margins.
		return adjustRect(rect, isRotatedText() ? getLeftMargin() : -getTopBorderSpace(),
				isRotatedText() ? -getTopBorderSpace() : getTopMargin(),
				isRotatedText() ? getRightMargin() : -getBottomBorderSpace(), 
				isRotatedText() ? -getBottomBorderSpace() : getBottomMargin());
	}

	private RectF getInnerBounds()
	{
		float borderWidth = getOutlineWidth();
		long scale = computeGroupScale(shape.getShape3());
		// Each axis of the shape dimensions is multiplied by its own group-scale factor.
		long size = UnitConverter.pack(shape.getWidthFromDimensions() * Float.intBitsToFloat((int) 
				scale), shape.getHeightFromDimensions() * UnitConverter.getHighPart(scale));
		// Guides are rebuilt on this copy, not on shape.getExportState().
		ExportState shapeState = shape.getExportState().copyState();

		RectF innerRect;
		
		// With a positive outline width, the rectangle is the resolved style, or the whole size
		// when that is empty.
		if (NumberUtil.isPositive(borderWidth))
		{
			shapeState.getSettings().rebuildGuides(Float.intBitsToFloat((int) size), 
					UnitConverter.getHighPart(size));
			RectF outerRect = shapeState.resolveStyle().isEmpty() ?  
					new RectF(0, 0, Float.intBitsToFloat((int) size), UnitConverter.getHighPart(size))
					: shapeState.resolveStyle();
			innerRect = outerRect;
		}
		else
		{
			// Reached when isPositive rejects the width, for example 0 from getOutlineWidth for
			// any raw width under 1270.
			shapeState.getSettings().rebuildGuides(Float.intBitsToFloat((int) size) - borderWidth,
					UnitConverter.getHighPart(size) - borderWidth);
			RectF outerRect = shapeState.resolveStyle();
				
			if (outerRect.isEmpty())
			{
				innerRect = new RectF(borderWidth / 2.0f, borderWidth / 2.0f,
						Float.intBitsToFloat((int) size) - borderWidth / 2.0f,
						UnitConverter.getHighPart(size) - borderWidth / 2.0f);
			}
			else
			{
				// Centres the resolved rectangle within the shape's own resolved style rectangle
				// by shifting it half the difference of their right and bottom edges.
				Matrix3 offsetMatrix = new Matrix3();
				offsetMatrix.translate(
						(shape.getExportState().resolveStyle().getRight() - outerRect.getRight()) / 2,
						(shape.getExportState().resolveStyle().getBottom() - outerRect.getBottom()) / 2, 0);
				innerRect = offsetMatrix.transformRect(outerRect);
			}
		}

		if (isRotatedShape())
			innerRect = MapUtil.rotate(innerRect, 90);

		// Mirrors the rectangle about the center of the scaled size: it translates to the origin,
		// scales by -1 on each flipped axis, and translates back.
		if (isFlippedHorizontally() || isFlippedVertically())
		{
			long center = PointFactory.pack(Float.intBitsToFloat((int) size) / 2,
					UnitConverter.getHighPart(size) / 2);
			Matrix3 matrix = new Matrix3();
			matrix.translate(-Float.intBitsToFloat((int) center), -PointFactory.getY(center), 1);
			matrix.scale(isFlippedHorizontally() ? -1 : 1, isFlippedVertically() ? -1 : 1, 1);
			matrix.translate(Float.intBitsToFloat((int) center), PointFactory.getY(center), 1);

			innerRect = matrix.transformRect(innerRect);
		}

		return innerRect;
	}

	// Truncates the outline width to a whole multiple of 1270.
	private float getOutlineWidth()
	{
		// Example: a raw width of 3000 gives 2.36, truncated to 2, returning 2540.
		float outlineWidth = (float) shape.getOutline().getWidthRaw();
		float decimalPart = outlineWidth / 1270F;
		int nearestInt = (int) decimalPart;

		return nearestInt * 1270;
	}

	private static RectF inflate(RectF src, float factor)
	{
		return adjustRect(src, factor, factor, factor, factor);
	}

	/**
	 * Positive margins shrink the rectangle and negative ones grow it; the right and bottom come
	 * from getRightEdge and getBottomEdge.
	 */
	private static RectF adjustRect(RectF rect, float leftMargin, float topMargin, float rightMargin, float bottomMargin)
	{
		return RectF.fromLTRB(rect.getLeft() + leftMargin, rect.getTop() + topMargin,
				rect.getRightEdge() - rightMargin, rect.getBottomEdge() - bottomMargin);
	}

	private float getLeftMargin()
	{
		if (Float.isNaN(marginLeft))
			loadMargins();
		return marginLeft;
	}

	private float getTopMargin()
	{
		if (Float.isNaN(marginTop))
			loadMargins();
		return marginTop;
	}

	private float getRightMargin()
	{
		if (Float.isNaN(marginRight))
			loadMargins();
		return marginRight;
	}

	private float getBottomMargin()
	{
		if (Float.isNaN(marginBottom))
			loadMargins();
		return marginBottom;
	}

	private void loadMargins()
	{
		// An upright quarter-turned shape uses the insets as they are. Any other shape maps them
		// round: left from bottom, top from left, right from top, bottom from right.
		if (isRotatedShape())
		{
			marginLeft = getStyle().getLeftInset();
			marginTop = getStyle().getTopInset();
			marginRight = getStyle().getRightInset();
			marginBottom = getStyle().getBottomInset();
		}
		else
		{
			marginLeft = getStyle().getBottomInset();
			marginTop = getStyle().getLeftInset();
			marginRight = getStyle().getTopInset();
			marginBottom = getStyle().getRightInset();
		}
	}

	private float getTopBorderSpace()
	{
		if (Float.isNaN(borderSpaceTop))
			loadBorderSpaces();
		return borderSpaceTop;
	}

	private float getBottomBorderSpace()
	{
		if (Float.isNaN(borderSpaceBottom))
			loadBorderSpaces();
		return borderSpaceBottom;
	}

	/**
	 * Stays 0 and 0 without text offsets. Otherwise each side takes the largest rounded (distance
	 * from text + half render width) over visible borders of type-8 child paragraphs. The sides
	 * are swapped for negative text rotation. A side with any visible border then gains 25400.
	 * Example: distance 4 and width 2 give 5, then 25405.
	 */
	private void loadBorderSpaces()
	{
		borderSpaceTop = 0;
		borderSpaceBottom = 0;

		if (!shape.getShape3().hasTextOffsets())
			return;

		boolean hasTopBorder = false;
		boolean hasBottomBorder = false;

		Iterable childNodes = shape.getShape3().getChildNodes(8, false);
		for (Paragraph paragraph : (Iterable<Paragraph>) childNodes)
		{
			Border border = paragraph.getParagraphFormat().getTopBorder();
			if (border.isVisible())
			{
				hasTopBorder = true;
				borderSpaceTop = Math.max(borderSpaceTop, MapUtil.roundToInt(border.getDistanceFromText()
						+ border.getRenderWidth() / 2f));
			}

			border = paragraph.getParagraphFormat().getBottomBorder();
			if (border.isVisible())
			{
				hasBottomBorder = true;
				borderSpaceBottom = Math.max(borderSpaceBottom, MapUtil.roundToInt(border.getDistanceFromText()
						+ border.getRenderWidth() / 2f));
			}
		}

		if (getTextRotation() < 0)
		{
			float y = borderSpaceTop;
			borderSpaceTop = borderSpaceBottom;
			borderSpaceBottom = y;
		}

		if (hasTopBorder)
			borderSpaceTop += 20f * 1270f;

		if (hasBottomBorder)
			borderSpaceBottom += 20f * 1270f;
	}

	private boolean isFlippedHorizontally()
	{
		// Flip value 3 counts as both horizontal and vertical.
		return shape.getFlipOrientation() == 1
				|| shape.getFlipOrientation() == 3;
	}

	private boolean isFlippedVertically()
	{
		return shape.getFlipOrientation() == 2
				|| shape.getFlipOrientation() == 3;
	}

	private boolean isRotatedShape()
	{
		// True only when the text frame is upright and the absolute rotation is a quarter turn.
		return getStyle().getUpright() && ShapeTransform.isQuarterTurn((float) shape.getShape3().getAbsoluteRotation());
	}

	private boolean isRotatedText()
	{
		switch (getStyle().getVerticalType())
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				return true;
			default:
				return false;
		}
	}

	private boolean isReversed()
	{
		// Vertical types 3 and 6 rotate by 90 like 1 and 4; this flag is what distinguishes them
		// in the position choices.
		return getStyle().getVerticalType() == 3 || getStyle().getVerticalType() == 6;
	}

	private float getTextRotation()
	{
		// Types 1, 3, 4 and 6 give 90, types 2 and 5 give -90, and any other type gives 0.
		switch (getStyle().getVerticalType())
		{
			case 1:
			case 4:
				return 90F;
			case 2:
			case 5:
				return -90F;
			case 3:
			case 6:
				return 90F;
			default:
				return 0F;
		}
	}

	private BodyProps getStyle()
	{
		// Cached on first call, so later calls return the same text frame object.
		if (style == null)
			style = shape.getTextFrame();

		return style;
	}
}
