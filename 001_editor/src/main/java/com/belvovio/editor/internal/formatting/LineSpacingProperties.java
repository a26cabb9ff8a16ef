package com.belvovio.editor.internal.formatting;

import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.imaging.RectangleF2;

/**
 *  Line Spacing properties.
 */
public class LineSpacingProperties extends AbstractProperties {
    private RectangleF2 fill = new RectangleF2();
    private float spacingBefore;
    private float spacingAfter;

    public LineSpacingProperties(BaseRecord anchor) {
        super(anchor);
    }

    /**
     * Gets offset, which depends on {@link #isExact()}.
     *
     * @return Offset value
     */
    @Override
    public int getOffset() {
        // Ignores any stored value. The result depends only on isExact: 0x1c (28) when it is set,
        // 0x24 (36) otherwise, so the two layouts differ by 8.
        return isExact() ? 0x1c : 0x24;
    }

    /**
     * Sets offset; only the value matching {@link #isExact()} is accepted.
     *
     * @param value Offset value
     */
    @Override
    public void setOffset(int value) {
        // Accepts only the value getOffset already reports for the current isExact flag, so set
        // that flag first. Any other value throws InvalidDataException and nothing is stored.
        if (isExact() && (value == 0x1c)) {
            super.setLength(value);
        } else if (!isExact() && (value == 0x24)) {
            super.setLength(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    /**
     * Uses hasBit index 14, the same index that the isVisible methods in the other classes here
     * pass as 0x0e.
     */
    public final boolean isExact() {
        return hasBit(14);
    }

    /**
     * Gets length, which depends on {@link #isExact()}.
     *
     * @return Length value
     */
    @Override
    public int getLength() {
        // Follows the same rule as getOffset: 28 when exact, 36 otherwise.
        return isExact() ? 0x1c : 0x24;
    }

    /**
     * Sets length; only the value matching {@link #isExact()} is accepted.
     *
     * @param value Length value
     */
    @Override
    public void setLength(int value) {
        // Runs the same check as setOffset. A mismatched value throws before anything is stored.
        if (isExact() && (value == 0x1c)) {
            super.setLength(value);
        } else if (!isExact() && (value == 0x24)) {
            super.setLength(value);
        } else {
            throw new InvalidDataException("Invalid value");
        }
    }

    /**
     * Gets spacing before paragraph.
     *
     * @return Spacing value
     */
    public final float getSpacingBefore() {
        return this.spacingBefore;
    }

    /**
     * Sets spacing before paragraph.
     *
     * @param value Spacing value
     */
    public final void setSpacingBefore(float value) {
        this.spacingBefore = value;
    }

    /**
     * Gets spacing after paragraph.
     *
     * @return Spacing value
     */
    public final float getSpacingAfter() {
        return this.spacingAfter;
    }

    /**
     * Sets spacing after paragraph.
     *
     * @param value Spacing value
     */
    public final void setSpacingAfter(float value) {
        this.spacingAfter = value;
    }

    /**
     * Gets fill value
     *
     * @return RectangleF2
     */
    public final RectangleF2 getFill() {
        // Returns the held instance itself, so changes made by the caller change this object.
        return this.fill;
    }

    /**
     * Copies fill value in RectangleF2.
     *
     * @param value RectangleF2
     */
    public final void copyFillTo(RectangleF2 value) {
        value.copyTo(this.fill);
    }
}
