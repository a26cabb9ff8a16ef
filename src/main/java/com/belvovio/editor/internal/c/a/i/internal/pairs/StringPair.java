/*
 * Mutable pair of two strings with value equality. copy, both clone overloads, copyTo and CloneTo
 * give a new or target pair the same two references. equals compares both fields through
 * ReferenceHelper.areEqual, and hashCode combines their String hashes, with 0 for null.
 */
package com.belvovio.editor.internal.c.a.i.internal.pairs;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class StringPair extends CloneableBase {
    private String first;
    private String second;

    /**
     * Both fields start null, which copy relies on before copyTo overwrites them.
     */
    public StringPair() {
    }

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String value) {
        first = value;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String value) {
        second = value;
    }

    public void copyTo(StringPair to) {
        to.first = this.first;
        to.second = this.second;
    }

    public StringPair copy() {
        StringPair result = new StringPair();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone() {
        return copy();
    }

    private boolean valuesEqual(StringPair other) {
        return (ReferenceHelper.areEqual(other.first, this.first))
                && (ReferenceHelper.areEqual(other.second, this.second));
    }

    @Override
    public boolean equals(Object other) {
        // With assertions disabled, a null argument falls through to the next check and returns
        // false.
        assert other != null;

        if (ReferenceHelper.referenceEquals(null, other)) {
            return false;
        }

        if (ReferenceHelper.referenceEquals(this, other)) {
            return true;
        }

        if (!(other instanceof StringPair)) {
            return false;
        }

        return valuesEqual((StringPair) other);
    }

    /**
     * This calls equals on lhs, so lhs must not be null.
     */
    public static boolean areEqual(StringPair lhs, StringPair rhs) {
        return lhs.equals(rhs);
    }

    @Override
    public int hashCode() {
        // For example, first "a" (hash 97) and a null second give 31 * 97 + 0 = 3007.
        int result = (first != null ? first.hashCode() : 0);
        result = (31 * result) + (second != null ? second.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target) {
        // A target that is not a StringPair makes this cast throw ClassCastException before any
        // field is written.
        StringPair copy = (StringPair) target;

        copy.first = this.first;
        copy.second = this.second;
    }

}
