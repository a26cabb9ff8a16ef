package com.belvovio.editor.internal.layout4;

/**
 * Writes a fixed header of three int values followed by twenty single bytes. The sequence is the
 * same on every call and reads no document state.
 */
final class HeaderWriter3 extends HeaderWriterBase {
    @Override
    final void writeHeader() throws Exception {
        // The order and count of these writes fix each value's offset, so inserting, removing or
        // reordering one moves every later value.
        getOutput().writeInt(1413564248);
        getOutput().writeInt(32);
        getOutput().writeInt(1);
        getOutput().writeByte((byte)2);
        getOutput().writeByte((byte)1);
        getOutput().writeByte((byte)1);
        getOutput().writeByte((byte)0);
        getOutput().writeByte((byte)3);
        getOutput().writeByte((byte)1);
        getOutput().writeByte((byte)2);
        getOutput().writeByte((byte)0);
        getOutput().writeByte((byte)4);
        getOutput().writeByte((byte)1);
        getOutput().writeByte((byte)4);
        getOutput().writeByte((byte)0);
        getOutput().writeByte((byte)6);
        getOutput().writeByte((byte)2);
        getOutput().writeByte((byte)8);
        getOutput().writeByte((byte)0);
        getOutput().writeByte((byte)0);
        getOutput().writeByte((byte)0);
        getOutput().writeByte((byte)0);
        getOutput().writeByte((byte)1);
    }
}
