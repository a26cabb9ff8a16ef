package com.belvovio.editor.internal.rendering;

import com.belvovio.editor.internal.c.a.s.internal.globalization.CultureInfo;

/**
 * Process-wide culture fixed to use '.' as the decimal separator, whatever the default culture is.
 */
public final class CultureHolder {
    public static final CultureHolder INSTANCE = new CultureHolder();
    private final CultureInfo culture;

    private CultureHolder() {
        // The default culture is deep-cloned so changing the separators leaves it untouched.
        this.culture = (CultureInfo) CultureInfo.getDefault().deepClone();
        this.culture.getNumberFormat().setDecimalSeparator(".");
        this.culture.getNumberFormat().setGroupSeparator(".");
    }

    public final CultureInfo getCulture() {
        return this.culture;
    }
}
