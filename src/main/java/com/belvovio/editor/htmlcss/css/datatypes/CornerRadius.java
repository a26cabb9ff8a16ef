/*
 * Holds a CSS corner radius as a horizontal and a vertical Length, each kept in a field this
 * object owns and fills by copying. create checks the two lengths and builds an instance from
 * clones, while copy, copyTo, clone and CloneTo duplicate one radius into another. Equality
 * compares both lengths, and serializeDefault writes them separated by a space.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class CornerRadius extends Struct implements ICssDataType {
    // Both fields are final and start as new Length values; the constructors and copyTo overwrite
    // their contents through CloneTo instead of replacing the references.
    private final Length horizontal = new Length();
    private final Length vertical = new Length();

    @Override
    public final boolean isDefault() {
        // Default only when both lengths are unitless zero, which is what Zero holds.
        return horizontal.isUnitlessZero() && vertical.isUnitlessZero();
    }

    @Override
    public final String serializeDefault() {
        return (StringExtensions.concat(new String[]{
                horizontal.serializeDefault(),
                " ",
                vertical.serializeDefault()}));
    }

    // Built from two clones so that Zero does not share a Length object with Length.UnitlessZero.
    public static final CornerRadius Zero = new CornerRadius(Length.UnitlessZero.Clone(), Length.UnitlessZero.Clone());

    public CornerRadius() {
    }

    private CornerRadius(Length horizontal, Length vertical) {
        horizontal.CloneTo(this.horizontal);
        vertical.CloneTo(this.vertical);
    }

    public final boolean isEqualTo(CornerRadius other) {
        return horizontal.equals(other.horizontal.Clone())
                && vertical.equals(other.vertical.Clone());
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj))
            return (false);
        return Operators.is(obj, CornerRadius.class)
                && this.isEqualTo(Operators.unboxing(obj, CornerRadius.class).copy());
    }

    @Override
    public int hashCode() {
        // Multiplication binds tighter than XOR, so this is (horizontal hash * 397) ^ vertical
        // hash.
        return horizontal.hashCode() * 397 ^ vertical.hashCode();
    }

    public static boolean isNotEqualTo(CornerRadius left, CornerRadius right) {
        return !left.isEqualTo(right.copy());
    }

    public static CornerRadius create(Length horizontal, Length vertical) {
        // The checks run in this order, so an argument that fails both the unitless test and the
        // negative test reports the unitless message.
        if (horizontal.isUnitlessNonZero())
            throw (new IllegalArgumentException("x-radius cannot be a unitless non-zero value"));
        if (vertical.isUnitlessNonZero())
            throw (new IllegalArgumentException("y-radius cannot be a unitless non-zero value"));
        if (horizontal.isNegative())
            throw (new IllegalArgumentException("x-radius cannot be a negative value"));
        if (vertical.isNegative())
            throw (new IllegalArgumentException("y-radius cannot be a negative value"));
        // Clones are passed in, and the private constructor then copies them into its own fields.
        return (new CornerRadius(horizontal.Clone(), vertical.Clone()));
    }

    public void copyTo(CornerRadius target) {
        horizontal.CloneTo(target.horizontal);
        vertical.CloneTo(target.vertical);
    }

    public CornerRadius copy() {
        CornerRadius clone = new CornerRadius();
        copyTo(clone);
        return clone;
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((CornerRadius) obj);
    }
}
