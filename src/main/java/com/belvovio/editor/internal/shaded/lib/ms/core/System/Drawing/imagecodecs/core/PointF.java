package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.Globalization.CultureInfo;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

/**
 * Represents an ordered pair of x- and y-coordinates that defines a point in a two-dimensional
 * plane.
 */
@SerializableAttribute
public class PointF extends Struct<PointF> {

    /**
     * Point F object
     */
    private static final PointF empty = new PointF();

    /**
     * Gets an empty PointF object.
     * 
     * @return An empty PointF with both the x-coordinate and the y-coordinate
     * set to 0.
     */
    public static PointF getEmpty() {
        // The same shared, mutable instance is returned on every call; copy it before changing it.
        return empty;
    }

    /**
     * Coordinate x of this point.
     */
    private float x;

    /**
     * Coordinate y of this point.
     */
    private float y;

    /**
     * Initializes a new instance of the PointF class.
     */
    public PointF() {
    }

    /**
     * Initializes a new instance of the PointF class with the specified
     * coordinates.
     * 
     * @param x The horizontal position of the point.
     * @param y The vertical position of the point.
     */
    public PointF(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gets a value indicating whether this PointF is empty.
     * 
     * @return true when this PointF is empty; otherwise, false.
     */
    public boolean isEmpty() {
        // -0.0f == 0.0f holds, so (-0.0, 0.0) counts as empty; a NaN coordinate never does.
        return this.x == 0.0f && this.y == 0.0f;
    }

    /**
     * Gets or sets the x-coordinate of this PointF.
     * 
     * @return The x-coordinate of this PointF.
     */
    public float getX() {
        return this.x;
    }

    public void setX(float value) {
        this.x = value;
    }

    /**
     * Gets or sets the y-coordinate of this PointF.
     * 
     * @return The y-coordinate of this PointF.
     */
    public float getY() {
        return this.y;
    }

    public void setY(float value) {
        this.y = value;
    }

    /**
     * Translates a PointF by a given Size.
     * 
     * @param pt The PointF to translate.
     * @param sz A Size that specifies the pair of numbers to add to the
     *            coordinates of pt.
     * @return A PointF that is translated by sz.
     */
    public static PointF op_Addition(PointF pt, Size sz)
    {
        return add(pt.Clone(), sz.Clone());
    }

    /**
     * Translates a PointF by the negative of a given size.
     * 
     * @param pt The PointF to translate.
     * @param sz A Size that specifies the pair of numbers to subtract from
     *            the coordinates of pt.
     * @return A PointF structure that is translated by the negative of sz.
     */
    public static PointF op_Subtraction(PointF pt, Size sz)
    {
        return subtract(pt.Clone(), sz.Clone());
    }

    /**
     * Translates a PointF by a given SizeF.
     * 
     * @param pt The PointF to translate.
     * @param sz A SizeF that specifies the pair of numbers to add to the
     *            coordinates of pt.
     * @return A PointF that is translated by sz.
     */
    public static PointF op_Addition(PointF pt, SizeF sz)
    {
        return add(pt.Clone(), sz.Clone());
    }

    /**
     * Translates a PointF by the negative of a given size.
     * 
     * @param pt The PointF to translate.
     * @param sz A SizeF that specifies the pair of numbers to subtract from
     *            the coordinates of pt.
     * @return A PointF structure that is translated by the negative of sz.
     */
    public static PointF op_Subtraction(PointF pt, SizeF sz)
    {
        return subtract(pt.Clone(), sz.Clone());
    }

    /**
     * Compares two PointF structures. The result specifies whether the values
     * of the X and Y properties of the two PointF structures are equal.
     * 
     * @param left A PointF to compare.
     * @param right A PointF to compare.
     * @return true if the X and Y values of left and right are equal; otherwise,
     * false.
     */
    public static boolean op_Equality(PointF left, PointF right) {
        // Exact float comparison with no tolerance: NaN coordinates never match, and null
        // arguments throw NullPointerException.
        return left.getX() == right.getX() && left.getY() == right.getY();
    }

    /**
     * Determines whether the coordinates of the specified points are not
     * equal.
     * 
     * @param left A PointF to compare.
     * @param right A PointF to compare.
     * @return true to indicate the X and Y values of left and right are not equal;
     * otherwise, false.
     */
    public static boolean op_Inequality(PointF left, PointF right) {
        return !(op_Equality(left, right));
    }

    /**
     * Translates the specified PointF by the specified Size.
     * 
     * @param pt The PointF to translate.
     * @param sz The Size that specifies the numbers to add to the x- and
     * y-coordinates of the PointF structure.
     * @return The translated PointF.
     */
    public static PointF add(PointF pt, Size sz) {
        // The int sizes are widened to float, which loses precision above 16777216.
        return new PointF(pt.getX() + sz.getWidth(), pt.getY() + sz.getHeight());
    }

    /**
     * Translates the specified PointF by the negative of the specified Size.
     * 
     * @param pt The PointF to translate.
     * @param sz The Size that specifies the numbers to subtract from the x-
     * and y-coordinates of the PointF structure.
     * @return The translated PointF.
     */
    public static PointF subtract(PointF pt, Size sz) {
        return new PointF(pt.getX() - sz.getWidth(), pt.getY() - sz.getHeight());
    }

    /**
     * Translates the specified PointF by the specified SizeF.
     * 
     * @param pt The PointF to translate.
     * @param sz The SizeF that specifies the numbers to add to the x- and
     * y-coordinates of the PointF structure.
     * @return The translated PointF.
     */
    public static PointF add(PointF pt, SizeF sz) {
        return new PointF(pt.getX() + sz.getWidth(), pt.getY() + sz.getHeight());
    }

    /**
     * Translates the specified PointF by the negative of the specified SizeF.
     * 
     * @param pt The PointF to translate.
     * @param sz The SizeF that specifies the numbers to subtract from the x-
     * and y-coordinates of the PointF structure.
     * @return The translated PointF.
     */
    public static PointF subtract(PointF pt, SizeF sz) {
        return new PointF(pt.getX() - sz.getWidth(), pt.getY() - sz.getHeight());
    }

    /**
     * Specifies whether this PointF contains the same coordinates as the
     * specified Object.
     * 
     * @param obj The Object to test.
     * @return true if obj is a PointF and has the same coordinates as this PointF;
     * otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!( obj instanceof PointF)) {
            return false;
        }
        PointF comp = ((PointF) obj).Clone();

        // Also requires the same runtime type, so a subclass instance never equals a plain PointF,
        // even with equal coordinates.
        return comp.getX() == this.getX() && comp.getY() == this.getY() && ObjectExtensions.getType(comp).equals(ObjectExtensions.getType(this));

    }

    /**
     * Returns a hash code for this PointF structure.
     * 
     * @return An integer value that specifies a hash value for this PointF
     * structure.
     */
    @Override
    public int hashCode() {
        // Coordinates are truncated to int, with x in the high 16 bits and y in the low 16.
        // Example: (1.5, 2.0) and (1.9, 2.7) both hash to 65538. Equal floats, including 0.0 and
        // -0.0, give equal ints, so this stays consistent with equals.
        return ((int) this.x << 16) | ((int) this.y & 0xFFFF);
    }

    /**
     * Converts this PointF structure to a human-readable string.
     * 
     * @return A String that represents this PointF structure.
     */
    @Override
    public String toString() {
        // Numbers follow the current culture, so the decimal separator can differ between
        // machines.
        return StringExtensions.format(CultureInfo.getCurrentCulture(), "{{X={0}, Y={1}}}", Float.valueOf(this.x), Float.valueOf(this.y));
    }

    /**
     * Clone and the operator helpers rely on this to copy every field.
     */
    @Override
    public void CloneTo(PointF dst) {
        dst.x = this.x;
        dst.y = this.y;
    }

    @Override
    public PointF Clone() {
        PointF dst = new PointF();
        CloneTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return Clone();
    }
    /**
     * Throws NullPointerException when left is null.
     */
    public static boolean equals(PointF left, PointF right) {
	    return left.equals(right);
    }
}
