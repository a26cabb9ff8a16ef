/*
 * Reads a hyperlink entry from a tag-based binary stream. Field 1 of the outer message holds a
 * nested message whose fields 1, 2 and 3 fill index, address and target. A tag with field number 0
 * ends each level, and any other field is skipped by its wire type.
 */
package com.belvovio.editor.internal.shapes;

class HyperlinkInfo2 {
    /**
     * Stays -1 when the nested message has no index field.
     */
    int index = -1;
    String address;
    String target;

    void readRecord(CodedReader reader){
        reader.pushLimit();
        for(;;) {
            BinaryToken header = reader.readTag();
            switch (header.fieldNumber) {
                case 1:
                    readFields(reader);
                    break;
                case 0:
                    return;
                default:
                    reader.skipField(header.wireType);
                    break;
            }
        }
    }
    private void readFields(CodedReader reader){
        reader.pushLimit();
        for(;;){
            BinaryToken header = reader.readTag();
            switch (header.fieldNumber){
                case 0:
                    return;
                case 1:
                    this.index = reader.readUInt32();
                    break;
                case 2:
                    this.address = reader.readString();
                    break;
                case 3:
                    this.target = reader.readString();
                    break;
                default:
                    reader.skipField(header.wireType);
                    break;
            }
        }
    }
}
