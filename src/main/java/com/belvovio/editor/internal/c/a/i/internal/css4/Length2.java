package com.belvovio.editor.internal.c.a.i.internal.css4;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;

/**
 * A CSS length. So far only its format provider is written: numbers in CSS text are written with the
 * invariant culture (the c/a/i values callers will need the value/unit members).
 */
public class Length2
{
    public static final IFormatProvider2 formatProvider = CultureInfo2.getInvariantCulture();
}
