/*
 * Media feature that tests the device's monochrome bit depth: a value of 0 matches any device with
 * more than 0 monochrome bits, and any other value needs an exact match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeatures;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DeviceInfo;

public class MediaMonochrome extends ResizableList {

    public MediaMonochrome(String widthPrefix, CSSValue value) {
        super(widthPrefix, value);
    }

    public MediaMonochrome(String widthPrefix) {
        super(widthPrefix, CssValueConstants.DEFAULT_FEATURE_VALUE);
    }

    @Override
    public boolean matches(DeviceInfo deviceInfo) {
        // Example: value 0 on a 1-bit monochrome device gives 1 > 0, a match; value 2 matches only
        // a device reporting exactly 2 bits.
        if (getValue() == 0)
            return deviceInfo.getColorInfo().getMonochromeBits() > getValue();
        return deviceInfo.getColorInfo().getMonochromeBits() == getValue();
    }
}
