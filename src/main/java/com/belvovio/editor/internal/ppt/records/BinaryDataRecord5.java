/*
 * Shape option with id 195 that passes the value to ShapeOption and also wraps it in a
 * Fixed32Value, which getData returns.
 */
package com.belvovio.editor.internal.ppt.records;

/**
 * Shape option holding a fixed 32-bit value.
 */
public class BinaryDataRecord5 extends ShapeOption {
    private final Fixed32Value data;

    public BinaryDataRecord5(long value) {
        super(195, false, value);
        this.data = new Fixed32Value(value);
    }


    public Fixed32Value getData() {
        return this.data;
    }
}
