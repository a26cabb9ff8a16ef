package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * The .NET Math operations under the name this package's callers use (see MathUtil).
 */
public final class msMath extends MathUtil {

    private msMath() {
    }
}
