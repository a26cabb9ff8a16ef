/*
 * Base record that reads items by index from the property container it was given.
 */
package com.belvovio.editor.internal.layout4;

abstract class RecordBase3 {
    private PropertyContainer source;

    protected RecordBase3(PropertyContainer source) {
        this.source = source;
    }

    protected final Object getItem(int index) {
        return source.getValue(index);
    }
}
