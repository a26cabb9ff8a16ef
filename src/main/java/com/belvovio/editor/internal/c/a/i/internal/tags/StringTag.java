/*
 * A tag holding a text value for one group code. setValue, load and assign store it and mark the
 * tag set, while the four-argument constructor seeds a default that stays unset.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;

/**
 * CAD tag holding a text value (group codes 0-9, 100-105, 300-309, 320-369, 390-399, 410-419, 430-439, 470-481, 999, 1000-1009 except 1004).
 */
public class StringTag extends DbEntity {
    private String value;

    public StringTag() {
    }

    public StringTag(int code) {
        super(code);
    }

    public StringTag(int code, int mode) {
        super(code, mode);
    }

    public StringTag(int code, int mode, String defaultValue) {
        super(code, mode);
        this.value = defaultValue;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    /**
     * Returns the same field as getValue.
     */
    public final String getText() {
        return this.value;
    }

    public final void setValue(String value) {
        this.value = value;
        this.markSet();
    }

    @Override
    public void load(TypedValue value) {
        this.setValue(value.getText());
    }

    @Override
    protected void assign(Object value) {
        // Goes through setValue, so marking the tag set happens in one place.
        this.setValue((String) value);
    }
}
