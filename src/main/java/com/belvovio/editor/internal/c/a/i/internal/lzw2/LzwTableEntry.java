package com.belvovio.editor.internal.c.a.i.internal.lzw2;

/**
 * An LZW string table entry (a value type): the string's last byte, its length, how many entries
 * back its prefix stands, and its first byte.
 */
class LzwTableEntry {

    byte suffix;
    int length;
    int prefixOffset;
    byte firstChar;

    LzwTableEntry copy() {
        LzwTableEntry entry = new LzwTableEntry();
        copyTo(entry);
        return entry;
    }

    void copyTo(LzwTableEntry target) {
        target.suffix = this.suffix;
        target.length = this.length;
        target.prefixOffset = this.prefixOffset;
        target.firstChar = this.firstChar;
    }
}
