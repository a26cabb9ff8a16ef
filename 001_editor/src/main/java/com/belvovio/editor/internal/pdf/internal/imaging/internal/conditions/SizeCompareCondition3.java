package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

/**
 * The 'height' media feature (MediaFeature.create): matches when the length equals the value that
 * its min/max subclasses (NotLargerHeightCondition, AtLeastHeightCondition) compare against.
 */
public class SizeCompareCondition3 extends BoundsCondition {
    public SizeCompareCondition3(final String keyword, final CssValue input) {
        super(keyword, input);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        return getBounds().getWidth() == settings.getSecondaryColor()
                .getWidth();
    }
}
