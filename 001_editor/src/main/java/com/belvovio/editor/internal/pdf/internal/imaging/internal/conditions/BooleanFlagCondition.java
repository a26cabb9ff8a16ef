/*
 * Matches on the settings' alpha flag, using the integer limit inherited from LimitCondition. A
 * limit other than 0 or 1 makes matches return false for every setting.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssConstants;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class BooleanFlagCondition extends LimitCondition {

    public BooleanFlagCondition(final String keyword, final CssValue input) {
        super(keyword, input);
    }

    public BooleanFlagCondition(final String keyword) {
        // The one-argument form sends CssConstants.Values.VALUE_0 through LimitCondition's
        // parsing, so the limit comes from that constant.
        super(keyword, CssConstants.Values.VALUE_0);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // A limit of 1 requires the flag to be set, a limit of 0 requires it unset.
        return (getLimit() == 1 && settings.isUseAlpha()) || (getLimit() == 0 && !settings.isUseAlpha());
    }
}
