/*
 * Moves chart data between a parsed plot-area element tree and the in-memory chart model, in both
 * directions. fillSeries walks each chart element in the plot area and makes at most one series
 * group per element. It adds every accepted series, its categories and the group settings, then
 * uses hasMatchingAxes and dedupeSecondaryCategories to settle category handling.
 * fillWorkbookCells binds series names, point values, labels and categories to cells of the
 * chart's workbook, through setPointCells, wherever a non-empty reference string is present.
 * applyChartFormat goes the other way: for each series group it builds a chart element with
 * createChartTemplate, writes series and group settings into it, and links it to the axes that
 * getChartAxes picks.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.AreaElement;
import com.belvovio.editor.internal.markup.elements.AxisElementData;
import com.belvovio.editor.internal.c.a.s.internal.markup.AxisIdHolder;
import com.belvovio.editor.internal.markup.elements.BarChart;
import com.belvovio.editor.internal.markup.elements.BarChart2;
import com.belvovio.editor.internal.markup.elements.BarChartElement;
import com.belvovio.editor.internal.markup.elements.BarChartGroup;
import com.belvovio.editor.internal.markup.elements.BubbleChart;
import com.belvovio.editor.internal.markup.elements.ChartAxis4;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.markup.elements.ChartPlotGroup;
import com.belvovio.editor.internal.markup.elements.ChartSeriesReference;
import com.belvovio.editor.internal.markup.elements.ChartTypeGroup;
import com.belvovio.editor.internal.markup.elements.ContentHolder;
import com.belvovio.editor.internal.markup.elements.ContentProvider;
import com.belvovio.editor.internal.markup.elements.ContentProvider2;
import com.belvovio.editor.internal.markup.elements.DataLabels2;
import com.belvovio.editor.internal.markup.elements.ElementNode;
import com.belvovio.editor.internal.markup.elements.ElementPairContainer;
import com.belvovio.editor.internal.markup.elements.ElementVisitor2;
import com.belvovio.editor.internal.markup.elements.HasBody;
import com.belvovio.editor.internal.markup.elements.IntegerValue2;
import com.belvovio.editor.internal.markup.elements.LineChart;
import com.belvovio.editor.internal.markup.elements.LineChartType;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.OfPieChart;
import com.belvovio.editor.internal.markup.elements.PieChart;
import com.belvovio.editor.internal.markup.elements.PieChartType;
import com.belvovio.editor.internal.markup.elements.PieSeriesPoints;
import com.belvovio.editor.internal.markup.elements.PlotArea;
import com.belvovio.editor.internal.markup.elements.RadarChart;
import com.belvovio.editor.internal.markup.elements.ScatterChart;
import com.belvovio.editor.internal.markup.elements.StyleHolder;
import com.belvovio.editor.internal.markup.elements.SurfaceChart;
import com.belvovio.editor.internal.markup.elements.SurfaceChart2;
import com.belvovio.editor.internal.markup.elements.TextContainer;
import com.belvovio.editor.internal.markup.elements.ValueHolder;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Every member is static, so all state lives in the chart model, the element trees and the holder
 * passed in by the caller.
 */
class ChartDataPopulator2 {
	/**
	 * Returns with nothing changed when plotArea is null. For chart element i, the first series
	 * that passes the checks creates the series group, and later series of the same element join
	 * that group. After all elements are processed, dedupeSecondaryCategories runs once.
	 */
	public static void fillSeries(IChartData chartData, PlotArea plotArea, ChartSeriesHolder holder) {
		if (plotArea == null) {
			return;
		}

		// The context is fetched once from the holder and is shared by every line and up/down bar
		// formatting call below.
		PresentationContext3 context = holder.getChartData().w9();
		for (int i = 0; i < plotArea.getCharts().size(); i++) {
			// Each entry of getCharts() wraps its element in a NamedObject, and the cast requires
			// that element to be an ElementNode.
			ElementNode currentGroup = ((ElementNode) ((NamedObject) plotArea.getCharts().get_Item(i)).getElement());

			// Reset for each chart element, so the group of one element is never reused for the
			// next.
			ChartSeriesGroup group = null;
			for (ChartElementBase series : currentGroup.getChildren()) {
				// A series whose title-layout source is a ChartSeriesReference with a null number
				// cache is skipped with continue, before any series or group is created for it.
				if (series.getTitleLayout() != null) {
					ChartSeriesReference seriesRef = TypeHelper.asType(series.getTitleLayout().getSource().getElement(),
							ChartSeriesReference.class);
					if (seriesRef != null && seriesRef.getNumberCache() == null) {
						continue;
					}
				}
				// The same test on the legend layout; failing either check alone is enough to drop
				// the series.
				if (series.getLegendLayout() != null) {
					ChartSeriesReference secondSeriesRef = TypeHelper.asType(series.getLegendLayout().getSource().getElement(),
							ChartSeriesReference.class);
					if (secondSeriesRef != null && secondSeriesRef.getNumberCache() == null) {
						continue;
					}
				}

				int chartType = -1;
				// A one-element array, so that resolveElementType can hand back a second result
				// besides its return value.
				int[] subType = new int[] { 0 };
				// The type is resolved from the plot-area position i and then adjusted for this
				// particular series by normalizeChartType.
				chartType = ChartWriter2.resolveElementType(plotArea, i, subType);
				chartType = ChartWriter2.normalizeChartType(chartType, series);

				IChartSeries newSeries;

				// Computed from the whole element and the holder, then passed along when the
				// series is created.
				boolean hasSubData = ChartSeriesConverter.hasListedItems(currentGroup, holder);
				// First accepted series of this element: the parent group of the returned series
				// becomes the group for the element, and group-level settings are read from the
				// element only here, once per element.
				if (group == null) {
					newSeries = ((ChartSeriesCollection) chartData.getSeries()).w9(chartType, hasSubData);
					group = ((ChartSeriesGroup) newSeries.getParentSeriesGroup());
					ShapeFormatting groupFormatting = group.po();
					// Three line formats of the group are read from the X node, the pattern node
					// and the first range node. A null or empty range array passes null to
					// applyLine.
					ChartLineFormatter.applyLine(group.ut(), currentGroup.getXNode(), context);
					ChartLineFormatter.applyLine(group.getHiLowLinesFormat(), currentGroup.getPatternNode(), context);
					ChartLineFormatter.applyLine(group.ky(),
							currentGroup.getRangeNodes() != null && currentGroup.getRangeNodes().length > 0
									? currentGroup.getRangeNodes()[0]
									: null,
							context);
					// Gap width and gap depth fall back to 150 when the key or index node is
					// missing; for example, an element without a key node gives a gap width of
					// 150.
					group.setGapWidth(currentGroup.getKeyNode() == null ? 150 : currentGroup.getKeyNode().getValue());
					group.setGapDepth(currentGroup.getIndexNode() == null ? 150 : currentGroup.getIndexNode().getValue());
					UpDownBarsApplier.applyUpDownBars(group.getUpDownBars(), currentGroup.getAuxNode(), context);
					// Each of the settings below is copied only when the element carries that
					// node, so otherwise the group keeps the value it had when it was created.
					if (currentGroup.getMeasureNode() != null)
						group.setFirstSliceAngle(currentGroup.getMeasureNode().getValue());
					if (currentGroup.getCellNode() != null)
						group.setDoughnutHoleSize(currentGroup.getCellNode().getValue());
					if (currentGroup.getKindNode() != null)
						group.setOverlap(currentGroup.getKindNode().getValue());
					if (currentGroup.getNameNode() != null)
						group.setSecondPieSize(currentGroup.getNameNode().getValue());
					// The width node sets the group formatting's enabled flag, which
					// applyChartFormat later writes as the show-negative-bubbles value of a bubble
					// chart.
					if (currentGroup.getWidthNode() != null)
						groupFormatting.setEnabled(currentGroup.getWidthNode().getValue());
					if (currentGroup.getHookNode() != null)
						group.setBubbleSizeRepresentation(currentGroup.getHookNode().getValue());
					if (currentGroup.getGroupItem() != null)
						group.setPieSplitPosition(currentGroup.getGroupItem().getValue());
					if (currentGroup.getJoinNode() != null)
						group.setPieSplitBy(currentGroup.getJoinNode().getValue());
					if (currentGroup.getMarkerNode() != null)
						group.setColorVaried(currentGroup.getMarkerNode().getValue());
					// The output node's value is cast to int before it becomes the bubble size
					// scale.
					if (currentGroup.getOutputNode() != null)
						group.setBubbleSizeScale((int) currentGroup.getOutputNode().getValue());
					// Unlike the settings above, fill and line settings are assigned
					// unconditionally from the zone node and the base node.
					groupFormatting.setFillSettings(currentGroup.getZoneNode());
					groupFormatting.setLineSettings(currentGroup.getNode());
				} else {
					// Later series of the same element are created inside the existing group
					// instead of starting a new one.
					newSeries = ((ChartSeriesCollection) chartData.getSeries()).w9(chartType, group, hasSubData);
				}

				// readSeries fills the new series from the source series element, its parent
				// element and the holder.
				ChartSeriesConverter.readSeries(newSeries, series, currentGroup, holder);
				// The holder's sorted map indexes series by the primary-axis value of the source
				// series. A duplicate key replaces the map with null, and the null check then
				// stops all further indexing for the rest of this call.
				if (holder.getSeries() != null) {
					if (!holder.getSeries().containsKey(series.getPrimaryAxis().getValue())) {
						holder.getSeries().addItem(Long.valueOf(series.getPrimaryAxis().getValue()), newSeries);
					} else {
						holder.setSeries((SortedList) null);
					}

				}

				// A series plotted on the secondary axis switches secondary categories on and
				// feeds them; every other series feeds the primary categories. hasMatchingAxes
				// supplies the last argument from the element's axis ids.
				if (newSeries.getPlotOnSecondAxis()) {
					if (!chartData.getUseSecondaryCategories()) {
						chartData.setUseSecondaryCategories(true);
					}
					ChartCategories.populateCategories(chartData.getSecondaryCategories(), series.getTitleFormat(), hasMatchingAxes(currentGroup, holder));
				} else {
					ChartCategories.populateCategories(chartData.getCategories(), series.getTitleFormat(), hasMatchingAxes(currentGroup, holder));
				}
			}

			// Custom pie split points are added only when a group was created, so an element whose
			// series were all skipped adds none. Each value is narrowed to int.
			if (group != null) {
				if (currentGroup.getValueNode() != null) {
					for (IntegerValue2 val : currentGroup.getValueNode().getItems()) {
						group.getPieSplitCustomPoints().add((int) val.getValue());
					}
				}
			}
		}

		// Runs after every element has been processed, because the comparison needs both category
		// sets to be complete.
		dedupeSecondaryCategories(chartData);
	}

	/**
	 * Codes passed to setPointCells pair each reference with a point-value kind: 3 with values, 1
	 * with Y values, 0 with X values, 2 with bubble sizes, and 4 to 9 with the six further
	 * references. The first four kinds are bound only when their data source type is 0; the other
	 * six are bound whenever a reference exists. Categories are reloaded afterwards, once all
	 * series are done.
	 */
	static void fillWorkbookCells(IChartData chartData) {
		Iterator seriesIterator = chartData.getSeries().iterator();

		// The finally block disposes the iterator when it is disposable, including when a cast or
		// a lookup throws partway through the loop.
		try {
			while(seriesIterator.hasNext()) {
				ChartSeries series = (ChartSeries)seriesIterator.next();
				ChartDataPointCollection dataPoints = (ChartDataPointCollection)series.getDataPoints();
				// The name is bound only when ng() is 0, the name's data source type is 0 and b4()
				// holds a non-empty reference; getCellCollection is called with false as its
				// second argument.
				if (series.ng() == 0 && series.getName().getDataSourceType() == 0 && !StringHelper.isNullOrEmpty(series.b4())) {
					series.getName().setAsCells(chartData.getChartDataWorkbook().getCellCollection(series.b4(), false));
				}

				if (series.getDataPoints().getDataSourceTypeForValues() == 0 && !StringHelper.isNullOrEmpty(dataPoints.it())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 3, series, dataPoints.it());
				}

				if (series.getDataPoints().getDataSourceTypeForYValues() == 0 && !StringHelper.isNullOrEmpty(dataPoints.ng())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 1, series, dataPoints.ng());
				}

				if (series.getDataPoints().getDataSourceTypeForXValues() == 0 && !StringHelper.isNullOrEmpty(dataPoints.b4())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 0, series, dataPoints.b4());
				}

				if (series.getDataPoints().getDataSourceTypeForBubbleSizes() == 0 && !StringHelper.isNullOrEmpty(dataPoints.mp())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 2, series, dataPoints.mp());
				}

				if (!StringHelper.isNullOrEmpty(dataPoints.ix())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 4, series, dataPoints.ix());
				}

				if (!StringHelper.isNullOrEmpty(dataPoints.kq())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 5, series, dataPoints.kq());
				}

				if (!StringHelper.isNullOrEmpty(dataPoints.kx())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 6, series, dataPoints.kx());
				}

				if (!StringHelper.isNullOrEmpty(dataPoints.x6())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 7, series, dataPoints.x6());
				}

				if (!StringHelper.isNullOrEmpty(dataPoints.p6())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 8, series, dataPoints.p6());
				}

				if (!StringHelper.isNullOrEmpty(dataPoints.me())) {
					setPointCells((ChartDataWorkbook)chartData.getChartDataWorkbook(), 9, series, dataPoints.me());
				}

				// The label reference comes from the label collection's w9(). Label i receives
				// cell i, in the order the workbook returns the cells.
				if (!StringHelper.isNullOrEmpty(((DataLabelCollection)TypeHelper.asType(series.getLabels(), DataLabelCollection.class)).w9())) {
					List labelCells = ((ChartDataWorkbook)chartData.getChartDataWorkbook()).w9(((DataLabelCollection)TypeHelper.asType(series.getLabels(), DataLabelCollection.class)).w9(), true, false);

					for(int i = 0; i < labelCells.size(); ++i) {
						series.getLabels().get_Item(i).setValueFromCell((IChartDataCell)labelCells.get_Item(i));
					}
				}
			}
		} finally {
			if (TypeHelper.isDisposableIterator(seriesIterator, IDisposable.class)) {
				((IDisposable)seriesIterator).dispose();
			}

		}

		// Primary categories are reloaded only when they are non-null, non-empty and use cells.
		// The index from the first category's ky().w9() picks the loader: with 3 the call goes to
		// loadCategoriesFromWorkbook with that index, and with 0 it goes to
		// loadCategoriesFromCells with false.
		if (chartData.getCategories() != null && chartData.getCategories().size() > 0 && chartData.getCategories().getUseCells()) {
			String categoriesReference = ((ChartCategoryCollection)chartData.getCategories()).ut();
			int firstCategoryIndex = ((ChartCategory)chartData.getCategories().get_Item(0)).ky().w9();
			if (firstCategoryIndex > 0) {
				ChartCategories.loadCategoriesFromWorkbook(chartData.getCategories(), categoriesReference, (ChartDataWorkbook)chartData.getChartDataWorkbook(), firstCategoryIndex);
			} else {
				ChartCategories.loadCategoriesFromCells(chartData.getCategories(), categoriesReference, (ChartDataWorkbook)chartData.getChartDataWorkbook(), false);
			}
		}

		// The same handling for the secondary categories, using their own reference and their own
		// first index.
		if (chartData.getSecondaryCategories() != null && chartData.getSecondaryCategories().size() > 0 && chartData.getSecondaryCategories().getUseCells()) {
			String secondaryReference = ((ChartCategoryCollection)chartData.getSecondaryCategories()).ut();
			int firstSecondaryIndex = ((ChartCategory)chartData.getSecondaryCategories().get_Item(0)).ky().w9();
			if (firstSecondaryIndex > 0) {
				ChartCategories.loadCategoriesFromWorkbook(chartData.getSecondaryCategories(), secondaryReference, (ChartDataWorkbook)chartData.getChartDataWorkbook(), firstSecondaryIndex);
			} else {
				ChartCategories.loadCategoriesFromCells(chartData.getSecondaryCategories(), secondaryReference, (ChartDataWorkbook)chartData.getChartDataWorkbook(), false);
			}
		}

	}

	/**
	 * Resolves the reference to a list of cells and binds cell i to the value of point i for the
	 * given kind. A reference covering 5 cells touches points 0 through 4, each fetched or created
	 * by index.
	 */
	private static void setPointCells(ChartDataWorkbook dataWorkbook, int type, IChartSeries chartSeries, String reference) {
		List cells = dataWorkbook.w9(reference, false, false);

		for(int i = 0; i < cells.size(); ++i) {
			ChartSeriesDataWriter.getPointValue(chartSeries.getDataPoints().getOrCreateDataPointByIdx((long)i), type).setAsCell((IChartDataCell)cells.get_Item(i));
		}

	}

	/**
	 * Returns true only when the element has exactly 2 or 4 children and some ChartAxis4 in the
	 * holder's axis group has an id equal to the value of the element's first or second child. An
	 * element with 3 children returns false without looking at any axis.
	 */
	static boolean hasMatchingAxes(ElementNode element, ChartSeriesHolder holder) {
		if (element.getAllChildren().length == 2 || element.getAllChildren().length == 4) {
			Iterator axisIterator = holder.getAxisGroup().getAxes().iterator();

			try {
				while(true) {
					AxisElementData elementData;
					// The do-while moves past axes that are not ChartAxis4 and returns false once
					// the iterator runs out.
					do {
						if (!axisIterator.hasNext()) {
							return false;
						}

						NamedObject axisObject = (NamedObject)axisIterator.next();
						elementData = (AxisElementData)axisObject.getElement();
					} while(!TypeHelper.isInstance2(elementData, ChartAxis4.class));

					if (elementData.getAxisId().getValue() == element.getFirstChild().getValue() || elementData.getAxisId().getValue() == element.getSecondChild().getValue()) {
						return true;
					}
				}
			} finally {
				// Disposal runs on both return paths inside the loop as well as on exceptions.
				if (TypeHelper.isDisposableIterator(axisIterator, IDisposable.class)) {
					((IDisposable)axisIterator).dispose();
				}

			}
		} else {
			return false;
		}
	}

	/**
	 * Acts only while secondary categories are on. The two sets count as the same when both agree
	 * on using cells, have equal sizes, have equal references if both use cells, and have equal
	 * w9() values at every index. On a match, the secondary collection's w9() is invoked and
	 * secondary categories are switched off.
	 */
	private static void dedupeSecondaryCategories(IChartData chartData) {
		if (chartData.getUseSecondaryCategories()) {
			boolean sameCategories = true;
			if (chartData.getCategories().getUseCells() && chartData.getSecondaryCategories().getUseCells()
					&& !StringHelper.areEqual(((ChartCategoryCollection)chartData.getCategories()).ut(), ((ChartCategoryCollection)chartData.getSecondaryCategories()).ut())) {
				sameCategories = false;
			}

			// For example, 4 primary and 3 secondary categories differ here even when their
			// references are equal.
			if (chartData.getCategories().getUseCells() != chartData.getSecondaryCategories().getUseCells() || chartData.getCategories().size() != chartData.getSecondaryCategories().size()) {
				sameCategories = false;
			}

			if (sameCategories) {
				// The loop is bounded by the primary size, which at this point equals the
				// secondary size.
				for(int i = 0; i < chartData.getCategories().size(); ++i) {
					if (((ChartCategory)TypeHelper.asType(chartData.getCategories().get_Item(i), ChartCategory.class)).w9() != ((ChartCategory)TypeHelper.asType(chartData.getSecondaryCategories().get_Item(i), ChartCategory.class)).w9()) {
						sameCategories = false;
						break;
					}
				}
			}

			if (sameCategories) {
				((ChartCategoryCollection)TypeHelper.asType(chartData.getSecondaryCategories(), ChartCategoryCollection.class)).w9();
				chartData.setUseSecondaryCategories(false);
			}
		}

	}

	/**
	 * Writes the model back into plotArea, adding one chart element per series group. With no
	 * groups, a single element matching the chart's own type is still added and linked to the
	 * primary axes.
	 */
	public static void applyChartFormat(IChart chart, PlotArea plotArea, ObjectIdPool idPool) {
		IChartData chartData = chart.getChartData();
		// The media context comes from the id pool's owner and is used for every line-with-effects
		// and up/down bar write below.
		PptxMediaContext mediaContext = idPool.getOwner().w9();
		if (chartData.getSeriesGroups().size() > 0) {
			Iterator groupIterator = chartData.getSeriesGroups().iterator();

			try {
				while(groupIterator.hasNext()) {
					ChartSeriesGroup seriesGroup = (ChartSeriesGroup) groupIterator.next();
					ShapeFormatting groupFormatting = seriesGroup.po();
					// The template depends on the group type and on the type of the group's first
					// series, so that series must exist here.
					ElementNode chartElement = createChartTemplate(seriesGroup.getType(), seriesGroup.getSeries().get_Item(0).getType(), plotArea);
					Iterator seriesIterator = seriesGroup.getSeries().iterator();

					try {
						while (seriesIterator.hasNext()) {
							IChartSeries chartSeries = (IChartSeries) seriesIterator.next();
							// Each series gets a fresh child created from its own type, written in
							// the order of the group.
							ChartSeriesConverter.writeSeries(chartSeries, chartElement.createChild(chartSeries.getType()), chartElement, idPool);
						}
					} finally {
						if (TypeHelper.isDisposableIterator(seriesIterator, IDisposable.class)) {
							((IDisposable) seriesIterator).dispose();
						}

					}

					// The three group line formats are written only when dz(), v6() and
					// hasSeriesLines() respectively return true and the element has the matching
					// slot.
					if (seriesGroup.dz() && TypeHelper.isInstance2(chartElement, ContentProvider2.class)) {
						ChartLineFormatter.applyLineWithEffects(seriesGroup.ut(), ((ContentProvider2) TypeHelper.asType(chartElement, ContentProvider2.class)).getContent(), mediaContext);
					}

					if (seriesGroup.v6() && TypeHelper.isInstance2(chartElement, ElementPairContainer.class)) {
						ChartLineFormatter.applyLineWithEffects(seriesGroup.getHiLowLinesFormat(), ((ElementPairContainer) TypeHelper.asType(chartElement, ElementPairContainer.class)).getPrimary(), mediaContext);
					}

					if (seriesGroup.hasSeriesLines() && TypeHelper.isInstance2(chartElement, TextContainer.class)) {
						ChartLineFormatter.applyLineWithEffects(seriesGroup.ky(), ((TextContainer) TypeHelper.asType(chartElement, TextContainer.class)).getTextBody(), mediaContext);
					}

					// From here on, each group setting is written only if the element implements
					// the interface that holds it; settings the element type cannot hold are
					// dropped without an error.
					if (TypeHelper.isInstance2(chartElement, ContentHolder.class)) {
						((ContentHolder) TypeHelper.asType(chartElement, ContentHolder.class)).getContent().setValue(seriesGroup.getGapWidth());
					}

					if (TypeHelper.isInstance2(chartElement, HasBody.class)) {
						((HasBody) TypeHelper.asType(chartElement, HasBody.class)).getBody().setValue(seriesGroup.getGapDepth());
					}

					if (TypeHelper.isInstance2(chartElement, ElementPairContainer.class) && seriesGroup.getUpDownBars().hasUpDownBars()) {
						UpDownBarsApplier.readUpDownBars(seriesGroup.getUpDownBars(), ((ElementPairContainer) TypeHelper.asType(chartElement, ElementPairContainer.class)).getSecondary(), mediaContext);
					}

					if (TypeHelper.isInstance2(chartElement, StyleHolder.class)) {
						((StyleHolder) TypeHelper.asType(chartElement, StyleHolder.class)).getStyle().setValue(seriesGroup.getFirstSliceAngle());
					}

					if (TypeHelper.isInstance2(chartElement, PieChartType.class)) {
						((PieChartType) TypeHelper.asType(chartElement, PieChartType.class)).newHoleSize().setValue(seriesGroup.getDoughnutHoleSize());
					}

					if (TypeHelper.isInstance2(chartElement, BarChart.class)) {
						((BarChart) TypeHelper.asType(chartElement, BarChart.class)).addOverlap().setValue(seriesGroup.getOverlap());
					}

					if (TypeHelper.isInstance2(chartElement, OfPieChart.class)) {
						((OfPieChart) TypeHelper.asType(chartElement, OfPieChart.class)).addSecondPieSize().setValue(seriesGroup.getSecondPieSize());
					}

					// Negative bubbles follow the group formatting's enabled flag. The size
					// representation is written only when it differs from AreaElement.AREA_ID.
					BubbleChart bubbleChart;
					if (TypeHelper.isInstance2(chartElement, BubbleChart.class)) {
						bubbleChart = (BubbleChart)TypeHelper.asType(chartElement, BubbleChart.class);
						bubbleChart.addShowNegBubbles().setValue(groupFormatting.isEnabled());
						if (seriesGroup.getBubbleSizeRepresentation() != AreaElement.AREA_ID) {
							bubbleChart.addSizeRepresents().setValue(seriesGroup.getBubbleSizeRepresentation());
						}
					}

					if (TypeHelper.isInstance2(chartElement, OfPieChart.class)) {
						((OfPieChart) TypeHelper.asType(chartElement, OfPieChart.class)).addSplitPos().setValue(seriesGroup.getPieSplitPosition());
						((OfPieChart) TypeHelper.asType(chartElement, OfPieChart.class)).addSplitType().setValue(seriesGroup.getPieSplitBy());
					}

					// Entries are looked up through the data points of the first series and
					// appended to the element's mask node, one point per entry.
					if (seriesGroup.getPieSplitCustomPoints().size() > 0) {
						PieSeriesPoints customPoints = chartElement.getMaskNode();
						Iterator pointIterator = seriesGroup.getPieSplitCustomPoints().iterator();

						try {
							while (pointIterator.hasNext()) {
								IChartDataPoint point = (IChartDataPoint) pointIterator.next();
								// index written as an unsigned 32-bit value
								customPoints.addPoint().setValue(seriesGroup.getSeries().get_Item(0).getDataPoints().get_Item(point) & 0xffffffffL);
							}
						} finally {
							if (TypeHelper.isDisposableIterator(pointIterator, IDisposable.class)) {
								((IDisposable) pointIterator).dispose();
							}

						}
					}

					if (TypeHelper.isInstance2(chartElement, ValueHolder.class)) {
						((ValueHolder) TypeHelper.asType(chartElement, ValueHolder.class)).getValueElement().setValue(seriesGroup.isColorVaried());
					}

					if (TypeHelper.isInstance2(chartElement, BubbleChart.class)) {
						bubbleChart = (BubbleChart) TypeHelper.asType(chartElement, BubbleChart.class);
						// Masking with 0xffffffffL widens the int scale into the unsigned 32-bit
						// range: a scale of 100 stays 100, while -1 would become 4294967295.
						bubbleChart.addBubbleScale().setValue(seriesGroup.getBubbleSizeScale() & 0xffffffffL);
					}

					// Fill settings are handed to the element's visit method only for elements of
					// that visitor type.
					if (TypeHelper.isInstance2(chartElement, ElementVisitor2.class)) {
						((ElementVisitor2) TypeHelper.asType(chartElement, ElementVisitor2.class)).visit(groupFormatting.getFillSettings());
					}

					// Line settings are set on every element, whatever its type.
					chartElement.setNode(groupFormatting.getLineSettings());
					// Elements that carry data labels get all seven show flags set to false.
					if (TypeHelper.isInstance2(chartElement, ContentProvider.class)) {
						final DataLabels2 dLabels = ((ContentProvider) TypeHelper.asType(chartElement, ContentProvider.class)).getContent5();
						dLabels.addShowLegendKey().setValue(false);
						dLabels.addShowValue().setValue(false);
						dLabels.addShowCategoryName().setValue(false);
						dLabels.addShowSeriesName().setValue(false);
						dLabels.addShowPercent().setValue(false);
						dLabels.addShowBubbleSize().setValue(false);
						dLabels.addShowLeaderLines().setValue(false);
					}

					// Primary or secondary axes, chosen by the group's flag, in the order that
					// getChartAxes gives for the group type.
					IAxis[] axes = getChartAxes(seriesGroup.getType(), seriesGroup.getPlotOnSecondAxis(), chart.getAxes());

					for(int i = 0; i < axes.length; ++i) {
						Axis axis = (Axis)axes[i];
						// An element with a single axis-id slot receives each axis id into that
						// same slot, so after the loop it holds the id of the last axis, or 0 if
						// that axis is null. Other elements take the id of axis i in child i, and
						// an element with no children throws.
						if (TypeHelper.isInstance2(chartElement, AxisIdHolder.class)) {
							((AxisIdHolder) TypeHelper.asType(chartElement, AxisIdHolder.class)).getAxisId().setValue(axis == null ? 0 : axis.w9().xb());
						} else {
							if (chartElement.getAllChildren().length <= 0) {
								throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
							}

							chartElement.getAllChildren()[i].setValue(axis.w9().xb());
						}
					}
				}
			} finally {
				if (TypeHelper.isDisposableIterator(groupIterator, IDisposable.class)) {
					((IDisposable)groupIterator).dispose();
				}

			}
		} else {
			// With no series groups, the type code comes from ChartTypeCharacterizer.ng applied to
			// the chart type, the chart type itself serves as the subtype, and only the primary
			// axes are used.
			ElementNode chartElement = createChartTemplate(ChartTypeCharacterizer.ng(chart.getType()), chart.getType(), plotArea);
			IAxis[] axes = getChartAxes(ChartTypeCharacterizer.ng(chart.getType()), false, chart.getAxes());

			for(int i = 0; i < axes.length; ++i) {
				Axis axis = (Axis)axes[i];
				if (TypeHelper.isInstance2(chartElement, AxisIdHolder.class)) {
					((AxisIdHolder)TypeHelper.asType(chartElement, AxisIdHolder.class)).getAxisId().setValue(axis == null ? 0 : axis.w9().xb());
				} else {
					if (chartElement.getAllChildren().length <= 0) {
						throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
					}

					chartElement.getAllChildren()[i].setValue(axis.w9().xb());
				}
			}
		}

	}

	/**
	 * Maps a type code to a new chart element, added under the tag shown, and presets child values
	 * for variants that share a tag. For example, codes 7, 8 and 9 all add barChart with prefix
	 * value 1 and grouping 2, 4 and 1. Any code outside 0 to 52 throws.
	 */
	private static ElementNode createChartTemplate(int type, int subType, PlotArea plotArea) {
		OfPieChart ofPieChart;
		switch(type) {
			case 0:
				ofPieChart = (OfPieChart)plotArea.addChart("ofPieChart").getElement();
				ofPieChart.getGroupNode().setValue(2);
				return (ElementNode)ofPieChart;
			case 1:
				ofPieChart = (OfPieChart)plotArea.addChart("ofPieChart").getElement();
				ofPieChart.getGroupNode().setValue(1);
				return (ElementNode)ofPieChart;
			case 2:
				return (ElementNode)((PieChartType)plotArea.addChart("doughnutChart").getElement());
			case 3:
				return (ElementNode)((PieChart)plotArea.addChart("pieChart").getElement());
			case 4:
				return (ElementNode)((ChartTypeGroup)plotArea.addChart("areaChart").getElement());
			case 5:
				ChartTypeGroup areaChart = (ChartTypeGroup)plotArea.addChart("areaChart").getElement();
				areaChart.addGrouping().setValue(1);
				return (ElementNode)areaChart;
			case 6:
				areaChart = (ChartTypeGroup)plotArea.addChart("areaChart").getElement();
				areaChart.addGrouping().setValue(3);
				return (ElementNode)areaChart;
			case 7:
				BarChart barChart = (BarChart)plotArea.addChart("barChart").getElement();
				barChart.getPrefixNode().setValue(1);
				barChart.addGrouping().setValue(2);
				return (ElementNode)barChart;
			case 8:
				barChart = (BarChart)plotArea.addChart("barChart").getElement();
				barChart.getPrefixNode().setValue(1);
				barChart.addGrouping().setValue(4);
				return (ElementNode)barChart;
			case 9:
				barChart = (BarChart)plotArea.addChart("barChart").getElement();
				barChart.getPrefixNode().setValue(1);
				barChart.addGrouping().setValue(1);
				return (ElementNode)barChart;
			case 10:
				barChart = (BarChart)plotArea.addChart("barChart").getElement();
				barChart.getPrefixNode().setValue(2);
				barChart.addGrouping().setValue(2);
				return (ElementNode)barChart;
			case 11:
				barChart = (BarChart)plotArea.addChart("barChart").getElement();
				barChart.getPrefixNode().setValue(2);
				barChart.addGrouping().setValue(4);
				return (ElementNode)barChart;
			case 12:
				barChart = (BarChart)plotArea.addChart("barChart").getElement();
				barChart.getPrefixNode().setValue(2);
				barChart.addGrouping().setValue(1);
				return (ElementNode)barChart;
			case 13:
				LineChartType lineChart = (LineChartType)plotArea.addChart("lineChart").getElement();
				lineChart.getGrouping().setValue(2);
				return (ElementNode)lineChart;
			case 14:
				lineChart = (LineChartType)plotArea.addChart("lineChart").getElement();
				lineChart.getGrouping().setValue(3);
				return (ElementNode)lineChart;
			case 15:
				lineChart = (LineChartType)plotArea.addChart("lineChart").getElement();
				lineChart.getGrouping().setValue(1);
				return (ElementNode)lineChart;
			case 16:
				RadarChart radarChart = (RadarChart)plotArea.addChart("radarChart").getElement();
				radarChart.getItemNode().setValue(1);
				return (ElementNode)radarChart;
			case 17:
				radarChart = (RadarChart)plotArea.addChart("radarChart").getElement();
				radarChart.getItemNode().setValue(3);
				return (ElementNode)radarChart;
			// Codes 18 to 21 all produce a stockChart with nothing preset.
			case 18:
			case 19:
			case 20:
			case 21:
				return (ElementNode)((LineChart)plotArea.addChart("stockChart").getElement());
			case 22:
				ScatterChart scatterChart = (ScatterChart)plotArea.addChart("scatterChart").getElement();
				scatterChart.getGridNode().setValue(3);
				return (ElementNode)scatterChart;
			case 23:
				scatterChart = (ScatterChart)plotArea.addChart("scatterChart").getElement();
				scatterChart.getGridNode().setValue(6);
				return (ElementNode)scatterChart;
			case 24:
				return (ElementNode)((BarChartGroup)plotArea.addChart("area3DChart").getElement());
			case 25:
				BarChartGroup area3DChart = (BarChartGroup)plotArea.addChart("area3DChart").getElement();
				area3DChart.addGrouping().setValue(3);
				return (ElementNode)area3DChart;
			case 26:
				area3DChart = (BarChartGroup)plotArea.addChart("area3DChart").getElement();
				area3DChart.addGrouping().setValue(1);
				return (ElementNode)area3DChart;
			case 27:
				BarChartElement line3DChart = (BarChartElement)plotArea.addChart("line3DChart").getElement();
				line3DChart.createGrouping().setValue(2);
				return (ElementNode)line3DChart;
			case 28:
				return (ElementNode)((ChartPlotGroup)plotArea.addChart("pie3DChart").getElement());
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
				// Codes 29 to 47 share bar3DChart and take prefix, grouping and Y values from the
				// chart type map entry for subType, so subType needs an entry in that map.
				BarChart2 bar3DChart = (BarChart2)plotArea.addChart("bar3DChart").getElement();
				bar3DChart.getPrefixNode().setValue(((ChartWriter2.ChartTypeInfo) ChartWriter2.getChartTypeMap().get_Item(Integer.valueOf(subType))).getDimension());
				bar3DChart.createGrouping().setValue(((ChartWriter2.ChartTypeInfo) ChartWriter2.getChartTypeMap().get_Item(Integer.valueOf(subType))).getDirection());
				bar3DChart.getYNode().setValue(((ChartWriter2.ChartTypeInfo) ChartWriter2.getChartTypeMap().get_Item(Integer.valueOf(subType))).getStyle());
				return (ElementNode)bar3DChart;
			case 48:
				return (ElementNode)((SurfaceChart)plotArea.addChart("surfaceChart").getElement());
			case 49:
				SurfaceChart surfaceChart = (SurfaceChart)plotArea.addChart("surfaceChart").getElement();
				surfaceChart.getAltNode().setValue(true);
				return (ElementNode)surfaceChart;
			case 50:
				return (ElementNode)((SurfaceChart2)plotArea.addChart("surface3DChart").getElement());
			case 51:
				SurfaceChart2 surface3DChart = (SurfaceChart2)plotArea.addChart("surface3DChart").getElement();
				surface3DChart.getAltNode().setValue(true);
				return (ElementNode)surface3DChart;
			case 52:
				return (ElementNode)((BubbleChart)plotArea.addChart("bubbleChart").getElement());
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
		}
	}

	/**
	 * Picks primary or secondary horizontal and vertical axes by isSecondAxis, then orders them
	 * for the type code. Codes 7 to 9 and 39 to 47 put the vertical axis first, and the three-axis
	 * codes append the series axis. Any code outside 0 to 52 throws, matching createChartTemplate.
	 */
	private static IAxis[] getChartAxes(int type, boolean isSecondAxis, IAxesManager axesManager) {
		IAxis hAxis;
		IAxis vAxis;
		if (!isSecondAxis) {
			hAxis = axesManager.getHorizontalAxis();
			vAxis = axesManager.getVerticalAxis();
		} else {
			hAxis = axesManager.getSecondaryHorizontalAxis();
			vAxis = axesManager.getSecondaryVerticalAxis();
		}

		switch(type) {
			case 0:
			case 1:
				// An empty array means the axis loops in applyChartFormat write nothing for this
				// element.
				return new IAxis[0];
			case 2:
				return new IAxis[0];
			case 3:
				return new IAxis[0];
			case 4:
			case 5:
			case 6:
				return new IAxis[]{hAxis, vAxis};
			case 7:
			case 8:
			case 9:
				// The vertical axis comes first for codes 7 to 9, the same order used for codes 39
				// to 47 below.
				return new IAxis[]{vAxis, hAxis};
			case 10:
			case 11:
			case 12:
				return new IAxis[]{hAxis, vAxis};
			case 13:
			case 14:
			case 15:
				return new IAxis[]{hAxis, vAxis};
			case 16:
			case 17:
				return new IAxis[]{hAxis, vAxis};
			case 18:
			case 19:
			case 20:
			case 21:
				return new IAxis[]{hAxis, vAxis};
			case 22:
			case 23:
				return new IAxis[]{hAxis, vAxis};
			case 24:
			case 25:
			case 26:
				// The third entry is always the series axis from getSeriesAxis, even when
				// isSecondAxis is true.
				return new IAxis[]{hAxis, vAxis, axesManager.getSeriesAxis()};
			case 27:
				return new IAxis[]{hAxis, vAxis, axesManager.getSeriesAxis()};
			case 28:
				return new IAxis[0];
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
				return new IAxis[]{hAxis, vAxis, axesManager.getSeriesAxis()};
			case 39:
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
				// Same vertical-first order as codes 7 to 9, followed by the series axis.
				return new IAxis[]{vAxis, hAxis, axesManager.getSeriesAxis()};
			case 48:
			case 49:
				return new IAxis[]{hAxis, vAxis, axesManager.getSeriesAxis()};
			case 50:
			case 51:
				return new IAxis[]{hAxis, vAxis, axesManager.getSeriesAxis()};
			case 52:
				// The bubble code gets just the two axes chosen above, like the two-axis line and
				// scatter codes.
				return new IAxis[]{hAxis, vAxis};
			default:
				throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception();
		}
	}

}
