/*
 * Builds the text of a chart data label by collecting the parts its label format enables, in the
 * fixed order cell value, series name, category name and value. The parts are joined with a
 * culture-dependent separator followed by a space. The category and value parts pick the axis of
 * the series: secondary or primary for categories, and the bar value axis or the value axis for
 * values. That axis formats the text when the number format is empty or a general name; otherwise
 * the explicit format code is applied.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelText extends AbstractShapeBase
{
	public DataLabelText(ChartDataPointView dpv)
	{
		super(dpv);
	}

	/** 
	 Builds label text from the enabled parts (cell value, series name, category name, value) joined by the list separator.
	 
	*/
	@Override
	protected String buildLabelText()
	{
		List<String> parts = new List<String>();
		DataLabel dLabel = getSource().getDataLabel().getLabel();
		IDataLabelFormat lf = dLabel.getDataLabelFormat();
		String localeName = BindingContext.getCurrent().getCulture().getName();

		if (lf.getShowLabelValueFromCell())
		{
			// Data source kind 2 reads the label from the linked cell's value object; any other
			// kind uses the stored label text.
			if (((ChartData) dLabel.getChart().getChartData()).getSourceInfo().getKind() == 2)
			{
				parts.addItem(dLabel.getValueFromCell().getValue().toString());
			}
			else
			{
				parts.addItem(dLabel.getLabelText());
			}
		}
		if (lf.getShowSeriesName())
		{
			parts.addItem(getDescendantsSorted());
		}
		if (lf.getShowCategoryName())
		{
			parts.addItem(getCategoryName());
		}
		if (lf.getShowValue())
		{
			parts.addItem(getValueText());
		}

		String separator = getSeparator(localeName);

		// The separator and space go only between parts: with separator "," and parts Q1 and 42
		// the result is "Q1, 42", and a single part has no separator.
		return StringHelper.join(StringHelper.concat(new String[]{ separator, " " }), parts.toArray(new String[0]));
	}

	private String getCategoryName()
	{
		ChartSeries series = getSource().getSeries().getChartSeries();
		ChartLayout ly = getSource().getSeries().getLayout();
		List<CategoryTreeNode> categories = (series.getPlotOnSecondAxis() ? (List<CategoryTreeNode>) ly.getSecondaryCategories2() : (List<CategoryTreeNode>) ly.getCategories2());

		// An index past the end of the category list yields an empty category name rather than a
		// failed lookup.
		if (getSource().getIndex() >= categories.size())
		{
			return StringHelper.EMPTY;
		}

		CategoryTreeNode category = categories.get_Item(getSource().getIndex());

		String formatCode = getSource().getDataLabel().getLabel().getDataLabelFormat().getNumberFormat();

		if (NumberFormatter.generalNames.containsItem(formatCode) || StringHelper.isNullOrEmpty(formatCode))
		{
			AxisRenderer2 axis = (series.getPlotOnSecondAxis() ? ly.getSecondaryAxis() : ly.getPrimaryAxis());
			return AxisLabelLayout2.formatValue(category.getValue(), axis);
		}

		return applyNumberFormat(category.getValue(), formatCode);
	}

	/** 
	 Retrieves formatted values of data points corresponding to this label
	 
	*/
	private String getValueText()
	{
		IDataLabelFormat lf = getSource().getDataLabel().getLabel().getDataLabelFormat();

		boolean asSource = (lf.isNumberFormatLinkedToSource() || lf.getShowPercentage());
		ChartSeriesBase cs = (ChartSeriesBase) TypeHelper.asType(getParent().getParent(), ChartSeriesBase.class);

		AxisRenderer2 va = (ChartTypeCharacterizer.isChartTypeBar(cs.getSeriesModel().getChartSeries().getType()) ? cs.getAxes().barValueAxis.getRenderer() : cs.getAxes().valueAxis.getRenderer());
		// The raw value is scaled by the axis display unit factor before rounding, so a value of
		// 1500 with a factor of 0.001 is rounded and formatted from 1.5.
		double value = roundToPrecision(getSource().getValue12() * va.getDisplayUnitFactor());

		if (asSource)
		{
			String defFormat = getSource().getNumberFormat();
			// When the point has no number format of its own, or only a general name, its display
			// format is used instead.
			String format = ((("").equals(defFormat) || NumberFormatter.generalNames.containsItem(defFormat)) ? getSource().getDisplayFormat() : defFormat);
			return applyNumberFormat(value, format);
		}
		else
		{
			String numberFormat = lf.getNumberFormat();
			if (NumberFormatter.generalNames.containsItem(numberFormat))
			{
				return AxisLabelLayout2.formatValue(value, va);
			}

			return applyNumberFormat(value, numberFormat);
		}

	}
}
