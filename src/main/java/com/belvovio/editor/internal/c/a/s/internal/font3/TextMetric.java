/*
 * Holds text measurements as eight ints (left, top, right, bottom, ascent, descent, leading,
 * internal leading), followed by four shorts for weight, style, stretch and char set. No setter
 * validates its input. Equality compares all twelve fields by value, and the hash folds the same
 * twelve in the same order by multiplying by 397 and XORing.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.dotnet.System2.Int16;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class TextMetric extends FontStructure {
    private int left;

    public final int getLeft() {
        return this.left;
    }

    public final void setLeft(int value) {
        this.left = value;
    }

    private int top;

    public final int getTop() {
        return this.top;
    }

    public final void setTop(int value) {
        this.top = value;
    }

    private int right;

    public final int getRight() {
        return this.right;
    }

    public final void setRight(int value) {
        this.right = value;
    }

    private int bottom;

    public final int getBottom() {
        return this.bottom;
    }

    public final void setBottom(int value) {
        this.bottom = value;
    }

    private int ascent;

    public final int getAscent() {
        return this.ascent;
    }

    public final void setAscent(int value) {
        this.ascent = value;
    }

    private int descent;

    public final int getDescent() {
        return this.descent;
    }

    public final void setDescent(int value) {
        this.descent = value;
    }

    private int leading;

    public final int getLeading() {
        return this.leading;
    }

    public final void setLeading(int value) {
        this.leading = value;
    }

    private int internalLeading;

    public final int getInternalLeading() {
        return this.internalLeading;
    }

    public final void setInternalLeading(int value) {
        this.internalLeading = value;
    }

    /**
     * The last four fields are shorts, each holding -32768 through 32767; an int must be cast
     * before it reaches the setter, and the cast drops its upper bits.
     */
    private short weight;

    public final short getWeight() {
        return this.weight;
    }

    public final void setWeight(short value) {
        this.weight = value;
    }

    private short style;

    public final short getStyle() {
        return this.style;
    }

    public final void setStyle(short value) {
        this.style = value;
    }

    private short stretch;

    public final short getStretch() {
        return this.stretch;
    }

    public final void setStretch(short value) {
        this.stretch = value;
    }

    private short charSet;

    public final short getCharSet() {
        return this.charSet;
    }

    public final void setCharSet(short value) {
        this.charSet = value;
    }

    /**
     * Compares all twelve primitives with ==; equals supplies a non-null other of the same type.
     */
    protected final boolean fieldsEqual(TextMetric other) {
        return this.left == other.left && this.top == other.top && this.right == other.right && this.bottom == other.bottom && this.ascent == other.ascent && this.descent == other.descent && this.leading == other.leading && this.internalLeading == other.internalLeading && this.weight == other.weight && this.style == other.style && this.stretch == other.stretch && this.charSet == other.charSet;
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return fieldsEqual((TextMetric) obj);
    }

    @Override
    public int hashCode() {
        // Left and the five ints from bottom onward pass through Int32Helper.hash, top and right
        // enter raw, and the shorts pass through Int16.hashInt16. Each step multiplies the running
        // value by 397 with int wraparound, then XORs in the next term. If Int32Helper.hash(left)
        // were 1 and top were 3, the second step would give 397 ^ 3 = 398.
        int hashCode = Int32Helper.hash(this.left);
        hashCode = (hashCode * 397) ^ this.top;
        hashCode = (hashCode * 397) ^ this.right;
        hashCode = (hashCode * 397) ^ Int32Helper.hash(this.bottom);
        hashCode = (hashCode * 397) ^ Int32Helper.hash(this.ascent);
        hashCode = (hashCode * 397) ^ Int32Helper.hash(this.descent);
        hashCode = (hashCode * 397) ^ Int32Helper.hash(this.leading);
        hashCode = (hashCode * 397) ^ Int32Helper.hash(this.internalLeading);
        hashCode = (hashCode * 397) ^ Int16.hashInt16(this.weight);
        hashCode = (hashCode * 397) ^ Int16.hashInt16(this.style);
        hashCode = (hashCode * 397) ^ Int16.hashInt16(this.stretch);
        hashCode = (hashCode * 397) ^ Int16.hashInt16(this.charSet);
        return hashCode;
    }
}
