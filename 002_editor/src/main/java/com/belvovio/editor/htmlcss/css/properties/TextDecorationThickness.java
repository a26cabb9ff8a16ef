package com.belvovio.editor.htmlcss.css.properties;

import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Represents a CSS '{@code text-decoration-thickness}' property.
 */
public class TextDecorationThickness {
    /**
     * Kind 0 is auto, 1 is from-font and 2 is an explicit length. The length is serialized only
     * for kind 2.
     */
    private final byte kind;
    private Length length = new Length();

    public TextDecorationThickness() {
        // Kind 0 makes a default instance serialize as "auto".
        this.kind = 0x00;
    }

    private TextDecorationThickness(byte kind, Length length) {
        this.kind = kind;
        this.length = length;
    }

    /**
     * Gets indicator of this value being "auto"-{@code text-decoration-thickness: auto}.
     */
    public static final TextDecorationThickness Auto =
            new TextDecorationThickness((byte) 0x00, Length.UnitlessZero.Clone());

    /**
     * Gets indicator of this value being "from-font"-{@code text-decoration-thickness: from-font}.
     */
    public static final TextDecorationThickness FromFont =
            new TextDecorationThickness((byte) 0x01, Length.UnitlessZero.Clone());

    /**
     * Gets a value indicating whether this is an initial value of "{@code text-decoration-thickness}" property.
     *
     * @return a value indicating whether this is an initial value of "{@code text-decoration-thickness}" property
     */
    public final boolean isInitial() {
        // Only auto counts as initial. from-font and every explicit length, including zero, do
        // not.
        return this.kind == 0x00;
    }

    /**
     * Gets the CSS value of this instance.
     *
     * @return the CSS value of this instance
     */
    public final String getValue() {
        if (this.kind == 0x00) {
            return "auto";
        }

        if (this.kind == 0x01) {
            return "from-font";
        }

        if (this.kind == 0x02) {
            return this.length.serializeDefault();
        }

        // Reached only if kind is outside 0 to 2. The private constructor here is only given 0, 1
        // or 2.
        throw new InvalidOperationException(
                "Internal error - this 'text-decoration-thickness' has invalid state");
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
    public final boolean equalsThickness(TextDecorationThickness other) {
        // Compares the kind as well as the length, so Auto and FromFont differ even though both
        // hold unitless zero.
        return (this.kind == other.kind)
                && (Length.op_Equality(this.length, other.length));
    }

    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        return (Operators.is(obj, TextDecorationThickness.class))
                && equalsThickness(Operators.unboxing(obj, TextDecorationThickness.class));
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equalsThickness compares.
        return ByteExtensions.getHashCode(this.kind) * 397 ^ this.length.hashCode();
    }

    /**
     * Determines whether two specified instances of {@link TextDecorationThickness} (text-decoration-thickness) have the same value.
     *
     * @param left  the first object to compare
     * @param right the second object to compare
     * @return {@code true} if the value of {@code left} is the same as the value of {@code right}, otherwise {@code false}
     */
    public static boolean areEqual(TextDecorationThickness left, TextDecorationThickness right) {
        return left.equalsThickness(right);
    }

    /**
     * Initializes a new instance of {@link TextDecorationThickness} that represents CSS length or percentage value.
     *
     * @param lengthOrPercent a length or percentage value
     * @return a new instance of {@link TextDecorationThickness} that represents CSS length or percentage value
     */
    public static TextDecorationThickness ofLength(Length lengthOrPercent) {
        // Percentages are allowed here, unlike in BorderSpacing.create. Unitless zero is also
        // accepted and produces kind 2, not Auto.
        if (lengthOrPercent.isNegative()) {
            throw new IllegalArgumentException("Length or percentage cannot be negative");
        }

        if (lengthOrPercent.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Length cannot be unitless non-zero value");
        }

        // Kind 2 is the only kind that getValue serializes from the stored length.
        return new TextDecorationThickness((byte) 0x02, lengthOrPercent.Clone());
    }
}
