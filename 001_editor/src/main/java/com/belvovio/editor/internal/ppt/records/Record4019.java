/*
 * Binary data record whose type, 4019, is passed to the base constructor.
 */
package com.belvovio.editor.internal.ppt.records;

public class Record4019 extends BinaryDataRecord4 {
    Record4019() {
        super(4019);
    }
}
