/*
 * Binds the record type code 4021 to a BinaryDataRecord4 subclass.
 */
package com.belvovio.editor.internal.ppt.records;

public class ObjectRecord extends BinaryDataRecord4 {
    ObjectRecord() {
        super(4021);
    }
}
