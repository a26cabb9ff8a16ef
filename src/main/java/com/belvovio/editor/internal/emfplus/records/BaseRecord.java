package com.belvovio.editor.internal.emfplus.records;

/**
 * Describes the base record.
 */
public abstract class BaseRecord extends EmfPlusRecord2 {
    /**
     * Initializes a new instance of the <see cref="BaseRecord"/> class.
     */
    public BaseRecord() {
    }

    /**
     * Hands the source straight to the base. This class adds no fields.
     */
    protected BaseRecord(EmfPlusRecord2 source) {
        super(source);
    }
}
