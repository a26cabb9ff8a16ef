/*
 * Matches on the height of the settings' resource map, using LimitCondition's integer limit. A
 * zero limit accepts any positive height, and any other limit needs an exact match.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class HeightLimitCondition extends LimitCondition {

    public HeightLimitCondition(final String keyword, final CssValue input) {
        super(keyword, input);
    }

    public HeightLimitCondition(final String keyword) {
        // The one-argument form takes its limit from CssConstants.Values.VALUE_0.
        super(keyword, CssConstants.Values.VALUE_0);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // A zero limit matches any positive height.
        if(getLimit() == 0) {
            return settings.getResourceMap().getHeight() > getLimit();
        }
        // A nonzero limit, negative ones included, needs an exact match: a limit of 600 matches
        // only height 600.
        return settings.getResourceMap().getHeight() == getLimit();
    }
}
