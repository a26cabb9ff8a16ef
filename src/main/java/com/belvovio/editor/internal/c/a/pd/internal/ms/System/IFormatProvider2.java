package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

/**
 * Supplies an object that controls formatting (a number or date/time format, a custom formatter),
 * or null when the provider has none of the requested type.
 */
public interface IFormatProvider2 {

    Object getFormat(RuntimeType formatType);
}
