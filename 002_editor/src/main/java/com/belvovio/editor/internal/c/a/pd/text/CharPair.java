/*
 * Holds two chars as a mutable value type that compares by content. copy, clone and Clone all
 * build a new pair and fill it through copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.text;

import com.belvovio.editor.internal.c.a.ms.System.ValueType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;

class CharPair extends ValueType
{
    public CharPair() {
    }

    public CharPair(char firstChar, char secondChar) {
        setFirstChar(firstChar);
        setSecondChar(secondChar);
    }

    /**
     * Overwrites both chars of an existing pair; copy and CloneTo both rely on this.
     */
    public void copyTo(CharPair other) {
        other.setFirstChar(getFirstChar());
        other.setSecondChar(getSecondChar());
    }

    public CharPair copy() {
        CharPair retval = new CharPair();
        copyTo(retval);
        return retval;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    /**
     * Compares position by position, so (a, b) does not equal (b, a).
     */
    private boolean equalsChars(CharPair other) {
        return other.getFirstChar() == getFirstChar() &&
                other.getSecondChar() == getSecondChar();
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (Equality.referenceEquals(null, obj)) return false;
        if (Equality.referenceEquals(this, obj)) return true;
        // Once the null and same-reference checks are done, any object that is not a CharPair
        // compares unequal.
        if (!(obj instanceof CharPair)) return false;
        return equalsChars((CharPair) obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    /**
     * Calls equals on x, so x must not be null.
     */
    public static boolean areEqual(CharPair x, CharPair y) {
        return x.equals(y);
    }

    private char firstChar;

    public char getFirstChar() {
        return firstChar;
    }

    public void setFirstChar(char value) {
        firstChar = value;
    }

    private char secondChar;

    public char getSecondChar() {
        return secondChar;
    }

    public void setSecondChar(char value) {
        secondChar = value;
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    /**
     * The cast throws ClassCastException when obj is not a CharPair.
     */
    @Override
    public void CloneTo(Object obj) {
        this.copyTo((CharPair) obj);
    }
}
