/*
 * Record 0x017E whose four-byte payload is the given int, as produced by ByteConverter2.toBytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class IntValueRecord extends com.belvovio.editor.internal.shapes.BaseRecord {

    IntValueRecord(int value) {
        recordId = 0x017E;
        data = new byte[4];
        System.arraycopy(ByteConverter2.toBytes(value), 0, data, 0, 4);
    }
}
