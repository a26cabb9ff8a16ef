/*
 * Shape option with id 196 that passes the value to ShapeOption and also wraps it in a
 * Fixed32Value, which getData returns.
 */
package com.belvovio.editor.internal.ppt.records;

/**
 * Shape option holding a fixed 32-bit value.
 */
public class ImageDataRecord extends ShapeOption {
    private final Fixed32Value data;

    public ImageDataRecord(long value) {
        super(196, false, value);
        this.data = new Fixed32Value(value);
    }


    public Fixed32Value getData() {
        return this.data;
    }
}
