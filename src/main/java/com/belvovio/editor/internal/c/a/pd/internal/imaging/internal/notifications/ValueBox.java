/*
 * EventArgs subclass that carries one object value, set in the constructor and read by getValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.notifications;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

public class ValueBox extends EventArgs {

    Object value;

    public ValueBox(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
