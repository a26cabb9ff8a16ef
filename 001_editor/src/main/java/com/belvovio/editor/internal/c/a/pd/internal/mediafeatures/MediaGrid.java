/*
 * Media feature that tests whether the device is grid-based.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeatures;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues.CssValueConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DeviceInfo;

public class MediaGrid extends ResizableList {

    public MediaGrid(String prefix, CSSValue value) {
        super(prefix, value);
    }

    public MediaGrid(String prefix) {
        super(prefix, CssValueConstants.DEFAULT_FEATURE_VALUE);
    }

    @Override
    public boolean matches(DeviceInfo deviceInfo) {
        // Only 1 and 0 can match: 1 matches grid devices, 0 matches non-grid devices, and any
        // other value matches no device.
        return (getValue() == 1 && deviceInfo.isGrid()) || (getValue() == 0 && !deviceInfo.isGrid());
    }
}
