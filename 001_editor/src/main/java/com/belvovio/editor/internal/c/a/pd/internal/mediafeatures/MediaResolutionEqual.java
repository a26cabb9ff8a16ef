/*
 * Media feature that matches only a device whose resolution is the same on both axes and equal to
 * a given dpi value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeatures;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalue2.ResolutionValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DeviceInfo;
import com.belvovio.editor.internal.c.a.pd.internal.mediaqueries.MediaFeature;

public class MediaResolutionEqual extends MediaFeature {
    private final float resolution;

    public MediaResolutionEqual(String prefix, CSSValue value) {
        super(prefix, value);
        // Reads the query value in dpi (code 28). A ResolutionValue stored in dppx is converted,
        // and one stored in dpcm throws.
        this.resolution = ((ResolutionValue) value).getFloatValue(28);
    }

    @Override
    public boolean matches(DeviceInfo deviceInfo) {
        // A device with different horizontal and vertical resolutions never matches. For equal
        // axes the dpi must equal the stored float exactly, so 96 matches 96 but not 96.0001.
        if (Resolution.op_Equality(deviceInfo.getHorizontalResolution(), deviceInfo.getVerticalResolution()))
            return deviceInfo.getHorizontalResolution().getValue(UnitType.DPI) == this.resolution;
        return false;
    }
}
