package com.belvovio.editor.internal.c.a.pd.internal.opentype;

/**
 * What a font-program token parser captured: the item kind (an ItemType value), the first number
 * read before it (Integer.MIN_VALUE until one is read) and the captured bytes.
 */
class ParsedItem {
    private int mode = ItemType.UNDEFINED;
    private int firstNumber = Integer.MIN_VALUE;
    private byte[] data;

    void setMode(int value) {
        this.mode = value;
    }

    int getFirstNumber() {
        return this.firstNumber;
    }

    void setFirstNumber(int value) {
        this.firstNumber = value;
    }

    void setData(byte[] value) {
        this.data = value;
    }
}
