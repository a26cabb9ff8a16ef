/*
 * Media feature that tests the device's color index count: a value of 0 matches any device whose
 * index is above 0, and any other value must equal it exactly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeatures;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DeviceInfo;

public class MediaColorIndex extends ResizableList {

    public MediaColorIndex(String prefix, CSSValue value) {
        super(prefix, value);
    }

    public MediaColorIndex(String prefix) {
        super(prefix, CssValueConstants.DEFAULT_FEATURE_VALUE);
    }

    @Override
    public boolean matches(DeviceInfo deviceInfo) {
        // Example: value 0 with a device index of 256 matches because 256 > 0; value 16 matches
        // only a device reporting exactly 16.
        if (getValue() == 0)
            return deviceInfo.getColorInfo().getColorIndex() > getValue();
        return deviceInfo.getColorInfo().getColorIndex() == getValue();
    }
}
