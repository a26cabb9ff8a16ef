package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;

/**
 * System.Char under the name its callers use: the static members of CharHelper (the .NET Char port)
 * and Char.Equals.
 */
public class Char extends CharHelper {
    protected Char() {
    }

    public static boolean equals(char a, char b) {
        return a == b;
    }
}
