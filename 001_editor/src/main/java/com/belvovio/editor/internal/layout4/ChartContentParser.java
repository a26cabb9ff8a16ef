/*
 * Reads the content part of a chart package into a chart shape model by walking the XML with one
 * cursor shared through the ImportContext. Each parse method reads its element's attributes first,
 * moves the cursor back to the element, then loops over children, dispatching on each local name's
 * index in one keyword table. Names matched by no case are skipped or reported. Descent runs
 * document-content, body, office chart, the chart element, then its table, legend, plot area and
 * title, with the plot area going down into axes and series. The chart class read from the chart
 * element is handed to each series as its default type.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class ChartContentParser
{
	// Element and attribute names; the switches below match on their indices in this table.
	private static final KeywordTable knownElementNames = new KeywordTable(
		"automatic-styles", "body", "font-face-decls", "scripts", "chart", "text", "database", "drawing", "image", "presentation",
		"spreadsheet", "user-field-decls", "calculation-settings", "consolidation", "content-validations", "database-ranges", "data-pilot-tables", "dde-links",
		"label-ranges", "named-expressions", "alphabetical-index-auto-mark-file", "dde-connection-decls", "sequence-decls", "variable-decls", "class", "style-name", "height", "width",
		"column-mapping", "row-mapping", "table", "legend", "plot-area", "title", "footer", "subtitle", "x", "y",
		"cell-range", "p", "data-source-has-labels", "ambient-color", "distance", "focal-length", "lighting-mode", "projection", "shade-mode", "shadow-slant",
		"transform", "vpn", "vrp", "vup", "cell-range-address", "axis", "series", "stock-gain-marker", "stock-loss-marker", "stock-range-line",
		"floor", "wall", "light", "attached-axis", "label-cell-address", "values-cell-range-address", "data-point", "data-label", "domain", "error-indicator",
		"mean-value", "regression-curve", "repeated", "dimension", "name", "categories", "grid", "major", "minor", "legend-align",
		"legend-position", "legend-expansion", "legend-expansion-aspect-ratio", "z", "bottom-end", "bottom-start", "top-end", "top-start", "bottom", "end",
		"start", "top", "chart:area", "chart:bar", "chart:bubble", "chart:circle", "chart:filled-radar", "chart:gantt",
		"chart:line", "chart:radar", "chart:ring", "chart:scatter", "chart:stock", "chart:surface"
	);
	
	/**
	 * Wraps the stream, options and target document in an import context and returns the parsed
	 * chart, or null when the package has no content part.
	 */
	static ShapeFormat parse(DataStream dataStream, LoadOptions loadOptions, Document document) throws Exception
	{
		ImportContext context = new ImportContext(dataStream, loadOptions, document);
		return parseDocumentContent(context);
	}
	
	
	/**
	 * Returns the chart from the last body child seen, so a content part with no body yields null.
	 */
	private static ShapeFormat parseDocumentContent(ImportContext context) throws Exception
	{
		PackagePart packagePart = context.getPackage().getPart("/content.xml");
		if (packagePart == null)
		{
			return null;
		}
		
		// Runs before the content cursor is installed on the context, so style handling sees the
		// context as it was on entry.
		StylesPartWriter.writeStyles(context);
		ElementCursor2 elementCursor = new ElementCursor2(packagePart.getRelationships());
		context.setCursor(elementCursor);
		// The root name is checked before the child loop starts reading from it.
		ImportContext.checkRootElement(context, "document-content");
		
		ShapeFormat file = null;
		// Each readChild call advances to the next child of the named element and returns false
		// once its children are exhausted.
		while (elementCursor.readChild("document-content"))
		{
			switch (knownElementNames.indexOf(elementCursor.getLocalName()))
			{
			case 0:
				StyleResolver2.applyFill(context, null);
				break;
			case 1:
				file = parseBody(context);
				break;
			case 2:
			case 3:
				context.reportUnsupported(1, true, "office:document-content");
				break;
			default:
				elementCursor.skip();
				break;
			}
		}
		return file;
	}
	
	/**
	 * Only a chart child produces a result; text, database, drawing, image, presentation and
	 * spreadsheet bodies are reported as unsupported, so a non-chart document yields null.
	 */
	private static ShapeFormat parseBody(ImportContext context) throws Exception
	{
		ShapeFormat file = null;
		while (context.getCursor().readChild("body"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 4:
				file = parseChart(context);
				break;
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
				context.reportUnsupported(1, true, "office:body");
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		return file;
	}
	
	/**
	 * The nested chart element becomes the result, and if several appear the last one wins.
	 */
	private static ShapeFormat parseChart(ImportContext context) throws Exception
	{
		ShapeFormat file = null;
		while (context.getCursor().readChild("chart"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 4:
				file = parseChartElement(context);
				break;
			case 11:
				// User field declarations go to UserFieldReader; the other declaration blocks are
				// reported as unsupported.
				UserFieldReader.readUserFields(context);
				break;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
			case 20:
			case 21:
			case 22:
			case 23:
				context.reportUnsupported(1, true, "office:chart");
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		return file;
	}
	
	/**
	 * Builds the chart shape; the class attribute sets the chart type that parsePlotArea later
	 * passes down to each series.
	 */
	private static ShapeFormat parseChartElement(ImportContext context) throws Exception
	{
		ShapeFormat chart = new ShapeFormat(context.getDocument());
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 24:
				// The class keeps its prefix, for example chart:line, which indexOf finds at 96
				// and chartTypeOf turns into 6.
				chart.setType(chartTypeOf(context.getCursor().getValue()));
				break;
			case 25:
				chart.setStyleName(context.getCursor().getValue());
				break;
			case 26:
				CssLength.toPoints(context.getCursor().getValue());
				break;
			case 27:
				CssLength.toPoints(context.getCursor().getValue());
				break;
			case 28:
			case 29:
				context.reportUnsupported(1, false, "chart:chart");
				break;
			default:
				context.reportUnexpectedAttribute("chart:chart", context.getCursor().getLocalName());
				break;
			}
		}
		// Moves the cursor from the attribute list back to the element so readChild can enumerate
		// its children; every parse method that reads children repeats this after its attribute
		// loop.
		context.getCursor().moveToElement();
		while (context.getCursor().readChild("chart"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			// A fresh grid is stored on the chart before its rows are imported, so the importer
			// fills the object the chart already holds.
			case 30:
				chart.setBorder(new TableGrid2(context.getDocument()));
				TableImporter.importTableChildren(context, chart.getBorder());
				break;
			case 31:
				chart.setFill(parseLegend(context));
				break;
			case 32:
				// Uses chart.getType(), which is already final here because all chart attributes
				// are read before any child.
				chart.setShadow(parsePlotArea(context, chart.getType()));
				break;
			case 33:
				chart.setOutline(parseTitle(context));
				break;
			case 34:
			case 35:
				// The boolean passed to reportUnsupported is true on element paths and false on
				// attribute paths throughout this class.
				context.reportUnsupported(1, true, "chart:chart");
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		return chart;
	}
	
	/**
	 * Builds a title text element: style name, x and y converted to points and stored through
	 * setWidth and setHeight, then the text of a p child, keeping the last one if several appear.
	 */
	private static ShapeTextElement parseTitle(ImportContext context)
	{
		ShapeTextElement title = new ShapeTextElement(context.getDocument());
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 25:
				title.setStyleName(context.getCursor().getValue());
				break;
			case 36:
				title.setWidth(CssLength.toPoints(context.getCursor().getValue()));
				break;
			case 37:
				title.setHeight(CssLength.toPoints(context.getCursor().getValue()));
				break;
			case 38:
				context.getCursor().getValue();
				break;
			default:
				context.reportUnexpectedAttribute("chart:title", context.getCursor().getLocalName());
				break;
			}
		}
		
		context.getCursor().moveToElement();
		while (context.getCursor().readChild("title"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 39:
				title.setText(context.getCursor().readText());
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}

		return title;
	}
	
	/**
	 * Builds the plot area group: x, y, width and height are converted to points, while the 3D
	 * scene attributes and cell-range-address are reported as unsupported.
	 */
	private static ChartGroup parsePlotArea(ImportContext context, int chartType)
	{
		ChartGroup plotArea = new ChartGroup(context.getDocument());
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 25:
				plotArea.setStyleName(context.getCursor().getValue());
				break;
			case 26:
				plotArea.setHeight(CssLength.toPoints(context.getCursor().getValue()));
				break;
			case 27:
				plotArea.setWidth(CssLength.toPoints(context.getCursor().getValue()));
				break;
			case 40:
			case 41:
			case 42:
			case 43:
			case 44:
			case 45:
			case 46:
			case 47:
			case 48:
			case 49:
			case 50:
			case 51:
			case 52:
				context.reportUnsupported(1, false, "chart:plot-area");
				break;
			case 36:
				plotArea.setX(CssLength.toPoints(context.getCursor().getValue()));
				break;
			case 37:
				plotArea.setY(CssLength.toPoints(context.getCursor().getValue()));
				break;
			default:
				context.reportUnexpectedAttribute("chart:plot-area", context.getCursor().getLocalName());
				break;
			}
		}
		
		context.getCursor().moveToElement();
		// Axes and series are appended in document order; the three stock marker elements store
		// their style names through setYRef, setZRef and setXRef.
		while (context.getCursor().readChild("plot-area"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 53:
				plotArea.addAxis(parseAxis(context));
				break;
			case 54:
				plotArea.addSeries(parseSeries(context, chartType));
				break;
			case 55:
				plotArea.setYRef(parseTextValue(context));
				break;
			case 56:
				plotArea.setZRef(parseTextValue(context));
				break;
			case 57:
				plotArea.setXRef(parseTextValue(context));
				break;
			case 58:
			case 59:
			case 60:
				context.reportUnsupported(1, true, "chart:plot-area");
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		
		return plotArea;
	}
	
	/**
	 * Returns the current element's style-name attribute, or null when it has none, and consumes
	 * its children without reading them.
	 */
	private static String parseTextValue(ImportContext context)
	{
		// Captured before the attribute loop because getLocalName returns attribute names while
		// attributes are read; the saved element name is needed for the report and for readChild.
		String propertyName = context.getCursor().getLocalName();
		String value = null;
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 25:
				value = context.getCursor().getValue();
				break;
			default:
				context.reportUnexpectedAttribute(propertyName, context.getCursor().getLocalName());
				break;
			}
		}
		
		context.getCursor().moveToElement();
		while (context.getCursor().readChild(propertyName))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			default:
				context.getCursor().skip();
				break;
			}
		}
		
		return value;
	}
	
	/**
	 * Builds one series whose level starts as the chart type and is replaced only when the series
	 * has its own class, so a series without a class inherits the chart's type.
	 */
	private static RunProperties2 parseSeries(ImportContext context, int chartType)
	{
		RunProperties2 property = new RunProperties2(context.getDocument());
		property.setLevel(chartType);
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 24:
				property.setLevel(chartTypeOf(context.getCursor().getValue()));
				break;
			case 25:
				property.setStyleName(context.getCursor().getValue());
				break;
			case 61:
				property.setLabel(context.getCursor().getValue());
				break;
			case 62:
				property.setFontName(context.getCursor().getValue());
				break;
			case 63:
				property.setColor(context.getCursor().getValue());
				break;
			default:
				context.reportUnexpectedAttribute("chart:series", context.getCursor().getLocalName());
				break;
			}
		}
		
		context.getCursor().moveToElement();
		while (context.getCursor().readChild("series"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 64:
				// Data points append to the run list in document order, while a later data-label
				// or domain child replaces the earlier one.
				property.getRuns().add(parseDataPoint(context));
				break;
			case 65:
				property.setShading(parseDataLabel(context));
				break;
			case 66:
				property.setLanguage(parseCategoryDomain(context));
				break;
			case 67:
			case 68:
			case 69:
				context.reportUnsupported(1, true, "chart:series");
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		
		return property;
	}
	
	/**
	 * Returns the domain's cell-range-address, or an empty string when it is absent; only
	 * attributes are read here.
	 */
	private static String parseCategoryDomain(ImportContext context)
	{
		String range = "";
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 52:
				range = context.getCursor().getValue();
				break;
			default:
				context.reportUnexpectedAttribute("chart:domain", context.getCursor().getLocalName());
				break;
			}
		}
		
		return range;
	}
	
	/**
	 * Builds a data label holding its style name; x and y are read as numbers and the text of a p
	 * child is read from the cursor.
	 */
	private static MarkdownNodeVisitor parseDataLabel(ImportContext context)
	{
		MarkdownNodeVisitor result = new MarkdownNodeVisitor(context.getDocument());
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 25:
				result.setStyleName(context.getCursor().getValue());
				break;
			case 36:
				context.getCursor().getNumberValue();
				break;
			case 37:
				context.getCursor().getNumberValue();
				break;
			default:
				context.reportUnexpectedAttribute("data-label", context.getCursor().getLocalName());
				break;
			}
		}
		
		context.getCursor().moveToElement();
		while (context.getCursor().readChild("data-label"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 39:
				context.getCursor().readText();
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Builds a data point from its style name and integer repeated count, storing a nested data
	 * label as its numbering definition.
	 */
	private static NumberingContext parseDataPoint(ImportContext context)
	{
		NumberingContext result = new NumberingContext(context.getDocument());
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 25:
				result.setStyleName(context.getCursor().getValue());
				break;
			case 70:
				result.setLevel(context.getCursor().getIntValue());
				break;
			default:
				context.reportUnexpectedAttribute("chart:data-point", context.getCursor().getLocalName());
				break;
			}
		}
		
		context.getCursor().moveToElement();
		while (context.getCursor().readChild("data-point"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 65:
				result.setNumberingDefinition(parseDataLabel(context));
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * Builds an axis: dimension picks its index, a title child becomes its data source, categories
	 * become its caption, and grid children record style names by grid class.
	 */
	private static ChartDataSource parseAxis(ImportContext context)
	{
		ChartDataSource grid = new ChartDataSource(context.getDocument());
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 25:
				grid.setStyleName(context.getCursor().getValue());
				break;
			case 71:
				// dimension must be x, y or z; any other value makes axisTypeOf throw, and nothing
				// here catches it, so the whole import stops.
				grid.setIndex(axisTypeOf(context.getCursor().getValue()));
				break;
			case 72:
				grid.setName(context.getCursor().getValue());
				break;
			default:
				context.reportUnexpectedAttribute("chart:axis", context.getCursor().getLocalName());
				break;
			}
		}
		
		context.getCursor().moveToElement();
		while (context.getCursor().readChild("axis"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 33:
				grid.setDataSource(parseTitle(context));
				break;
			case 73:
				grid.setCaption(parseCategories(context));
				break;
			case 74:
				parseGrid(grid, context);
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		
		return grid;
	}
	
	/**
	 * Stores the grid's style name as the category reference for class major (index 75) and as the
	 * value reference for class minor (76); any other class leaves the axis unchanged.
	 */
	private static void parseGrid(ChartDataSource grid, ImportContext context)
	{
		String type = "";
		String styleName = "";
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 24:
				type = context.getCursor().getValue();
				break;
			case 25:
				styleName = context.getCursor().getValue();
				break;
			default:
				context.reportUnexpectedAttribute("chart:grid", context.getCursor().getLocalName());
				break;
			}
		}
		
		// The class is matched only after all attributes are read, so attribute order does not
		// matter.
		switch (knownElementNames.indexOf(type))
		{
		case 75:
			grid.setCategoryRef(styleName);
			break;
		case 76:
			grid.setValueRef(styleName);
			break;
		}
	}
	
	/**
	 * Returns the categories element's cell-range-address, or an empty string when it is absent.
	 */
	private static String parseCategories(ImportContext context)
	{
		String range = "";
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 52:
				range = context.getCursor().getValue();
				break;
			default:
				context.reportUnexpectedAttribute("chart:categories", context.getCursor().getLocalName());
				break;
			}
		}
		
		return range;
	}

	/**
	 * Builds the legend: style name, x and y in points as left and top, and a mapped position; the
	 * expansion attributes and any p child are reported as unsupported.
	 */
	private static ShapeGeometry parseLegend(ImportContext context)
	{
		ShapeGeometry legend = new ShapeGeometry(context.getDocument());
		while (context.getCursor().readAttribute())
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 25:
				legend.setStyleName(context.getCursor().getValue());
				break;
			case 36:
				legend.setLeft(CssLength.toPoints(context.getCursor().getValue()));
				break;
			case 37:
				legend.setTop(CssLength.toPoints(context.getCursor().getValue()));
				break;
			case 77:
				legendAlignOf(context.getCursor().getValue());
				break;
			case 78:
				legend.setPosition(legendPositionOf(context.getCursor().getValue()));
				break;
			case 79:
			case 80:
				context.reportUnsupported(1, false, "chart:legend");
				break;
			default:
				context.reportUnexpectedAttribute("chart:legend", context.getCursor().getLocalName());
				break;
			}
		}
		
		while (context.getCursor().readChild("legend"))
		{
			switch (knownElementNames.indexOf(context.getCursor().getLocalName()))
			{
			case 39:
				context.reportUnsupported(1, true, "chart:legend");
				break;
			default:
				context.getCursor().skip();
				break;
			}
		}
		
		return legend;
	}
	
	/**
	 * Maps x to 0, y to 1 and z to 2.
	 */
	private static int axisTypeOf(String name)
	{
		switch (knownElementNames.indexOf(name))
		{
		case 36:
			return 0;
		case 37:
			return 1;
		case 81:
			return 2;
		default:
			throw new IllegalArgumentException("Unexpected axis type");
		}
	}
	
	/**
	 * Maps bottom-end through top, indices 82 to 89, to 1 through 8 in table order; any other
	 * value falls back to 6, the same code as end.
	 */
	private static int legendPositionOf(String name)
	{
		switch (knownElementNames.indexOf(name))
		{
		case 82:
			return 1;
		case 83:
			return 2;
		case 84:
			return 3;
		case 85:
			return 4;
		case 86:
			return 5;
		case 87:
			return 6;
		case 88:
			return 7;
		case 89:
			return 8;
		default:
			return 6;
		}
	}
	
	/**
	 * Returns 1 for start and 0 for end or any other value.
	 */
	private static int legendAlignOf(String name)
	{
		switch (knownElementNames.indexOf(name))
		{
		case 87:
			return 0;
		case 88:
			return 1;
		default:
			return 0;
		}
	}
	
	/**
	 * Maps the twelve prefixed classes, chart:area through chart:surface, to 0 to 11 in table
	 * order; for example chart:ring at index 98 gives 8.
	 */
	private static int chartTypeOf(String type)
	{
		switch (knownElementNames.indexOf(type))
		{
		case 90:
			return 0;
		case 91:
			return 1;
		case 92:
			return 2;
		case 93:
			return 3;
		case 94:
			return 4;
		case 95:
			return 5;
		case 96:
			return 6;
		case 97:
			return 7;
		case 98:
			return 8;
		case 99:
			return 9;
		case 100:
			return 10;
		case 101:
			return 11;
		// Unknown classes fall back to 1, the code chart:bar gets.
		default:
			return 1;
		}
		
	}
}
