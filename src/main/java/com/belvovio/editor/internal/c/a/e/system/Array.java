package com.belvovio.editor.internal.c.a.e.system;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * System.Array's static members under the name this code calls them by; all of them are ArrayHelper2's.
 */
public class Array extends ArrayHelper2 {

    protected Array() {
    }
}
