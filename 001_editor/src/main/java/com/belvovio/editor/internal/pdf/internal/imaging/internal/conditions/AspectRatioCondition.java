/*
 * Checks whether a ratio given as a composite CSS value equals the width-to-height ratio of the
 * settings' secondary color object. The constructor stores items 0 and 2 as floats, and matches
 * divides them and compares the result with the live width over height.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CompositeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssIntegerValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.MediaFeature;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class AspectRatioCondition extends MediaFeature {
    private float numerator;
    private float denominator;

    public AspectRatioCondition(final String keyword, final CssValue input) {
        super(keyword, input);

        // The ratio is written as "numerator / denominator"; item 1 is the separator.
        final CompositeValue compositeValue = TypeHelper.tryCast(input, CompositeValue.class);
        // If tryCast yields null, both fields stay 0, so 0f / 0f is NaN and matches returns false
        // for every setting.
        if(compositeValue != null) {
            numerator = ((CssIntegerValue)compositeValue.getItem(0)).getFloatValue((short) 1);
            denominator = ((CssIntegerValue)compositeValue.getItem(2)).getFloatValue((short) 1);
        }
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // Both sides use float division and exact equality, so 16 / 9 matches 1920 by 1080,
        // because both round to the same float, but not 1919 by 1080.
        return numerator / denominator == (float)settings.getSecondaryColor().getWidth() / settings.getSecondaryColor()
                .getHeight();
    }
}
