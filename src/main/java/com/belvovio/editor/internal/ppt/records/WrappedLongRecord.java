/*
 * Builds a ShapeOption with key 385, false and the given value.
 */
package com.belvovio.editor.internal.ppt.records;

public class WrappedLongRecord extends ShapeOption {
    public WrappedLongRecord(long value) {
        super(385, false, value);
    }
}
