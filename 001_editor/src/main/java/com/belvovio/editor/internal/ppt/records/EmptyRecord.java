/*
 * Sets record type 13000 on a BinaryDataRecord4 and adds nothing else.
 */
package com.belvovio.editor.internal.ppt.records;

public class EmptyRecord extends BinaryDataRecord4 {
    EmptyRecord() {
        super(13000);
    }
}
