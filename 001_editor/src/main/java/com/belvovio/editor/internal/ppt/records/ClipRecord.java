/*
 * Sets record type 4016 on a BinaryDataRecord4 and adds nothing else.
 */
package com.belvovio.editor.internal.ppt.records;

public class ClipRecord extends BinaryDataRecord4 {
    ClipRecord() {
        super(4016);
    }
}
