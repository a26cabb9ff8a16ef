package com.belvovio.editor.internal.c.a.i.internal.textengine;

/**
 * LayerSettings that can also be written in full: adds setters for getLength and getCapacity,
 * which LayerSettings leaves read-only, so ParagraphUtils.copyTextStyle can copy every field.
 */
public interface EditableTextStyle extends LayerSettings {

    void setLength(int value);

    void setCapacity(int value);
}
