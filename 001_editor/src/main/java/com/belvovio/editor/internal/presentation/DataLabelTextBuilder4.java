/*
 * Builds the text of a chart data point's label from the parts its label format enables, always
 * collected in this order: a cell value, the series name, the category, the value and the
 * percentage. Each enabled part adds one string to a list. The list is joined with a separator
 * that resolveSeparator derives from a default of either a newline or ", ". Category, value and
 * percentage text all pass through formatValue, and each part chooses its own format.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelTextBuilder4 extends AbstractShapeBase
{

	public DataLabelTextBuilder4(ChartDataPointView source)
	{
		super(source);
	}

	@Override
	protected String buildLabelText()
	{
		List<String> texts = new List();
		DataLabel dataLabel = this.getSource().getDataLabel().getLabel();
		IDataLabelFormat ndp = dataLabel.getDataLabelFormat();
		// The newline default applies only to the exact mix of category and percentage without
		// series name or value; every other mix starts from ", ".
		String loSep = !ndp.getShowSeriesName() && ndp.getShowCategoryName() && !ndp.getShowValue() && ndp.getShowPercentage() ? "\n" : ", ";
		if(ndp.getShowLabelValueFromCell())
		{
			ChartData data = (ChartData)dataLabel.getChart().getChartData();
			// Source type 2 uses the cell's value object as text; any other type uses the label's
			// cell text.
			if(data.getDataSource().getSourceType() == 2)
			{
				texts.addItem(dataLabel.getValueFromCell().getValue().toString());
			}
			else
			{
				texts.addItem(dataLabel.getCellValueText());
			}
		}

		if(ndp.getShowSeriesName())
		{
			texts.addItem(this.getSeriesNameText());
		}

		if(ndp.getShowCategoryName())
		{
			texts.addItem(this.getCategoryText());
		}

		if(ndp.getShowValue())
		{
			texts.addItem(this.getValueText());
		}

		if(ndp.getShowPercentage())
		{
			texts.addItem(this.getPercentageText());
		}

		// With no part enabled, the list is empty and an empty array is joined.
		String labelText = StringHelper.join(this.resolveSeparator(loSep), (String[])texts.toArray(new String[0]));
		return labelText;
	}

	private String getCategoryText()
	{
		// Category text is "Other" when the index is negative or the owner's shape source is an
		// aggregated ConnectorStart. Otherwise the category at the index is formatted. Past the
		// last category the 1-based index is used, so index 4 with three categories gives "5".
		ConnectorStart start = TypeHelper.asType(((ConnectorShapeNode)this.getOwner()).getShapeSource(), ConnectorStart.class);
		if(this.getSource().getIndex() >= 0 && (start == null || !start.isAggregated()))
		{
			ChartSeries ss = this.getSource().getSeries().getChartSeries();
			ChartLayout layout = this.getSource().getSeries().getLayout();
			// A series plotted on the secondary axis reads the secondary category list.
			List categories = ss.getPlotOnSecondAxis() ? layout.getSecondaryCategories2() : layout.getCategories2();
			if(this.getSource().getIndex() < categories.size())
			{
				CategoryTreeNode node = (CategoryTreeNode)categories.get_Item(this.getSource().getIndex());
				return this.formatValue(node.getValue(), node.getText());
			}
			else
			{
				return Int32.toStringValue(this.getSource().getIndex() + 1);
			}
		}
		else
		{
			return "Other";
		}
	}

	private String getValueText()
	{
		IDataLabelFormat ndp = this.getSource().getDataLabel().getLabel().getDataLabelFormat();
		boolean linked = ndp.isNumberFormatLinkedToSource();
		// Showing the percentage forces the source-linked number format for the value.
		if(ndp.getShowPercentage())
		{
			linked = true;
		}

		double value = this.getSource().getValue12();
		if(linked)
		{
			String numberFormat = this.getSource().getNumberFormat();
			// An empty format, or one of the general format names, falls back to the data point's
			// display format.
			if("".equals(numberFormat) || NumberFormatter.generalNames.containsItem(numberFormat))
			{
				numberFormat = this.getSource().getDisplayFormat();
			}

			return this.formatValue(Double.valueOf(value), numberFormat);
		}
		else
		{
			String numberFormat = ndp.getShowPercentage() ? "" : ndp.getNumberFormat();
			return this.formatValue(Double.valueOf(this.getSource().getValue12()), numberFormat);
		}
	}

	private String getPercentageText()
	{
		IDataLabelFormat ndp = this.getSource().getDataLabel().getLabel().getDataLabelFormat();
		String numberFormat = "";
		// The label's own format is used only when it is not linked to the source; an empty or
		// general format then becomes "0%".
		if(!ndp.isNumberFormatLinkedToSource())
		{
			numberFormat = ndp.getNumberFormat();
		}

		if(StringHelper.isNullOrEmpty(numberFormat) || NumberFormatter.generalNames.containsItem(numberFormat))
		{
			numberFormat = "0%";
		}

		// The percentage is read from the owner's shape source, not from the data point.
		return this.formatValue(Double.valueOf(((ConnectorShapeNode)this.getOwner()).getShapeSource().getPercentage()), numberFormat);
	}
}
