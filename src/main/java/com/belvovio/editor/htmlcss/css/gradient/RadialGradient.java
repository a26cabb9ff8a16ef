package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.htmlcss.css.datatypes.BackgroundPosition;
import com.belvovio.editor.htmlcss.css.datatypes.CornerRadius;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.ms.System.ComponentModel.InvalidEnumArgumentException;
import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import org.apache.commons.lang3.ArrayUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Describes radial gradient
 * 
 */
public final class RadialGradient extends GradientColorStops implements Gradient, IEquatable<RadialGradient> {
    /**
     * Flags is a signed byte, so every read masks it with 0xFF first; without the mask, a set bit
     * 7 would sign-extend and corrupt shifts and comparisons.
     */
    private byte flags; // repeating: first bit; ending shape: second and third bits; position: fourth bit; size: fifth and sixth bits; extent keyword: 7th and 8th bits;
    private BackgroundPosition position = new BackgroundPosition();
    private Length circleRadius = new Length();
    private CornerRadius ellipseRadii = new CornerRadius();

    /**
     * Values are copied into this instance's own field objects rather than stored by reference.
     */
    private RadialGradient(byte flags, BackgroundPosition position,
              Length radius, CornerRadius ellipseRadiuses, ColorStop first, ColorStop second) {
        super(first.copy(), second.copy());
        this.flags = flags;
        position.copyTo(this.position);
        radius.CloneTo(this.circleRadius);
        ellipseRadiuses.copyTo(this.ellipseRadii);
    }

    /**
     * 0xCF clears only bits 4–5 before OR-ing the new kind. For example, flags 0b00000011 with
     * kind 1 gives 0b00010011, and kind 3 sets 0b00110000.
     */
    private void setSizeKind(byte kind) {
        flags = (byte)((byte)(flags & 0xFF & 0xCF) | ((kind & 0xFF) << 4));
    }

    /**
     Gets a value of "repeating" flag: whether the colors should be evenly distributed from the starting
     point to the ending point repeatedly, or not
    */
    public boolean isRepeating() {
        return ((flags & 0xFF & 0b00000001) == 0b00000001);
    }

    public String getName() {
        return StringExtensions.format("{0}{1}", isRepeating() ? "repeating-" : "", "radial-gradient");
    }

    /**
     Gets Ending Shape, that is represented by value of RadialGradient.EndingShape enumeration
    */
    public byte getEndingShape() {
        // Shape sits in bits 1–2. For example, flags 0b00000101 gives (5 >> 1) & 3 = 2, which is
        // ellipse.
        return (byte)(((flags & 0xFF) >> 1) & 0b00000011);
    }

    /**
     Indicates whether position of radial gradient is specified
    */
    public boolean hasPosition() {
        return ((flags & 0xFF & 0b00001000) == 0b00001000);
    }

    /**
     Gets position
    */
    public BackgroundPosition getPosition() {
        // The field always holds an object, even the default from create; only bit 3 decides
        // whether it counts as specified.
        if (!hasPosition()) {
            throw new InvalidOperationException("Cannot return a position, as it is not specified (defaults to 'center')");
        }
        // Returns the stored object itself, not a copy.
        return position;
    }

    /**
     Applies a new position
    */
    public void setPosition(BackgroundPosition value) {
        value.copyTo(position);
        // No method of this class clears the position bit once it is set.
        flags = (byte)((byte)(flags & 0xFF) | 0b00001000);
    }

    /**
     Indicates whether size is defined as circle radius
    */
    public boolean hasCircleRadius() {
        // Size kind is bits 4–5: 01 circle, 10 ellipse, 11 extent keyword, 00 no size given.
        return ((flags & 0xFF & 0b00110000) == 0b00010000);
    }

    /**
     Indicates whether size is defined as two radii of ellipse
    */
    public boolean hasEllipseRadii() {
        return ((flags & 0xFF & 0b00110000) == 0b00100000);
    }

    /**
     Indicates whether size is specified by using extent keyword
    */
    public boolean hasExtentKeyword() {
        return ((flags & 0xFF & 0b00110000) == 0b00110000);
    }

    /**
     Gets size as length; throws InvalidOperationException if {@link #hasCircleRadius()} equal to false
    */
    public Length getCircleRadius() {
        if (!hasCircleRadius()) {
            throw new InvalidOperationException("Cannot return a length of circle radius, as the size is not specified as circle radius");
        }
        return circleRadius;
    }

    /**
     Sets circle radius; throws exceptions in cases:
     
     length is negative, non-zero unitless or defined in percents
     EndingShape is Ellipse
    */
    public void setCircleRadius(Length value) {
        // All checks run before any state change, so a rejected value leaves the flags and radius
        // untouched.
        if (value.isNegative()) {
            throw new IllegalArgumentException("Negative length is prohibited as circle radius");
        }
        if (value.isUnitlessNonZero()) {
            throw new IllegalArgumentException("Non-zero unitless length is prohibited as circle radius");
        }
        if (value.getUnitType() == 15) { // percent unit
            throw new IllegalArgumentException("Percent-defined length is prohibited as circle radius");
        }
        // The default shape (0) accepts a circle radius; only ellipse is rejected.
        if (getEndingShape() == 2) { // ellipse
            throw new InvalidOperationException("Cannot specify a length of circle radius, because ending shape is an ellipse");
        }

        // Bits 6–7 are left as they are; they are read only when the size kind is 11.
        setSizeKind((byte)1); // 0b01

        value.CloneTo(circleRadius); 
    }

    /**
     Gets a value of RadialGradient ellipse radii; throws InvalidOperationException if {@link #hasEllipseRadii()} equal to false
    */
    public CornerRadius getEllipseRadii() {
        if (!hasEllipseRadii()) {
            throw new InvalidOperationException("Cannot return a value of ellipse-radii, as the size is not specified as ellipse radii");
        }
        return ellipseRadii;
    }

    /**
     Sets ellipse radii; throws InvalidOperationException if EndingShape is Circle
    */
    public void setEllipseRadii(CornerRadius value) {
        // The default shape (0) also accepts ellipse radii; only circle is rejected.
        if (getEndingShape() == 1) { // circle
            throw new InvalidOperationException("Cannot specify a value of ellipse radii, because ending shape is a circle");
        }

        setSizeKind((byte)2); // 0b10

        value.copyTo(ellipseRadii);
    }

    /**
     Gets value of RadialGradient extent keyword, that is represented by {@link ExtentKeyword} value;
     throws InvalidOperationException if {@link #hasExtentKeyword()} equal to false
    */
    public byte getExtentKeyword() {
        if (!hasExtentKeyword()) {
            throw new InvalidOperationException("Cannot return extent, because size is not specified as extent-keyword");
        }
        // Masking before the shift keeps the result in 0..3. For example, flags 0b10110000 is 176
        // & 0xFF, and 176 >> 6 = 2 (farthest-side).
        return (byte)((flags & 0xFF) >> 6);
    }

    /**
     Sets extent keyword, that is represented by value of {@link ExtentKeyword}
    */
    public void setExtentKeyword(byte value) {
        // Validating first guarantees the value fits the two bits it is written into.
        if (!ArrayUtils.contains(RadialGradient.ExtentKeyword.getValues(), value)) {
            throw new InvalidEnumArgumentException("value", value & 0xFF, ObjectExtensions.getType(RadialGradient.ExtentKeyword.class));
        }

        // Clears bits 6–7 and writes the keyword there. For example, value 3 gives 0b11000000.
        flags = (byte)((byte)(flags & 0xFF & 0b00111111) | ((value & 0xFF) << 6));

        setSizeKind((byte)3); // 0b11
    }

    /**
     Gets value of size depending on radius or extent type; if size is not specified by one of them, returns an empty string
    */
    public String getSizeValue() {

        if (hasCircleRadius()) {
            return getCircleRadius().serializeDefault();
        } else if (hasEllipseRadii()) {
            return getEllipseRadii().serializeDefault();
        } else if (hasExtentKeyword()) {
            // The setter admits only 0..3; any other value falls through to the empty string
            // below.
            switch (getExtentKeyword()) {
                case 0:
                    return "closest-side";
                case 1:
                    return "closest-corner";
                case 2:
                    return "farthest-side";
                case 3:
                    return "farthest-corner";
            }
        }

        return StringExtensions.Empty;
    }

    /**
     Returns CSS code of declaring radial gradient.
    */
    @Override
    public String toString() {
        String shapeValue;
        if (getEndingShape() == 1) { // circle
            shapeValue = "circle";
        } else if (getEndingShape() == 2) { // ellipse
            shapeValue = "ellipse";
        } else {
            shapeValue = StringExtensions.Empty;
        }

        // An empty shape, size or position produces no text and no extra space. For example,
        // circle + closest-side with no position gives "circle closest-side".
        String sizeValue = getSizeValue();

        String positionValue =  hasPosition() ? StringExtensions.format("at {0}", getPosition().serializeDefault()) : StringExtensions.Empty;

        String shapeAndSizeLine = shapeValue;
        if (!"".equals(shapeAndSizeLine) && !"".equals(sizeValue)) {
            shapeAndSizeLine += " ";
        }
        shapeAndSizeLine += sizeValue;

        String positionLine = shapeAndSizeLine;
        if (!"".equals(positionLine) && !"".equals(positionValue)) {
            positionLine += " ";
        }
        positionLine += positionValue;

        String qualificationLine = positionLine;
        // The comma is added only when some qualifier text exists. With none, the result is just
        // "radial-gradient(" + stops + ")".
        if (!"".equals(qualificationLine)) {
            qualificationLine += ", ";
        }

        return StringExtensions.format("{0}({1}{2})",
            getName(),
            qualificationLine,
            super.toString());
    }

    private static boolean areEqual(RadialGradient first, RadialGradient second) {
        if (ObjectExtensions.referenceEquals(first, second)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(first, null) || ObjectExtensions.referenceEquals(null, second)) {
            return false;
        }

        // A raw flag comparison covers repeating, shape, position presence, size kind and keyword
        // bits in one step.
        if ((first.flags & 0xFF) != (second.flags & 0xFF)) {
            return false;
        }

        // Radius, radii and position are compared even when the flags mark them unused; create
        // fills them with the same defaults, so unused fields still match.
        if (Length.op_Inequality( first.circleRadius,second.circleRadius)) {
            return false;
        }

        if (CornerRadius.isNotEqualTo(first.ellipseRadii, second.ellipseRadii)) {
            return false;
        }

        if (BackgroundPosition.isNotEqual(first.position, second.position)) {
            return false;
        }

        if (!equalsStops(first, second)) {
            return false;
        }

        return true;
    }

    private static boolean matchesObject(RadialGradient gradient, Object obj) {
        if (ObjectExtensions.referenceEquals(gradient, obj)) {
            return true;
        }

        if (ObjectExtensions.referenceEquals(gradient, null)) {
            return false;
        }

        // A null obj fails instanceof and yields false.
        RadialGradient objAsStopList = (obj instanceof RadialGradient) ? (RadialGradient)obj : null;
        if (objAsStopList == null) {
            return false;
        }

        return areEqual(gradient, objAsStopList);
    }

    public boolean equalsRadialGradient(RadialGradient other) { 
        return areEqual(this, other);
    }

    @Override
    public boolean equals(Object obj) {
        return matchesObject(this, obj);
    }

    /**
     Creates instance with ending shape defined
    */
    public static RadialGradient create(boolean repeating, byte endingShape, ColorStop firstStop, ColorStop secondStop) {
        // Checked before shifting, so bits 1–2 never hold the unused value 3.
        if (!ArrayUtils.contains(RadialGradient.EndingShape.getValues(), endingShape)) {
            throw new InvalidEnumArgumentException("endingShape", endingShape & 0xFF, ObjectExtensions.getType(RadialGradient.EndingShape.class));
        }

        // Only repeating and shape are set; position and size bits start at 0. For example,
        // repeating = true with shape 2 gives 1 | (2 << 1) = 0b00000101.
        return new RadialGradient((byte)(((byte)((repeating ? 1 : 0)) & 0b00000001) | ((endingShape & 0xFF) << 1)),
            BackgroundPosition.defaultPosition.copy(),
            Length.UnitlessZero.Clone(),
            CornerRadius.Zero.copy(),
            firstStop.copy(),
            secondStop.copy());
    }

    /**
     Creates instance as copy of color stops
    */
    public static RadialGradient createFromColorStops(boolean repeating, byte endingShape, SortedList<Float, ColorStop> colorStops) {
        if (colorStops == null) {
            throw new NullPointerException("colorStops");
        }

        if (colorStops.size() < 2) {
            throw new IllegalArgumentException("Length cannot be less than 2");
        }

        // Values come in ascending key order, so the first two become the constructor stops.
        IGenericList<ColorStop> c = colorStops.getValueList();

        RadialGradient instance = RadialGradient.create(repeating, endingShape, c.get_Item(0).copy(), c.get_Item(1).copy());
        for (int i = 2; i < c.size(); i++) {
            instance.addStop(c.get_Item(i).copy());
        }

        return instance;
    }

    /**
     Specifies how the gradient is appeared: 0 - default, 1 - circle, 2 - ellipse
    */
    public static final class EndingShape extends Enum {

        private EndingShape() {
        }

        /**
         * A new array on each call; create and setExtentKeyword check membership against it.
         */
        public static byte[] getValues() {
            return new byte[]{0, 1, 2};
        }

        /**
         * Builds a new map on each call; keys match getValues.
         */
        public static Map<Byte, String> getAll() {
            Map<Byte, String> all = new HashMap<Byte, String>();
            all.put((byte) 0, "Default");

            all.put((byte) 1, "Circle");

            all.put((byte) 2, "Ellipse");
            return all;
        }
    }

    /**
     A special keyword by which you can specify size of radial gradient:
     0 - closest-side, 1 - closest-corner, 2 - farthest-side, 3 - farthest-corner
    */
    public static final class ExtentKeyword extends Enum {

        private ExtentKeyword() {  
        }

        public static byte[] getValues() {
            return new byte[]{0, 1, 2, 3};
        }
    }
}
