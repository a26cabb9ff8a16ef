package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryWriter;

class StringAttribute extends ShapeLeveledItem {
    private String value;

    /**
     * value stays null until applyStyle reads it.
     */
    StringAttribute(int type, int level) {
        super (type, level);
    }

    StringAttribute(int type, String value) {
        // The level slot carries the encoded length of value, which applyStyle passes back to
        // readString when reading.
        super (type, CodePages.encodedLengthBits(value));
        this.value = value;
    }

    @Override
    final void applyStyle(com.belvovio.editor.internal.support.internal.BinaryReader2 reader) throws Exception {
        this.value = NodeTypeChecker.readString(reader, getLevel());
    }

    @Override
    final void writeContent(BinaryWriter writer) throws Exception {
        NodeTypeChecker.writeString(value, writer);
    }

    final String getValue() {
        return value;
    }
}
