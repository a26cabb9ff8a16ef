/*
 * Builds a 16-byte record of type 2057 from fixed default bytes. Bytes 2 and 3 are then set either
 * to a fixed pair or from a file type, and byte 13 depends on whether that type is 2.
 */
package com.belvovio.editor.internal.shapes;

class BofRecord extends RecordBase2 {
    private void initDefaults() {
        setType(2057);
        setLengthInt(16);
        this.data = new byte[16];
        this.data[1] = 6;
        this.data[4] = 124;
        this.data[5] = 32;
        this.data[6] = -51;
        this.data[7] = 7;
        this.data[8] = -55;
        this.data[9] = -64;
        this.data[12] = 6;
        this.data[13] = 4;
    }

    BofRecord() {
        initDefaults();
        // Without a file type, byte 2 becomes 5, a value setVersion never gives for any type.
        this.data[2] = 5;
        this.data[3] = 0;
    }

    BofRecord(int fileType) {
        initDefaults();
        setVersion(fileType);
        // Type 2 sets byte 13 to 3; every other type keeps 4.
        if (fileType == 2) {
            this.data[13] = 3;
        } else {
            this.data[13] = 4;
        }
    }

    private void setVersion(int fileType) {
        // Types 1 and 6 and any unlisted type give 16 in byte 2, type 2 gives 32, and types 3 and
        // 4 give 64. Byte 3 is always 0.
        switch (fileType) {
            case 2:
                this.data[2] = 32;
                this.data[3] = 0;
                break;
            case 1:
                this.data[2] = 16;
                this.data[3] = 0;
                break;
            case 6:
                this.data[2] = 16;
                this.data[3] = 0;
                break;
            case 3:
            case 4:
                this.data[2] = 64;
                this.data[3] = 0;
                break;
            default:
                this.data[2] = 16;
                this.data[3] = 0;
                break;
        }
    }
}
