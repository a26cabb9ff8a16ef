package com.belvovio.editor.internal.ppt.records;

/**
 * Generic BinaryDataRecord4 bound to record type 61722; adds no behaviour.
 */
public class ExtendedRecordB extends BinaryDataRecord4 {
    ExtendedRecordB() {
        super(61722);
    }
}
