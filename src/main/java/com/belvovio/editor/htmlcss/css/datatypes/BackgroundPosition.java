/*
 * Models a CSS background-position as a corner code plus a horizontal and a vertical Length, where
 * the code says whether each offset is measured from the right edge and from the bottom edge. The
 * factories fromSide, fromTwoSides and fromSides turn side keywords into direction and offset
 * pairs and pass them to fromDirections. fromDirections rejects non-zero unitless offsets and
 * rewrites percentage or unitless-zero offsets from the right or bottom into offsets from the left
 * or top, so only other units keep a right or bottom code. parseKeyword and parseKeywordPair skip
 * fromDirections and build fixed percentages directly. Equality treats every default-looking
 * position as equal, and copying always goes through copyTo.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The background-position CSS property sets the initial position for each background image.
 * The position is relative to the position layer set by background-origin (by default the top-left corner).
 */
public class BackgroundPosition extends Struct implements ICssDataType {
    /**
     * Corner code from 0 to 3: 0 is left/top, 1 is bottom-aligned, 2 is right-aligned and 3 is
     * both. isRightAligned, isBottomAligned and serializeDefault read it this way.
     */
    private byte combination;
    /**
     * Final, so copyTo and the private constructor write into this existing Length through CloneTo
     * and never replace it.
     */
    private final Length horizontalOffset = new Length();
    private final Length verticalOffset = new Length();

    /**
     * Default position: top-left corner, 0% horizontal offset, and 0% vertical offset (same as an unitless zero).
     */
    public static final BackgroundPosition defaultPosition = new BackgroundPosition(
            (byte)0,
            Length.UnitlessZero.Clone(),
            Length.UnitlessZero.Clone());

    /**
     * Leaves both offsets as freshly constructed Lengths with corner code 0. copy uses this as the
     * blank target for copyTo.
     */
    public BackgroundPosition() {
        combination = (byte)0;
    }

    /**
     * Private, so outside callers must use the factories. They are what validate the offsets and
     * normalize right or bottom percentages.
     */
    private BackgroundPosition(byte combination, Length horizontal, Length vertical) {
        this.combination = combination;
        horizontal.CloneTo(this.horizontalOffset);
        vertical.CloneTo(this.verticalOffset);
    }

    /**
     * Two encodings count as default, both with corner code 0: offsets that report their own
     * default state, and offsets that are exactly 0% 0%. For example, parseKeywordPair("left",
     * "top") stores 0%/0% and still counts as default.
     */
    @Override
    public final boolean isDefault() {
        return (combination & 0xFF) == 0 && (horizontalOffset.isDefault() && verticalOffset.isDefault() ||
                Length.op_Equality(horizontalOffset, Length.ZeroPercents) && Length.op_Equality(verticalOffset, Length.ZeroPercents));
    }

    public final boolean isRightAligned() {
        return combination == 2 || combination == 3;
    }

    public final boolean isBottomAligned() {
        return combination == 1 || combination == 3;
    }

    /**
     * Hides the difference between the two default encodings by reporting 0% for any default
     * position. Otherwise it returns the stored field itself rather than a copy.
     */
    public final Length getHorizontalOffset() {
        if (isDefault()) {
            return Length.ZeroPercents;
        }

        return horizontalOffset;
    }

    public final Length getVerticalOffset() {
        if (isDefault()) {
            return Length.ZeroPercents;
        }

        return verticalOffset;
    }

    /**
     * A default position always prints as "0% 0%". Anything else prints as four tokens. For
     * example, corner code 2 with offsets 10px and 70% prints "right 10px top 70%".
     */
    @Override
    public final String serializeDefault() {
        if (isDefault()) {
            return "0% 0%";
        }

        String horizontal = isRightAligned() ? "right" : "left";
        String vertical = isBottomAligned() ? "bottom" : "top";

        return StringExtensions.format(
                "{0} {1} {2} {3}",
                horizontal, horizontalOffset.serializeDefault(), vertical, verticalOffset.serializeDefault());
    }

    @Override
    public String toString() {
        return serializeDefault();
    }

    /**
     * Checks the default case first, so a unitless-zero default and a 0%/0% default compare equal
     * even though their stored offsets differ. After that, the corner codes must match, and then
     * both offsets must match.
     */
    public static boolean areEqual(BackgroundPosition first, BackgroundPosition second) {
        if (first.isDefault() && second.isDefault()) {
            return true;
        }

        if ((first.combination & 0xFF) != (second.combination & 0xFF)) {
            return false;
        }

        if ((Length.op_Equality(first.horizontalOffset, second.horizontalOffset) && Length.op_Equality(first.verticalOffset, second.verticalOffset))) {
            return true;
        }

        return false;
    }

    /**
     * Copies both operands before the comparison, so areEqual works on separate instances.
     */
    public final boolean isEqualTo(BackgroundPosition other) {
        return BackgroundPosition.areEqual(this.copy(), other.copy());
    }

    @Override
    public boolean equals(Object o) {
        if (ObjectExtensions.referenceEquals(null, o)) {
            return false;
        }
        // Accepts only BackgroundPosition instances and then defers to the same rules as
        // isEqualTo.
        return Operators.is(o, BackgroundPosition.class) && this.isEqualTo(Operators.unboxing(o, BackgroundPosition.class).copy());
    }

    public static boolean isNotEqual(BackgroundPosition first, BackgroundPosition second) {
        return !first.isEqualTo(second.copy());
    }

    @Override
    public int hashCode() {
        // Mixes the corner code and both offsets with the multiplier 397 and XOR, one field after
        // another.
        int result = ByteExtensions.getHashCode(combination);
        result = (result * 397) ^ horizontalOffset.hashCode();
        result = (result * 397) ^ verticalOffset.hashCode();

        return result;
    }

    /**
     * Both direction values must be 0 or 1. A percentage or unitless-zero offset measured from the
     * right or bottom is converted to the matching offset from the left or top, so the stored code
     * becomes 0 on that axis. For example, (FromRightToLeft, 10px, FromBottomToTop, 30%) keeps the
     * right alignment and turns 30% into 70% from the top, which gives corner code 2. A result
     * that ends up at the top-left with zero offsets returns the shared defaultPosition.
     */
    public static BackgroundPosition fromDirections(
            Integer horizontalDirection,
            Length horizontalOffset,
            Byte verticalDirection,
            Length verticalOffset) {

        if (horizontalDirection == null) {
            throw new InvalidEnumArgumentException(
                    "horizontalDirection",
                    horizontalDirection.intValue(),
                    ObjectExtensions.getType(horizontalDirection));
        }

        if (verticalDirection == null) {
            throw new InvalidEnumArgumentException(
                    "verticalDirection",
                    verticalDirection.byteValue() & 0xFF,
                    ObjectExtensions.getType(verticalDirection));
        }

        // Applies to both axes: a bare number other than zero carries no unit, so it is refused
        // before any conversion.
        if (horizontalOffset.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Horizontal offset, if specified, cannot be a non-zero unitless value");
        }

        if (verticalOffset.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Vertical offset, if specified, cannot be a non-zero unitless value");
        }

        Length adjustedHorizontalOffset = horizontalOffset.Clone();
        Length adjustedVerticalOffset = verticalOffset.Clone();
        // Both start out equal to the raw direction values, 0 or 1, and the conversions below may
        // reset them to 0.
        int horizontalIsRightAligned = horizontalDirection; // 0 => no, 1 => yes
        byte verticalIsBottomAligned = verticalDirection; // 0 => no, 1 => yes

        if (horizontalDirection == HorizontalDirection.FromRightToLeft && (horizontalOffset.getUnitType() == 15)) {
            horizontalIsRightAligned = 0; // For example, 20% from right equals 80% from left
            // Keeps an integer result for integer input and a float result otherwise. For example,
            // an integer 25% from the right becomes 75% from the left.
            if (horizontalOffset.isInteger()) {
                Length.fromValueWithUnit(100 - horizontalOffset.getIntegerValue(), (byte) 15).CloneTo(adjustedHorizontalOffset);
            } else {
                Length.fromValueWithUnit(100.0f - horizontalOffset.getFloatValue(), (byte) 15).CloneTo(adjustedHorizontalOffset);
            }
        }

        // A unitless zero from the right edge is the right edge itself, which is stored as 100%
        // from the left.
        if (horizontalDirection == HorizontalDirection.FromRightToLeft && horizontalOffset.isUnitlessZero()) {
            horizontalIsRightAligned = 0;
            Length.OneHundredPercents.CloneTo(adjustedHorizontalOffset);
        }

        if (verticalDirection == VerticalDirection.FromBottomToTop && (verticalOffset.getUnitType() == 15)) {
            verticalIsBottomAligned = 0; // For example, 20% from bottom equals 80% from top
            if (verticalOffset.isInteger()) {
                Length.fromValueWithUnit(100 - verticalOffset.getIntegerValue(), (byte) 15).CloneTo(adjustedVerticalOffset);
            } else {
                Length.fromValueWithUnit(100.0f - verticalOffset.getFloatValue(), (byte) 15).CloneTo(adjustedVerticalOffset);
            }
        }

        if (verticalDirection == VerticalDirection.FromBottomToTop && verticalOffset.isUnitlessZero()) {
            verticalIsBottomAligned = 0;
            Length.OneHundredPercents.CloneTo(adjustedVerticalOffset);
        }

        // Any value other than 0 or 1 in either flag reaches the else branch. That branch throws
        // and names both directions through the getAll maps.
        final int combination;
        if (horizontalIsRightAligned == 0 && verticalIsBottomAligned == 0) {
            combination = 0; // None is right-aligned, or bottom-aligned
        } else if (horizontalIsRightAligned == 0 && verticalIsBottomAligned == 1) {
            combination = 1; // Vertical is bottom-aligned
        } else if (horizontalIsRightAligned == 1 && verticalIsBottomAligned == 0) {
            combination = 2; // Horizontal is right-aligned
        } else if (horizontalIsRightAligned == 1 && verticalIsBottomAligned == 1) {
            combination = 3;
        } else {
            throw new InvalidOperationException(
                    StringExtensions.format(
                            "Internal error - Unknown combination of input enum values: HorizontalDirection = '{0}'; VerticalDirection = '{1}'",
                            HorizontalDirection.getAll().get(horizontalDirection),
                            VerticalDirection.getAll().get(verticalDirection)));
        }

        // Zero offsets at the top-left corner return the shared static instance rather than a new
        // one.
        if (horizontalIsRightAligned == 0 && verticalIsBottomAligned == 0
                && (Length.op_Equality(adjustedHorizontalOffset, Length.ZeroPercents) || adjustedHorizontalOffset.isUnitlessZero())
                && (Length.op_Equality(adjustedVerticalOffset, Length.ZeroPercents) || adjustedVerticalOffset.isUnitlessZero())) {
            return BackgroundPosition.defaultPosition;
        }

        return new BackgroundPosition(
                (byte)combination,
                adjustedHorizontalOffset.Clone(),
                adjustedVerticalOffset.Clone());
    }

    /**
     * Both arguments must be Side constants and must differ. The order of the pair does not
     * matter: each adjacent pair maps to a corner in percentages from the top-left. For example,
     * (Bottom, Right) and (Right, Bottom) both give 100% 100%. Opposite pairs, such as Top with
     * Bottom or Left with Right, pass the checks and reach the final throw.
     */
    public static BackgroundPosition fromTwoSides(byte first, byte second) {
        // Side.getSides returns a fresh array each call. Wrapping it in a list allows the
        // membership checks, which autobox each byte argument to Byte.
        List<Byte> sides = Arrays.<Byte>asList(Side.getSides());

        if (!sides.contains(first)) {
            throw new InvalidEnumArgumentException("first", first & 0xFF, ObjectExtensions.getType(Side.class));
        }

        if (!sides.contains(second)) {
            throw new InvalidEnumArgumentException("second", second & 0xFF, ObjectExtensions.getType(Side.class));
        }

        if (first == second) {
            throw new ArgumentException(
                    StringExtensions.format("Both sides are the same ('{0}'), what is prohibited", Side.getSideNames().get(first)));
        }

        // Side.Left and Side.Top => default
        if ((first == Side.Left && second == Side.Top) || (first == Side.Top && second == Side.Left)) {
            // Left and top in either order is the corner at 0% 0%, so the shared default is
            // returned directly.
            return BackgroundPosition.defaultPosition;
        }

        // Side.Top and Side.Right => 100% 0%
        if ((first == Side.Right && second == Side.Top) || (first == Side.Top && second == Side.Right)) {
            return fromDirections(
                    HorizontalDirection.FromLeftToRight,
                    Length.OneHundredPercents,
                    VerticalDirection.FromTopToBottom,
                    Length.ZeroPercents);
        }

        // Side.Left and Side.Bottom => 0% 100%
        if ((first == Side.Left && second == Side.Bottom) || (first == Side.Bottom && second == Side.Left)) {
            return fromDirections(
                    HorizontalDirection.FromLeftToRight,
                    Length.ZeroPercents,
                    VerticalDirection.FromTopToBottom,
                    Length.OneHundredPercents);
        }

        // Side.Right and Side.Bottom => 100% 100%
        if ((first == Side.Right && second == Side.Bottom) || (first == Side.Bottom && second == Side.Right)) {
            return fromDirections(
                    HorizontalDirection.FromLeftToRight,
                    Length.OneHundredPercents,
                    VerticalDirection.FromTopToBottom,
                    Length.OneHundredPercents);
        }

        throw new ArgumentException(StringExtensions.format(
                "Invalid combination of the 1st ('{0}') and 2nd ('{1}') sides",
                Side.getSideNames().get(first), Side.getSideNames().get(second)));
    }

    /**
     * Pairs one horizontal side with one vertical side, in either order, each with its own offset.
     * Each branch swaps the arguments as needed so that the horizontal offset always reaches
     * fromDirections first. For example, (Bottom, 10%, Right, 5px) becomes a 5px offset from the
     * right and 10% from the bottom, which fromDirections stores as 90% from the top with corner
     * code 2.
     */
    public static BackgroundPosition fromSides(byte first, Length firstOffset, byte second, Length secondOffset) {
        if (first == Side.Left && second == Side.Top) {
            return fromDirections(
                    HorizontalDirection.FromLeftToRight, firstOffset.Clone(),
                    VerticalDirection.FromTopToBottom, secondOffset.Clone());
        }

        if (first == Side.Top && second == Side.Left) {
            return fromDirections(
                    HorizontalDirection.FromLeftToRight, secondOffset.Clone(),
                    VerticalDirection.FromTopToBottom, firstOffset.Clone());
        }

        if (first == Side.Left && second == Side.Bottom) {
            return fromDirections(
                    HorizontalDirection.FromLeftToRight, firstOffset.Clone(),
                    VerticalDirection.FromBottomToTop, secondOffset.Clone());
        }

        if (first == Side.Bottom && second == Side.Left) {
            return fromDirections(
                    HorizontalDirection.FromLeftToRight, secondOffset.Clone(),
                    VerticalDirection.FromBottomToTop, firstOffset.Clone());
        }

        if (first == Side.Right && second == Side.Top) {
            return fromDirections(
                    HorizontalDirection.FromRightToLeft, firstOffset.Clone(),
                    VerticalDirection.FromTopToBottom, secondOffset.Clone());
        }

        if (first == Side.Top && second == Side.Right) {
            return fromDirections(
                    HorizontalDirection.FromRightToLeft, secondOffset.Clone(),
                    VerticalDirection.FromTopToBottom, firstOffset.Clone());
        }

        if (first == Side.Right && second == Side.Bottom) {
            return fromDirections(
                    HorizontalDirection.FromRightToLeft, firstOffset.Clone(),
                    VerticalDirection.FromBottomToTop, secondOffset.Clone());
        }

        if (first == Side.Bottom && second == Side.Right) {
            return fromDirections(
                    HorizontalDirection.FromRightToLeft, secondOffset.Clone(),
                    VerticalDirection.FromBottomToTop, firstOffset.Clone());
        }

        // Reached only when no adjacent pair matched. Identical sides get their own message, and
        // every other combination, such as opposite sides, falls to the last throw.
        if (first == second) {
            throw new ArgumentException(StringExtensions.format(
                    "Both sides cannot be equal ('{0}')",
                    Side.getSideNames().get(first)));
        }

        throw new ArgumentException(StringExtensions.format(
                "Combination of 1st ('{0}') and 2nd ('{1}') sides is invalid",
                Side.getSideNames().get(first), Side.getSideNames().get(second)));
    }

    /**
     * A single side puts that edge at 0% or 100% and centres the other axis at 50%. For example,
     * Right gives 100% 50%. Any value that is not a Side constant throws.
     */
    public static BackgroundPosition fromSide(byte side) {
        switch (side) {
            case Side.Top: {
                return BackgroundPosition.fromDirections(
                        HorizontalDirection.FromLeftToRight,
                        Length.FiftyPercents.Clone(),
                        VerticalDirection.FromTopToBottom,
                        Length.ZeroPercents.Clone());
            }

            case Side.Right: {
                return BackgroundPosition.fromDirections(
                        HorizontalDirection.FromLeftToRight,
                        Length.OneHundredPercents.Clone(),
                        VerticalDirection.FromTopToBottom,
                        Length.FiftyPercents.Clone());
            }

            case Side.Bottom: {
                return BackgroundPosition.fromDirections(
                        HorizontalDirection.FromLeftToRight,
                        Length.FiftyPercents.Clone(),
                        VerticalDirection.FromTopToBottom,
                        Length.OneHundredPercents.Clone());
            }

            case Side.Left: {
                return BackgroundPosition.fromDirections(
                        HorizontalDirection.FromLeftToRight,
                        Length.ZeroPercents.Clone(),
                        VerticalDirection.FromTopToBottom,
                        Length.FiftyPercents.Clone());
            }

            default: {
                throw new InvalidEnumArgumentException("side", side & 0xFF, ObjectExtensions.getType(Side.class));
            }
        }
    }

    /**
     * Creates a position from a pair of background-position keywords (horizontal and vertical),
     * compared case-insensitively.
     */
    public static BackgroundPosition parseKeywordPair(String horizontal, String vertical) {

        // Each of the nine accepted pairs has a fixed percentage result with corner code 0. The
        // private constructor is called directly, so fromDirections and its defaultPosition
        // shortcut are not involved. The horizontal keyword must come first: a reversed pair such
        // as ("top", "left") matches nothing and throws at the end.
        if (StringExtensions.equals(horizontal, "left", (short)5)
                && StringExtensions.equals(vertical, "top", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.ZeroPercents.Clone(),
                Length.ZeroPercents.Clone());
        }

        if (StringExtensions.equals(horizontal, "left", (short)5)
                && StringExtensions.equals(vertical, "center", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.ZeroPercents.Clone(),
                Length.FiftyPercents.Clone());
        }

        if (StringExtensions.equals(horizontal, "left", (short)5)
                && StringExtensions.equals(vertical, "bottom", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.ZeroPercents.Clone(),
                Length.OneHundredPercents.Clone());
        }

        if (StringExtensions.equals(horizontal, "center", (short)5)
                && StringExtensions.equals(vertical, "top", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.FiftyPercents.Clone(),
                Length.ZeroPercents.Clone());
        }

        if (StringExtensions.equals(horizontal, "center", (short)5)
                && StringExtensions.equals(vertical, "center", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.FiftyPercents.Clone(),
                Length.FiftyPercents.Clone());
        }

        if (StringExtensions.equals(horizontal, "center", (short)5)
                && StringExtensions.equals(vertical, "bottom", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.FiftyPercents.Clone(),
                Length.OneHundredPercents.Clone());
        }

        if (StringExtensions.equals(horizontal, "right", (short)5)
                && StringExtensions.equals(vertical, "top", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.OneHundredPercents.Clone(),
                Length.ZeroPercents.Clone());
        }

        if (StringExtensions.equals(horizontal, "right", (short)5)
                && StringExtensions.equals(vertical, "center", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.OneHundredPercents.Clone(),
                Length.FiftyPercents.Clone());
        }

        if (StringExtensions.equals(horizontal, "right", (short)5)
                && StringExtensions.equals(vertical, "bottom", (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.OneHundredPercents.Clone(),
                Length.OneHundredPercents.Clone());
        }

        throw new ArgumentException(
                StringExtensions.format("Cannot recognize pair of keywords '{0}' (horizontal) and '{1}' (vertical)",
                    horizontal, vertical));
    }

    /**
     * One keyword fixes a single axis and puts the other at 50%. For example, "bottom" gives 50%
     * 100%, and "center" centres both axes. Unrecognized keywords throw.
     */
    public static BackgroundPosition parseKeyword(String keyword) {

        if (StringExtensions.equals("center", keyword, (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.FiftyPercents.Clone(),
                Length.FiftyPercents.Clone());
        }

        if (StringExtensions.equals("top", keyword, (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.FiftyPercents.Clone(),
                Length.ZeroPercents.Clone());
        }

        if (StringExtensions.equals("right", keyword, (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.OneHundredPercents.Clone(),
                Length.FiftyPercents.Clone());
        }

        if (StringExtensions.equals("bottom", keyword, (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.FiftyPercents.Clone(),
                Length.OneHundredPercents.Clone());
        }

        if (StringExtensions.equals("left", keyword, (short)5)) {
            return new BackgroundPosition(
                (byte)0,
                Length.ZeroPercents.Clone(),
                Length.FiftyPercents.Clone());
        }

        throw new ArgumentException(
                StringExtensions.format("Cannot recognize keyword '{0}'", keyword),
                "oneKeyword");
    }

    /**
     * Overwrites the target's corner code and clones both offsets into the target's own final
     * Length fields. The target therefore shares no Length with this instance afterwards.
     */
    public void copyTo(BackgroundPosition other) {
        other.combination = this.combination;
        this.horizontalOffset.CloneTo(other.horizontalOffset);
        this.verticalOffset.CloneTo(other.verticalOffset);
    }

    /**
     * Starts from a blank instance and fills it through copyTo. clone, Clone and CloneTo all route
     * through this same path.
     */
    public BackgroundPosition copy() {
        BackgroundPosition copy = new BackgroundPosition();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return this.copy();
    }

    @Override
    public Object Clone() {
        return this.copy();
    }

    @Override
    public void CloneTo(Object o) {
        // The cast throws ClassCastException when the target is not a BackgroundPosition.
        this.copyTo((BackgroundPosition) o);
    }

    /**
     * Byte-valued direction constants. fromDirections expects 0 or 1 and assigns the value
     * straight into its bottom-alignment flag.
     */
    public static final class VerticalDirection extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        public static final byte FromTopToBottom = 0;
        public static final byte FromBottomToTop = 1;

        /**
         * Returns a dictionary containing all values for enum VerticalDirection.
         * Keys are enum values, and dictionary values are constant identifiers.
         */
        public static Map<Byte, String> getAll() {
            // Builds a new anonymous HashMap on every call. fromDirections uses it only to name
            // the value in its error message.
            return new HashMap<Byte, String>() {{
                put(FromTopToBottom, "FromTopToBottom");
                put(FromBottomToTop, "FromBottomToTop");
            }};
        }
    }

    /**
     * Int-valued counterpart of VerticalDirection. fromDirections unboxes the Integer argument
     * into the right-alignment flag in the same way.
     */
    public static final class HorizontalDirection extends com.belvovio.editor.internal.c.a.ms.System.Enum {
        public static final int FromLeftToRight = 0;
        public static final int FromRightToLeft = 1;

        /**
         * Returns a dictionary containing all values for enum HorizontalDirection.
         * Keys are enum values, and dictionary values are constant identifiers.
         */
        public static Map<Integer, String> getAll() {
            return new HashMap<Integer, String>() {{
                put(FromLeftToRight, "FromLeftToRight");
                put(FromRightToLeft, "FromRightToLeft");
            }};
        }
    }
}
