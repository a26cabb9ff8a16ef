/*
 * Builds record 0x228 whose data holds the name as a nullable string starting at offset 0.
 */
package com.belvovio.editor.internal.shapes;

class StringRecord6 extends BaseRecord {
    StringRecord6(String name) throws Exception {
        recordId = 0x228;
        data = new byte[4 + name.length() * 2];
        BinaryRecordIO.writeNullableString(data, 0, name);
    }
}
