/*
 * Builds record 1066 with a 9-byte payload from a defined name. Byte 4 collects flag bits: hidden
 * 1, function 2, visualBasic 4, procedure 8. Bytes 5 to 8 take the index when it is not negative,
 * otherwise they stay zero.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ShapeFlagsRecord extends BaseRecord {
    ShapeFlagsRecord(DefinedName name) {
        this.recordId = 1066;
        this.data = new byte[9];
        if (name.hidden) {
            this.data[4] = (byte)(this.data[4] | 1);
        }
        if (name.function) {
            this.data[4] = (byte)(this.data[4] | 2);
        }
        if (name.visualBasic) {
            this.data[4] = (byte)(this.data[4] | 4);
        }
        if (name.procedure) {
            this.data[4] = (byte)(this.data[4] | 8);
        }
        if (name.index >= 0) {
            System.arraycopy(ByteConverter2.toBytes(name.index), 0, this.data, 5, 4);
        }
    }
}
