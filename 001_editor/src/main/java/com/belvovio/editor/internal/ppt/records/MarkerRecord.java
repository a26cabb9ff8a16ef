/*
 * Sets record type 12010 on a BinaryDataRecord4 and adds nothing else.
 */
package com.belvovio.editor.internal.ppt.records;

public class MarkerRecord extends BinaryDataRecord4 {
    MarkerRecord() {
        super(12010);
    }
}
