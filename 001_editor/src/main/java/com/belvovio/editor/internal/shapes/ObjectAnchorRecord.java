package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/* 
*	Record holding an object's column, row and option flags
*/
class ObjectAnchorRecord extends RecordBase2 {

    /**
     * Set Record type, data and length
     */
    ObjectAnchorRecord(RecordStream stream) {
        setType(4121);
        setLengthInt(6);
        data = new byte[6];
        // The column goes in bytes 0 to 1 and the row in bytes 2 to 3; only two bytes of each are
        // copied.
        System.arraycopy(ByteConverter2.toBytes(stream.getColumn()), 0, data, 0, 2);
        System.arraycopy(ByteConverter2.toBytes(stream.getRow()), 0, data, 2, 2);
        // Bit value 2 is set by default and cleared below for hidden objects; bit value 1 marks a
        // locked object. Byte 5 stays zero.
        data[4] = 2;
        if (stream.isLocked()) {
            data[4] = (byte) (data[4] | (byte) 1);
        }

        if (stream.isVisible() == false) {
            data[4] = (byte) (data[4] & (byte) ~2);
        }
    }
}
