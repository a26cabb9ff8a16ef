/*
 * Builds a record with id 1146 whose 20-byte body holds 16 given bytes after four zero bytes.
 */
package com.belvovio.editor.internal.shapes;

class ImageKeyRecord extends BaseRecord
{

    ImageKeyRecord(byte[] data)
    {
        this.recordId = 1146;
        this.data = new byte[20];
        // The source array needs at least 16 bytes, which land at offsets 4..19.
        System.arraycopy(data, 0, this.data, 4, 16);
    }
}
