/*
 * Holds the settings for drawing lines: a brush, width, caps, line join, miter and dash limits,
 * alignment, and a dash pattern and compound array as float arrays. Every public constructor leads
 * into Pen2(Brush2, float), which applies the defaults and rejects a null brush; the shorter
 * constructors then overwrite caps or line join. The dash style and dash pattern are kept in step:
 * setDashStyle picks a shared preset array, and setDashPattern stores a custom array and marks the
 * style as 5. copy builds a new pen through the private constructor and assigns fields across.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing5;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class Pen2 {
    /**
     * Preset arrays of 2, 4 and 6 entries chosen by setDashStyle for styles 1 to 4. They are
     * static, so every pen using a preset holds the same array object, and changing the array
     * returned by getDashPattern changes it for all of those pens.
     */
    private static final float[] DASH_PATTERN = new float[]{3.0F, 1.0F};
    private static final float[] DASH_DOT_PATTERN = new float[]{3.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] DASH_DOT_DOT_PATTERN = new float[]{3.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F};
    private static final float[] DOT_PATTERN = new float[]{1.0F, 1.0F};
    /**
     * Assigned in the static block from ArrayReverser.EMPTY_FLOATS, and used as the default for
     * both dashPattern and compoundArray and for dash style 0.
     */
    private static final float[] SOLID_PATTERN;
    private int alignment;
    private Brush2 brush;
    private float[] compoundArray;
    private int dashCap;
    private float dashOffset;
    private float[] dashPattern;
    private int dashStyle;
    private int endCap;
    private int lineJoin;
    private float dashLimit;
    private int startCap;
    private float width;
    private float miterLimit;

    public Pen2(Color2 color) {
        this(color, 1.0F);
    }

    public Pen2(Color2 color, float width) {
        // Wraps the color in a new SolidBrush2, so each pen built from a color gets its own brush.
        this((Brush2)(new SolidBrush2(color)), width);
    }

    public Pen2(Color2 color, float width, int lineJoin) {
        this((Brush2)(new SolidBrush2(color)), width);
        this.lineJoin = lineJoin;
    }

    public Pen2(Color2 color, float width, int startCap, int endCap) {
        this((Brush2)(new SolidBrush2(color)), width);
        this.startCap = startCap;
        this.endCap = endCap;
    }

    public Pen2(Color2 color, float width, int startCap, int endCap, int lineJoin) {
        this((Brush2)(new SolidBrush2(color)), width);
        this.startCap = startCap;
        this.endCap = endCap;
        this.lineJoin = lineJoin;
    }

    public Pen2(Brush2 brush) {
        this(brush, 1.0F);
    }

    public Pen2(Brush2 brush, int startCap, int endCap) {
        this(brush, 1.0F);
        this.startCap = startCap;
        this.endCap = endCap;
    }

    public Pen2(Brush2 brush, float width) {
        // Defaults are set before the null check, and width starts at 1 before the argument
        // replaces it; Pen2(brush, 2.5F) ends with width 2.5, dash limit 10, miter limit 0 and
        // style 0.
        this.compoundArray = SOLID_PATTERN;
        this.dashCap = 0;
        this.dashPattern = SOLID_PATTERN;
        this.dashStyle = 0;
        this.endCap = 0;
        this.lineJoin = 0;
        this.dashLimit = 10.0F;
        this.startCap = 0;
        this.width = 1.0F;
        this.miterLimit = 0.0F;
        // A null brush throws ArgumentNullException naming "brush", so a pen built here never
        // starts without a brush.
        if (brush == null) {
            throw new ArgumentNullException("brush");
        } else {
            this.brush = brush;
            this.width = width;
        }
    }

    public int getAlignment() {
        return this.alignment;
    }

    public void setAlignment(int value) {
        this.alignment = value;
    }

    public float getWidth() {
        return this.width;
    }

    public void setWidth(float value) {
        this.width = value;
    }

    public float getMiterLimit() {
        return this.miterLimit;
    }

    public void setMiterLimit(float value) {
        this.miterLimit = value;
    }

    public int getStartCap() {
        return this.startCap;
    }

    public void setStartCap(int value) {
        this.startCap = value;
    }

    public int getEndCap() {
        return this.endCap;
    }

    public void setEndCap(int value) {
        this.endCap = value;
    }

    public int getLineJoin() {
        return this.lineJoin;
    }

    public void setLineJoin(int value) {
        this.lineJoin = value;
    }

    public Brush2 getBrush() {
        return this.brush;
    }

    public void setBrush(Brush2 value) {
        this.brush = value;
    }

    public float getDashLimit() {
        return this.dashLimit;
    }

    public void setDashLimit(float value) {
        this.dashLimit = value;
    }

    public float getDashOffset() {
        return this.dashOffset;
    }

    public void setDashOffset(float value) {
        this.dashOffset = value;
    }

    public int getDashCap() {
        return this.dashCap;
    }

    public void setDashCap(int value) {
        this.dashCap = value;
    }

    public int getDashStyle() {
        return this.dashStyle;
    }

    public void setDashStyle(int value) {
        this.dashStyle = value;
        // Styles 0 to 4 map to the solid default and the dash, dot, dash-dot and dash-dot-dot
        // presets; style 4 runs on into case 5 and stops there. Style 5 leaves dashPattern as it
        // is, and any other value throws ArgumentException.
        switch(this.dashStyle) {
            case 0:
                this.dashPattern = SOLID_PATTERN;
                break;
            case 1:
                this.dashPattern = DASH_PATTERN;
                break;
            case 2:
                this.dashPattern = DOT_PATTERN;
                break;
            case 3:
                this.dashPattern = DASH_DOT_PATTERN;
                break;
            case 4:
                this.dashPattern = DASH_DOT_DOT_PATTERN;
            case 5:
                break;
            default:
                throw new ArgumentException("Unknown dash style.");
        }

    }

    public float[] getDashPattern() {
        return this.dashPattern;
    }

    /**
     * A null array throws ArgumentNullException; otherwise the array reference is stored and
     * dashStyle becomes 5, so getDashStyle reports the custom style afterwards.
     */
    public void setDashPattern(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else {
            this.dashPattern = value;
            this.dashStyle = 5;
        }
    }

    public float[] getCompoundArray() {
        return this.compoundArray;
    }

    public void setCompoundArray(float[] value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        } else {
            this.compoundArray = value;
        }
    }

    public String toString() {
        return StringHelper.format("DrPen, Brush = \"{0}\", width = \"{1}\"", new Object[]{this.brush, Float.valueOf(this.width)});
    }

    /**
     * Returns a new Pen2 whose fields are assigned from this one; brush, compoundArray and
     * dashPattern are reference copies, so both pens share those objects.
     */
    protected Object copy() {
        Pen2 pen = new Pen2();
        pen.alignment = this.alignment;
        pen.brush = this.brush;
        pen.compoundArray = this.compoundArray;
        pen.dashCap = this.dashCap;
        pen.dashOffset = this.dashOffset;
        pen.dashPattern = this.dashPattern;
        pen.dashStyle = this.dashStyle;
        pen.endCap = this.endCap;
        pen.lineJoin = this.lineJoin;
        pen.dashLimit = this.dashLimit;
        pen.startCap = this.startCap;
        pen.width = this.width;
        return pen;
    }

    /**
     * Called only by copy; it applies the same defaults as Pen2(Brush2, float) but takes no brush,
     * so brush stays null until copy assigns it.
     */
    private Pen2() {
        this.compoundArray = SOLID_PATTERN;
        this.dashCap = 0;
        this.dashPattern = SOLID_PATTERN;
        this.dashStyle = 0;
        this.endCap = 0;
        this.lineJoin = 0;
        this.dashLimit = 10.0F;
        this.startCap = 0;
        this.width = 1.0F;
        this.miterLimit = 0.0F;
    }

    static {
        SOLID_PATTERN = ArrayReverser.EMPTY_FLOATS;
    }
}
