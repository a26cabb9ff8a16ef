/*
 * A fixed record with id 35 and four data bytes, the last two of them zero.
 */
package com.belvovio.editor.internal.shapes;

class DefaultBiffRecord extends BaseRecord {
    DefaultBiffRecord() {
        this.recordId = 35;
        this.data = new byte[4];
        this.data[0] = 0x03;
        this.data[1] = 0x0F;
    }
}
