/*
 * Media feature that matches when neither axis of the device resolution exceeds a limit given in
 * dpi.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeatures;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ResolutionValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DeviceInfo;
import com.belvovio.editor.internal.c.a.pd.internal.mediaqueries.MediaFeature;

public class MediaMaxResolution extends MediaFeature {
    private final float resolution;

    public MediaMaxResolution(String prefix, CSSValue value) {
        super(prefix, value);
        // Unit code 28 is dpi in the LengthValue and ResolutionValue tables, so the limit is read
        // in dpi. The value must be a ResolutionValue, or the cast throws ClassCastException.
        this.resolution = ((ResolutionValue) value).getFloatValue(28);
    }

    @Override
    public boolean matches(DeviceInfo deviceInfo) {
        // Both axes must pass: with a 300 dpi limit, a 96 by 96 device matches, but a 96 by 600
        // device does not.
        return ((deviceInfo.getHorizontalResolution().getValue(UnitType.DPI) <= this.resolution)
                && (deviceInfo.getVerticalResolution().getValue(UnitType.DPI) <= this.resolution));
    }
}
