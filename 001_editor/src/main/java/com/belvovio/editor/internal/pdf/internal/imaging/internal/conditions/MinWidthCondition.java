/*
 * Matches when the width of the settings' resource map is at least LimitCondition's integer limit.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class MinWidthCondition extends LimitCondition {
    public MinWidthCondition(final String keyword, final CssValue input) {
        super(keyword, input);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // The bound is inclusive: a limit of 800 matches widths 800 and 1024 but not 799.
        return settings.getResourceMap().getWidth() >= getLimit();
    }
}
