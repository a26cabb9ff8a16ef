/*
 * Base for size conditions that parse their input once, in the constructor, into a LengthValue
 * through Length2.parse, and that read it back through getBounds.
 */
package com.belvovio.editor.internal.pdf.internal.imaging.internal.conditions;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Length2;
import com.belvovio.editor.internal.shaded.vendor.pd.internal.imaging.internal.measures.LengthValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mediaquery.MediaFeature;

abstract class BoundsCondition extends MediaFeature {
    private LengthValue bounds;

    protected BoundsCondition(String keyword, CssValue input) {
        super(keyword, input);
        // This runs in the base constructor, before any subclass constructor body, so getBounds is
        // already set when matches runs.
        bounds = Length2.parse(input);
    }

    protected LengthValue getBounds() {
        return bounds;
    }
}
