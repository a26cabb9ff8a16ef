package com.belvovio.editor.htmlcss.css.properties;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents a CSS {@code border-spacing} property.
 */
public class BorderSpacing {
    private Length horizontal = new Length();
    private Length vertical = new Length();

    public BorderSpacing() {
    }

    /**
     * Reached only through create, after both lengths have passed its checks.
     */
    private BorderSpacing(Length horizontal, Length vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    /**
     * Gets the initial value. Same as "{@code border-spacing: 0}".
     */
    public static final BorderSpacing Initial = new BorderSpacing();

    /**
     * Gets a value indicating whether this value is the initial value of "{@code border-spacing}" property. In default case, this value is "{@code border-spacing: 0}".
     *
     * @return a value indicating whether this value is the initial value of "{@code border-spacing}" property
     */
    public final boolean isInitial() {
        // Both lengths must be unitless zero. "0px 0px" is not initial and is serialized through
        // serializeDefault.
        return this.horizontal.isUnitlessZero() && this.vertical.isUnitlessZero();
    }

    /**
     * Gets a value indicating whether spacing length in horizontal dimension is equal to the spacing length in vertical dimension.
     *
     * @return a value indicating whether spacing length in horizontal dimension is equal to the spacing length in vertical dimension
     */
    public final boolean isSymmetric() {
        return Length.op_Equality(this.horizontal, this.vertical);
    }

    /**
     * Gets the CSS value of this instance.
     *
     * @return the CSS value of this instance
     */
    public final String getValue() {
        // Checked before symmetry, so two unitless zeros print as "0" rather than through
        // serializeDefault.
        if (isInitial()) {
            return "0";
        }

        // Equal lengths collapse to the one-value form, which CSS applies to both dimensions.
        if (isSymmetric()) {
            return this.horizontal.serializeDefault();
        }

        // The horizontal length comes first, as in the two-value CSS form.
        return this.horizontal.serializeDefault() + " " + this.vertical.serializeDefault();
    }

    /**
     * Gets the CSS value of this instance.
     *
     * @return the CSS value of this instance
     */
    @Override
    public String toString() {
        return this.getValue();
    }

    /**
     * Indicates whether this instance and a specified other instance are equal.
     *
     * @param other another instance to compare with this instance
     * @return {@code true} if this instance and {@code other} are equal, otherwise {@code false}
     */
    public final boolean equalsSpacing(BorderSpacing other) {
        // other must be non-null. Both dimensions must match, so "1px 2px" differs from "2px 1px".
        return (Length.op_Equality(this.horizontal, other.horizontal))
                && (Length.op_Equality(this.vertical, other.vertical));
    }

    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        return Operators.is(obj, BorderSpacing.class) && equalsSpacing(Operators.unboxing(obj, BorderSpacing.class));
    }

    @Override
    public int hashCode() {
        // The multiply and XOR make the hash order-sensitive, so swapping horizontal and vertical
        // usually changes it.
        return this.horizontal.hashCode() * 397 ^ this.vertical.hashCode();
    }

    /**
     * Determines whether two specified instances of {@link BorderSpacing} (border-spacing) have the same value.
     *
     * @param left  the first object to compare
     * @param right the second object to compare
     * @return {@code true} if the value of {@code left} is the same as the value of {@code right}, otherwise {@code false}
     */
    public static boolean areEqual(BorderSpacing left, BorderSpacing right) {
        // left and right must both be non-null.
        return left.equalsSpacing(right);
    }

    /**
     * Initializes a new symmetric instance of non-negative spacing with specified length.
     *
     * @param length a length of symmetric spacing
     * @return a new symmetric instance of non-negative spacing with specified length
     */
    public static BorderSpacing createSymmetric(Length length) {
        // The same length fills both dimensions, so it passes through all of create's checks.
        return create(length, length);
    }

    /**
     * Initializes a new instance of non-negative spacing. If horizontal spacing is equal to vertical spacing, then new instance is symmetric. Else, horizontal spacing is applied for horizontal dimension and vertical spacing is applied for vertical dimension.
     *
     * @param horizontalSpacing a spacing in horizontal dimension
     * @param verticalSpacing a spacing in vertical dimension
     * @return a new instance of non-negative spacing
     */
    public static BorderSpacing create(Length horizontalSpacing, Length verticalSpacing) {
        // Check order is unitless non-zero, then negative, then percentage, with horizontal
        // checked before vertical in each pair. The first failing check decides the exception
        // message.
        if (horizontalSpacing.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Horizontal spacing cannot be a unitless non-zero value");
        }

        if (verticalSpacing.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Vertical spacing cannot be a unitless non-zero value");
        }

        if (horizontalSpacing.isNegative()) {
            throw new IllegalArgumentException("Horizontal spacing cannot be a negative value");
        }

        if (verticalSpacing.isNegative()) {
            throw new IllegalArgumentException("Vertical spacing cannot be a negative value");
        }

        // unit type 15 is the percentage unit
        if (horizontalSpacing.getUnitType() == 15) {
            throw new IllegalArgumentException("Horizontal spacing cannot be a percentage value");
        }

        if (verticalSpacing.getUnitType() == 15) {
            throw new IllegalArgumentException("Vertical spacing cannot be a percentage value");
        }

        return new BorderSpacing(horizontalSpacing.Clone(), verticalSpacing.Clone());
    }
}
