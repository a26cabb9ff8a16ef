/*
 * Decodes a marker's index, count and visibility from a tagged binary stream read through
 * CodedReader. Reading stops at a tag with field number 0, and fields it does not know are skipped
 * according to their wire type.
 */
package com.belvovio.editor.internal.shapes;

class MarkerRecord {
    int index;

    int count;

    boolean visible;

    /**
     * Reads the record fields until the end tag.
     */
    static MarkerRecord read(CodedReader reader) {
        MarkerRecord t = new MarkerRecord();
        reader.pushLimit();
        for (; ; ) {
            BinaryToken s = reader.readTag();
            switch (s.fieldNumber) {
                case 0:
                    return t;
                // (0 << 3) | n is just n, so these are field numbers 1, 2 and 3.
                case (0 << 3) | 1:
                    // The index is read as a signed 64-bit value and narrowed to int, so any high
                    // bits are lost.
                    t.index = (int) (reader.readSInt64());
                    break;
                case (0 << 3) | 2:
                    t.count = reader.readInt32();
                    break;
                case (0 << 3) | 3:
                    t.visible = reader.readBool();
                    break;
                default:
                    reader.skipField(s.wireType);
                    break;
            }
        }
    }
}
