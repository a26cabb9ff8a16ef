package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

/**
 * System.Array's static members under the name this code calls them by; all of them are ArrayHelper2's.
 */
public class ArrayUtils extends ArrayHelper2 {

    protected ArrayUtils() {
    }
}
