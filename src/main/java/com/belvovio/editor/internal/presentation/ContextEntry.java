/*
 * Holds a context identifier together with a string key and a string value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

class ContextEntry extends MetricsBase {

    private Guid2 context = new Guid2();
    private String key;
    private String value;

    /**
     * Returns the held identifier itself, so changes made to it change the entry.
     */
    public final Guid2 getContext() {
        return context;
    }

    /**
     * Copies value into the held identifier, so later changes to the argument do not affect the
     * entry; a null argument throws NullPointerException.
     */
    public final void setContext(Guid2 value) {
        value.copyTo(context);
    }

    public final String getKey() {
        return key;
    }

    public final void setKey(String value) {
        key = value;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }

}
