/*
 * Moves chart series data between the chart markup's cached points and an embedded spreadsheet
 * workbook. fillChartData either attaches the package's existing workbook part, or builds a
 * ChartDataWorkbook and fills its cells from the caches found in the plot area or the chart space;
 * each data source is sent to a writer according to its element name, looked up in
 * referenceKindLookup. writeSeriesValues works the other way, copying name, point, label and
 * category values from the chart object model into the cells their references name. applyChartData
 * loads an embedded workbook stream and passes the manager the sorted, de-duplicated reference
 * list built by collectSourceAddresses. Most cache writers walk the resolved cell ranges row by
 * row, column by column, and pair each cell with the cached point whose index equals a running
 * counter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.InvariantCulture;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.markup.elements.AxisDataSource;
import com.belvovio.editor.internal.markup.elements.CategoryReference;
import com.belvovio.editor.internal.markup.elements.ChartDataSource;
import com.belvovio.editor.internal.markup.elements.ChartElementBase;
import com.belvovio.editor.internal.markup.elements.ChartExSeries;
import com.belvovio.editor.internal.markup.elements.ChartExSpace;
import com.belvovio.editor.internal.markup.elements.ChartSeriesReference;
import com.belvovio.editor.internal.markup.elements.ContentChoice;
import com.belvovio.editor.internal.markup.elements.DataFormula;
import com.belvovio.editor.internal.markup.elements.DataPointList;
import com.belvovio.editor.internal.markup.elements.DimensionList;
import com.belvovio.editor.internal.markup.elements.ElementNode;
import com.belvovio.editor.internal.markup.elements.ErrorBars;
import com.belvovio.editor.internal.markup.elements.IndexedItem;
import com.belvovio.editor.internal.markup.elements.IndexedText;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.NumberingDefinition;
import com.belvovio.editor.internal.markup.elements.NumericDataCache;
import com.belvovio.editor.internal.markup.elements.NumericPoint;
import com.belvovio.editor.internal.markup.elements.PivotFieldItems;
import com.belvovio.editor.internal.markup.elements.PlotArea;
import com.belvovio.editor.internal.markup.elements.Point3;
import com.belvovio.editor.internal.markup.elements.PointList4;
import com.belvovio.editor.internal.markup.elements.SeriesFormula2;
import com.belvovio.editor.internal.markup.elements.SeriesText;
import com.belvovio.editor.internal.markup.elements.ShapeFillList;
import com.belvovio.editor.internal.markup.elements.StringCache;
import com.belvovio.editor.internal.opc.contenttypes.AbstractPackageRelType;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.c.a.s.internal.blob.BlobManager;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

/**
 * Has only static members, and its two fields are read but never reassigned, so every method works
 * solely on the workbook and markup objects passed in.
 */
class ChartDataSync
{
	// Cached point values that are spreadsheet errors and are not written back as numbers
	static final String[] errorValues = new String[]
	{
		"#DIV/0!",
		"#NAME?",
		"#VALUE!",
		"#NULL!",
		"#NUM!",
		"#REF!",
		"#N/A",
		"#GETTING_DATA"
	};

	/**
	 * Maps a data source's element name to its position in this list (0 strRef through 5 strLit).
	 * The switch cases in the writeDataSource overloads use these positions, so reordering or
	 * inserting names changes which writer runs for a given element.
	 */
	private static final NameIndex referenceKindLookup = new NameIndex
	(
		"strRef",
		"v",
		"multiLvlStrRef",
		"numRef",
		"numLit",
		"strLit"
	);

	/**
	 * Charts whose data source type is 1 are left as they are. When the package has a workbook
	 * relationship, its part becomes the embedded workbook. Otherwise a workbook is generated from
	 * the cached values, using plotArea when it is non-null and chartExSpace only when plotArea is
	 * null.
	 */
	public static void fillChartData(IChart chart, PresentationContext3 context, PlotArea plotArea, ChartExSpace chartExSpace)
	{
		Relationship workbookRels[] = null;
		if (context.getRelationships() != null)
		{
			// Only element 0 of the returned relationships is used below.
			workbookRels = context.getRelationships().getByType(AbstractPackageRelType.RELATIONSHIP_TYPE);
		}
		ChartData chartData = (ChartData)chart.getChartData();
		// This returns before any relationship is consumed, so for these charts the workbook part
		// is not marked as loaded.
		if (chart.getChartData().getDataSourceType() == 1)
		{
			return;
		}
		if (workbookRels != null && workbookRels.length > 0)
		{
			// The part's bytes are wrapped in a new stream for the workbook manager, the part is
			// flagged as loaded, and its decoded URI is kept as the workbook path.
			chartData.getWorkbookManager().setEmbeddedWorkbook(new MemoryStream2(workbookRels[0].getPart().getData()));
			workbookRels[0].getPart().setLoaded(true);
			((ChartWorkbookManager)chartData.getWorkbookManager()).setWorkbookPath(NameDecoder.decode(workbookRels[0].getPart().getUri()));
			String contentType = workbookRels[0].getPart().getContentTypeBase().getContentType();
			// The selected index follows the part's content type: 1 for the macro-enabled workbook
			// type, 4 for the binary macro-enabled type, and 0 for every other type.
			if ("application/vnd.ms-excel.sheet.macroEnabled.12".equals(contentType))
			{
				chartData.getWorkbookManager().setSelectedIndex(1);
			}
			else if ("application/vnd.ms-excel.sheet.binary.macroEnabled.12".equals(contentType))
			{
				chartData.getWorkbookManager().setSelectedIndex(4);
			}
			else
			{
				chartData.getWorkbookManager().setSelectedIndex(0);
			}
		}
		else
		{
			// No workbook part exists, so the cells are rebuilt from the chart XML caches: from
			// the plot area when there is one, otherwise from the chart space.
			ChartDataWorkbook chartDataWorkbook = new ChartDataWorkbook((ChartData)chart.getChartData());
			if (plotArea != null)
			{
				writeChartSeries(chartDataWorkbook, plotArea);
			}
			else
			{
				writeReferencedCells(chartDataWorkbook, chartExSpace);
			}
			// A new empty stream is installed on the manager first and then passed to the
			// generated workbook, so both refer to the stream object the manager now holds.
			chartData.getWorkbookManager().setEmbeddedWorkbook(new MemoryStream2());
			chartDataWorkbook.setEmbeddedWorkbook(chartData.getWorkbookManager().getEmbeddedWorkbook());
		}
	}

	/**
	 * Does nothing when embeddedWorkbook is null. Otherwise it collects the cell references used
	 * by the chart's series and categories and passes them, together with the presentation's blob
	 * manager and the "none" interruption token, to the workbook manager's tryLoadWorkbook.
	 */
	public static void applyChartData(IChart chart, MemoryStream2 embeddedWorkbook)
	{
		if (embeddedWorkbook != null)
		{
			BlobManager blobManager = TypeHelper.asType(chart.getPresentation(), Presentation.class).getBlobManager();
			List<String> sourceAddresses = collectSourceAddresses((ChartData)chart.getChartData());
			((ChartData)chart.getChartData()).getWorkbookManager().tryLoadWorkbook(embeddedWorkbook, sourceAddresses, blobManager, InterruptionToken.getNone());
		}
	}

	/**
	 * Each dimension in every dimension list goes to writeNumericCache or writeStringCache, chosen
	 * by the type of its element. After all dimension lists are done, each series in the plot
	 * area's series groups goes to writeTextCache.
	 */
	private static void writeReferencedCells(ChartDataWorkbook workbook, ChartExSpace chartExSpace)
	{
		for (DimensionList dimensionList : chartExSpace.getChartData().getDimensionLists())
		{
			Iterator iterator = dimensionList.getDimensions().iterator();
			try
			{
				while (iterator.hasNext())
				{
					NamedObject namedObject = (NamedObject)iterator.next();
					if (TypeHelper.isInstance2(namedObject.getElement(), NumberingDefinition.class))
					{
						writeNumericCache(dimensionList, workbook, TypeHelper.asType(namedObject.getElement(), NumberingDefinition.class));
					}
					if (TypeHelper.isInstance2(namedObject.getElement(), ShapeFillList.class))
					{
						writeStringCache(dimensionList, workbook, TypeHelper.asType(namedObject.getElement(), ShapeFillList.class));
					}
				}
			}
			finally
			{
				// The iterator is disposed in finally when it implements IDisposable, so it is
				// released even if a writer throws. Every loop over a collection iterator in this
				// class uses the same guard.
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
		// Every series is passed on, including those without tx, which writeTextCache skips.
		ChartExSeries[] seriesArray = chartExSpace.getChart().getPlotArea().getSeriesGroups().getSeriesArray();
		for (ChartExSeries series : seriesArray)
		{
			writeTextCache(series, workbook);
		}
	}

	/**
	 * Builds an absolute formula on Sheet1 for numeric dimension values: column numericId + 1,
	 * starting at row 1, spanning as many rows as the last cached point's index + 1. The extent
	 * comes from the last point's index, not from the point count, so gaps in the indices still
	 * reserve rows. Returns an empty string when there is no level or the first level has no
	 * points.
	 */
	private static String buildNumericRangeFormula(DimensionList dimensionList, NumberingDefinition numData, ChartDataWorkbook workbook)
	{
		if (numData.getLevels().length == 0) return "";
		if (numData.getLevels()[0].getPoints().length == 0) return "";
		IndexedItem lastPoint = numData.getLevels()[0].getPoints()[numData.getLevels()[0].getPoints().length - 1];
		// buildStringRangeFormula uses column 0, so numeric dimension n lands in column n + 1.
		int colIndex0b = (int)dimensionList.getNumericId() + 1;
		int rowIndex0b = 1;
		// Example: points with indices 0, 1 and 4 give numValues 5, so rows 1 to 5 are covered.
		int numValues = (int)lastPoint.getIdx() + 1;
		if (numValues == 1)
		{
			String cellAddress = ChartCellStore.toColumnName(rowIndex0b, colIndex0b);
			String absoluteCell = StringHelper.copyOf(cellAddress);
			// "$" before the row digits and before the column letters makes the address absolute
			for (int i = 0; i < absoluteCell.length(); i++)
			{
				// The test reads the unmodified cellAddress while inserting into the copy. The
				// positions still line up because the loop breaks right after the first insertion.
				if (CharHelper.isDigit(cellAddress.charAt(i)))
				{
					absoluteCell = StringHelper.insertAt(absoluteCell, i, "$");
					break;
				}
			}
			// Example: an address such as B2 becomes B$2 in the loop and $B$2 here, giving
			// Sheet1!$B$2.
			return StringHelper.format("Sheet1!{0}", new Object[] { StringHelper.insertAt(absoluteCell, 0, "$") });
		}
		else
		{
			// The range runs from row 1 to row numValues. The begin and end addresses are made
			// absolute the same way as the single cell.
			String beginCellAddress = ChartCellStore.toColumnName(1, colIndex0b);
			String absoluteBeginCell = StringHelper.copyOf(beginCellAddress);
			for (int i = 0; i < absoluteBeginCell.length(); i++)
			{
				if (CharHelper.isDigit(beginCellAddress.charAt(i)))
				{
					absoluteBeginCell = StringHelper.insertAt(absoluteBeginCell, i, "$");
					break;
				}
			}
			// rowIndex0b + numValues - 1 is the last data row. For numValues 3 it is row 3, so
			// rows 1, 2 and 3 are covered.
			String endCellAddress = ChartCellStore.toColumnName(rowIndex0b + numValues - 1, colIndex0b);
			String absoluteEndCell = StringHelper.copyOf(endCellAddress);
			for (int i = 0; i < absoluteEndCell.length(); i++)
			{
				if (CharHelper.isDigit(endCellAddress.charAt(i)))
				{
					absoluteEndCell = StringHelper.insertAt(absoluteEndCell, i, "$");
					break;
				}
			}
			return StringHelper.format("Sheet1!{0}:{1}", new Object[] {
				StringHelper.insertAt(absoluteBeginCell, 0, "$"),
				StringHelper.insertAt(absoluteEndCell, 0, "$") });
		}
	}

	/**
	 * Same construction as buildNumericRangeFormula, but fixed to column 0, with the extent taken
	 * from the last string point's index. It also returns an empty string when there is no level
	 * or no point.
	 */
	private static String buildStringRangeFormula(DimensionList dimensionList, ShapeFillList strData, ChartDataWorkbook workbook)
	{
		if (strData.getLevels().length == 0) return "";
		if (strData.getLevels()[0].getPoints().length == 0) return "";
		IndexedText lastPoint = strData.getLevels()[0].getPoints()[strData.getLevels()[0].getPoints().length - 1];
		int colIndex0b = 0;
		int rowIndex0b = 1;
		int numValues = (int)lastPoint.getIndex() + 1;
		if (numValues == 1)
		{
			String cellAddress = ChartCellStore.toColumnName(1, colIndex0b);
			String absoluteCell = StringHelper.copyOf(cellAddress);
			for (int i = 0; i < absoluteCell.length(); i++)
			{
				if (CharHelper.isDigit(cellAddress.charAt(i)))
				{
					absoluteCell = StringHelper.insertAt(absoluteCell, i, "$");
					break;
				}
			}
			return StringHelper.format("Sheet1!{0}", new Object[] { StringHelper.insertAt(absoluteCell, 0, "$") });
		}
		else
		{
			String beginCellAddress = ChartCellStore.toColumnName(rowIndex0b, colIndex0b);
			String absoluteBeginCell = StringHelper.copyOf(beginCellAddress);
			for (int i = 0; i < absoluteBeginCell.length(); i++)
			{
				if (CharHelper.isDigit(beginCellAddress.charAt(i)))
				{
					absoluteBeginCell = StringHelper.insertAt(absoluteBeginCell, i, "$");
					break;
				}
			}
			String endCellAddress = ChartCellStore.toColumnName(rowIndex0b + numValues - 1, colIndex0b);
			String absoluteEndCell = StringHelper.copyOf(endCellAddress);
			for (int i = 0; i < absoluteEndCell.length(); i++)
			{
				if (CharHelper.isDigit(endCellAddress.charAt(i)))
				{
					absoluteEndCell = StringHelper.insertAt(absoluteEndCell, i, "$");
					break;
				}
			}
			return StringHelper.format("Sheet1!{0}:{1}", new Object[] {
				StringHelper.insertAt(absoluteBeginCell, 0, "$"),
				StringHelper.insertAt(absoluteEndCell, 0, "$") });
		}
	}

	/**
	 * Writes a series' text into the cell its formula names. When the formula resolves to no
	 * range, a fallback cell is built at row 0 of column dataId index + 1, the row above the data
	 * rows, which start at row 1 in the range builders. A series without tx is skipped, and
	 * content with any name other than txData throws.
	 */
	private static void writeTextCache(ChartExSeries series, ChartDataWorkbook workbook)
	{
		ContentChoice txData = series.getTx();
		if (txData == null) return;
		String formula = "";
		if ("txData".equals(txData.getContent().getName()))
		{
			List<CellRange> ranges = workbook.getCellRanges(TypeHelper.asType(txData.getContent().getElement(), DataFormula.class).getFormula().getText());
			if (ranges.size() == 0)
			{
				String beginCellAddress = ChartCellStore.toColumnName(0, (int)series.getDataId().getIndex() + 1);
				String absoluteBeginCell = StringHelper.copyOf(beginCellAddress);
				for (int i = 0; i < absoluteBeginCell.length(); i++)
				{
					if (CharHelper.isDigit(beginCellAddress.charAt(i)))
					{
						absoluteBeginCell = StringHelper.insertAt(absoluteBeginCell, i, "$");
						break;
					}
				}
				ranges = workbook.getCellRanges(StringHelper.format("Sheet1!{0}", new Object[] { StringHelper.insertAt(absoluteBeginCell, 0, "$") }));
			}
			// Only the top-left cell of the first resolved range is written, even when the formula
			// spans more cells.
			workbook.getWorksheet(ranges.get_Item(0).getName()).getCells().getCell(ranges.get_Item(0).getFirstRow(), ranges.get_Item(0).getFirstColumn()).setValue(TypeHelper.asType(txData.getContent().getElement(), DataFormula.class).getValue());
		}
		else
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[] {
				"Unknown element \"",
				txData.getContent().getName(),
				"\"" }));
		}
	}

	/**
	 * Copies a numeric dimension's level 0 points into the workbook. A missing formula is created
	 * empty, and a formula that resolves to no range is replaced by the one
	 * buildNumericRangeFormula produces. Cells are visited row by row, column by column across all
	 * ranges, and each cell uses up one running index whether or not a point has it.
	 */
	private static void writeNumericCache(DimensionList dimensionList, ChartDataWorkbook workbook, NumberingDefinition numData)
	{
		if (numData == null) return;
		if (numData.getFormula() == null)
		{
			numData.createFormula().setText(StringHelper.EMPTY);
		}
		List<CellRange> ranges = workbook.getCellRanges(numData.getFormula().getText());
		if (ranges.size() == 0)
		{
			// The generated formula is stored back on the element before it is parsed again, so
			// the markup references the cells written below.
			numData.getFormula().setText(buildNumericRangeFormula(dimensionList, numData, workbook));
			ranges = workbook.getCellRanges(numData.getFormula().getText());
		}
		// Example: for a range of three cells, a point count of 2 and points with indices 0 and 2,
		// the first cell gets point 0. The second is left as it was because no point has index 1,
		// and the third is past the count.
		int valueIdx = 0;
		// Only level 0 is read, both for the count and for the points.
		long valueCount = numData.getLevels()[0].getPointCount();
		IndexedItem[] points = numData.getLevels()[0].getPoints();
		Iterator iterator = ranges.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CellRange range = (CellRange)iterator.next();
				ChartDataWorksheet worksheet = workbook.getWorksheet(range.getName());
				for (int iRow = range.getFirstRow(); iRow <= range.getLastRow(); iRow++)
				{
					for (int iCol = range.getFirstColumn(); iCol <= range.getLastColumn(); iCol++)
					{
						// the point count is an unsigned 32-bit value
						if (valueIdx < (valueCount & 0xFFFFFFFFL))
						{
							IndexedItem point = findNumericPoint(points, valueIdx);
							if (point != null)
							{
								// Point text is parsed with the invariant culture, so numbers use
								// a period as the decimal separator whatever the current locale.
								worksheet.getCells().getCell(iRow, iCol).setValue(DoubleUtils.parseWithProvider(point.getContent(), InvariantCulture.getCultureInfo()));
							}
						}
						valueIdx++;
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Copies a string dimension into the workbook, creating or generating its fill frame formula
	 * the way writeNumericCache does for numbers. A single level is written row by row like
	 * numeric values. With several levels, each position along the range holds one value per
	 * level: level 0 goes to the last column or row, and higher levels move towards the first.
	 */
	private static void writeStringCache(DimensionList dimensionList, ChartDataWorkbook workbook, ShapeFillList strData)
	{
		if (strData == null) return;
		// The fill frame is only created when there are levels to place.
		if (strData.getFillFrame() == null && strData.getLevels().length > 0)
		{
			strData.addFillFrame();
			strData.getFillFrame().setText(StringHelper.EMPTY);
		}
		List<CellRange> ranges = workbook.getCellRanges(strData.getFillFrame().getText());
		if (ranges.size() == 0)
		{
			strData.getFillFrame().setText(buildStringRangeFormula(dimensionList, strData, workbook));
			ranges = workbook.getCellRanges(strData.getFillFrame().getText());
		}
		// The multi-level branch has no point-count bound. It stops at the end of each range and
		// leaves a cell untouched where a level has no point at the current index.
		if (strData.getLevels().length > 1)
		{
			DataPointList[] data = strData.getLevels();
			IndexedText[][] pointArrays = new IndexedText[data.length][];
			for (int i = 0; i < pointArrays.length; i++)
			{
				pointArrays[i] = data[i].getPoints();
			}
			int valueIdx = 0;
			Iterator iterator = ranges.iterator();
			try
			{
				while (iterator.hasNext())
				{
					CellRange range = (CellRange)iterator.next();
					ChartDataWorksheet worksheet = workbook.getWorksheet(range.getName());
					// A range is horizontal when its column count equals the level count:
					// positions then run down the rows and the levels sit in the columns. Example:
					// two levels in a range three rows by two columns put level 0 in the right
					// column and level 1 in the left one, for each of the three rows.
					boolean horizontal = range.getColumnCount() == data.length;
					int rangeStart = horizontal ? range.getFirstRow() : range.getFirstColumn();
					int rangeEnd = horizontal ? range.getLastRow() : range.getLastColumn();
					for (int i = rangeStart; i <= rangeEnd; i++)
					{
						for (int j = 0; j < pointArrays.length; j++)
						{
							IndexedText point = findStringPoint(pointArrays[j], valueIdx);
							if (point != null)
							{
								worksheet.getCells().getCell(
									horizontal ? i : range.getLastRow() - j,
									horizontal ? range.getLastColumn() - j : i).setValue(point.getText());
							}
						}
						valueIdx++;
					}
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
		else
		{
			IndexedText[] points = strData.getLevels()[0].getPoints();
			int valueIdx = 0;
			// The count is compared as an unsigned 32-bit value, as in writeNumericCache.
			long valueCount = strData.getLevels()[0].getPointCount();
			Iterator iterator = ranges.iterator();
			try
			{
				while (iterator.hasNext())
				{
					CellRange range = (CellRange)iterator.next();
					ChartDataWorksheet worksheet = workbook.getWorksheet(range.getName());
					for (int iRow = range.getFirstRow(); iRow <= range.getLastRow(); iRow++)
					{
						for (int iCol = range.getFirstColumn(); iCol <= range.getLastColumn(); iCol++)
						{
							if (valueIdx < (valueCount & 0xFFFFFFFFL))
							{
								IndexedText point = findStringPoint(points, valueIdx);
								if (point != null)
								{
									worksheet.getCells().getCell(iRow, iCol).setValue(point.getText());
								}
							}
							valueIdx++;
						}
					}
				}
			}
			finally
			{
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
				{
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	/**
	 * Linear scan that returns the first point whose index, read as unsigned 32-bit, equals
	 * pointIndex, or null if there is none; with duplicate indices the earlier point wins. Each
	 * call is linear in the array length, so writing n points costs about n squared comparisons.
	 */
	private static IndexedText findStringPoint(IndexedText[] points, int pointIndex)
	{
		for (IndexedText point : points)
		{
			if ((point.getIndex() & 0xFFFFFFFFL) == pointIndex)
			{
				return point;
			}
		}
		return null;
	}

	/**
	 * Numeric counterpart of findStringPoint, with the same first-match and null rules.
	 */
	private static IndexedItem findNumericPoint(IndexedItem[] points, int pointIndex)
	{
		for (IndexedItem point : points)
		{
			if ((point.getIdx() & 0xFFFFFFFFL) == pointIndex)
			{
				return point;
			}
		}
		return null;
	}

	/**
	 * Copies values from the chart object model back into the workbook cells their references
	 * name. For each series, the name and each value kind are written only when a reference
	 * exists; value kinds also need the values' data source type to be 0. At most min(cell count,
	 * point count) cells are filled, so a short range cuts the series off and extra cells keep
	 * their values. Data labels follow, then primary and secondary categories.
	 */
	static void writeSeriesValues(ChartDataWorkbook chartWorkbook, IChartData chartData)
	{
		Iterator iterator = chartData.getSeries().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartSeries series = (ChartSeries)iterator.next();
				ChartDataPointCollection value = (ChartDataPointCollection)series.getDataPoints();
				// The name is written only when both the name source type and the name's own data
				// source type are 0 and a name reference is present.
				if (series.getNameSourceType() == 0 &&
					series.getName().getDataSourceType() == 0 && !StringHelper.isNullOrEmpty(series.getNameReference()))
				{
					IChartCellCollection nameCellCollection = chartWorkbook.getCellCollection(series.getNameReference(), false);
					if (nameCellCollection.getCount() > 0)
					{
						// When the referenced cells match the cached name values one to one, each
						// cell gets its value. On any count mismatch, only the first cell receives
						// what getSingleValue returns.
						if (nameCellCollection.getCount() == series.cachedValues.size())
						{
							for (int i = 0; i < nameCellCollection.getCount(); i++)
							{
								nameCellCollection.get_Item(i).setValue(series.cachedValues.get_Item(i));
							}
						}
						else
						{
							nameCellCollection.get_Item(0).setValue(series.getSingleValue());
						}
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getXReference()))
				{
					IChartCellCollection xCellCollection = chartWorkbook.getCellCollection(value.getXReference(), false);
					// Example: a reference covering five cells with three data points writes the
					// first three cells.
					int pointCount = MathHelper.min(xCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						xCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getX().getValue());
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getYReference()))
				{
					IChartCellCollection yCellCollection = chartWorkbook.getCellCollection(value.getYReference(), false);
					int pointCount = MathHelper.min(yCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						yCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getY().getValue());
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getBubbleReference()))
				{
					IChartCellCollection bubbleCellCollection = chartWorkbook.getCellCollection(value.getBubbleReference(), false);
					int pointCount = MathHelper.min(bubbleCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						bubbleCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getBubble().getValue());
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getHighReference()))
				{
					IChartCellCollection hiCellCollection = chartWorkbook.getCellCollection(value.getHighReference(), false);
					int pointCount = MathHelper.min(hiCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						hiCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getHigh().getValue());
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getLowReference()))
				{
					IChartCellCollection lowCellCollection = chartWorkbook.getCellCollection(value.getLowReference(), false);
					int pointCount = MathHelper.min(lowCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						lowCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getLow().getValue());
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getOpenReference()))
				{
					IChartCellCollection openCellCollection = chartWorkbook.getCellCollection(value.getOpenReference(), false);
					int pointCount = MathHelper.min(openCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						openCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getOpen().getValue());
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getCloseReference()))
				{
					IChartCellCollection closeCellCollection = chartWorkbook.getCellCollection(value.getCloseReference(), true);
					int pointCount = MathHelper.min(closeCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						closeCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getClose().getValue());
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getSizeReference()))
				{
					IChartCellCollection sizeCellCollection = chartWorkbook.getCellCollection(value.getSizeReference(), false);
					int pointCount = MathHelper.min(sizeCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						sizeCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getSize().getValue());
					}
				}
				if (series.getDataPoints().getDataSourceTypeForValues() == 0 &&
					!StringHelper.isNullOrEmpty(value.getColorReference()))
				{
					IChartCellCollection colorCellCollection = chartWorkbook.getCellCollection(value.getColorReference(), false);
					int pointCount = MathHelper.min(colorCellCollection.getCount(), series.getDataPoints().size());
					for (int i = 0; i < pointCount; i++)
					{
						colorCellCollection.get_Item(i).setValue(TypeHelper.asType(series.getDataPoints().get_Item(i), ChartDataPoint.class).getColor().getValue());
					}
				}
				// Label text comes from each label's value taken from a cell. This call returns
				// individual cells rather than ranges, and pairing is by position.
				if (!StringHelper.isNullOrEmpty(TypeHelper.asType(series.getLabels(), DataLabelCollection.class).getReference()))
				{
					List<ChartDataCell> labelCells = chartWorkbook.getCellRanges(TypeHelper.asType(series.getLabels(), DataLabelCollection.class).getReference(), true, true);
					int pointCount = MathHelper.min(labelCells.size(), series.getLabels().getCount());
					for (int i = 0; i < pointCount; i++)
					{
						labelCells.get_Item(i).setValue(series.getLabels().get_Item(i).getValueFromCell().getValue());
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		// Primary categories are written only when the collection exists and is non-empty.
		if (chartData.getCategories() != null && chartData.getCategories().size() > 0)
		{
			ChartCategoryCollection categories = (ChartCategoryCollection)chartData.getCategories();
			String reference = categories.getReference();
			int levels = categories.getGroupingLevelCount();
			IChartCellCollection xCellCollection = chartWorkbook.getCellCollection(reference, true);
			// With several grouping levels, each category writes its levels from the highest index
			// down into consecutive cells, so the reference is expected to cover categories times
			// levels cells. Example: two categories with two levels fill cells 0 to 3 with
			// category 0 level 1, category 0 level 0, category 1 level 1, category 1 level 0.
			if (levels > 1)
			{
				int cellIndx = 0;
				for (int i = 0; i < chartData.getCategories().size(); i++)
				{
					for (int j = levels - 1; j >= 0; j--)
					{
						ChartCategory category = TypeHelper.asType(chartData.getCategories().get_Item(i), ChartCategory.class);
						xCellCollection.get_Item(cellIndx).setValue(category.getLevelsCache().getLevelValue(j));
						cellIndx++;
					}
				}
			}
			else
			{
				int pointCount = MathHelper.min(xCellCollection.getCount(), chartData.getCategories().size());
				for (int i = 0; i < pointCount; i++)
				{
					xCellCollection.get_Item(i).setValue(TypeHelper.asType(chartData.getCategories().get_Item(i), ChartCategory.class).getValue());
				}
			}
		}
		// Secondary categories are handled only when their useCells flag is set. With grouping
		// levels, level j of each category takes the next cell as its grouping item, in ascending
		// level order. Without levels, each category's value is written and the category is then
		// bound to its cell.
		if (chartData.getSecondaryCategories() != null && chartData.getSecondaryCategories().size() > 0 && chartData.getSecondaryCategories().getUseCells())
		{
			String reference = ((ChartCategoryCollection)chartData.getSecondaryCategories()).getReference();
			int levels = chartData.getSecondaryCategories().getGroupingLevelCount();
			IChartCellCollection xCellCollection = chartWorkbook.getCellCollection(reference, true);
			if (levels > 0)
			{
				int cellIndx = 0;
				for (int i = 0; i < chartData.getSecondaryCategories().size(); i++)
				{
					for (int j = 0; j < levels; j++)
					{
						chartData.getSecondaryCategories().get_Item(i).getGroupingLevels().setGroupingItem(j, xCellCollection.get_Item(cellIndx));
						cellIndx++;
					}
				}
			}
			else
			{
				int pointCount = MathHelper.min(xCellCollection.getCount(), chartData.getSecondaryCategories().size());
				for (int i = 0; i < pointCount; i++)
				{
					xCellCollection.get_Item(i).setValue(TypeHelper.asType(chartData.getSecondaryCategories().get_Item(i), ChartCategory.class).getValue());
					chartData.getSecondaryCategories().get_Item(i).setAsCell(xCellCollection.get_Item(i));
				}
			}
		}
	}

	/**
	 * Each chart element in the plot area has its child nodes passed to writeSeriesArray, which
	 * writes their cached data.
	 */
	static void writeChartSeries(ChartDataWorkbook workbook, PlotArea plotArea)
	{
		Iterator iterator = plotArea.getCharts().iterator();
		try
		{
			while (iterator.hasNext())
			{
				NamedObject namedObject = (NamedObject)iterator.next();
				writeSeriesArray(((ElementNode)namedObject.getElement()).getChildren(), workbook);
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * For each series, the six format and layout sources go to the writeDataSource overload that
	 * matches each getter's return type. A marker array takes precedence; a lone marker is wrapped
	 * in a one-element array so that both cases go through writeCategoryArray.
	 */
	private static void writeSeriesArray(ChartElementBase[] seriesArray, ChartDataWorkbook workbook)
	{
		for (ChartElementBase series : seriesArray)
		{
			writeDataSource(series.getPrimaryFormat(), workbook);
			writeDataSource(series.getTitleFormat(), workbook);
			writeDataSource(series.getLegendFormat(), workbook);
			writeDataSource(series.getLegendLayout(), workbook);
			writeDataSource(series.getTitleLayout(), workbook);
			writeDataSource(series.getAxisLayout(), workbook);
			if (series.getMarkerArray() != null)
			{
				writeCategoryArray(series.getMarkerArray(), workbook);
			}
			else
			{
				if (series.getMarker() != null)
				{
					writeCategoryArray(new ErrorBars[]
					{
						series.getMarker()
					}, workbook);
				}
			}
		}
	}

	/**
	 * A text source named strRef has its cached strings written and one named v writes nothing.
	 * Every other name, including other names in the lookup, throws ArgumentOutOfRangeException.
	 */
	private static void writeDataSource(SeriesText seriesText, ChartDataWorkbook workbook)
	{
		if (seriesText == null) return;
		switch (referenceKindLookup.indexOf(seriesText.getText().getName()))
		{
			case 0: // strRef
			{
				writeStringRefCells((SeriesFormula2)seriesText.getText().getElement(), workbook);
				return;
			}
			case 1: // v
			{
				return;
			}
			default:
			{
				throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] {
					"Unknown element \"",
					seriesText.getText().getName(),
					"\"" }));
			}
		}
	}

	/**
	 * Writes the minus and then the plus source of each entry; a null array writes nothing.
	 */
	private static void writeCategoryArray(ErrorBars[] errorBarsList, ChartDataWorkbook workbook)
	{
		if (errorBarsList == null) return;
		for (ErrorBars errorBars : errorBarsList)
		{
			writeDataSource(errorBars.getMinus(), workbook);
			writeDataSource(errorBars.getPlus(), workbook);
		}
	}

	/**
	 * For category sources, strRef goes to writeStringRefCells, multiLvlStrRef to writeNumericGrid
	 * and numRef to writeFormattedNumRef. numLit and strLit write nothing, and v or any unknown
	 * name throws.
	 */
	private static void writeDataSource(AxisDataSource categoryItem, ChartDataWorkbook workbook)
	{
		if (categoryItem == null) return;
		switch (referenceKindLookup.indexOf(categoryItem.getDataSource().getName()))
		{
			case 0: // strRef
			{
				writeStringRefCells((SeriesFormula2)categoryItem.getDataSource().getElement(), workbook);
				break;
			}
			case 2: // multiLvlStrRef
			{
				writeNumericGrid((CategoryReference)categoryItem.getDataSource().getElement(), workbook);
				break;
			}
			case 3: // numRef
			{
				writeFormattedNumRef((ChartSeriesReference)categoryItem.getDataSource().getElement(), workbook);
				break;
			}
			case 4: // numLit
			case 5: // strLit
			{
				return;
			}
			default:
			{
				throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] {
					"Unknown element \"",
					categoryItem.getDataSource().getName(),
					"\"" }));
			}
		}
	}

	/**
	 * Value sources accept only numRef, written through writeFormattedNumRef, and numLit, which
	 * writes nothing. A string reference name here throws.
	 */
	private static void writeDataSource(ChartDataSource valueItem, ChartDataWorkbook workbook)
	{
		if (valueItem == null) return;
		switch (referenceKindLookup.indexOf(valueItem.getDataSource().getName()))
		{
			case 3: // numRef
			{
				writeFormattedNumRef((ChartSeriesReference)valueItem.getDataSource().getElement(), workbook);
				return;
			}
			case 4: // numLit
			{
				return;
			}
			default:
			{
				throw new ArgumentOutOfRangeException(StringHelper.concat(new String[] {
					"Unknown element \"",
					valueItem.getDataSource().getName(),
					"\"" }));
			}
		}
	}

	/**
	 * Writes a string reference's cached points into the ranges its formula resolves to, row by
	 * row and column by column. It returns early when there is no cache, no point count, a count
	 * of zero or no points, and stops writing once the running index reaches the count.
	 */
	private static void writeStringRefCells(SeriesFormula2 seriesText, ChartDataWorkbook workbook)
	{
		StringCache stringCache = seriesText.getStrCache();
		if (stringCache == null) return;
		if (stringCache.getPtCount() == null) return;
		Point3[] points = stringCache.getPoints();
		long valueCount = stringCache.getPtCount().getValue();
		if ((valueCount & 0xFFFFFFFFL) <= 0) return;
		if (points.length <= 0) return;
		int valueIdx = 0;
		List<CellRange> cellRanges = workbook.getCellRanges(seriesText);
		Iterator iterator = cellRanges.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CellRange cellRange = (CellRange)iterator.next();
				ChartDataWorksheet worksheet = workbook.getWorksheet(cellRange.getName());
				for (int iRow = cellRange.getFirstRow(); iRow <= cellRange.getLastRow(); iRow++)
				{
					for (int iCol = cellRange.getFirstColumn(); iCol <= cellRange.getLastColumn(); iCol++)
					{
						if (valueIdx < (valueCount & 0xFFFFFFFFL))
						{
							Point3 point = findLiteralPoint(points, valueIdx);
							if (point != null)
							{
								worksheet.getCells().getCell(iRow, iCol).setValue(point.getValue());
							}
						}
						valueIdx++;
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Numeric counterpart of writeStringRefCells. Each value is parsed with the invariant culture.
	 * Points with an empty value, or a value listed in errorValues, are left out, so their cells
	 * keep what they had. Each point's format code is compared with the series format code.
	 */
	private static void writeFormattedNumRef(ChartSeriesReference reference, ChartDataWorkbook workbook)
	{
		NumericDataCache cache = reference.getNumberCache();
		if (cache == null) return;
		if (cache.getPtCount() == null) return;
		NumericPoint[] points = cache.getPoints();
		long valueCount = cache.getPtCount().getValue();
		if ((valueCount & 0xFFFFFFFFL) <= 0) return;
		if (points.length <= 0) return;
		String seriesFormat = cache.getFormatCode();
		int valueIdx = 0;
		List<CellRange> cellRanges = workbook.getCellRanges(reference);
		Iterator iterator = cellRanges.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CellRange cellRange = (CellRange)iterator.next();
				ChartDataWorksheet worksheet = workbook.getWorksheet(cellRange.getName());
				for (int iRow = cellRange.getFirstRow(); iRow <= cellRange.getLastRow(); iRow++)
				{
					for (int iCol = cellRange.getFirstColumn(); iCol <= cellRange.getLastColumn(); iCol++)
					{
						if (valueIdx < (valueCount & 0xFFFFFFFFL))
						{
							NumericPoint point = findFormattedPoint(points, valueIdx);
							if (point != null && !StringHelper.isNullOrEmpty(point.getValue()))
							{
								ChartDataCell cell = worksheet.getCells().getCell(iRow, iCol);
								cell.setValue(DoubleUtils.parseWithProvider(point.getValue(), InvariantCulture.getCultureInfo()));
								// a point format differing from the series format is kept on the cell
								if (!StringHelper.isNullOrEmpty(point.getFormatCode())
									&& !StringHelper.areEqual(point.getFormatCode(), seriesFormat))
								{
									// Example: with series format General and a point carrying
									// 0.00%, the cell gets 0.00% as its custom format. A point
									// with General or no code does not change the cell's format.
									cell.setCustomNumberFormat(point.getFormatCode());
								}
							}
						}
						valueIdx++;
					}
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Writes a multi-level category cache into the ranges of the reference's formula, one row or
	 * column per level. Ranges whose row and column counts both differ from the level count are
	 * skipped, and when both match, the horizontal layout wins. The point count only guards the
	 * early return: the loop runs to the end of each range.
	 */
	private static void writeNumericGrid(CategoryReference categoryItem, ChartDataWorkbook workbook)
	{
		if (categoryItem == null) return;
		PivotFieldItems groups = categoryItem.getMultiLevelCache();
		if (groups == null) return;
		if (groups.getPtCount() == null) return;
		PointList4[] vals = groups.getLvls();
		long valueCount = groups.getPtCount().getValue();
		if ((valueCount & 0xFFFFFFFFL) <= 0) return;
		if (vals.length <= 0) return;
		Point3[][] pointArrays = new Point3[vals.length][];
		for (int i = 0; i < pointArrays.length; i++)
		{
			pointArrays[i] = vals[i].getPoints();
		}
		int valueIdx = 0;
		List<CellRange> cellRanges = workbook.getCellRanges(categoryItem.getFormula());
		Iterator iterator = cellRanges.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CellRange cellRange = (CellRange)iterator.next();
				// only ranges with one row or column per level can hold the levels
				if (cellRange.getRowCount() != vals.length && cellRange.getColumnCount() != vals.length) continue;
				ChartDataWorksheet worksheet = workbook.getWorksheet(cellRange.getName());
				// Example: three levels in a range of three rows by four columns is vertical, so
				// in each column level 0 goes to the last row, level 1 to the middle row and level
				// 2 to the first.
				boolean horizontal = cellRange.getColumnCount() == vals.length;
				int rangeStart = horizontal ? cellRange.getFirstRow() : cellRange.getFirstColumn();
				int rangeEnd = horizontal ? cellRange.getLastRow() : cellRange.getLastColumn();
				for (int i = rangeStart; i <= rangeEnd; i++)
				{
					for (int j = 0; j < pointArrays.length; j++)
					{
						Point3 point = findLiteralPoint(pointArrays[j], valueIdx);
						if (point == null) continue;
						(horizontal
							? worksheet.getCells().getCell(i, cellRange.getLastColumn() - j)
							: worksheet.getCells().getCell(cellRange.getLastRow() - j, i))
							.setValue(point.getValue());
					}
					valueIdx++;
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
	}

	/**
	 * Like findNumericPoint, but skips points whose value is listed in errorValues. An error at an
	 * index therefore counts as missing, unless a later point has the same index.
	 */
	private static NumericPoint findFormattedPoint(NumericPoint[] points, int pointIndex)
	{
		for (NumericPoint point : points)
		{
			if ((point.getIdx() & 0xFFFFFFFFL) == pointIndex && ArrayHelper2.indexOf(errorValues, point.getValue()) < 0)
			{
				return point;
			}
		}
		return null;
	}

	private static Point3 findLiteralPoint(Point3[] points, int pointIndex)
	{
		for (Point3 point : points)
		{
			if ((point.getIndex() & 0xFFFFFFFFL) == pointIndex)
			{
				return point;
			}
		}
		return null;
	}

	/**
	 * Gathers every non-empty reference used by the series names, the x to size value references,
	 * the data labels and both category collections, then sorts the list and removes duplicates. A
	 * chart with no series and no category references yields an empty list.
	 */
	private static List<String> collectSourceAddresses(ChartData chartData)
	{
		List<String> sourceAddresses = new List<String>();
		Iterator iterator = chartData.getSeries().iterator();
		try
		{
			while (iterator.hasNext())
			{
				ChartSeries series = (ChartSeries)iterator.next();
				if (!StringHelper.isNullOrEmpty(series.getNameReference()))
				{
					sourceAddresses.addItem(series.getNameReference());
				}
				ChartDataPointCollection dataPoint = (ChartDataPointCollection)series.getDataPoints();
				if (!StringHelper.isNullOrEmpty(dataPoint.getXReference()))
				{
					sourceAddresses.addItem(dataPoint.getXReference());
				}
				if (!StringHelper.isNullOrEmpty(dataPoint.getYReference()))
				{
					sourceAddresses.addItem(dataPoint.getYReference());
				}
				if (!StringHelper.isNullOrEmpty(dataPoint.getBubbleReference()))
				{
					sourceAddresses.addItem(dataPoint.getBubbleReference());
				}
				if (!StringHelper.isNullOrEmpty(dataPoint.getHighReference()))
				{
					sourceAddresses.addItem(dataPoint.getHighReference());
				}
				if (!StringHelper.isNullOrEmpty(dataPoint.getLowReference()))
				{
					sourceAddresses.addItem(dataPoint.getLowReference());
				}
				if (!StringHelper.isNullOrEmpty(dataPoint.getOpenReference()))
				{
					sourceAddresses.addItem(dataPoint.getOpenReference());
				}
				if (!StringHelper.isNullOrEmpty(dataPoint.getCloseReference()))
				{
					sourceAddresses.addItem(dataPoint.getCloseReference());
				}
				if (!StringHelper.isNullOrEmpty(dataPoint.getSizeReference()))
				{
					sourceAddresses.addItem(dataPoint.getSizeReference());
				}
				if (!StringHelper.isNullOrEmpty(TypeHelper.asType(series.getLabels(), DataLabelCollection.class).getReference()))
				{
					sourceAddresses.addItem(TypeHelper.asType(series.getLabels(), DataLabelCollection.class).getReference());
				}
			}
		}
		finally
		{
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
			{
				((IDisposable)iterator).dispose();
			}
		}
		if (chartData.getCategories() != null && !StringHelper.isNullOrEmpty(TypeHelper.asType(chartData.getCategories(),
			ChartCategoryCollection.class).getReference()))
		{
			sourceAddresses.addItem(TypeHelper.asType(chartData.getCategories(), ChartCategoryCollection.class).getReference());
		}
		if (chartData.getSecondaryCategories() != null && !StringHelper.isNullOrEmpty(
			TypeHelper.asType(chartData.getSecondaryCategories(), ChartCategoryCollection.class).getReference()))
		{
			sourceAddresses.addItem(TypeHelper.asType(chartData.getSecondaryCategories(), ChartCategoryCollection.class).getReference());
		}
		// sorted so that duplicates are adjacent and can be removed in one pass
		sourceAddresses.sort();
		// After a removal the index steps back, so the same position is compared again. Example:
		// A, A, A, B loses one A, compares the remaining A, A, loses another and ends as A, B.
		// With fewer than two entries the loop does not run.
		for (int i = 0; i < sourceAddresses.size() - 1; i++)
		{
			if (StringHelper.areEqual(sourceAddresses.get_Item(i), sourceAddresses.get_Item(i + 1)))
			{
				sourceAddresses.removeAt(i);
				i--;
			}
		}
		return sourceAddresses;
	}
}
