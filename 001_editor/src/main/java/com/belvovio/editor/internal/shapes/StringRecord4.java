/*
 * Builds record 2116 with 8 bytes plus two per character and writes the non-null text from offset
 * 4.
 */
package com.belvovio.editor.internal.shapes;

class StringRecord4 extends BaseRecord {
    StringRecord4(TextValue value)
            throws Exception {
        this.recordId = 2116;
        this.data = new byte[8 + value.text.length() * 2];
        BinaryRecordIO.writeString(this.data, 4, value.text);
    }
}
