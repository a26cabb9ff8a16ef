/*
 * Builds record 0x468. Its first four data bytes are left zero, and the item's label, if any, is
 * written from offset 4.
 */
package com.belvovio.editor.internal.shapes;

class NameRecord3 extends BaseRecord {
    NameRecord3(NamedItem item) throws Exception {
        recordId = 0x468;

        int size = 4;
        String label = item.getLabel();
        if (label != null) {
            size += 4 + label.length() * 2;
        }

        data = new byte[size];
        int position = 4;

        if (label != null) {
            BinaryRecordIO.writeString(data, position, label);
        }
    }
}
