/*
 * Holds the settings used to stroke a line: brush, width, caps, alignment, miter limit, dash data
 * and compound data. The two color constructors wrap the color in a new SolidBrush2, with width 1
 * when none is given. Dash style and dash pattern are kept in step: setDashStyle picks a preset
 * for codes 0 to 4 and keeps the current array for 5, while setDashPattern sets the style to 5.
 * Array getters and setters hand over the array itself, not a copy.
 */
package com.belvovio.editor.internal.drawing6;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class Pen2 implements Cloneable {

    /**
     * These preset arrays are shared by every pen, because setDashStyle assigns the arrays
     * themselves. Writing into the array returned by getDashPattern would change the preset for
     * all pens.
     */
    private static final float[] DASH_DASHED = {3.0F, 1.0F};
    private static final float[] DASH_DASH_DOT = {3.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] DASH_DOT_DOT = {3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] DASH_DOTTED = {1.0F, 1.0F};
    /**
     * The empty array is the default for both the dash pattern and the compound array, so neither
     * getter returns null on a new pen.
     */
    private static final float[] DASH_NONE = new float[0];
    private int alignment;
    private Brush2 brush;
    private float[] compoundArray = DASH_NONE;
    /**
     * This count is stored on its own. setCompoundArray does not update it from the array length.
     */
    private int compoundCount = 0;
    private float dashOffset;
    private float[] dashPattern = DASH_NONE;
    private int dashStyle = 0;
    private int dashCap = 0;
    private float miterLimit = 10.0F;
    private int startCap = 0;
    private int endCap = 0;
    private float penWidth = 1.0F;

    public Pen2(Color2 color) {
        this(color, 1.0F);
    }

    /**
     * The color goes into a new SolidBrush2, whose constructor throws ArgumentNullException for a
     * null color.
     */
    public Pen2(Color2 color, float width) {
        this(new SolidBrush2(color), width);
    }

    /**
     * Only the brush is checked. Any width, including zero or a negative value, is stored as
     * given.
     */
    public Pen2(Brush2 brush, float penWidth) {
        if (brush == null) {
            throw new ArgumentNullException("brush");
        }
        this.brush = brush;
        this.penWidth = penWidth;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final void setAlignment(int value) {
        alignment = value;
    }

    public final float getPenWidth() {
        return penWidth;
    }

    public final void setPenWidth(float value) {
        penWidth = value;
    }

    public final int getStartCap() {
        return startCap;
    }

    public final void setStartCap(int value) {
        startCap = value;
    }

    public final int getEndCap() {
        return endCap;
    }

    public final void setEndCap(int value) {
        endCap = value;
    }


    public final int getDashCap() {
        return dashCap;
    }

    public final void setDashCap(int value) {
        dashCap = value;
    }

    public final Brush2 getBrush() {
        return brush;
    }

    public final float getMiterLimit() {
        return miterLimit;
    }

    public final void setMiterLimit(float value) {
        miterLimit = value;
    }

    public final float getDashOffset() {
        return dashOffset;
    }

    public final void setDashOffset(float value) {
        dashOffset = value;
    }

    public final int getCompoundCount() {
        return compoundCount;
    }

    public final void setCompoundCount(int value) {
        compoundCount = value;
    }

    public final int getDashStyle() {
        return dashStyle;
    }

    /**
     * The style is stored before the switch. Codes 1 to 4 each select a preset; for example, 3
     * selects the four-entry dash-dot array.
     */
    public final void setDashStyle(int value) {
        dashStyle = value;

        switch (value) {
            case 0:
                dashPattern = DASH_NONE;
                break;

            case 1:
                dashPattern = DASH_DASHED;
                break;

            case 2:
                dashPattern = DASH_DOTTED;
                break;

            case 3:
                dashPattern = DASH_DASH_DOT;
                break;

            case 4:
                dashPattern = DASH_DOT_DOT;
                break;

            // custom pattern: keep the current one
            case 5:
                break;

            // Any code outside 0 to 5 throws ArgumentException.
            default:
                throw new ArgumentException("Unknown dash style.");
        }
    }

    public final float[] getDashPattern() {
        return dashPattern;
    }

    /**
     * The style becomes 5, so a later setDashStyle(5) keeps this array, while codes 0 to 4 replace
     * it with a preset.
     */
    public final void setDashPattern(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        dashPattern = value;
        dashStyle = 5;
    }

    public final float[] getCompoundArray() {
        return compoundArray;
    }

    /**
     * The compound count stays as it was.
     */
    public final void setCompoundArray(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        compoundArray = value;
    }
}
