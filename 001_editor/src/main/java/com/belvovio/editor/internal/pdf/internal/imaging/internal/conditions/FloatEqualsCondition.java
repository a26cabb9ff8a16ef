/*
 * Matches when the amount of the settings' resolution is exactly equal to a float limit that the
 * constructor reads from the input.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.MediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class FloatEqualsCondition extends MediaFeature {
    private float limit;

    public FloatEqualsCondition(final String keyword, final CssValue input) {
        super(keyword, input);
        // Input that is not a CssIntegerValue throws ClassCastException here, and no condition is
        // built. The argument 28 is the same one the min and max float conditions pass.
        limit = ((CssIntegerValue)input).getFloatValue((short) 28);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // Equality is exact, so a limit of 96 matches only an amount of exactly 96.
        return settings.getResolution()
                .getAmount() == limit;
    }
}
