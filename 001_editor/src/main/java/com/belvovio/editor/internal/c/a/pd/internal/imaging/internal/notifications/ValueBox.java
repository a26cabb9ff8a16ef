package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.notifications;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ColorConverter3;

public class ValueBox extends ColorConverter3 {

    Object value;

    /**
     * value is stored as given, null included; this class has no setter.
     */
    public ValueBox(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
