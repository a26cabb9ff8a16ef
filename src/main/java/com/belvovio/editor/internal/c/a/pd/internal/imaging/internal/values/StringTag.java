package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

/**
 * Text DXF tag (names, handles, layer and style names, extended-data text).
 */
public class StringTag extends com.belvovio.editor.internal.c.a.i.internal.tags.StringTag implements BlockEntry {
    private String defaultValue;

    public StringTag() {
    }

    public StringTag(int code) {
        super(code);
    }

    public StringTag(int code, int mode) {
        super(code, mode);
    }

    public StringTag(int code, int mode, String defaultValue) {
        super(code, mode, defaultValue);
        this.defaultValue = defaultValue;
    }

    /**
     * The value given to the constructor (null when none was given).
     */
    public final String getDefaultValue() {
        return this.defaultValue;
    }

    public final void setText(String value) {
        this.setValue(value);
    }

    /**
     * True when the tag holds a non-empty text.
     */
    public final boolean hasText() {
        String text = this.getValue();
        return text != null && !text.isEmpty();
    }

    /**
     * True when the tag holds a value (a handle that is absent is left unset).
     */
    public final boolean isPresent() {
        return this.hasValue();
    }

    /**
     * Assigns a value given as an object, converted as the group code's kind selects.
     */
    public final void setObjectValue(Object value) {
        this.setTagValue(this.getCode(), value);
    }
}
