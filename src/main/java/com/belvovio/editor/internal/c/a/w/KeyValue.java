/*
 * Mutable pair of key and value strings with plain getters and setters; both stay null until set.
 */
package com.belvovio.editor.internal.c.a.w;

final class KeyValue {
    private String key;
    private String value;

    final String getKey() {
        return key;
    }

    final void setKey(String value) {
        key = value;
    }

    final String getValue() {
        return value;
    }

    final void setValue(String value) {
        this.value = value;
    }
}
