/*
 * Media feature that tests the device's color bit depth: a value of 0 matches any device with more
 * than 0 color bits, and any other value must equal the device's bit count exactly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeatures;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DeviceInfo;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;

public class MediaColor extends ResizableList {

    public MediaColor(String prefix, CSSValue value) {
        super(prefix, value);
    }

    public MediaColor(String prefix) {
        super(prefix, CssValueConstants.DEFAULT_FEATURE_VALUE);
    }

    @Override
    public boolean matches(DeviceInfo deviceInfo) {
        // Example: value 0 on an 8-bit device gives 8 > 0, a match; value 8 matches only an 8-bit
        // device, not a 24-bit one.
        if (getValue() == 0)
            return deviceInfo.getColorInfo().getColorBits() > getValue();
        return deviceInfo.getColorInfo().getColorBits() == getValue();
    }
}
