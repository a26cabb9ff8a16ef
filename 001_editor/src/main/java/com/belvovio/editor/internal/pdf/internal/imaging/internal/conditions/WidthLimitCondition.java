/*
 * Matches on the width of the settings' resource map, using LimitCondition's integer limit. A zero
 * limit accepts any positive width, and any other limit needs an exact match.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class WidthLimitCondition extends LimitCondition {

    public WidthLimitCondition(final String keyword, final CssValue input) {
        super(keyword, input);
    }

    public WidthLimitCondition(final String keyword) {
        // The one-argument form takes its limit from CssConstants.Values.VALUE_0.
        super(keyword, CssConstants.Values.VALUE_0);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // A zero limit matches any positive width.
        if(getLimit() == 0) {
            return settings.getResourceMap().getWidth() > getLimit();
        }
        // A nonzero limit needs the exact width: a limit of 1024 matches only width 1024.
        return settings.getResourceMap().getWidth() == getLimit();
    }
}
