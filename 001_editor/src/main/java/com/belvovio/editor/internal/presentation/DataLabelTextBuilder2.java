package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.internal.globalization.CultureContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Builds a data label's text from the base text plus the series name and the category name, each
 * added only when the label format asks for it.
 */
class DataLabelTextBuilder2 extends DataLabelTextBase
{
	/**
	Initializes a new instance of the <see cref="DataLabelTextBuilder2"/> class.
	 
	 <param name="dataPoint">The data point.</param>
	 <param name="chartLayout">The chart layout.</param>
	*/
	DataLabelTextBuilder2(ChartDataPointLevel dataPoint, ChartLayout chartLayout)
	{
		super(new DataLabelFormatter((DataLabel) dataPoint.getLabel(), chartLayout));

		this.dataPoint = dataPoint;
	}

	private ChartDataPointLevel dataPoint;

	/**
	Builds the label text.
	*/
	@Override
	protected String buildLabelText()
	{
		IDataLabelFormat format = ((DataLabel) dataPoint.getLabel()).getDataLabelFormat();

		String culture = CultureContext.getCurrent().getCulture().getName();

		// Series name is always added before the category name, so that order is fixed in the
		// output.
		List<String> additions = new List<String>();
		if (format.getShowSeriesName())
		{
			additions.addItem(getDescendantsSorted());
		}

		if (format.getShowCategoryName())
		{
			additions.addItem(getCategoryName());
		}

		// The base text is not placed in front of the additions; it only joins them, so it appears
		// only between two or more additions.
		String tmpText = resolveText(culture);

		// the base text followed by a space is used as the separator between the additions
		tmpText = StringHelper.join(StringHelper.concat(new String[] { tmpText, " " }), additions.toArray(new String[0]));
		return tmpText;
	}

	private String getCategoryName()
	{
		return dataPoint.getCategoryText();
	}

	protected final String getDescendantsSorted()
	{
		ChartSeries series = dataPoint.getDataPoint().getParentCollection().getParentSeries();
		// Only source type 2 reads the series' live name; every other source type uses the cached
		// name.
		if (((ChartData) series.getChart().getChartData()).getDataSource().getSourceType() != 2)
		{
			return series.getCachedName();
		}
		else
		{
			return series.getName().toString();
		}
	}
}
