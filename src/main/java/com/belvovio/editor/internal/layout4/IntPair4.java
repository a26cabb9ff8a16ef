/*
 * An immutable pair of ints with value equality and hashing, where UNSET holds Integer.MIN_VALUE
 * in both fields.
 */
package com.belvovio.editor.internal.layout4;

final class IntPair4
{
    private int id;
    private int end;
    static IntPair4 UNSET = new IntPair4(Integer.MIN_VALUE, Integer.MIN_VALUE);

    public IntPair4() {}

    IntPair4(int id, int end) {
        this.id = id;
        this.end = end;
    }

    final int getId() {
        return this.id;
    }

    final int getEnd() {
        return this.end;
    }

    @Override
    public final boolean equals(Object other) {
        return other == null ? false : (this.getClass() != other.getClass() ? false : this.equalsPair((IntPair4)other));
    }

    private boolean equalsPair(IntPair4 pair) {
        return this.id == pair.id && this.end == pair.end;
    }

    @Override
    public final int hashCode() {
        // For example, id 1 and end 2 give 397 ^ 2 = 399.
        return this.id * 397 ^ this.end;
    }

    public static boolean sameValue(IntPair4 first, IntPair4 second) {
        // Unlike equals, this does not check for null, so a null first or second argument throws
        // NullPointerException.
        return first.equalsPair(second);
    }
}
