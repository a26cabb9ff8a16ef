/*
 * Matches on the bit depth of the settings' resource map, using LimitCondition's integer limit. A
 * zero limit accepts any positive depth, and any other limit needs an exact match.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class LimitOrExactDepthCondition extends LimitCondition {

    public LimitOrExactDepthCondition(final String keyword, final CssValue input) {
        super(keyword, input);
    }

    public LimitOrExactDepthCondition(final String keyword) {
        // The one-argument form takes its limit from CssConstants.Values.VALUE_0.
        super(keyword, CssConstants.Values.VALUE_0);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // A zero limit matches any positive depth.
        if(getLimit() == 0) {
            return settings.getResourceMap().getBitDepth() > getLimit();
        }
        // A nonzero limit needs the exact depth: a limit of 8 matches depth 8 but not 16.
        return settings.getResourceMap().getBitDepth() == getLimit();
    }
}
