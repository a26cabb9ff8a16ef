package com.belvovio.editor.internal.c.a.s.ms.System;

/**
 * System.Array's static members under the name this code calls them by; all of them are ArrayHelper2's.
 */
public class ArrayHelper extends ArrayHelper2 {

    protected ArrayHelper() {
    }
}
