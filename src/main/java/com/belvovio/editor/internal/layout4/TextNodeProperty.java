/*
 * A NumericValue of kind 11 that also holds a text string, which getText returns as stored.
 */
package com.belvovio.editor.internal.layout4;

final class TextNodeProperty extends NumericValue {
    private String text;

    TextNodeProperty(double value, String text, boolean isEnabled, boolean stateChanged) {
        super(11, value, isEnabled, stateChanged);
        this.text = text;
    }

    final String getText() {
        return this.text;
    }
}
