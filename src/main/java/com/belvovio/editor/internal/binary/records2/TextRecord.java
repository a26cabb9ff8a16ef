/*
 * Holds one string on a DataRecord child. It stays null until setText, and any value, empty
 * included, is stored.
 */
package com.belvovio.editor.internal.binary.records2;

import com.belvovio.editor.internal.c.a.s.internal.common.DataRecord;

public class TextRecord extends DataRecord {

    private String text;

    public final String getText() {
        return text;
    }

    public final void setText(String value) {
        text = value;
    }

    public TextRecord(DataRecord parent) {
        super(parent);
    }
}
