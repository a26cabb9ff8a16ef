package com.belvovio.editor.internal.c.a.pd.internal.ms.System;

import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * The .NET IDisposable under the name this package's callers use: one type with the shared
 * IDisposable, so a check for either finds both.
 */
public interface Disposable extends IDisposable {
    /**
     * Frees the resources that this object holds.
     */
    void dispose();
}
