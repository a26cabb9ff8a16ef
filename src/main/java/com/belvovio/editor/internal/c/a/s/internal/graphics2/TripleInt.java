/*
 * Stores three int values as a record. They are set through setters and read only by equals and
 * hashCode, which compare and mix all three. size is a fixed 12 bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class TripleInt extends EmptyRecord {

    private int first;
    private int second;
    private int third;

    public final void setFirst(int value) {
        first = value;
    }

    public final void setSecond(int value) {
        second = value;
    }

    public final void setThird(int value) {
        third = value;
    }

    protected final boolean equalsFields(TripleInt other) {
        return first == other.first &&
                second == other.second &&
                third == other.third;
    }

    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        // Requires the exact same type as reported by ObjectHelper.getType, so the cast in the
        // next step cannot fail.
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsFields((TripleInt) obj);
    }

    public int hashCode() {
        // Folds as ((first * 397) ^ second) * 397 ^ third; first 1 with the other two 0 gives 397
        // * 397 = 157609.
        int result = first;
        result = result * 397 ^ second;
        result = result * 397 ^ third;
        return result;
    }

    @Override
    public int size()
    {
        // Four bytes for each of the three fields, whatever their values.
        return 3 * Integer.BYTES;
    }
}
