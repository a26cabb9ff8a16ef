/*
 * Binary data record whose package-private constructor passes 6021 to the base constructor.
 */
package com.belvovio.editor.internal.ppt.records;

public class ExtendedRecord2 extends BinaryDataRecord4 {

    ExtendedRecord2() {
        super(6021);
    }
}
