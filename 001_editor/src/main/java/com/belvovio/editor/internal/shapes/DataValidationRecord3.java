package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/* 
*	Record holding the count of data validations
*/
class DataValidationRecord3 extends BaseRecord {

    /**
     * Set Record type Constructor
     */
    DataValidationRecord3() {
        this.recordId = 573;
    }

    /**
     * Writes Count of validations
     */
    void writeCount(ValidationCollection v) {
        // An 18-byte body, all zero except the count written into bytes 14 to 17.
        data = new byte[18];
        System.arraycopy(ByteConverter2.toBytes(v.getCount()), 0, data, 14, 4);
    }
}
