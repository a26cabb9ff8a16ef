/*
 * Moves chart categories between a ChartCategoryCollection and the dimension elements of a chart
 * data block. Loading prefers a string dimension (type 1) over a numeric one (type 5) and rebuilds
 * the collection as a grid from that dimension's levels and indexed points. Saving does the
 * reverse for a non-empty collection, writing one level per grouping level and one point per row
 * holding a value, with the same type codes the finders look for.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.internal.locale.XmlLocale;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.ChartExSpace;
import com.belvovio.editor.internal.markup.elements.DataPointList;
import com.belvovio.editor.internal.markup.elements.DimensionList;
import com.belvovio.editor.internal.markup.elements.DirectionElement;
import com.belvovio.editor.internal.markup.elements.IndexedItem;
import com.belvovio.editor.internal.markup.elements.IndexedText;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumberingDefinition;
import com.belvovio.editor.internal.markup.elements.ShapeFillList;
import com.belvovio.editor.internal.markup.elements.StringCache2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;

import java.util.Iterator;

class ChartCategoryIo {
	// locates string or numeric dimension inside chart data
	// loads the values as chart categories
	public static void load(ChartCategoryCollection collection, ChartExSeries series, ChartExSpace chartSpace) {
		List items = ChartSeriesSerializer
				.findChartDataItems(series, chartSpace.getChartData());
		// When no items are found, the collection is left as it was, not cleared.
		if (items == null) {
			return;
		}

		// A string dimension wins whenever one exists; the numeric search only runs when none
		// does.
		ShapeFillList strList = findStringDimension(items);
		if (strList == null) {
			NumberingDefinition numDim = findNumericDimension(items);
			if (numDim == null) {
				return;
			}

			loadNumeric(collection, numDim);
		} else {
			loadString(collection, strList);
		}
	}

	private static void loadNumeric(ChartCategoryCollection collection, NumberingDefinition numDim) {
		collection.setUseCells(true);
		collection.setFormula(numDim.getFormula().getContent());

		collection.clear();

		// Counts levels whose point count, read as unsigned 32-bit, is above zero; the loops below
		// then treat levels 0 to that count minus one as the grouping levels.
		int groupingLevels = 0;
		for (int i = 0; i < numDim.getLevels().length; i++) {
			if ((numDim.getLevels()[i].getPtCount() & 0xFFFFFFFFL) > 0)
				groupingLevels++;
		}
		// Column count is the largest point count among those levels, so counts 3 and 2 give two
		// grouping levels and three categories.
		int columnCount = 0;
		for (int i = 0; i < groupingLevels; i++)
			columnCount = MathHelper.max(columnCount, (int) numDim.getLevels()[i].getPtCount());

		for (int i = 0; i < columnCount; i++) {
			ChartCategory category = collection.addCategory(null);
			// Slots 1 and up of each new category are preset to null, so a level with no point at
			// an index leaves a null there; slot 0 is not set here.
			for (int j = 1; j < groupingLevels; j++)
				category.getInternalGroupingLevels().set(j, null);
		}

		for (int i = 0; i < groupingLevels; i++) {

			// Each point lands in the category at its idx, in slot i: level 0 points A, B, C at 0
			// to 2 and level 1 point X at 0 give [A, X], [B, null], [C, null].
			for (IndexedItem point : numDim.getLevels()[i].getPoints())

				((ChartCategory) collection.get_Item((int) point.getIdx())).getInternalGroupingLevels().set(i, point.getContent());
		}
	}

	/**
	 * Same grid rebuild as loadNumeric, reading point counts, indices and text from the string
	 * dimension.
	 */
	private static void loadString(ChartCategoryCollection collection, ShapeFillList strList) {
		collection.setUseCells(true);
		collection.setFormula(strList.getFillFrame().getContent());
		collection.clear();

		int groupingLevels = 0;
		for (int i = 0; i < strList.getLevels().length; i++) {
			if ((strList.getLevels()[i].getPointCount() & 0xFFFFFFFFL) > 0)
				groupingLevels++;
		}

		int columnCount = 0;
		for (int i = 0; i < groupingLevels; i++)
			columnCount = MathHelper.max(columnCount, (int) strList.getLevels()[i].getPointCount());

		for (int i = 0; i < columnCount; i++) {
			ChartCategory category = collection.addCategory(null);
			for (int j = 1; j < groupingLevels; j++)
				category.getInternalGroupingLevels().set(j, null);
		}

		for (int i = 0; i < groupingLevels; i++) {

			for (IndexedText point : strList.getLevels()[i].getPoints())

				((ChartCategory) collection.get_Item((int) point.getIndex())).getInternalGroupingLevels().set(i, point.getText());
		}

		// If nothing gave the first category a slot, a null goes in slot 0 so it holds one level;
		// loadNumeric has no such step.
		if (((ChartCategory) collection.get_Item(0)).getInternalGroupingLevels().getCount() == 0)
			((ChartCategory) collection.get_Item(0)).getInternalGroupingLevels().set(0, null);
	}

	// returns the first numeric dimension (type 5) among the chart data items
	static NumberingDefinition findNumericDimension(IGenericEnumerable<NamedObject> items) {
		// Walks the items until one is both a NumberingDefinition and type 5; the finally block
		// disposes the iterator on every exit, including the null return.
		Iterator iterator = items.iterator();
		try {
			NumberingDefinition res;
			do {
				if (!iterator.hasNext()) {
					return null;
				}
				res = TypeHelper.asType(((NamedObject) iterator.next()).getElement(), NumberingDefinition.class);
			} while (res == null || res.getType() != 5);
			return res;
		} finally {
			if (TypeHelper.isType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	// returns the first string dimension (type 1) among the chart data items
	static ShapeFillList findStringDimension(IGenericEnumerable<NamedObject> items) {
		// Same search as findNumericDimension, but for a ShapeFillList of type 1; null when none
		// matches.
		Iterator iterator = items.iterator();
		try {
			ShapeFillList res;
			do {
				if (!iterator.hasNext()) {
					return null;
				}
				res = TypeHelper.asType(((NamedObject) iterator.next()).getElement(), ShapeFillList.class);
			} while (res == null || res.getType() != 1);
			return res;
		} finally {
			if (TypeHelper.isType(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
	}

	static void saveDimensions(ChartCategoryCollection collection, DimensionList dimensions) {
		// An empty collection writes nothing, not even a dimension type; otherwise isNumeric picks
		// the "numDim" or "strDim" entry, whose element is cast to the matching class.
		if (collection.size() == 0) {
			return;
		}

		if (collection.isNumeric()) {
			saveNumeric(collection, (NumberingDefinition) dimensions.getDimension("numDim").getElement());
		} else {
			saveString(collection, (ShapeFillList) dimensions.getDimension("strDim").getElement());
		}
	}

	private static void saveNumeric(ChartCategoryCollection collection, NumberingDefinition numDim) {
		numDim.setType(5);
		DirectionElement numDimElement = new DirectionElement();
		numDimElement.setContent(collection.getFormulaText());
		numDim.setFormula(numDimElement);
		for (int col = 0; col < collection.getGroupingLevelCount(); col++) {
			StringCache2 level = numDim.addLevel();
			// ptCount counts rows, not points written, so skipped cells leave gaps: rows A, null,
			// C give ptCount 3 with points at idx 0 and 2, which load turns back into three
			// categories.
			level.setPtCount(collection.size() & 0xFFFFFFFFL);
			for (int row = 0; row < collection.size(); row++) {
				IChartDataCell cell = collection.get_Item(row).getGroupingLevels().get_Item(col);
				if (cell == null || cell.getValue() == null) {
					continue;
				}
				IndexedItem point = level.addPoint();
				point.setIdx(row & 0xFFFFFFFFL);
				// Values become text through formatNumber with the default XML locale.
				String formattedValue = HexParser
						.formatNumber(cell.getValue(), XmlLocale.getDefault());
				point.setContent(formattedValue);
			}
		}
	}

	private static void saveString(ChartCategoryCollection collection, ShapeFillList strDim) {
		// Type 1 lets findStringDimension pick this dimension up again; the string path also
		// formats its cells with formatNumber.
		strDim.setType(1);
		DirectionElement strDimElement = new DirectionElement();
		strDimElement.setContent(collection.getFormulaText());
		strDim.setFillFrame(strDimElement);
		for (int col = 0; col < collection.getGroupingLevelCount(); col++) {
			DataPointList level = strDim.addLevel();
			level.setPointCount(collection.size() & 0xFFFFFFFFL);
			for (int row = 0; row < collection.size(); row++) {
				IChartDataCell cell = collection.get_Item(row).getGroupingLevels().get_Item(col);
				if ((cell == null) || (cell.getValue() == null)) {
					continue;
				}
				IndexedText point = level.addPoint();
				point.setIndex(row & 0xFFFFFFFFL);
				String formattedValue = HexParser
						.formatNumber(cell.getValue(), XmlLocale.getDefault());
				point.setText(formattedValue);
			}
		}
	}
}
