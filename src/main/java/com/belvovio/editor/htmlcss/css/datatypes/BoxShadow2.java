/*
 * Holds one box-shadow made of an x and a y offset, a blur radius and a colour. A presence code
 * records whether the blur and the colour were given: 1 for blur, 2 for colour and 3 for both.
 * create validates the Lengths and always builds with code 3. The getters throw for any part the
 * code does not mark as present, and serializeDefault adds only the parts that are present.
 * Equality and hashing cover every field, including the presence code, and copying always goes
 * through copyTo.
 */
package com.belvovio.editor.htmlcss.css.datatypes;

import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * CSS3: the <b>box-shadow</b> CSS property attaches one or more drop-shadows to the border-box of an element.
 * <br/>
 * W3C CSS Syntax:<br/>
 * [inset]? && [ &lt;length&gt;{2,4} &]? && &lt;color&gt;?<br/>
 * [&lt;length&gt; <b>h-shadow v-shadow</b> <b>blur-radius?</b> <b>spread-radius</b>]<br/>
 * <br/>
 * This struct holds only the offsets, the blur-radius and the color.
 */
public class BoxShadow2 extends Struct implements ICssDataType {
    /**
     * Read as 0 = only offsets, 1 = blur, 2 = colour, 3 = both. hasBlurRadius and hasColor test
     * for these values.
     */
    private byte presence;
    private final Length offsetX = new Length();
    private final Length offsetY = new Length();
    private final Length blurRadius = new Length();
    private final ArgbColor color = new ArgbColor();

    public BoxShadow2() {
        presence = 0;
    }

    /**
     * Creates a box shadow from its parts.
     * @param presence <ul>
     *                     <li>1 - blur-radius</li>
     *                     <li>2 - colour</li>
     *                     <li>3 - blur-radius and colour</li>
     *                 </ul>
     */
    private BoxShadow2(byte presence, Length offsetX, Length offsetY, Length blurRadius, ArgbColor color) {
        this.presence = presence;

        offsetX.CloneTo(this.offsetX);
        offsetY.CloneTo(this.offsetY);
        blurRadius.CloneTo(this.blurRadius);
        color.CloneTo(this.color);
    }

    @Override
    public final boolean isDefault() {
        // Requires presence 0 and both offsets to be unitless zeros. A shadow made by create has
        // presence 3, so it is never default.
        return (presence & 0xFF) == 0 && offsetX.isUnitlessZero() && offsetY.isUnitlessZero();
    }

    public final boolean hasBlurRadius() {
        return (presence & 0xFF) == 1 || (presence & 0xFF) == 3;
    }

    public final boolean hasColor() {
        return (presence & 0xFF) == 2 || (presence & 0xFF) == 3;
    }

    /**
     * Throws rather than returning the stored blur when presence is 0 or 2.
     */
    public final Length getBlurRadius() {
        if (!hasBlurRadius()) {
            throw new InvalidOperationException("Cannot obtain a blur-radius value, as it was not specified during "
                    + "initialization");
        }

        return blurRadius;
    }

    public final ArgbColor getColor() {
        if (!hasColor()) {
            throw new InvalidOperationException("Cannot obtain a color value, as it was not specified during "
                    + "initialization");
        }

        return color;
    }

    /**
     * Serializes a box-shadow struct back to a CSS String.
     * Assumes that data in the struct is valid.
     */
    @Override
    public final String serializeDefault() {
        // Prints the offsets and then each present part after a single space. For example,
        // presence 3 with offsets 2px and 3px, blur 4px and a colour gives "2px 3px 4px <colour>".
        return StringExtensions.format(
                "{0} {1}{2}{3}",
                offsetX.serializeDefault(),
                offsetY.serializeDefault(), hasBlurRadius() ? StringExtensions.concat(new String[]{" ", getBlurRadius().serializeDefault()}) : StringExtensions.Empty,
                hasColor() ? StringExtensions.concat(new String[]{" ", getColor().serializeDefault()}) : StringExtensions.Empty);
    }

    private static boolean areEqual(BoxShadow2 first, BoxShadow2 second) {
        return first.presence == second.presence
            && Length.op_Equality(first.offsetX, second.offsetX)
            && Length.op_Equality(first.offsetY, second.offsetY)
            && Length.op_Equality(first.blurRadius, second.blurRadius)
            && ArgbColor.op_Equality(first.color, second.color);
    }

    /**
     * Backs equals: anything that is not a BoxShadow2 compares false. Otherwise it copies the
     * other value and compares the same five fields as areEqual.
     */
    private static boolean matches(BoxShadow2 self, Object o) {
        if (!Operators.is(o, BoxShadow2.class)) {
            return false;
        }

        BoxShadow2 other = Operators.unboxing(o, BoxShadow2.class).copy();

        return self.presence == other.presence
            && Length.op_Equality(self.offsetX, other.offsetX)
            && Length.op_Equality(self.offsetY, other.offsetY)
            && Length.op_Equality(self.blurRadius, other.blurRadius)
            && ArgbColor.op_Equality(self.color, other.color);
    }

    public final boolean isEqualTo(BoxShadow2 other) {
        return BoxShadow2.areEqual(this.copy(), other.copy());
    }

    @Override
    public boolean equals(Object o) {
        return BoxShadow2.matches(this.copy(), o);
    }

    @Override
    public int hashCode() {
        // Folds in the presence code and then the four value fields, each step multiplying by 397
        // and XORing the next hash.
        int result = ByteExtensions.getHashCode(presence);
        result = (result * 397) ^ offsetX.hashCode();
        result = (result * 397) ^ offsetY.hashCode();
        result = (result * 397) ^ blurRadius.hashCode();
        result = (result * 397) ^ color.hashCode();

        return result;
    }

    public static boolean isNotEqual(BoxShadow2 first, BoxShadow2 second) {
        return !first.isEqualTo(second.copy());
    }

    /**
     * Offsets may be negative, but they may not be bare non-zero numbers or have unit type 15,
     * which the messages call percentages.
     */
    private static void validateOffsets(Length offsetX, Length offsetY) {
        if (offsetX.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Unitless non-zero values are prohibited");
        }

        if (offsetY.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Unitless non-zero values are prohibited");
        }

        if (offsetX.getUnitType() == 15) {
            throw new IllegalArgumentException("Percentage values are prohibited");
        }

        if (offsetY.getUnitType() == 15) {
            throw new IllegalArgumentException("Percentage values are prohibited");
        }
    }

    /**
     * Adds one rule to the offset checks: the blur radius must not be negative.
     */
    private static void validateBlurRadius(Length blurRadius) {
        if (blurRadius.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Unitless non-zero values are prohibited");
        }

        if (blurRadius.getUnitType() == 15) {
            throw new IllegalArgumentException("Percentage values are prohibited");
        }

        if (blurRadius.isNegative()) {
            throw new IllegalArgumentException("Negative values are prohibited");
        }
    }

    /**
     * Validates the arguments, then builds the shadow from clones of them with presence 3, so both
     * blur and colour count as present.
     */
    public static BoxShadow2 create(Length offsetX, Length offsetY, Length blurRadius, ArgbColor color) {
        validateOffsets(offsetX.Clone(), offsetY.Clone());
        validateBlurRadius(blurRadius.Clone());

        return new BoxShadow2((byte)0x3, offsetX.Clone(), offsetY.Clone(), blurRadius.Clone(), color.Clone());
    }

    /**
     * Overwrites the target's presence code and clones each Length and the colour into the
     * target's own final fields.
     */
    public void copyTo(BoxShadow2 other) {
        other.presence = this.presence;
        this.offsetX.CloneTo(other.offsetX);
        this.offsetY.CloneTo(other.offsetY);
        this.blurRadius.CloneTo(other.blurRadius);
        this.color.CloneTo(other.color);
    }

    public BoxShadow2 copy() {
        BoxShadow2 copy = new BoxShadow2();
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
        // The cast throws ClassCastException when the target is not a BoxShadow2.
        this.copyTo((BoxShadow2) o);
    }
}
