/*
 * A float length with an integer unit code, printed by toString as the number followed by the unit
 * name.
 */
package com.belvovio.editor.internal.pagelayout2;

import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Dimension2 {

    private float value;
    private int unit;

    /**
     * toString always formats through this en-US context rather than the default locale.
     */
    private static final BindingContext culture = new BindingContext("en-US");

    public Dimension2(float value, int unit) {
        setValue(value);
        setUnit(unit);
    }

    public final int getUnit() {
        return unit;
    }

    public final void setUnit(int value) {
        unit = value;
    }

    public final float getValue() {
        return value;
    }

    public final void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return StringHelper.format(culture, "{0}{1}", new Object[]{Float.valueOf(value), unitToString(getUnit())});
    }

    public static String unitToString(int unit) {
        // 1 is cm, 2 mm, 3 in and 4 pt; any other code, including 0 used for PageSetupSettings
        // spacing, prints as px.
        switch (unit) {
            case 1:
                return "cm";
            case 2:
                return "mm";
            case 3:
                return "in";
            case 4:
                return "pt";
            default:
                return "px";
        }
    }
}
