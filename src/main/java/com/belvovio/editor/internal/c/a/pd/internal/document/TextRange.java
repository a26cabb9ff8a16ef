/*
 * Holds an immutable named range of integers, with both ends inclusive, and tests whether a value
 * falls inside it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document;

public class TextRange {

    private int index;
    private String name;
    private int start;
    private int end;

    public final int getIndex() {
        return this.index;
    }

    public final String getName() {
        return this.name;
    }

    public final int getStart() {
        return this.start;
    }

    public final int getEnd() {
        return this.end;
    }

    /**
     * The +1 counts both ends, so start 65 and end 90 give a length of 26, and start equal to end
     * gives 1.
     */
    public final int getLength() {
        return this.end - this.start + 1;
    }

    public TextRange(int index, String name, int start, int end) {
        this.init(index, name, start, end);
    }

    private void init(int index, String name, int start, int end) {
        this.index = index;
        this.name = name;
        this.start = start;
        this.end = end;
    }

    /**
     * Both bounds are inclusive, and a range whose start is above its end contains nothing.
     */
    public final boolean contains(int value) {
        return (value >= this.getStart()) && (value <= this.getEnd());
    }

    /**
     * The narrowing cast keeps only the low 32 bits, so 4294967301L is tested as 5.
     */
    public final boolean containsLong(long value) {
        return this.contains((int) value);
    }

    /**
     * Tests the char's UTF-16 code unit value, so 'A' is tested as 65.
     */
    public final boolean containsChar(char value) {
        return this.contains((int) value);
    }

}
