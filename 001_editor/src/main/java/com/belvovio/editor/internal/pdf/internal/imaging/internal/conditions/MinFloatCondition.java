/*
 * Matches when the amount of the settings' resolution is at least a float limit that the
 * constructor reads from the input.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.MediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class MinFloatCondition extends MediaFeature {
    private float limit;

    public MinFloatCondition(final String keyword, final CssValue input) {
        super(keyword, input);
        // Input that is not a CssIntegerValue throws ClassCastException, and no condition is
        // built.
        limit = ((CssIntegerValue)input).getFloatValue((short) 28);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // The bound is inclusive: a limit of 150 matches 150 and 300 but not 149.5.
        return settings.getResolution()
                .getAmount() >= limit;
    }
}
