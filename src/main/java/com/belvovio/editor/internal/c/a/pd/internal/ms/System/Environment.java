package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.dotnet.System.Environment2;

/**
 * System.Environment under the name its callers use: the members of Environment2 (the .NET
 * Environment port) plus the NewLine getter spelling get_NewLine.
 */
public class Environment extends Environment2 {
    protected Environment() {
    }

    public static String get_NewLine() {
        return getNewLine();
    }
}
