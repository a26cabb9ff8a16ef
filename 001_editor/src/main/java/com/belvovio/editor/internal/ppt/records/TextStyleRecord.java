/*
 * Sets only the record type; all data handling is inherited.
 */
package com.belvovio.editor.internal.ppt.records;

public class TextStyleRecord extends BinaryDataRecord4 {
    TextStyleRecord() {
        super(14003);
    }
}
