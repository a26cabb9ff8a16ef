package com.belvovio.editor.internal.ppt.records;

/**
 * Represents a generic record.
 */
public class GenericRecord extends BinaryDataRecord4 {
    /**
     * Initializes a new instance of the <see cref="GenericRecord"/> class.
     */
    GenericRecord() {
        super(6000);
    }
}
