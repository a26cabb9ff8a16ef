/*
 * Record whose type is fixed here; reading and writing are inherited.
 */
package com.belvovio.editor.internal.ppt.records;

public class SpecialStubRecord extends BinaryDataRecord4 {
    SpecialStubRecord() {
        super(14000);
    }
}
