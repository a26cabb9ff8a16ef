/*
 * Builds a data point's label text from whichever of series name, category name and value the
 * label format enables, always in that order. The parts are joined with the current culture's list
 * separator, run through formatSeparator and followed by a space. Category names use axis
 * formatting when the label's number format is general or empty. Values use the point's own format
 * when the format is linked to the source or a percentage is shown.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.internal.XmlLocale.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelTextBuilder extends AbstractShapeBase {
	public DataLabelTextBuilder(
			com.belvovio.editor.internal.presentation.ChartDataPointView source) {
		super(source);
	}

	@Override
	protected String buildLabelText() {
		// Stays empty when no flag is set, so the join gets no items.
		List<String> list = new List<String>();
		com.belvovio.editor.internal.presentation.IDataLabelFormat dataLabelFormat = getSource()
				.getDataLabel().getLabelSettings().getDataLabelFormat();
		String listSeparator = BindingContext.getCurrentCulture()
				.getTextInfo().getListSeparator();
		if (dataLabelFormat.getShowSeriesName()) {
			list.addItem(getSeriesName());
		}
		if (dataLabelFormat.getShowCategoryName()) {
			list.addItem(formatCategoryName());
		}
		if (dataLabelFormat.getShowValue()) {
			list.addItem(formatValueLabel());
		}
		// The separator is formatSeparator applied to the culture's list separator, with " "
		// appended after it.
		return StringHelper.join(
				StringHelper.concat(new String[] {
						formatSeparator(listSeparator), " " }), list
						.toArray(new String[0]));
	}

	private String formatCategoryName() {
		com.belvovio.editor.internal.presentation.ChartSeries chartSeries = getSource()
				.getSeries().getChartSeries();
		com.belvovio.editor.internal.presentation.ChartLayout chartLayout = getSource()
				.getSeries().getChartLayout();
		// Chooses the secondary or primary category collection to match the series' axis, then
		// reads the entry at this point's index.
		CategoryTreeNode categoryTreeNode = (CategoryTreeNode) (chartSeries
				.getPlotOnSecondAxis() ? chartLayout.getSecondaryCategories2()
				: chartLayout.getCategories2()).get_Item(getSource().getIndex());
		String numberFormat = getSource().getDataLabel()
				.getLabelSettings().getDataLabelFormat().getNumberFormat();
		// A general-named, null or empty format goes to the axis that matches the series; any
		// other format is applied directly.
		if (NumberFormatter.generalNames.containsItem(numberFormat)
				|| StringHelper.isNullOrEmpty(numberFormat)) {
			AxisRenderer2 axisRenderer2 = chartSeries
					.getPlotOnSecondAxis() ? chartLayout.getSecondaryAxis()
					: chartLayout.getPrimaryAxis();
			return AxisLabelLayout2.formatValue(categoryTreeNode
					.getValue(), axisRenderer2);
		}
		return formatValue(categoryTreeNode.getValue(), numberFormat);
	}

	private String formatValueLabel() {
		com.belvovio.editor.internal.presentation.IDataLabelFormat dataLabelFormat = getSource()
				.getDataLabel().getLabelSettings().getDataLabelFormat();
		// When the format is linked to the source or a percentage is shown, the label's own number
		// format is ignored.
		boolean b = dataLabelFormat.isNumberFormatLinkedToSource()
				|| dataLabelFormat.getShowPercentage();
		double n = getSource().getValue12();
		if (b) {
			String s = getSource().getNumberFormat();
			// Falls back to the display format when the source format is "" or a general name.
			if ("".equals(s) || NumberFormatter.generalNames.containsItem(s)) {
				s = getSource().getDisplayFormat();
			}
			return formatValue(Double.valueOf(n), s);
		}
		String numberFormat = dataLabelFormat.getNumberFormat();
		return formatValue(Double.valueOf(n), numberFormat);
	}
}
