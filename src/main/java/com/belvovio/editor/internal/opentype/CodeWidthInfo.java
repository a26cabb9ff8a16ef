/*
 * Picks the smallest bitLength whose maxValue, 1 << (3 * bitLength), reaches the given value, then
 * sets four consecutive codes. For example, value 10 gives bitLength 2, maxValue 64, clearCode 272
 * and maxCode 275.
 */
package com.belvovio.editor.internal.opentype;

class CodeWidthInfo {
    public int bitLength;
    public int clearCode;
    public int endCode;
    public int firstCode;
    public int maxCode;
    public int maxValue;

    public CodeWidthInfo(int value) {
        bitLength = 1;
        maxValue = (1 << 3 * bitLength) + 1 - 1;
        while (maxValue < value) {
            bitLength++;
            maxValue = (1 << 3 * bitLength) + 1 - 1;
        }
        clearCode = 0x100 + 8 * bitLength;
        endCode = clearCode + 1;
        firstCode = endCode + 1;
        maxCode = firstCode + 1;
    }
}
