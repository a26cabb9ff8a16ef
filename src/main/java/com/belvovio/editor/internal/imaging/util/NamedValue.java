/*
 * Mutable pair of a text and a nullable Long value, with plain getters and setters.
 */
package com.belvovio.editor.internal.imaging.util;

class NamedValue {
    private String text;
    private Long value;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;
    }

    public Long getValue() {
        return value;
    }

    public void setValue(Long value) {
        this.value = value;
    }
}
