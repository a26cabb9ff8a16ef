/*
 * Fixes the record type; all data handling comes from the base class.
 */
package com.belvovio.editor.internal.ppt.records;

public class ColorStubRecord extends BinaryDataRecord4 {
    ColorStubRecord() {
        super(61720);
    }
}
