/*
 * Builds the layout of a chart plot area into a ShapeResult that is pushed onto the drawing
 * context. The build runs in a fixed order. First, axes and a layout for each chart group are
 * created, and every layout is sized with the largest extents found. Next, a background rectangle
 * is drawn in the space left over. Then each group is rendered and the filled drawing slots are
 * gathered with clipping. Finally, the result is translated to the content origin. Group layouts
 * are cached in elementsByKey by axis-pair key and reused by later steps.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColumnCollection;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;

import java.util.HashMap;
import java.util.Map;

final class ParagraphLayoutBuilder2
{
	private ChartGroupCollection container;
	private ChartModel context;
	private DrawingContext page;
	private RectF contentBounds;
	private RectF bounds;
	private float maxLeftExtent;
	private float maxRightExtent;
	private float maxTopExtent;
	private float maxBottomExtent;
	/**
	 * Caches one layout per axis-pair key. Groups without axes all share key 0.
	 */
	private HashMap<Long, GraphicsContext2> elementsByKey;

	ParagraphLayoutBuilder2(ChartModel context, DrawingContext page, RectF bounds)
	{
		this.elementsByKey = new HashMap<Long, GraphicsContext2>();

		this.context = context;
		this.container = context.getSeriesCollection();
		this.bounds = bounds;
		// Starts as the given bounds with the plot-option offsets applied. layoutPlacedElements
		// can narrow it later.
		this.contentBounds = ChartRenderHelper.applyRectOffsets(bounds, container.getPlotOptions(), page);
		this.page = page;
	}

	final ShapeResult build() throws Exception
	{
		ShapeResult layout = new ShapeResult();
		// Pushing the result makes it page.currentItem(), so the floating shape and the slot group
		// are added into it until popItem.
		page.addItem(layout);
		layoutContent();
		layoutFloatingShape();
		layoutAllElements();
		// The content is laid out relative to the content origin. This translation moves it to
		// contentBounds' position on the page.
		layout.setTransform(new Matrix3());
		layout.getTransform().translate(contentBounds.getX(), contentBounds.getY(), 0);
		page.popItem();
		return layout;
	}

	private void layoutFloatingShape() throws Exception
	{
		ShapeStyle mode = selectLayoutMode();
		RectF availableBounds = getAvailableBounds();
		ShapeNode shape = ShapeNode.createRectangle(availableBounds);

		ChartRenderHelper.renderSeriesShape(shape, container.getFormatting(), null, mode, 1);
		page.currentItem().add(shape);
	}

	private ShapeStyle selectLayoutMode()
	{
		// A single plane-chart group takes precedence, then the presence of text properties, then
		// the default style.
		if (container.getChartGroups().size() == 1 && container.getFirstGroup().isPlaneChart())
			return page.getMetrics().getPlaneChartStyle();

		if (context.getTextProperties() != null)
			return page.getMetrics().getTextPropertiesStyle();

		return page.getMetrics().getDefaultStyle();
	}

	private void layoutContent() throws Exception
	{
		ChartAxisLayout axisSet = new ChartAxisLayout(bounds, page);
		axisSet.arrangeAxes();
		layoutPlacedElements();

		// Only non-empty groups feed the extents. Their layouts are created here and cached, so
		// layoutAllElements reuses them.
		for (ChartModel2 element : container.getNonEmptyGroups())
		{
			GraphicsContext2 elementLayout = getOrCreateElement(element);
			accumulateExtents(elementLayout);
		}

		finalizeLayout();
	}

	private void finalizeLayout() throws Exception
	{
		// Every cached layout gets the same four maxima, so all groups share one inner rectangle.
		for (Map.Entry<Long, GraphicsContext2> pair : elementsByKey.entrySet())
		{
			pair.getValue().drawRectangle(
				maxLeftExtent,
				maxRightExtent,
				maxTopExtent,
				maxBottomExtent);
		}
	}

	private void accumulateExtents(GraphicsContext2 layout)
	{
		// Running maximums start at 0, so negative values never lower them.
		maxLeftExtent = Math.max(maxLeftExtent, layout.getTopMargin());
		maxRightExtent = Math.max(maxRightExtent, layout.getBottomMargin());
		maxTopExtent = Math.max(maxTopExtent, layout.getLineSpacing());
		maxBottomExtent = Math.max(maxBottomExtent, layout.getFontSize());
	}

	private void layoutPlacedElements() throws Exception
	{
		// This step runs only when the plot options are default.
		if (!container.isPlotOptionsDefault())
			return;

		for (ChartModel2 element : container.getChartGroups())
		{
			if (element.isPerspective() && element.getSeries().getCount() > 1)
				continue;

			if (isSimpleElement(element))
			{
				CartesianAxisLayout cartesianLayout = new CartesianAxisLayout(
					context,
					element,
					page,
					contentBounds,
					container.isPlotOptionsDefault());
				cartesianLayout.arrangeAxes();
				RectF elementBounds = cartesianLayout.computePlotBounds();

				// A non-empty plot area replaces contentBounds, and the cache is cleared. Later
				// layouts are therefore built against the narrowed bounds.
				if (!elementBounds.isEmpty())
				{
					elementsByKey.clear();
					contentBounds = elementBounds;
				}
				else if (element.isPerspective() && element.getSeries().getCount() == 1)
				{
					// A single-series perspective group with an empty plot area ends the whole
					// pass, and later groups are not examined.
					return;
				}
				else
				{
					long elementKey = computeKey(element);
					// Caching this layout lets getOrCreateElement reuse it instead of building a
					// new one.
					elementsByKey.put(elementKey, cartesianLayout);
				}
			}
		}
	}

	private GraphicsContext2 getOrCreateElement(ChartModel2 element) throws Exception
	{
		long elementKey = computeKey(element);
		GraphicsContext2 elementLayout = MapUtil.get(elementsByKey, elementKey);

		if (elementLayout != null)
			return elementLayout;

		GraphicsContext2 newElementLayout = null;

		// The checks run in order. A group that is both a plane chart and polar gets a ChartPlane.
		if (element.isPlaneChart())
			newElementLayout =
			new ChartPlane(context, page, contentBounds, container.isPlotOptionsDefault());
		else if (element.isPolar())
			newElementLayout = new PolarPlane(
			(PolarAxisPair)element, page, contentBounds, container.isPlotOptionsDefault());
		else if (element.isCenteredType() || element.isCenteredVariant())
			newElementLayout = new VerticalCenteringLayout(
			context,
			element,
			page,
			contentBounds,
			container.isPlotOptionsDefault());
		else if (element.isPerspective())
			newElementLayout = new PerspectiveAxis(
			context,
			element,
			page,
			contentBounds,
			container.isPlotOptionsDefault());
		else
			newElementLayout = new CartesianAxisLayout(
			context,
			element,
			page,
			contentBounds,
			container.isPlotOptionsDefault());

		newElementLayout.arrangeAxes();
		elementsByKey.put(elementKey, newElementLayout);
		return newElementLayout;
	}

	private static long computeKey(ChartModel2 element)
	{
		if (!element.hasAxes())
			return 0;

		PolarAxisPair polarAxis = (PolarAxisPair)element;
		// The primary axis id fills the high 32 bits and the secondary id the low bits. For
		// example, ids 3 and 5 give (3 << 32) + 5 = 12884901893.
		return ((long)polarAxis.getPrimaryAxis().getAxisId() << 32) +
			polarAxis.getSecondaryAxis().getAxisId();
	}

	private void layoutAllElements() throws Exception
	{
		// Groups are rendered only if at least one group is non-empty. Empty groups still get
		// their layout and state calls in layoutElement, but they skip render.
		if (container.getNonEmptyGroups().size() > 0)
		{
			for (ChartModel2 element : container.getChartGroups())
				layoutElement(element);
		}

		// The slot group is added even when nothing was rendered. It then holds only slots that
		// already had content.
		flushColumns();
	}

	private void flushColumns()
	{
		ShapeResult columnGroup = new ShapeResult();
		page.addItem(columnGroup);

		for (int i = 0; i < page.getSlots().length; i++)
		{
			ShapeResult slot = page.getSlots()[i];

			if (slot != null && slot.getCount() > 0)
			{
				// Clipping uses the first clip set during rendering and is applied only to the
				// listed slot indexes.
				if (isSupportedType(i) && !page.getClip().isEmpty())
					slot.setClipRegion(ColumnCollection.fromRect(page.getClip()));

				page.currentItem().add(slot);
			}
		}

		page.popItem();
	}

	private void layoutElement(ChartModel2 element) throws Exception
	{
		GraphicsContext2 elementLayout = getOrCreateElement(element);
		elementLayout.restoreState();
		elementLayout.beginGroup();

		// The clip is taken only from the first layout whose turn comes while the clip is still
		// empty.
		if (page.getClip().isEmpty())
			page.setClip(elementLayout.getTransform());

		if (!element.isEmpty())
		{
			element.render(elementLayout, page);
			element.completeRender();
		}

		elementLayout.saveState();
	}

	// Slot indexes whose content gets clipped to the plot area.
	private static boolean isSupportedType(int graphicsType)
	{
		switch (graphicsType)
		{
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 14:
			case 17:
			case 18:
			case 19:
			case 24:
				return true;
		}

		return false;
	}

	private RectF getAvailableBounds()
	{
		// When text properties are set, the full content size is used. Otherwise the accumulated
		// extents are subtracted.
		if (context.getTextProperties() != null)
			return new RectF(0.0F, 0.0F, contentBounds.getWidth(), contentBounds.getHeight());
		else
			return new RectF(
			maxLeftExtent, maxTopExtent,
			getAvailableWidth(), getAvailableHeight());
	}

	final RectF getContentBounds()
	{
		Matrix3 transform = new Matrix3();
		transform.translate(contentBounds.getX(), contentBounds.getY(), 0);
		// The available bounds are returned in page coordinates, matching the translation applied
		// in build.
		return MapUtil.transform(getAvailableBounds(), transform);
	}

	private static boolean isSimpleElement(ChartModel2 element)
	{
		if (element.isPlaneChart())
			return false;
		if (element.isPolar())
			return false;
		if (element.isCenteredType() || element.isCenteredVariant())
			return false;
		return true;
	}

	final RectF getBounds()
	{
		return contentBounds;
	}

	private float getAvailableWidth()
	{
		// Clamped at zero. For example, a width of 100 with extents of 30 and 80 gives max(-10, 0)
		// = 0.
		return Math.max(contentBounds.getWidth() - (maxLeftExtent + maxRightExtent), 0.0f);
	}

	private float getAvailableHeight()
	{
		return Math.max(contentBounds.getHeight() - (maxTopExtent + maxBottomExtent), 0.0f);
	}
}
