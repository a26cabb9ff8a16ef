package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * System.Array's static members under the name this code calls them by; all of them are ArrayHelper2's.
 */
public class Arrays2 extends ArrayHelper2 {

    protected Arrays2() {
    }
}
