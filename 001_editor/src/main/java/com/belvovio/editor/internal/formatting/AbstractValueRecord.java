/*
 * Copies another record's stream, flags, option, length and offset into each new value record.
 */
package com.belvovio.editor.internal.formatting;

/// Abstract value record.
public abstract class AbstractValueRecord extends BaseRecord {
    protected AbstractValueRecord(BaseRecord stream) {
        super(stream);
    }
}
