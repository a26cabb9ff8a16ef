/*
 * Converts chart attribute keywords to integer codes and back, through one static KeywordMap table
 * per attribute. Each table is built from two parallel arrays that pair the string at each
 * position with the int at the same position, so the arrays must stay aligned and of equal length.
 * Every parse method calls lookup with its own default code, and every format method calls
 * reverseLookup with an empty string as the default. The tables are filled once during class
 * initialization, and the methods here only read them.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordMap;

final class ChartEnumMappings
{
	/**
	 * Codes 0 to 3 follow the keyword order here.
	 */
	private static KeywordMap axisPositions = KeywordMap.fromArrays(new String[] { "b", "l", "r", "t" }, new int[] { 0, 1, 2, 3 });
	private static KeywordMap barDirections = KeywordMap.fromArrays(new String[] { "bar", "col" }, new int[] { 0, 1 });
	private static KeywordMap groupings = KeywordMap.fromArrays(new String[] { "clustered", "percentStacked", "stacked", "standard" }, new int[] { 0, 1, 2, 3 });
	/**
	 * Codes start at 2 rather than 0, and "percentage" gets 11 after "trillions".
	 */
	private static KeywordMap displayUnits = KeywordMap.fromArrays(new String[] { "billions", "hundredMillions", "hundreds", "hundredThousands", "millions", "tenMillions", "tenThousands", "thousands", "trillions", "percentage" }, new int[] { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
	private static KeywordMap crossBetweenValues = KeywordMap.fromArrays(new String[] { "between", "midCat" }, new int[] { 0, 1 });
	private static KeywordMap crossesValues = KeywordMap.fromArrays(new String[] { "autoZero", "max", "min" }, new int[] { 0, 1, 2 });
	/**
	 * Codes run from 1 to 9, so parseDataLabelPosition's default 0 matches no keyword here.
	 */
	private static KeywordMap dataLabelPositions = KeywordMap.fromArrays(new String[] { "b", "bestFit", "ctr", "inBase", "inEnd", "l", "outEnd", "r", "t" }, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 });
	private static KeywordMap displayBlanks = KeywordMap.fromArrays(new String[] { "gap", "span", "zero" }, new int[] { 0, 1, 2 });
	private static KeywordMap errorDirections = KeywordMap.fromArrays(new String[] { "x", "y" }, new int[] { 0, 1 });
	private static KeywordMap errorBarTypes = KeywordMap.fromArrays(new String[] { "both", "minus", "plus" }, new int[] { 0, 1, 2 });
	private static KeywordMap errorValueTypes = KeywordMap.fromArrays(new String[] { "cust", "fixedVal", "percentage", "stdDev", "stdErr" }, new int[] { 0, 1, 2, 3, 4 });
	/**
	 * Codes run from 1 to 3, not from 0.
	 */
	private static KeywordMap labelAlignments = KeywordMap.fromArrays(new String[] { "ctr", "l", "r" }, new int[] { 1, 2, 3 });
	private static KeywordMap sizeRepresentations = KeywordMap.fromArrays(new String[] { "edge", "factor" }, new int[] { 0, 1 });
	private static KeywordMap innerOuterValues = KeywordMap.fromArrays(new String[] { "inner", "outer" }, new int[] { 0, 1 });
	/**
	 * Codes run from 1 to 5, not from 0.
	 */
	private static KeywordMap legendPositions = KeywordMap.fromArrays(new String[] { "b", "l", "r", "t", "tr" }, new int[] { 1, 2, 3, 4, 5 });
	/**
	 * Codes run from 1 to 11, so parseMarkerSymbol's default 0 matches no keyword here.
	 */
	private static KeywordMap markerSymbols = KeywordMap.fromArrays(new String[] { "circle", "dash", "diamond", "dot", "none", "picture", "plus", "square", "star", "triangle", "x" }, new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 });
	private static KeywordMap barOfPieTypes = KeywordMap.fromArrays(new String[] { "bar", "pie" }, new int[] { 0, 1 });
	private static KeywordMap axisOrientations = KeywordMap.fromArrays(new String[] { "maxMin", "minMax" }, new int[] { 0, 1 });
	/**
	 * These fields are set in the static block below, which runs after the field initializers
	 * above because static initialization follows source order.
	 */
	private static KeywordMap stackGroupings;
	private static KeywordMap markerStyles;
	private static KeywordMap lineTypes;
	private static KeywordMap shapes3D;
	private static KeywordMap areaTypes;
	private static KeywordMap labelPositions;
	private static KeywordMap tickLabelPositions;
	private static KeywordMap tickMarks;
	private static KeywordMap timeUnits;
	private static KeywordMap trendlineTypes;
	private static KeywordMap sortByValues;
	private static KeywordMap plotByValues;
	private static KeywordMap labelSides;
	private static KeywordMap crossPositions;
	private static KeywordMap chartTypes2016;
	private static KeywordMap skipLabelModes;
	private static KeywordMap overlapModes;
	private static KeywordMap sideLayouts;
	private static KeywordMap axisBoundModes;

	static
	{
		KeywordMap.fromArrays(new String[] { "default", "landscape", "portrait" }, new int[] { 0, 1, 2 });
		stackGroupings = KeywordMap.fromArrays(new String[] { "stack", "stackScale", "stretch" }, new int[] { 0, 1, 2 });
		markerStyles = KeywordMap.fromArrays(new String[] { "filled", "marker", "standard" }, new int[] { 0, 1, 2 });
		lineTypes = KeywordMap.fromArrays(new String[] { "line", "lineMarker", "marker", "none", "smooth", "smoothMarker" }, new int[] { 0, 1, 2, 3, 4, 5 });
		shapes3D = KeywordMap.fromArrays(new String[] { "box", "cone", "coneToMax", "cylinder", "pyramid", "pyramidToMax" }, new int[] { 0, 1, 2, 3, 4, 5 });
		areaTypes = KeywordMap.fromArrays(new String[] { "area", "w" }, new int[] { 0, 1 });
		labelPositions = KeywordMap.fromArrays(new String[] { "auto", "cust", "percent", "pos", "val" }, new int[] { 0, 1, 2, 3, 4 });
		tickLabelPositions = KeywordMap.fromArrays(new String[] { "high", "low", "nextTo", "none" }, new int[] { 0, 1, 2, 3 });
		// The codes break keyword order: "none" is 3 and "out" is 2.
		tickMarks = KeywordMap.fromArrays(new String[] { "cross", "in", "none", "out" }, new int[] { 0, 1, 3, 2 });
		// Codes run from 1 to 3, not from 0.
		timeUnits = KeywordMap.fromArrays(new String[] { "days", "months", "years" }, new int[] { 1, 2, 3 });
		trendlineTypes = KeywordMap.fromArrays(new String[] { "exp", "linear", "log", "movingAvg", "poly", "power" }, new int[] { 0, 1, 2, 3, 4, 5 });
		// The keywords are not alphabetical, and codes follow list position, so "cat" is 4 and
		// "colorVal" is 5.
		sortByValues = KeywordMap.fromArrays(new String[] { "val", "x", "y", "size", "cat", "colorVal" }, new int[] { 0, 1, 2, 3, 4, 5 });
		plotByValues = KeywordMap.fromArrays(new String[] { "col", "row" }, new int[] { 0, 1 });
		// Codes follow the listed order l, t, r, b, so "t" is 1 and "b" is 3.
		labelSides = KeywordMap.fromArrays(new String[] { "l", "t", "r", "b" }, new int[] { 0, 1, 2, 3 });
		// Codes follow the listed order, so "ctr" is 1 between "min" 0 and "max" 2.
		crossPositions = KeywordMap.fromArrays(new String[] { "min", "ctr", "max" }, new int[] { 0, 1, 2 });
		chartTypes2016 = KeywordMap.fromArrays(new String[] { "boxWhisker", "clusteredColumn", "funnel", "paretoLine", "regionMap", "sunburst", "treemap", "waterfall" }, new int[] { 0, 1, 2, 3, 4, 5, 6, 7 });
		skipLabelModes = KeywordMap.fromArrays(new String[] { "none", "bestFitOnly", "showAll" }, new int[] { 0, 1, 2 });
		overlapModes = KeywordMap.fromArrays(new String[] { "none", "banner", "overlapping" }, new int[] { 0, 1, 2 });
		sideLayouts = KeywordMap.fromArrays(new String[] { "l", "r" }, new int[] { 0, 1 });
		axisBoundModes = KeywordMap.fromArrays(new String[] { "inclusive", "exclusive" }, new int[] { 0, 1 });
	}

	/**
	 * The default argument 0 is the code of "b".
	 */
	static int parseAxisPosition(String value)
	{
		return axisPositions.lookup(value, 0);
	}

	/**
	 * A code with no keyword, such as 4, gives the empty-string default; the same holds for every
	 * format method.
	 */
	static String formatAxisPosition(int code)
	{
		return axisPositions.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "col".
	 */
	static int parseBarDirection(String value)
	{
		return barDirections.lookup(value, 1);
	}

	static String formatBarDirection(int code)
	{
		return barDirections.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "clustered".
	 */
	static int parseGrouping(String value)
	{
		return groupings.lookup(value, 0);
	}

	static String formatGrouping(int code)
	{
		return groupings.reverseLookup(code, "");
	}

	/**
	 * The default argument 9 is the code of "thousands".
	 */
	static int parseDisplayUnit(String value)
	{
		return displayUnits.lookup(value, 9);
	}

	static String formatDisplayUnit(int code)
	{
		return displayUnits.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "between".
	 */
	static int parseCrossBetween(String value)
	{
		return crossBetweenValues.lookup(value, 0);
	}

	static String formatCrossBetween(int code)
	{
		return crossBetweenValues.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "autoZero".
	 */
	static int parseCrosses(String value)
	{
		return crossesValues.lookup(value, 0);
	}

	static String formatCrosses(int code)
	{
		return crossesValues.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 has no keyword in this table, so a parse that falls back to it cannot
	 * be formatted back to a string.
	 */
	static int parseDataLabelPosition(String value)
	{
		return dataLabelPositions.lookup(value, 0);
	}

	static String formatDataLabelPosition(int code)
	{
		return dataLabelPositions.reverseLookup(code, "");
	}

	/**
	 * The default argument 2 is the code of "zero".
	 */
	static int parseDisplayBlanks(String value)
	{
		return displayBlanks.lookup(value, 2);
	}

	static String formatDisplayBlanks(int code)
	{
		return displayBlanks.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "x".
	 */
	static int parseErrorDirection(String value)
	{
		return errorDirections.lookup(value, 0);
	}

	static String formatErrorDirection(int code)
	{
		return errorDirections.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "both".
	 */
	static int parseErrorBarType(String value)
	{
		return errorBarTypes.lookup(value, 0);
	}

	static String formatErrorBarType(int code)
	{
		return errorBarTypes.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "fixedVal".
	 */
	static int parseErrorValueType(String value)
	{
		return errorValueTypes.lookup(value, 1);
	}

	static String formatErrorValueType(int code)
	{
		return errorValueTypes.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "ctr".
	 */
	static int parseLabelAlignment(String value)
	{
		return labelAlignments.lookup(value, 1);
	}

	static String formatLabelAlignment(int code)
	{
		return labelAlignments.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "factor".
	 */
	static int parseSizeRepresentation(String value)
	{
		return sizeRepresentations.lookup(value, 1);
	}

	static String formatSizeRepresentation(int code)
	{
		return sizeRepresentations.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "outer".
	 */
	static int parseInnerOuter(String value)
	{
		return innerOuterValues.lookup(value, 1);
	}

	static String formatInnerOuter(int code)
	{
		return innerOuterValues.reverseLookup(code, "");
	}

	/**
	 * The default argument 3 is the code of "r".
	 */
	static int parseLegendPosition(String value)
	{
		return legendPositions.lookup(value, 3);
	}

	static String formatLegendPosition(int code)
	{
		return legendPositions.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 has no keyword in this table.
	 */
	static int parseMarkerSymbol(String value)
	{
		return markerSymbols.lookup(value, 0);
	}

	static String formatMarkerSymbol(int code)
	{
		return markerSymbols.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "pie".
	 */
	static int parseBarOfPie(String value)
	{
		return barOfPieTypes.lookup(value, 1);
	}

	static String formatBarOfPie(int code)
	{
		return barOfPieTypes.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "minMax".
	 */
	static int parseAxisOrientation(String value)
	{
		return axisOrientations.lookup(value, 1);
	}

	static String formatAxisOrientation(int code)
	{
		return axisOrientations.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "stack".
	 */
	static int parseStackGrouping(String value)
	{
		return stackGroupings.lookup(value, 0);
	}

	static String formatStackGrouping(int code)
	{
		return stackGroupings.reverseLookup(code, "");
	}

	/**
	 * The default argument 2 is the code of "standard".
	 */
	static int parseMarkerStyle(String value)
	{
		return markerStyles.lookup(value, 2);
	}

	static String formatMarkerStyle(int code)
	{
		return markerStyles.reverseLookup(code, "");
	}

	/**
	 * The default argument 2 is the code of "marker".
	 */
	static int parseLineType(String value)
	{
		return lineTypes.lookup(value, 2);
	}

	static String formatLineType(int code)
	{
		return lineTypes.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "box".
	 */
	static int parseShape3D(String value)
	{
		return shapes3D.lookup(value, 0);
	}

	static String formatShape3D(int code)
	{
		return shapes3D.reverseLookup(code, "");
	}

	static int parseAreaType(String value)
	{
		return areaTypes.lookup(value, 0);
	}

	static String formatAreaType(int code)
	{
		return areaTypes.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "auto".
	 */
	static int parseLabelPosition(String value)
	{
		return labelPositions.lookup(value, 0);
	}

	static String formatLabelPosition(int code)
	{
		return labelPositions.reverseLookup(code, "");
	}

	/**
	 * The default argument 2 is the code of "nextTo".
	 */
	static int parseTickLabelPosition(String value)
	{
		return tickLabelPositions.lookup(value, 2);
	}

	static String formatTickLabelPosition(int code)
	{
		return tickLabelPositions.reverseLookup(code, "");
	}

	/**
	 * The default argument 3 is the code of "none", because of the reordered codes in the table.
	 */
	static int parseTickMark(String value)
	{
		return tickMarks.lookup(value, 3);
	}

	static String formatTickMark(int code)
	{
		return tickMarks.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "days".
	 */
	static int parseTimeUnit(String value)
	{
		return timeUnits.lookup(value, 1);
	}

	static String formatTimeUnit(int code)
	{
		return timeUnits.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "linear".
	 */
	static int parseTrendlineType(String value)
	{
		return trendlineTypes.lookup(value, 1);
	}

	static String formatTrendlineType(int code)
	{
		return trendlineTypes.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "val".
	 */
	static int parseSortBy(String value)
	{
		return sortByValues.lookup(value, 0);
	}

	static String formatSortBy(int code)
	{
		return sortByValues.reverseLookup(code, "");
	}

	static int parsePlotBy(String value)
	{
		return plotByValues.lookup(value, 0);
	}

	static String formatPlotBy(int code)
	{
		return plotByValues.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "t".
	 */
	static int parseLabelSide(String value, int current)
	{
		return labelSides.lookup(value, 1);
	}

	static String formatLabelSide(int code)
	{
		return labelSides.reverseLookup(code, "");
	}

	/**
	 * The default argument 1 is the code of "ctr".
	 */
	static int parseCrossPosition(String value)
	{
		return crossPositions.lookup(value, 1);
	}

	static String formatCrossPosition(int code)
	{
		return crossPositions.reverseLookup(code, "");
	}

	static int parseChartType2016(String value)
	{
		return chartTypes2016.lookup(value, 0);
	}

	static String formatChartType2016(int code)
	{
		return chartTypes2016.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "none".
	 */
	static int parseSkipLabels(String value)
	{
		return skipLabelModes.lookup(value, 0);
	}

	static String formatSkipLabels(int code)
	{
		return skipLabelModes.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "none".
	 */
	static int parseOverlap(String value)
	{
		return overlapModes.lookup(value, 0);
	}

	static String formatOverlap(int code)
	{
		return overlapModes.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "l".
	 */
	static int parseSideLayout(String value)
	{
		return sideLayouts.lookup(value, 0);
	}

	static String formatSideLayout(int code)
	{
		return sideLayouts.reverseLookup(code, "");
	}

	/**
	 * The default argument 0 is the code of "inclusive".
	 */
	static int parseAxisBounds(String value)
	{
		return axisBoundModes.lookup(value, 0);
	}

	static String formatAxisBounds(int code)
	{
		return axisBoundModes.reverseLookup(code, "");
	}
}
