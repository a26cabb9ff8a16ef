/*
 * Abstract root of the records that AttributedRecord and BaseRecord extend; it holds no state.
 */
package com.belvovio.editor.internal.layout.model;

public abstract class RecordBase {
    protected RecordBase() {
    }
}
