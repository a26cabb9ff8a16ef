package com.belvovio.editor.internal.ppt.records;

/**
 * Generic BinaryDataRecord4 bound to record type 61729; adds no behaviour.
 */
public class ThemeRecord extends BinaryDataRecord4 {
    public ThemeRecord() {
        super(61729);
    }
}
