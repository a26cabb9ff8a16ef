package com.belvovio.editor.internal.ppt.records;

/**
 * Generic BinaryDataRecord4 bound to record type 6011; adds no behaviour.
 */
public class ExtendedRecordA extends BinaryDataRecord4 {
    ExtendedRecordA() {
        super(6011);
    }
}
