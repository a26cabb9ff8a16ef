package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;

/**
 * A DXF tag (a group code and its value) as the drawing objects of this model hold it. The tags
 * are the CAD tags of c.a.i.internal.tags; the key is the group code, and a pair read by this
 * model's readers (dxf.TypedValue) is handed to the tag as the same pair (code, value kind, text).
 */
public interface BlockEntry {
    int getCode();

    Object getValue();

    boolean hasValue();

    boolean isSet();

    boolean isValid();

    void load(com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue value);

    void setTagValue(int code, Object value);

    /**
     * Assigns a value given as an object, converted as the value kind of the given group code selects.
     */
    default void setCodedValue(int code, Object value) {
        this.setTagValue(code, value);
    }

    default int getKey() {
        return this.getCode();
    }

    default void read(TypedValue value) {
        this.load(new com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue(
                value.getType(), value.getNumber(), value.getText()));
    }

    default void load(TypedValue value) {
        this.read(value);
    }

    default void readValue(TypedValue value) {
        this.read(value);
    }
}
