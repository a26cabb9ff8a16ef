/*
 * Holds a single lazily created shared instance that stores an Assembly array and a string-keyed
 * value map for callers to share.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.context.ContextScope;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;

public final class ThreadContext {
    private static ThreadContext instance;
    private Assembly[] slots;
    private final Dictionary2<String, Object> values = new Dictionary2<String, Object>();

    private ThreadContext() {
    }

    public static ThreadContext getInstance() {
        // The instance is created on the first call and reused afterwards, so every caller sees
        // the same slots and values.
        if (instance == null) {
            instance = new ThreadContext();
        }

        return instance;
    }

    public Assembly[] getSlots() {
        return slots;
    }

    public void setSlots(Assembly[] slots) {
        this.slots = slots;
    }

    public Object getValue(String name) {
        // The one-element array serves as the output slot that tryGetValue fills.
        Object[] result = {null};
        values.tryGetValue(name, result);
        return result[0];
    }

    public void setValue(String name, Object value) {
        values.set_Item(name, value);
    }

    public ContextScope createScope() {
        return new ContextScope();
    }
}
