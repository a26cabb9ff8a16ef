package com.belvovio.editor.internal.c.a.ms.System.Drawing;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Value type holding a start position and a length. No range checks are made, so negative or
 * overflowing values are stored as given.
 */
public class CharacterRange extends Struct<CharacterRange> {

    private int first;
    private int length;

    /// <summary>
    /// Initializes a new instance of the <see cref="CharacterRange"/> class.
    /// </summary>
    public CharacterRange() {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="CharacterRange"/> class.
    /// </summary>
    /// <param name="first">The start character position of this instance.</param>
    /// <param name="length">The character length of this instance.</param>
    public CharacterRange(int first, int length) {
        this.first = first;
        this.length = length;
    }

    /// <summary>
    /// Gets or sets the first this instance.
    /// </summary>
    /// <value>The first.</value>
    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    /// <summary>
    /// Gets or sets the length this instance.
    /// </summary>
    /// <value>The length.</value>
    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    /// <summary>
    /// Copy the values of this instance to a destination.
    /// </summary>
    /// <param name="dst">The destination.</param>
    @Override
    public void CloneTo(CharacterRange dst) {
        // Both fields are ints, so a copy shares no state with its source.
        dst.first = this.first;
        dst.length = this.length;
    }

    /// <summary>
    /// Creates a new <see cref="CharacterRange"/> copied from this instance.
    /// </summary>
    /// <returns>The new copy as <seealso cref="CharacterRange"/></returns>
    @Override
    public CharacterRange Clone() {
        CharacterRange clone = new CharacterRange();
        CloneTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        // Java cloning is routed through Clone, so both paths give an independent instance.
        return Clone();
    }

    private boolean EqualsByValue(CharacterRange obj) {
        return obj.first == this.first && obj.length == this.length;
    }

    /// <summary>
    /// Determines whether the specified <see cref="T:System.Object" /> is equal to this instance.
    /// </summary>
    /// <param name="obj">The <see cref="T:System.Object" /> to compare with this instance.</param>
    /// <returns><c>true</c> if the specified <see cref="T:System.Object" /> is equal to this instance; otherwise, <c>false</c>.</returns>
    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        // Any CharacterRange subtype with the same first and length counts as equal.
        if (!(obj instanceof CharacterRange)) {
            return false;
        }
        return EqualsByValue((CharacterRange) obj);
    }

    /// <summary>
    /// Determines whether the specified <see cref="CharacterRange"/> are equal.
    /// </summary>
    /// <param name="a">An instance to compare to another instance.</param>
    /// <param name="b">An instance to compare to another instance.</param>
    /// <returns><c>true</c> if the specified <see cref="CharacterRange"/> instances are equal; otherwise, <c>false</c>.</returns>
    public static boolean equals(CharacterRange a, CharacterRange b) {
        // Argument a is dereferenced, so it must not be null.
        return a.equals(b);
    }

    /// <summary>
    /// Serves as a hash function for this instance.
    /// </summary>
    /// <returns>A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table. </returns>
    @Override
    public int hashCode() {
        // Equal ranges always hash alike. For example, first 2 and length 5 gives 2 * 31 + 5 = 67,
        // and overflow wraps silently in int arithmetic.
        int hash = this.first;
        hash = hash * 31 + this.length;
        return hash;
    }
}
