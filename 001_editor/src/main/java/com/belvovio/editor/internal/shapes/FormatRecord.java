/*
 * Fills a fixed 22-byte record body from values read off a RecordStream. Each field is written at
 * a fixed offset, and a mode code decides which extra slot receives the mode value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/**
 * Defines a format record
 */
class FormatRecord extends RecordBase2 {
    /**
     * Constructs instance of {@code FormatRecord}
     *
     * @param stream record stream
     */
    FormatRecord(RecordStream stream) {
        super();

        // Java zero-fills the new array, so every byte not written below, including data[0] for
        // type codes other than 46 and 49, stays 0.
        setType(4193);
        setLengthInt(22);
        data = new byte[22];

        switch (stream.getTypeCode()) {
            case 46:
                data[0] = 1;
                break;
            case 49:
                data[0] = 2;
                break;
            default:
                break;
        }

        if (stream.isFlagSet()) {
            data[1] = 1;
        } else {
            data[1] = 0;
        }

        // data[2] records the mode, and each mode writes into its own slot: mode 0 writes 2 bytes
        // at offset 4, mode 2 writes 2 bytes at offset 6, and mode 1 writes the uncast value as 8
        // bytes at offset 12. Mode 3 writes only the code.
        switch (stream.getModeCode()) {
            case 0:
                data[2] = 0;
                System.arraycopy(ByteConverter2.toBytes((int) stream.getModeValue()), 0, data, 4, 2);
                break;
            case 1:
                data[2] = 1;
                System.arraycopy(ByteConverter2.toBytes(stream.getModeValue()), 0, data, 12, 8);
                break;
            case 2:
                data[2] = 2;
                System.arraycopy(ByteConverter2.toBytes((int) stream.getModeValue()), 0, data, 6, 2);
                break;
            case 3:
                data[2] = 3;
                break;
            default:
                break;
        }

        // Width and height always land at offsets 8 and 10. No mode slot overlaps these bytes, so
        // the order of the writes does not matter.
        System.arraycopy(ByteConverter2.toBytes(stream.getWidthValue()), 0, data, 8, 2);
        System.arraycopy(ByteConverter2.toBytes(stream.getHeightValue()), 0, data, 10, 2);
    }
}
