/*
 * Shares one deep clone of the default culture whose number format uses a period as both decimal
 * and group separator.
 */
package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;

public final class CultureHolder {
    public static final CultureHolder INSTANCE = new CultureHolder();
    private final CultureInfo2 culture;

    private CultureHolder() {
        this.culture = (CultureInfo2) CultureInfo2.getDefault().deepClone();
        this.culture.getNumberFormat().setNumberDecimalSeparator(".");
        this.culture.getNumberFormat().setNumberGroupSeparator(".");
    }

    public final CultureInfo2 getCulture() {
        return this.culture;
    }
}
