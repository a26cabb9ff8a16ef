/*
 * Holds a string key and a string value with plain accessors, on top of NamedEntryBase.
 */
package com.belvovio.editor.internal.c.a.s;

class TextEntry extends NamedEntryBase {
    private String key;
    private String value;

    public final String getKey() {
        return this.key;
    }

    public final void setKey(String value) {
        this.key = value;
    }

    public final String getValue() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
