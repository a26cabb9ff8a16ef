/*
 * Holds two static strings, each computed once when the class initializes.
 */
package com.belvovio.editor.internal.c.a.s.internal.xo;

import com.belvovio.editor.internal.c.a.s.ms.System.sz;

class ky
{
    static final String w9 = sz.w9(new String[] { "Aspose.Slides for Java", "" });

    static final String ky = aa.w9(ej.o7);
}
