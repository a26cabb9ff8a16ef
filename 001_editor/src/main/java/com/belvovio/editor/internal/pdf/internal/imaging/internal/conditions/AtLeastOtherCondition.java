/*
 * Matches when the width of the bounds from the SizeCompareCondition2 base is at least the width
 * of the settings' primary color object.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings2.RenderSettings;

public class AtLeastOtherCondition extends SizeCompareCondition2 {
    public AtLeastOtherCondition(final String keyword, final CssValue input) {
        super(keyword, input);
    }

    @Override
    public boolean matches(final RenderSettings settings) {
        // The comparison is inclusive, so equal widths match.
        return getBounds().getWidth() >= settings.getPrimaryColor()
                .getWidth();
    }
}
