/*
 * Serialises a formatted text value into a record with id 457: three 4-byte integers (flags, first
 * value, second value) at offsets 0, 4 and 8, followed by the text when it is present. The
 * constructor rewrites value.flags on the caller's own object so that bit 0x10 matches whether
 * text is non-null.
 */
package com.belvovio.editor.internal.shapes;

class FormattedTextRecord extends BaseRecord {
    FormattedTextRecord(QueryColumn value) throws Exception {
        this.recordId = 457;
        int dataLength = 12;
        // flag 0x10 marks that a text block follows the three values
        value.flags &= ~0x00000010;
        if (value.text != null) {
            value.flags |= 0x00000010;
            dataLength += 4;
            // Example: the text "abc" gives 12 + 4 + 3 × 2 = 22 bytes.
            dataLength += value.text.length() * 2;
        }
        this.data = new byte[dataLength];
        int offset = 0;
        System.arraycopy(com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2.getBytes(value.flags), 0, this.data, offset, 4);
        offset += 4;
        System.arraycopy(com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2.getBytes(value.firstValue), 0, this.data, offset, 4);
        offset += 4;
        System.arraycopy(com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2.getBytes(value.secondValue), 0, this.data, offset, 4);
        offset += 4;

        if (value.text != null) {
            BinaryRecordIO.writeString(this.data, offset, value.text);
        }
    }
}
