package com.belvovio.editor.internal.c.a.ms.System;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * Provides data for loader resolution events, such as the module resolve event: the name of the
 * item to resolve.
 */
public class ResolveEventArgs extends EventArgs {
    private final String name;

    public ResolveEventArgs(String name) {
        this.name = name;
    }

    /**
     * Gets the name of the item to resolve.
     */
    public String getName() {
        return name;
    }
}
