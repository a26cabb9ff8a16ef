/*
 * Lays out a trendline's label area. It holds an R-squared label child only when the trendline's
 * text style asks for that value. Sizing widens the box to the child's width and adds the child's
 * height. Position changes only mark the child dirty.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TrendlineLabelBox extends ItemAction {

    private NoteRefField rSquaredLabel;
    private TrendlineSeriesBase trendline;

    TrendlineLabelBox(TrendlineSeriesBase trendline) {
	
	this.trendline  = trendline;
	if (this.trendline.getDescendantsSorted().getTextStyle().getDisplayEquation()) {
	}
	if (this.trendline.getDescendantsSorted().getTextStyle().getDisplayRSquaredValue()) {
	    rSquaredLabel = new NoteRefField(trendline);
	    addChild(rSquaredLabel);
	}
    }

    @Override
    protected void onStateChanged(TextEvent size) {
	if (rSquaredLabel != null) {
	    rSquaredLabel.applyState(size);
	    setWidth(MathHelper.max(getWidth30(), rSquaredLabel.getWidth30()));
	    setHeight(getHeight18() + rSquaredLabel.getHeight18());
	}
    }

    @Override
    protected void onPositionChanged(TextEvent size) {
	if (rSquaredLabel != null) {
	    rSquaredLabel.markDirty();
	}
    }

    @Override
    protected void onSizeChanged(TextEvent size) {
    }

    // Drops trailing zeros and decimal separators from a formatted number.
    static String trimTrailingZeros(String s) {
	if (StringHelper.isNullOrEmpty(s)) {
	    return "";
	}
	char decimalSeparator = HexParser
		.toChar(CultureInfo2.getCurrentCulture().getDecimalSeparator());
	int i = s.length() - 1;
	char charAt = s.charAt(i);
	// The pre-decrement stops the scan before index -1, so the substring end is never negative.
	while ((charAt == '0' || (charAt == decimalSeparator)) && --i >= 0) {
	    charAt = s.charAt(i);
	}
	return StringHelper.substring(s, 0, i + 1);
    }

}
