/*
 * Media feature that matches when both axes of the device resolution reach at least a minimum
 * given in dpi.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeatures;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DeviceInfo;
import com.belvovio.editor.internal.c.a.pd.internal.mediaqueries.MediaFeature;

public class MediaMinResolution extends MediaFeature {
    private final float resolution;

    public MediaMinResolution(String prefix, CSSValue value) {
        super(prefix, value);
        // Code 28 asks for the value in dpi. Any CSSPrimitiveValue is accepted here, so a value
        // type whose getFloatValue throws will fail at construction.
        this.resolution = ((CSSPrimitiveValue) value).getFloatValue(28);
    }

    @Override
    public boolean matches(DeviceInfo deviceInfo) {
        // Both axes must pass: with a 150 dpi minimum, a 300 by 300 device matches, but a 300 by
        // 96 device does not.
        return ((deviceInfo.getVerticalResolution().getValue(UnitType.DPI) >= resolution)
                && (deviceInfo.getHorizontalResolution().getValue(UnitType.DPI) >= resolution));
    }
}
