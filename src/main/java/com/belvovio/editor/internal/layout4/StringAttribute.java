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
        // getLevel() bytes of UTF-16 text; the terminating null is not part of the value.
        byte[] bytes = reader.readBytes(getLevel());
        int count = bytes.length & ~1;
        if (count >= 2 && bytes[count - 2] == 0 && bytes[count - 1] == 0)
            count -= 2;
        this.value = CodePages.getEncoding(true).getString(bytes, 0, count);
    }

    @Override
    final void writeContent(BinaryWriter writer) throws Exception {
        // As encodedLengthBits counts it: the UTF-16 text, then a null character.
        writer.writeBytes(CodePages.getEncoding(true).getBytes(value));
        writer.writeInt16(0);
    }

    final String getValue() {
        return value;
    }
}
