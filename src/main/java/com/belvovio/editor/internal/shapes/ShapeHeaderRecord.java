/*
 * Sets record type 2128 at construction and leaves the body empty until writeHeader picks one of
 * three fixed layouts from the cell type: 12 bytes for 0x09, 24 bytes for 0x0c or 0x0e, and 20
 * bytes for any other value.
 */
package com.belvovio.editor.internal.shapes;

/** 
 Record whose body layout depends on the given type.
*/
class ShapeHeaderRecord extends RecordBase2
{

    ShapeHeaderRecord()
    {
        this.setType(2128);
    }

    /**
     * Each call replaces data with a freshly sized array, so bytes a case does not set (2, 3 and 7
     * in every layout) are zero.
     */
    void writeHeader(byte cellType)
    {
        switch (cellType)
        {
            case 0x09:

                this.setLengthInt(12);
                this.data = new byte[this.getLength()];
                this.data[0] = 0x50;
                this.data[1] = (byte)0x08;
                this.data[4] = 0x09;
                this.data[5] = 0x09;
                this.data[6] = 0x01;
                this.data[8] = 0x50;
                this.data[9] = (byte)0x08;
                this.data[10] = 0x5a;
                this.data[11] = (byte)0x08;
                break;
            // Bytes 4 and 5 carry cellType itself here; the 0x09 case writes 0x09 and the default
            // writes 0x0a whatever type was passed.
            case 0x0c:
            case 0x0e:
                this.setLengthInt(24);
                this.data = new byte[this.getLength()];
                this.data[0] = 0x50;
                this.data[1] = (byte)0x08;
                this.data[4] = cellType;
                this.data[5] = cellType;
                this.data[6] = 0x04;
                // From offset 8 the bytes repeat across layouts: this 24-byte layout matches the
                // 20-byte one through offset 19 and adds four more bytes, and all three layouts
                // share offsets 8 to 11.
                this.data[8] = 0x50;
                this.data[9] = (byte)0x08;
                this.data[10] = 0x5a;
                this.data[11] = (byte)0x08;
                this.data[12] = 0x61;
                this.data[13] = (byte)0x08;
                this.data[14] = 0x61;
                this.data[15] = (byte)0x08;
                this.data[16] = 0x6a;
                this.data[17] = (byte)0x08;
                this.data[18] = 0x6b;
                this.data[19] = (byte)0x08;
                this.data[20] = (byte)0x9d;
                this.data[21] = (byte)0x08;
                this.data[22] = (byte)0xa6;
                this.data[23] = (byte)0x08;
                break;
            default:
                this.setLengthInt(20);
                this.data = new byte[this.getLength()];
                this.data[0] = 0x50;
                this.data[1] = (byte)0x08;
                this.data[4] = 0x0a;
                this.data[5] = 0x0a;
                this.data[6] = 0x03;
                this.data[8] = 0x50;
                this.data[9] = (byte)0x08;
                this.data[10] = 0x5a;
                this.data[11] = (byte)0x08;
                this.data[12] = 0x61;
                this.data[13] = (byte)0x08;
                this.data[14] = 0x61;
                this.data[15] = (byte)0x08;
                this.data[16] = 0x6a;
                this.data[17] = (byte)0x08;
                this.data[18] = 0x6b;
                this.data[19] = (byte)0x08;
                break;
        }
    }

}
