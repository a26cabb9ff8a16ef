package com.belvovio.editor.htmlcss.css.properties;

import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/**
 * Describes kinds of text decoration lines for the '{@code text-decoration-line}' CSS property.
 *
 */
public class TextDecorationLineType {
    /**
     * Bit layout: 4 is underline, 2 is overline and 1 is line-through. The getters read only the
     * low 8 bits. Bits 3 to 7 are expected to stay clear, and to_TextDecorationLineType rejects
     * octets that set them.
     */
    private final int flags;

    public TextDecorationLineType() {
        this.flags = 0;
    }

    public TextDecorationLineType(int flags) {
        this.flags = flags;
    }

    /**
     * Represents '{@code text-decoration-line: none}' (no text decoration line).
     */
    public static final TextDecorationLineType None = new TextDecorationLineType(0b00000000);

    /**
     * Represents a line under the text ('{@code text-decoration-line: underline}').
     */
    public static final TextDecorationLineType Underline = new TextDecorationLineType(0b00000100);

    /**
     * Represents a line over the text ('{@code text-decoration-line: overline}').
     */
    public static final TextDecorationLineType Overline = new TextDecorationLineType(0b00000010);

    /**
     * Represents a line through the text ('{@code text-decoration-line: line-through}').
     */
    public static final TextDecorationLineType LineThrough = new TextDecorationLineType(0b00000001);

    /**
     * Gets a value indicating whether this instance represents '{@code text-decoration-line: none}' (no text decoration line).
     *
     * @return a value indicating whether this instance represents '{@code text-decoration-line: none}' (no text decoration line)
     */
    public final boolean isInitial() {
        // Only the low 8 bits count, so the flags 0 and 256 both read as "none".
        return (flags & 0xFF) == 0b00000000;
    }

    /**
     * Gets a value indicating whether this instance represents a line under the text ('{@code text-decoration-line: underline}').
     *
     * @return a value indicating whether this instance represents a line under the text ('{@code text-decoration-line: underline}')
     */
    public final boolean isUnderline() {
        // After the shift, the result equals 1 only when bit 2 is set and bits 3 to 7 are clear.
        // For example, flags 5 shifts to 1 and counts as underline, but flags 12 shifts to 3 and
        // does not.
        return ((flags & 0xFF) >> 2) == 1;
    }

    /**
     * Gets a value indicating whether this instance represents a line over the text ('{@code text-decoration-line: overline}').
     *
     * @return a value indicating whether this instance represents a line over the text ('{@code text-decoration-line: overline}')
     */
    public final boolean isOverline() {
        // Shifts bit 1 down to bit 0 and masks it, so the other bits do not affect the result. For
        // example, flags 6 shifts to 3, and 3 masked with 1 gives 1, so it counts as overline.
        return (((flags & 0xFF) >> 1) & 0b00000001) == 1;
    }

    /**
     * Gets a value indicating whether this instance represents a line through the text ('{@code text-decoration-line: line-through}').
     *
     * @return a value indicating whether this instance represents a line through the text ('{@code text-decoration-line: line-through}')
     */
    public final boolean isLineThrough() {
        return ((flags & 0xFF) & 0b00000001) == 1;
    }

    /**
     * Gets the CSS value of this instance.
     *
     * @return the CSS value of this instance
     */
    public final String getValue() {
        // Every combination is serialized in the fixed order underline, overline, line-through,
        // whatever the parse order was. For example, parsing "line-through underline" gives flags
        // 5, which serializes as "underline line-through".
        if (isInitial()) {
            return "none";
        }

        if (isUnderline() && !isOverline() && !isLineThrough()) {
            return "underline";
        }

        if (!isUnderline() && isOverline() && !isLineThrough()) {
            return "overline";
        }

        if (!isUnderline() && !isOverline() && isLineThrough()) {
            return "line-through";
        }

        if (isUnderline() && isOverline() && !isLineThrough()) {
            return "underline" + " " + "overline";
        }

        if (isUnderline() && !isOverline() && isLineThrough()) {
            return "underline" + " " + "line-through";
        }

        if (!isUnderline() && isOverline() && isLineThrough()) {
            return "overline" + " " + "line-through";
        }

        if (isUnderline() && isOverline() && isLineThrough()) {
            return "underline" + " " + "overline" + " " + "line-through";
        }

        // Reached when the flags are non-zero but none of the seven patterns match, for example
        // flags 8.
        throw new InvalidOperationException(
                "Internal error - Value of this 'TextDecorationLineType' instance is corrupted");
    }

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
    public final boolean equals(TextDecorationLineType other) {
        // Compares the whole int, including bits above the low 8. A null other fails on the field
        // access.
        return this.flags == other.flags;
    }

    @Override
    public boolean equals(Object obj) {
        if (InputValidator.isNull(obj)) {
            return false;
        }

        // The type test runs before unboxing, so an object of another type yields false rather
        // than a cast failure.
        return (Operators.is(obj, TextDecorationLineType.class))
                && equals(Operators.unboxing(obj, TextDecorationLineType.class));
    }

    @Override
    public int hashCode() {
        // Returns the raw flags, so equal instances always hash equally.
        return this.flags;
    }

    /**
     * Determines whether two specified instances of {@link TextDecorationLineType} have the same value.
     *
     * @param left  the first object to compare
     * @param right the second object to compare
     * @return {@code true} if the value of {@code left} is the same as the value of {@code right}, otherwise {@code false}
     */
    public static boolean op_Equality(TextDecorationLineType left, TextDecorationLineType right) {
        // Neither argument may be null. A null right reaches other.flags.
        return left.equals(right);
    }

    /**
     * Determines whether two specified instances of {@link TextDecorationLineType} have different values.
     *
     * @param left  the first object to compare
     * @param right the second object to compare
     * @return {@code true} if the value of {@code left} is different from the value of {@code right}, otherwise {@code false}
     */
    public static boolean op_Inequality(TextDecorationLineType left, TextDecorationLineType right) {
        return !left.equals(right);
    }

    /**
     * Initializes a new instance of {@link TextDecorationLineType} from flags "underline", "overline" and "line-through".
     *
     * @param underline   a value indicating whether the text is underlined
     * @param overline    a value indicating whether the text is overlined
     * @param lineThrough a value indicating whether the text is lined through
     */
    public static TextDecorationLineType fromFlags(boolean underline, boolean overline, boolean lineThrough) {
        // All false returns the shared None instead of allocating a new instance.
        if (!underline && !overline && !lineThrough) {
            return None;
        }

        // ORs the constants that were chosen. For example, (true, false, true) gives 4 | 1 = 5.
        final TextDecorationLineType value = TextDecorationLineType.op_Addition(
                TextDecorationLineType.op_Addition(underline ? Underline : None,
                        overline ? Overline : None), lineThrough ? LineThrough : None);
        return value;
    }

    /**
     * Attempts to parse the string representation of {@link TextDecorationLineType}.
     *
     * @param input  a String containing the CSS value to parse
     * @param result an array whose first element receives the result of a successful parse operation or {@link #None} on failure
     * @return {@code true} if parse operation was succeeded, otherwise {@code false}
     */
    public static boolean tryParse(String input, TextDecorationLineType[] result) {
        // Preset to None so that every false return leaves None behind. The array needs at least
        // one element.
        result[0] = TextDecorationLineType.None;
        if (StringExtensions.isNullOrEmpty(input)) {
            return false;
        }
        // "none" is accepted only as the whole trimmed value. Combined with another keyword, it
        // falls into the unknown-word branch below.
        if (StringExtensions.equals("none", StringExtensions.trim(input), (short) 5)) {
            return true;
        }
        // Splits on single spaces only. Unlike the "none" check above, the input is not trimmed
        // before splitting.
        final String[] parts = StringExtensions.split(input, new char[]{' '}, (short) 1);
        // More than three parts must contain a duplicate or an unknown word, so the input is
        // rejected before the loop runs.
        if ((parts.length == 0) || (parts.length > 3)) {
            return false;
        }
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            if (StringExtensions.equals("underline", part, (short) 5)) {
                // A repeated keyword such as "underline underline" fails, and the partial result
                // is reset to None.
                if (result[0].isUnderline()) {
                    result[0] = TextDecorationLineType.None;
                    return false;
                }
                result[0] = TextDecorationLineType.op_Addition(result[0], Underline);
            } else if (StringExtensions.equals("overline", part, (short) 5)) {
                if (result[0].isOverline()) {
                    result[0] = TextDecorationLineType.None;
                    return false;
                }
                result[0] = TextDecorationLineType.op_Addition(result[0], Overline);
            } else if (StringExtensions.equals("line-through", part, (short) 5)) {
                if (result[0].isLineThrough()) {
                    result[0] = TextDecorationLineType.None;
                    return false;
                }
                result[0] = TextDecorationLineType.op_Addition(result[0], LineThrough);
            } else {
                // Any unrecognized word discards the bits gathered so far.
                result[0] = TextDecorationLineType.None;
                return false;
            }
        }
        return true;
    }

    /**
     * Calculates bitwise OR of two values of {@link TextDecorationLineType} and returns the result as a new instance of {@link TextDecorationLineType}.
     *
     * @param left  the first object to combine
     * @param right the second object to combine
     * @return a new instance of {@link TextDecorationLineType} with bitwise OR of {@code left} and {@code right}
     */
    public static TextDecorationLineType op_Addition(TextDecorationLineType left, TextDecorationLineType right) {
        // Only the low 8 bits of each operand survive. For example, Underline + LineThrough gives
        // 4 | 1 = 5.
        return new TextDecorationLineType((byte) ((left.flags & 0xFF) | (right.flags & 0xFF)));
    }

    /**
     * Calculates bitwise AND of {@code left} with bitwise NOT of {@code right} and returns the result as a new instance of {@link TextDecorationLineType}.
     *
     * @param left  the first object to combine
     * @param right the second object to combine
     * @return a new instance of {@link TextDecorationLineType} with bitwise AND of {@code left} with bitwise NOT of {@code right}
     */
    public static TextDecorationLineType op_Subtraction(TextDecorationLineType left, TextDecorationLineType right) {
        // Clears the bits of right from left. For example, flags 7 minus Overline gives 7 & ~2 =
        // 5.
        return new TextDecorationLineType((byte) ((left.flags & 0xFF) & ~(right.flags & 0xFF)));
    }

    /**
     * Calculates bitwise AND of two values of {@link TextDecorationLineType} and returns the result as a new instance of {@link TextDecorationLineType}.
     *
     * @param left  the first object to combine
     * @param right the second object to combine
     * @return a new instance of {@link TextDecorationLineType} with bitwise AND of {@code left} and {@code right}
     */
    public static TextDecorationLineType op_Division(TextDecorationLineType left, TextDecorationLineType right) {
        // Keeps only the bits common to both operands. For example, 6 / Underline gives 6 & 4 = 4,
        // and None / Underline gives 0.
        return new TextDecorationLineType((byte) ((left.flags & 0xFF) & (right.flags & 0xFF)));
    }

    /**
     * Converts octet value to an instance of {@link TextDecorationLineType}
     *
     * @param octet an 8-bit unsigned integer
     * @return an instance of {@link TextDecorationLineType}
     */
    public static TextDecorationLineType to_TextDecorationLineType(byte octet) {
        // Only 0 to 7 are accepted. The mask makes negative bytes count as 128 to 255, so they are
        // rejected too. For example, 8 becomes 1 after the shift and is rejected.
        if ((octet & 0xFF) >> 3 != 0b00000) {
            throw new IllegalArgumentException(StringExtensions.format(
                    "Cannot cast an octet '{0}' ('{1}' in decimal format, '0x{2}' in hex format) to the proper" + " "
                            + "TextDecorationLineType - its first 5 leading bits are not zeros",
                    StringExtensions.padLeft(Convert2.toString(octet, 2), 8, '0'),
                    Convert2.toString(octet, 10),
                    Convert2.toString(octet, 16)));
        }

        return new TextDecorationLineType(octet);
    }

    /**
     * Determines whether two specified instances of {@link TextDecorationLineType} have the same value.
     *
     * @param left  the first object to compare
     * @param right the second object to compare
     * @return {@code true} if the value of {@code left} is the same as the value of {@code right}, otherwise {@code false}
     */
    public static boolean equals(TextDecorationLineType left, TextDecorationLineType right) {
        // Same null rule as op_Equality: left and right must both be non-null.
        return left.equals(right);
    }
}
