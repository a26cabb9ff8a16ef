/*
 * Media feature that compares a ratio from the query with a ratio computed from device sizes in
 * pixels. The constructor reads the numerator and denominator once from the value list, and
 * matches performs a single exact float comparison.
 */
package com.belvovio.editor.internal.c.a.pd.internal.mediafeatures;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DeviceInfo;
import com.belvovio.editor.internal.c.a.pd.internal.mediaqueries.MediaFeature;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class MediaScreenAspectRatio extends MediaFeature {
    /**
     * Both fields stay 0 when the value is not a list. numerator / denominator is then 0f / 0f,
     * which is NaN, so matches returns false for every device.
     */
    private float numerator;
    private float denominator;

    public MediaScreenAspectRatio(String prefix, CSSValue value) {
        super(prefix, value);
        CSSValueList list = TypeHelper.tryCast(value, CSSValueList.class);
        if (list != null) {
            // Items 0 and 2 of the list are read as plain numbers (unit code 1); item 1 is not
            // read.
            this.numerator = ((CSSPrimitiveValue) list.get_Item(0)).getFloatValue(1);
            this.denominator = ((CSSPrimitiveValue) list.get_Item(2)).getFloatValue(1);
        }
    }

    @Override
    public boolean matches(DeviceInfo deviceInfo) {
        // Divides the screen width by the window height, both in pixels. Example: 16/9 with a 1920
        // screen width and a 1080 window height gives the same float quotient on both sides and
        // matches. Any rounding difference between the two quotients fails the test.
        return ((numerator / denominator) == (
                (float) deviceInfo.getScreenSize().getWidth().getValue(UnitType.PX) /
                        (float) deviceInfo.getWindowSize().getHeight().getValue(UnitType.PX)));
    }
}
