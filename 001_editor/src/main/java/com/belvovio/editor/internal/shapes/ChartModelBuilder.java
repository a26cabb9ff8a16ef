/*
 * Builds a chart on a worksheet from a chart XML element. read adds the chart and places it from
 * the geometry child; readModel hands each formula-chart-model child to readSeries, which creates
 * one series per data formula and then sets category data and series names. Categories and names
 * come either as formula ranges or as literal strings, and the formulas win when they resolve to a
 * single range on the sheet captured at construction.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;

import java.util.ArrayList;

class ChartModelBuilder
{
	private Worksheet worksheet;
	private ChartElementInfo chartModel;
	private Chart chart;
	private StyleRegistry workbookContext = null;
	private int sheetIndex;

	ChartModelBuilder(StyleRegistry context, Worksheet ws, ChartElementInfo model)
	{
	    workbookContext = context;
		worksheet = ws;
		chartModel = model;
		sheetIndex = worksheet.getIndex();	
	}

	/**
	 * Looks the type up in elementNames: "2" gives 14, "13" gives 37, and a missing or any other
	 * value gives 14.
	 */
	private static int mapChartType(String chartType) 
	{
		if (chartType == null)
            return 14;

		switch (elementNames.indexOf(chartType)) 
		{
            case 0:
                return 14;
            case 1:
                return 37;
            default:
                return 14;
		}
	}

	/**
	 * Positions in this list are the case labels of the switches below, so the entries must keep
	 * their order; the first two hold the chart-type values read by mapChartType.
	 */
	private static final StringIndexMap elementNames = new StringIndexMap
	(
		"2",
		"13",
		"geometry", // GEOMETRY
		"chart-model-object", // CHART_MODEL_OBJECT
		"chart-legendInfo", // CHART_LEGEND_INFO
		"chart-column_names", // CHART_COLUMN_NAMES
		"chart-row_names", // CHART_ROW_NAMES
		"chart-name", // CHART_NAME
		"value-title", // VALUE_TITLE
		"category-title", // CATEGORY_TITLE
		"data-formulas", // DATA_FORMULAS
		"row-label-formulas", // ROW_LABEL_FORMULAS
		"column-label-formulas" // COLUMN_LABEL_FORMULAS
	);

	void read(XmlReader2 reader) throws Exception 
	{	
		if (reader.isEmptyElement())
		{
			reader.skip();
			return;
		}		

		// The chart is added before any child is read because the geometry and model readers both
		// write to it.
		int index = worksheet.getCharts().addChart(mapChartType(reader.getAttribute("chart-type", null)), 0, 0, 0, 0, 100, 100);
        chart = worksheet.getCharts().get(index);
        chartModel.shape = chart.getChartObject();
		chartModel.index = 5;

		reader.enterElement();
		while (XmlHelper.moveToNextChild(reader))
		{
			switch (elementNames.indexOf(reader.getLocalName())) 
			{
			    // readGeometry stores offsets and extents in dots; they are converted to points at
			    // the device DPI before the chart is placed.
			    case 2: // GEOMETRY
				    ChartModelReader.readGeometry(reader, chartModel);
                    chart.getChartObject().setPlacement(0, false,
						UnitConverter.dotsToPoints(chartModel.offsetX, (double) UnitConverter.getDeviceDpi()),
						UnitConverter.dotsToPoints(chartModel.offsetY, (double) UnitConverter.getDeviceDpi()),
						UnitConverter.dotsToPoints(chartModel.extentX, (double) UnitConverter.getDeviceDpi()),
						UnitConverter.dotsToPoints(chartModel.extentY, (double) UnitConverter.getDeviceDpi()));
				    continue;
			    case 3: // CHART_MODEL_OBJECT
				    readModel(reader);
				    continue;
			    case 4: // CHART_LEGEND_INFO
				    reader.skip();
				    continue;
				default:
			        reader.skip();
					continue; 
			}	

		}		
	}

	private void readModel(XmlReader2 reader) throws Exception 
	{
    	if (reader.isEmptyElement())
		{
			reader.skip();
			return;
		}	
		
		reader.enterElement();
		while (XmlHelper.moveToNextChild(reader))
		{			
			// Reading stops at the first child with any other name.
			if (!"formula-chart-model".equals(reader.getLocalName()))
				return;

			readSeries(reader);
		}													
	}

	private void readSeries(XmlReader2 reader) throws Exception 
	{
    	if (reader.isEmptyElement())
		{
			reader.skip();
			return;
		}	
		
		// Names and formulas are collected here and applied only after all children are read, so
		// they reach the series created by data formulas whatever the child order.
		ArrayList seriesNames = null;
        Iterable categoryNames = null;
        ArrayList categoryFormulas = null;
        ArrayList nameFormulas = null;
		
		reader.enterElement();
		while (XmlHelper.moveToNextChild(reader))
		{
			switch (elementNames.indexOf(reader.getLocalName())) 
			{
			    case 2: // GEOMETRY
					ChartModelReader.readGeometry(reader, chartModel);
					chart.getChartObject().setPlacement(0, false,
						UnitConverter.dotsToPoints(chartModel.offsetX, (double) UnitConverter.getDeviceDpi()),
						UnitConverter.dotsToPoints(chartModel.offsetY, (double) UnitConverter.getDeviceDpi()),
						UnitConverter.dotsToPoints(chartModel.extentX, (double) UnitConverter.getDeviceDpi()),
						UnitConverter.dotsToPoints(chartModel.extentY, (double) UnitConverter.getDeviceDpi()));				    
				    continue;
				case 5: // CHART_COLUMN_NAMES
                    seriesNames = readStrings(reader);
				    continue;
                case 6: // CHART_ROW_NAMES
                    categoryNames = readStrings(reader);
                    continue;
				case 7: // CHART_NAME
					reader.skip();
					continue;
				case 8: // VALUE_TITLE			
					reader.skip();
					continue;
				case 9: // CATEGORY_TITLE
				    reader.skip();
				    continue;
				// Each data formula becomes a new series at the end of the collection, typed with
				// the chart's first chart type and taking the formula as its values.
				case 10: // DATA_FORMULAS
                    var formulas2 = (ArrayList<String>) readFormulas(reader);
					for (String f : formulas2)
					{
						var series = new Series(chart.getNSeries(), chart.getNSeries().getCount());
						series.setChartTypeInfo(chart.chartTypes.get(0));
						chart.getNSeries().addSeries(series);
						series.setValues(f);
					}
					continue;
				case 11: // ROW_LABEL_FORMULAS
                    categoryFormulas = readFormulas(reader);
				    continue;
				case 12: // COLUMN_LABEL_FORMULAS
                    nameFormulas = readFormulas(reader);
				    continue;
				default:
			        reader.skip();
					continue; 
			}	
		}

		// Row-label formulas win when they form one range; otherwise literal row names become an
		// array constant, so the names a, b and c give {a,b,c} once the trailing comma is removed.
		Range range = buildRange(categoryFormulas);		
		if (range != null)
            chart.getNSeries().setCategoryData(range.getRefersTo());
        else if (categoryNames != null) 
		{
			StringBuilder b = new StringBuilder();

            b.append('{');
			for (String s : (Iterable<String>) categoryNames)
				b.append(s).append(',');

            b.delete(b.length() - 1, b.length() - 1 + 1);
            b.append('}');
            String categoryData = HexParser.asString(b);

            chart.getNSeries().setCategoryData(categoryData);
		}

		// Column-label formulas, cut to their last row, are set as names starting at series 0;
		// otherwise literal names go to the series by position, stopping at the shorter of the two
		// lists.
		range = buildRange(nameFormulas);				
        if (range != null)
		{				
			// keep only the last row of the name range
			range.area.StartRow = range.area.EndRow;
			String reference = range.getRefersTo();
            chart.getNSeries().setSeriesNames(0, reference, true);
		}		
        else if (seriesNames != null)
		{
		    for (int i = 0; (i < chart.getNSeries().getCount()) && (i < seriesNames.size()); i++)
			    chart.getNSeries().get(i).setName((String) seriesNames.get(i));
		}
	}

	/**
	 * Unites every address on this sheet and returns a range only when the union is a single area;
	 * null input or a union of two or more areas gives null, and the caller then falls back to
	 * literal names.
	 */
	private Range buildRange(ArrayList list)
	{	
		if (list == null)
			return null;
				
		UnionRange unionRange = null;
		for (int i = 0; i < list.size(); i++)
		{
			String address = (String)list.get(i);
			var range = workbookContext.workbook.getWorksheets().createUnionRange(address, sheetIndex);

			if (unionRange == null)
				unionRange = range;
			else
				unionRange = unionRange.union(range);
		}

        Range range = ((unionRange != null) && (unionRange.getRangeCount() == 1)) ? unionRange.getRanges()[0] : null;
        return range;
	}

	/**
	 * Collects the fs attribute of each fo child, with its last character dropped and suffix
	 * replacements applied; other children are skipped, and an empty element gives null.
	 */
	private ArrayList readFormulas(XmlReader2 reader) throws Exception 
	{	
		if (reader.isEmptyElement())
		{
			reader.skip();
			return null;
		}	
		
		var list = new ArrayList();
		reader.enterElement();
		while (XmlHelper.moveToNextChild(reader))
		{
		    if ("fo".equals(reader.getLocalName()))
			{
				var value = reader.getAttribute("fs", null);
				value = value.substring(0, 0 + (value.length() - 1));
                var address = workbookContext.applySuffixReplacements(value);
			    list.add(address);
		    }

            reader.skip();
		}		
		
        return list;
	}

	/**
	 * Collects the string attribute of each string child; an empty element gives null, which
	 * readSeries treats as no names.
	 */
	private ArrayList readStrings(XmlReader2 reader) throws Exception 
	{	
    	if (reader.isEmptyElement())
		{
			reader.skip();
			return null;
		}	
		
		var list = new ArrayList();
		reader.enterElement();

		while (XmlHelper.moveToNextChild(reader))
		{
			if ("string".equals(reader.getLocalName()))
				list.add(reader.getAttribute("string", null));

			reader.skip();
		}		
		
        return list;
	}
}
