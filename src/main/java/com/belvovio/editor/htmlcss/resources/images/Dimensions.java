package com.belvovio.editor.htmlcss.resources.images;

import com.belvovio.editor.htmlcss.css.datatypes.Ratio;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

import java.awt.Dimension;

/**
 Represents the dimensions of the frame for displaying something (image, video and etc).
 */
public class Dimensions {
    /**
     Gets the width of the rectangle.
     */
    private int width;

    public final int getWidth() {
        return this.width;
    }

    /**
     Gets the height of the rectangle.
     */
    private int height;

    public final int getHeight() {
        return this.height;
    }

    /**
     Returns is the width is equal the height?

     @return Returns true, if width is equal the height.
     */
    public final boolean isSquare() {
        return this.width == this.height;
    }

    /**
     Gets the area (width x height)
     */
    public final long getArea() {
        // Both sides are unsigned 16-bit values, so the product can reach 65535 × 65535 =
        // 4294836225, which is past the int range. The int result wraps negative, and the
        // 0xffffffffL mask turns it back into the right unsigned long.
        return (this.width & 0xffff) * (this.height & 0xffff) & 0xffffffffL;
    }

    /**
     initializes a new instance of the {@link Dimensions} class.
     */
    public Dimensions() {
        // Only this constructor can produce an empty (zero) value, and EMPTY and Clone both rely
        // on it. The two-argument constructor rejects zeros.
        width = 0;
        height = 0;
    }

    /**
     Initializes a new instance of the {@link Dimensions} class.

     @param width  Width.
     @param height Height.
     */
    public Dimensions(int width, int height) {
        // Only the low 16 bits are checked, so 65536 masks to 0 and is rejected just like 0.
        if ((width & 0xffff) < 1) {
            throw new IllegalArgumentException("Width cannot be a zero number");
        }
        if ((height & 0xffff) < 1) {
            throw new IllegalArgumentException("Height cannot be a zero number");
        }
        this.width = width;
        this.height = height;
    }

    /**
     Gets a value indicating whether this <see cref="Dimensions"/> is empty.
     */
    public final boolean isEmpty() {
        return (this.width & 0xffff) == 0 || (this.height & 0xffff) == 0;
    }

    /**
     Gets the aspect ratio of this <see cref="Dimensions"/>.
     */
    public final Ratio getAspectRatio() {
        // An empty value would pass a zero side to Ratio.create, so Ratio.Single is returned
        // instead.
        return isEmpty() ? Ratio.Single //Can not calculate the aspect ratio
                : Ratio.create(this.width, this.height);
    }

    /**
     Resizes dimensions to the new width proportionally. That is, maintaining the aspect ratio.

     @param newWidth New width.
     */
    public final Dimensions proportionallyResizeForNewWidth(int newWidth) {
        // Example: 200×100 resized to width 50 gives a ratio of 0.25 and a height of 25. If the
        // new height converts to 0, the constructor throws.
        double ratio = (double) (newWidth & 0xffff) / (this.width & 0xffff);
        double newHeight = (double) (this.height & 0xffff) * ratio;

        return new Dimensions(newWidth, Convert2.toUInt16(Double.valueOf(newHeight)));
    }

    /**
     Resizes dimensions to the new height proportionally. That is, maintaining the aspect ratio.

     @param newHeight New height.
     */
    public final Dimensions proportionallyResizeForNewHeight(int newHeight) {
        // Example: 200×100 resized to height 50 gives a ratio of 0.5 and a width of 100. If the
        // new width converts to 0, the constructor throws.
        double ratio = (double) (newHeight & 0xffff) / (height & 0xffff);
        double newWidth = (double) (width & 0xffff) * ratio;

        return new Dimensions(Convert2.toUInt16(Double.valueOf(newWidth)), newHeight);
    }

    /**
     Compares two <see cref="Dimensions"/> objects. The result specifies whether the widths and heights of objects are equal..

     @param other The Dimensions to compare.

     @return true if the width and height values of this and other are equal; otherwise, false.
     */
    public final boolean equals(Dimensions other) {
        return (this.width == other.width)
                && (this.height == other.height);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        // Exact runtime types must match, so an instance of a subclass never equals a Dimensions.
        if (ObjectExtensions.getType(obj) != ObjectExtensions.getType(this)) {
            return false;
        }
        return equals(Operators.unboxing(obj, Dimensions.class).Clone());
    }

    @Override
    public int hashCode() {
        // Both sides are mixed with the factor 397, so swapped sizes such as 2×3 and 3×2 do not
        // simply hash alike.
        return (UInt16Extensions.getHashCode(this.width) * 397) ^ UInt16Extensions.getHashCode(this.height);
    }

    /**
     Compares two <see cref="Dimensions"/> objects. The result specifies whether the widths and heights of objects are equal..

     @param item1 The Dimensions to compare.
     @param item2 The Dimensions to compare.

     @return true if the width and height values of this and other are equal; otherwise, false.
     */
    public static boolean op_Equality(Dimensions item1, Dimensions item2) {
        // Both arguments must be non-null, because item2 is dereferenced by Clone.
        return item1.equals(item2.Clone());
    }

    /**
     Compares two <see cref="Dimensions"/> objects. The result specifies whether the widths and heights of objects are not equal..

     @param item1 The Dimensions to compare.
     @param item2 The Dimensions to compare.

     @return true if the width or height values of this and other are not equal; otherwise, false.
     */
    public static boolean op_Inequality(Dimensions item1, Dimensions item2) {
        return !item1.equals(item2.Clone());
    }



    @Override
    public String toString() {
        return StringExtensions.format("W:{0}×H:{1}", this.width, this.height);
    }

    public final Dimensions deepClone() {
        // This goes through the checking constructor, so it throws on an empty value, unlike
        // Clone.
        return new Dimensions(this.width, this.height);
    }

    /**
     * Every getEmpty call returns this one shared instance.
     */
    private static final Dimensions EMPTY = new Dimensions();

    /**
     Gets an empty the {@link Dimensions}
     */
    public static Dimensions getEmpty() {
        return EMPTY;
    }

    /**
     Creates <see cref="Dimensions"/>

     @param size The java.awt.Dimension to create a Dimensions with this size.

     @return The {@link Dimensions}
     */
    public static Dimensions fromSize(Dimension size) {
        return fromSizeInternal(new Size(size.width, size.height));
    }

    /**
     Creates <see cref="Dimensions"/>

     @param size The Size to create a Dimensions with this size.

     @return The {@link Dimensions}
     */
    public static Dimensions fromSizeInternal(Size size) {
        // Sides are masked to 16 bits, so a side of 65536 becomes 0 and the constructor throws.
        return size.isEmpty() ? getEmpty()
                : (new Dimensions(size.getWidth() & 0xffff, size.getHeight() & 0xffff));
    }

    public void CloneTo(Dimensions arg) {
        arg.width = this.width;
        arg.height = this.height;
    }

    public Dimensions Clone() {
        // Built through the no-argument constructor so that empty values can be copied without
        // tripping the zero check.
        Dimensions Dimensions_Clone = new Dimensions();
        CloneTo(Dimensions_Clone);
        return Dimensions_Clone;
    }

    @Override
    public Object clone() {
        return (Dimensions) this.Clone();
    }

    public static boolean equals(Dimensions item1, Dimensions item2) {
        return item1.equals(item2);
    }

}
