/*
 * Produces a data label's text from the series name and the scale of the held statistics, each
 * included only when the label format asks for it. The parts are joined by a separator derived
 * from the current culture's list separator.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class DataLabelTextBuilder5 extends DataLabelTextBase {
	private BoxPlotStatistics series;
	private DataLabelFormatter labelOwner;

	DataLabelTextBuilder5(BoxPlotStatistics series,
			DataLabelFormatter labelOwner) {
		super(labelOwner);
		this.labelOwner = labelOwner;

		this.series = series;
	}

	@Override
	protected String buildLabelText() {
		List list = new List<String>();
		IDataLabelFormat dataLabelFormat = this.labelOwner.getDataLabel()
				.getDataLabelFormat();
		String label = BindingContext.getCurrent().getTextSettings().getListSeparator();

		if (dataLabelFormat.getShowSeriesName()) {
			list.addItem(getDescendantsSorted());
		}

		if (dataLabelFormat.getShowValue()) {
			list.addItem(getValueText());
		}

		// The items are joined by whatever formatSeparator returns followed by one space, and the
		// series name always comes before the value.
		String text = formatSeparator(label);

		return StringHelper.join(StringHelper.concat(new String[] { text, " " }),
				(String[]) list.toArray(new String[0]));
	}

	protected final String getDescendantsSorted() {
		return this.series.getSeriesData().getSeries().getName().toString();
	}

	/**
	 * The number is formatted with the invariant culture, so its text does not follow the current
	 * culture even though the separator does.
	 */
	private String getValueText() {
		return DoubleUtils.toInvariantString(this.series.getScale());
	}
}
