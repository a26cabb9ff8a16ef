/*
 * Converts a drawing shape into a ShapeResult and a WrapContext, and registers each converted
 * shape and its child shapes in a map keyed by shape. The static convertShape takes the document's
 * shape cache and 3D mode, and lays out the top-level shape first where the document has a page
 * layout. The instance convertShape returns what applyShapeState already yields, or else builds
 * the state through convertShapeTree and reads it again. Wrap polygons come from the shape's own
 * points, from its text box, or from an outline traced over the rendered canvas.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import java.util.HashMap;
import java.util.Map;

final class DmlShapeConverter extends ShapeConverterBase 
{
	/**
	 * Effects mode, 3D mode and effectOptions are copied into each RenderingSettings that
	 * createRenderOptions makes.
	 */
	private int dmlEffectsMode;
	private ShapeFormatting effectOptions;
	private BoundsCalculator renderOptions;
	private int dml3DMode;

	DmlShapeConverter(
		IWarningCallback callback, 
		int dmlEffectsMode, 
		int modeDml3D, 
		ShapeFormatting effectsRenderer, 
		Map<ShapeBase, WrapContext> destinationCache) 
	{
		super(callback, destinationCache);
		this.dmlEffectsMode = dmlEffectsMode;
		this.dml3DMode = modeDml3D;
		this.effectOptions = effectsRenderer;
	}

	static ShapeResult convertShape(ShapeLayoutInfo layout) throws Exception 
	{
		ShapeBase shape = layout.getShape();
		// An empty map is used when the shape is not in a Document, so the results then go into a
		// map used by this conversion alone.
		Map<ShapeBase, WrapContext> state = new HashMap<>();
		int dmlMode = 0;
		Document doc;

		if ((doc = MapUtil.cast(shape.getDocument(), Document.class))!= null) 
		{
			DocumentLayout2 canvas = doc.getPageLayout(shape.hasNestedChildren());
			if (canvas != null) 
			{
				ShapeBase container = shape.getTopLevelShape();
				// The word counter flag is forced on only for the getShapeBox call, then set back
				// to its earlier value.
				boolean savedState = doc.getWordCounter().isEnabled();
				doc.getWordCounter().setEnabled(true);
				canvas.getShapeBox(container);
				doc.getWordCounter().setEnabled(savedState);
			}

			state = doc.getShapeCache();
			dmlMode = doc.getWordCounter().getDmlMode();
		}
		// Passes effects mode 0 and no ShapeFormatting; the 3D mode is the document's, or 0
		// outside a Document.
		DmlShapeConverter converter = new DmlShapeConverter
		(
			shape.getDocument().getWarningCallback(), 
			0, 
			dmlMode, 
			(ShapeFormatting) null, 
			state
		);
		// Passing true for dryRun means processShape is not run on this path.
		return converter.convertShape(layout, true);
	}

	final ShapeResult convertShape(ShapeLayoutInfo layout, boolean dryRun) throws Exception 
	{
		ShapeBase shape = layout.getShape();
		// A layout without a shape is rejected before any state is touched.
		if (shape == null)
			throw new java.lang.IllegalArgumentException("DmlShape");

		ShapeResult canvas = this.applyShapeState(layout, true);
		// A non-null result is returned at once, so no conversion runs when applyShapeState
		// already yields one.
		if (canvas != null) return canvas;
		else 
		{
			this.convertShapeTree(shape, layout);
			// Read again after convertShapeTree has registered the new state, so the result
			// reflects that state.
			canvas = this.applyShapeState(layout, true);
			if (!dryRun) this.processShape(shape);
			return canvas;
		 }
	}

	private void convertShapeTree(ShapeBase shape, ShapeLayoutInfo layout) throws Exception 
	{
		DmlRenderingOptions options = this.createRenderOptions();
		WrapContext state;

		state = SmartArtConverter.convert(shape, options);
		// A null from SmartArtConverter gives an empty ShapeResult with no polygon. Otherwise the
		// canvas gets a PieceListExpander and a wrap polygon from buildTextPath.
		if (state == null) state = new WrapContext(new ShapeResult());
		else 
		{
			PieceListExpander.install(state.getCanvas());
			state.setPolygon(this.buildTextPath(layout, shape, state));
		}

		// Each shape style that options holds after conversion is registered as its own child
		// shape, before the parent is registered.
		for (Map.Entry entry : options.getShapeStyles().entrySet()) 
		{
			this.convertChildShape((ShapeBase) entry.getKey(), (ShapeElement2) entry.getValue());
		}
		this.registerShape(shape, state);
	}

	private DmlRenderingOptions createRenderOptions() 
	{
		RenderingSettings options = new RenderingSettings();
		options.setWarningCallback(new WarningCallbackAdapter(this.warningCallback));
		options.setDmlEffectsRenderingMode(this.dmlEffectsMode);
		options.setDml3DEffectsRenderingMode(this.dml3DMode);
		options.setShapeEffects(this.effectOptions);
		return options;
	}

	private void convertChildShape(ShapeBase shape, ShapeElement2 style) throws Exception 
	{
		ShapeResult canvas = new ShapeResult();
		canvas.add(style);
		// One bounds rectangle from the shared BoundsCalculator serves as primary bounds,
		// secondary bounds and polygon.
		RectF boundsF = this.getRenderContext().computeBounds(canvas);
		WrapContext container = new WrapContext(canvas);
		container.setBounds(boundsF);
		container.setSecondaryBounds(boundsF);
		PolygonPath geometry = new PolygonPath(boundsF);
		container.setPolygon(geometry);
		this.registerShape(shape, container);
	}

	private PolygonPath buildTextPath(ShapeLayoutInfo layout, ShapeBase shape, WrapContext state) throws Exception 
	{
		PolygonPath polygon = null;
		long[] textPolygon = computeGeometry(layout, shape, state);
		WrapPolygonBuilder builder;
		// A builder is made only when computeGeometry gives null and the wrap is floating; null
		// geometry with a non-floating wrap returns null.
		if ((builder = textPolygon == null && layout.isFloatingWrap() ? new WrapPolygonBuilder(this.warningCallback) : null) != null) 
		{
			builder.setCanvas(state.getCanvas(), state.getBounds());
			polygon = builder.getPolygon();
		} 
		else if (textPolygon != null) 
			polygon = new PolygonPath(textPolygon);
		return polygon;
	}

	private static long[] computeGeometry(ShapeLayoutInfo layout, ShapeBase shape, WrapContext state) throws Exception 
	{
		long[] points;
		// Null points give no geometry, and an empty point list gives the state bounds as a
		// polygon. Text offsets with zero rotation give the text box when it is non-empty; every
		// other case transforms the points.
		if (shape.getPolyPoints() == null) 
		{
			return null;
		} 
		else if (MapUtil.asList(points = shape.getPolyPoints()).isEmpty()) 
		{
			return MapUtil.toPolygon(state.getBounds());
		} 
		else if (shape.hasTextOffsets() && shape.getRotation() == 0.0) 
		{
			BoundsCalculator bounds = new BoundsCalculator(false, true);
			RectF textBox = bounds.computeBounds(state.getCanvas());

			// For floating wraps, computeTextBounds can return an empty rectangle, which falls
			// through to the point transform below.
			if (!(textBox = layout.isFloatingWrap() ? computeTextBounds(shape, textBox) : textBox).isEmpty()) 
				return MapUtil.toPolygon(textBox);
		}

		// scale and rotate the points around the centre of the 21600 unit coordinate space
		Matrix3 shapeMatrix = new Matrix3();
		// Width comes from the low 32 bits read as a float, and height from the high word; a width
		// of 43200 gives xScale 2.0.
		float xScale = Float.intBitsToFloat((int)shape.getSizePacked()) / 21600.0F;
		float yScale = (float)UnitConverter.getHighWord(shape.getSizePacked()) / 21600.0F;
		shapeMatrix.translate(-10800.0F, -10800.0F, 1);
		shapeMatrix.scale(xScale, yScale, 1);
		shapeMatrix.rotate((float)shape.getRotation(), 1);
		shapeMatrix.translate(xScale * 10800.0F, yScale * 10800.0F, 1);
		shapeMatrix.apply(points);
		return points;
	}

	/**
	 * Only an unfilled, unstroked Shape with text offsets gets bounds from its own margins. Other
	 * shapes keep the given bounds when of type 202 or 1, and get an empty rectangle otherwise.
	 */
	private static RectF computeTextBounds(ShapeBase shape, RectF bounds) 
	{
		// shape types 202 and 1
		boolean matchesShapeType = shape.getShapeType() == 202 
			|| shape.getShapeType() == 1;
		Shape format;
		if ((format = MapUtil.cast(shape, Shape.class)) != null 
			&& format.hasTextOffsets() 
			&& !format.getFilled() 
			&& !format.getStroked()) 
		{
			float top = (float)format.getTextBox().getInternalMarginTop();
			float right = (float)format.getTextBox().getInternalMarginRight();
			float bottom = (float)format.getTextBox().getInternalMarginBottom();
			float left = (float)format.getTextBox().getInternalMarginLeft();
			// The left margin counts twice, both here and in the width: width 100, left 10, right
			// 5 passes since 25 < 100, and yields width 75.
			boolean visibleText = top + bottom < format.getHeight() 
				&& left * 2.0F + right < format.getWidth();
			if (matchesShapeType && visibleText) 
			{
				float offsetTop = format.getFirstParagraph() == null ? 0.0F : (float)format.getFirstParagraph().getParagraphFormat().getSpaceBefore();
				float offsetBottom = format.getLastParagraph() == null ? 0.0F : (float)format.getLastParagraph().getParagraphFormat().getSpaceAfter();
				// Height is the larger of the text height plus paragraph spacing and the shape
				// height minus margins: 30+6+4=40 against 50-5-5=40 gives 40.
				float height = bounds.getHeight() + offsetTop + offsetBottom;
				float adjustedHeight = (float)((double)format.getHeight() - (double)top - (double)bottom);
				return new RectF
				(
					format.getShapeInfo().getCoordOriginX() + left, 
					bounds.getTop() - top - offsetTop,
					(float)((double)format.getWidth() - (double)right - (double)left * 2.0D), 
					NumberUtil.max(new float[] { height, adjustedHeight })
				);
			} 
			else 
			{
				// Without visible text or a matching type, the whole shape rectangle from its
				// coordinate origin and size is used.
				return new RectF
				(
					format.getShapeInfo().getCoordOriginX(), 
					format.getShapeInfo().getCoordOriginY(),
					(float)format.getWidth(), 
					(float)format.getHeight()
				);
			}
		} 
		else 
			return matchesShapeType ? bounds : RectF.empty();
	}

	private BoundsCalculator getRenderContext() 
	{
		// Created on first use and reused for every child shape this converter measures.
		if (this.renderOptions == null) 
			this.renderOptions = new BoundsCalculator();
		return this.renderOptions;
	}
}
