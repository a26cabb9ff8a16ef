/*
 * Holds a triple of code, extra bits and offset, either set directly by the factories or read from
 * a flat int array. The static table stores seven such triples back to back in 21 ints.
 */
package com.belvovio.editor.internal.c.a.pd.internal.compression3;

public class CodeTable {
    private final static int[] table;
    private int code;
    private int extraBits;
    private int offset;

    static {
        table = new int[21];
        table[0] = 7;
        table[1] = 3;
        table[2] = 0;
        table[3] = 6;
        table[4] = 3;
        table[5] = 0;
        table[6] = 3;
        table[7] = 3;
        table[8] = 0;
        table[9] = 1;
        table[10] = 1;
        table[11] = 0;
        table[12] = 3;
        table[13] = 2;
        table[14] = 0;
        table[15] = 6;
        table[16] = 2;
        table[17] = 0;
        table[18] = 7;
        table[19] = 2;
        table[20] = 0;
    }

    /**
     * Builds code 3, extra bits 1 and offset 0 directly rather than reading them from the table.
     */
    public static CodeTable ofLength3() {
        CodeTable info = new CodeTable();
        info.setCode(3);
        info.setExtraBits(1);
        info.setOffset(0);
        return info;
    }

    public static CodeTable ofLength4() {
        CodeTable info = new CodeTable();
        info.setCode(4);
        info.setExtraBits(1);
        info.setOffset(0);
        return info;
    }

    public int getCode() {
        return this.code;
    }

    public void setCode(int value) {
        this.code = value;
    }

    public int getExtraBits() {
        return this.extraBits;
    }

    public void setExtraBits(int value) {
        this.extraBits = value;
    }

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    /**
     * Adding 3 skips the first three triples, so fromIndex(0) reads table[9..11] and gives code 1,
     * extra bits 1 and offset 0. With seven triples, only indexes 0 to 3 stay in range.
     */
    public static CodeTable fromIndex(int index) {
        return fromTable(table, index + 3);
    }

    /**
     * The index counts triples, not ints, so index 4 reads table[12], table[13] and table[14]. Any
     * array works as long as index*3+2 lies within it.
     */
    public static CodeTable fromTable(int[] table, int index) {
        int i = index * 3;
        CodeTable info = new CodeTable();
        info.setCode(table[i]);
        info.setExtraBits(table[i + 1]);
        info.setOffset(table[i + 2]);

        return info;
    }
}
