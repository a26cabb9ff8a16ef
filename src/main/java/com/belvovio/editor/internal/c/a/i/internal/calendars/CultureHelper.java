package com.belvovio.editor.internal.c.a.i.internal.calendars;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.NumberFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * The culture and number-format lookups the primitive helpers (Int64, UInt64, SByte, Byte, Single)
 * format and parse with: CultureInfo.CurrentCulture, NumberFormatInfo.CurrentInfo and
 * NumberFormatInfo.GetInstance(provider).
 */
public final class CultureHelper {
    private CultureHelper() {
    }

    public static CultureInfo2 getCurrent() {
        return CultureInfo2.getCurrentCulture();
    }

    public static CultureInfo2 getCurrentCulture() {
        return CultureInfo2.getCurrentCulture();
    }

    public static NumberFormat2 getCurrentInfo() {
        return NumberFormat2.getCurrentInfo();
    }

    /** The provider's number format; the current culture's when the provider gives none. */
    public static NumberFormat2 getInstance(IFormatProvider2 provider) {
        return NumberFormat2.getInstance(provider);
    }
}
