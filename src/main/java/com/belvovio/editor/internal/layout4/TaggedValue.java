/*
 * Holds an int code alongside an arbitrary object value, both fixed at construction.
 */
package com.belvovio.editor.internal.layout4;

final class TaggedValue
{
    private int code;
    private Object value;
    
    TaggedValue(final int code, final Object value) {
        this.code = code;
        this.value = value;
    }
    
    final int getCode() {
        return this.code;
    }
    
    final Object getValue() {
        return this.value;
    }
}
