/*
 * Records which axes and series kinds the chart types read so far use. Each readChartType call
 * reads one type code from the stream and only ever sets flags to true, so the result reflects
 * every call made, and for pie and area types it also depends on the order of the calls.
 */
package com.belvovio.editor.internal.shapes;

class ChartTypeFlags
{
	boolean hasPrimaryAxis = false;
	boolean hasSecondaryAxis  = false;
	boolean hasPrimaryBar = false;
	boolean hasSecondaryBar = false;
	boolean hasPrimaryLine = false;
	boolean hasSecondaryLine = false;
	boolean hasPrimaryPercentStacked = false;
	boolean hasSecondaryPercentStacked = false;
	boolean hasSeries = false;
	boolean hasDoubleAxis = false;

	void readChartType(RecordStream stream)
	{
		// Bar and scatter type codes return at once and leave every flag untouched, hasSeries
		// included.
		int chartType = stream.readType();
		if (ChartTypeHelper.isBarType(chartType) ||
		    ChartTypeHelper.isScatterType(chartType))
			return;

		hasSeries = true;
		boolean secondary = stream.isSecondary();

		String group = null;
		if (ChartTypeHelper.isLineType(chartType) ||
		    ChartTypeHelper.isThreeDGroupType(chartType))
		{
			String[] groupName = new String[] { null };
			String[] subgroup = new String[] { group };
			// The one-element arrays act as out parameters, and this call consumes a second type
			// code from the stream.
			CellRangeFormatter.getGroupNames(stream.readType(), groupName, subgroup);
			String groupType = groupName[0];
			group = subgroup[0];
			// Is the series a bar?
			if ("bar".equals(groupType))
			{
				if (secondary)
					hasSecondaryBar = true;
				else
					hasPrimaryBar = true;
			}
		}
		else if (ChartTypeHelper.isBarGroupType(chartType))
		{
			group = CellRangeFormatter.getGroupName(stream.readType());
		}
		else if (ChartTypeHelper.isPieGroupType(chartType) ||
		   ChartTypeHelper.isAreaGroupType(chartType))
		{
			// A line flag is set only if no earlier call claimed the axis on the same side; for
			// example, a secondary pie read after any secondary series sets no line flag.
			if ((!hasPrimaryAxis || secondary) &&
			    (!hasSecondaryAxis || !secondary))
			{
				if (secondary)
					hasSecondaryLine = true;
				else
					hasPrimaryLine = true;
			}
		}
		else if (ChartSubtypeChecker.isPercentStacked(stream))
			group = "percentStacked";

		if ("percentStacked".equals(group))
		{
			if (secondary)
				hasSecondaryPercentStacked = true;
			else
				hasPrimaryPercentStacked = true;
		}

		// The axis is marked only after the group checks, so the pie and area test above sees only
		// earlier calls.
		if (secondary)
			hasSecondaryAxis = true;
		else
			hasPrimaryAxis = true;

		if (ChartTypeHelper.isStockType(chartType))
			hasDoubleAxis = true;
	}
}
