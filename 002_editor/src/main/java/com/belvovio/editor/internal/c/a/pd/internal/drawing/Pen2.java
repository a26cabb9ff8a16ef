/*
 * Holds the settings of a pen (brush, width, caps, joins, alignment, miter limit, dash and
 * compound arrays) as plain fields that other drawing code reads through the DrawingPen interface.
 * Most setters store their value as given; only the array setters and setDashStyle add logic. Dash
 * style and dash pattern are linked: setDashStyle picks one of the shared static pattern arrays
 * for styles 0 to 4, while setDashPattern stores a caller's array and marks the style as custom
 * (5). A pen always starts from a brush, either given directly or built as a SolidBrush2 from a
 * colour, and shallowClone copies the pen with Object.clone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.brushes.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

@DocReference(value = "T:Aspose.Web.Drawing.DrPen")
public class Pen2 implements DrawingPen, Cloneable {

    /**
     * The four built-in patterns and the empty array are static, so every pen with the same
     * built-in style points at the same array instance; setDashStyle is the only code that assigns
     * them.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.DashArray")
    private final static float[] dashArray = {3, 1};

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.DashDotArray")
    private final static float[] dashDotArray = {3, 1, 1, 1};

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.DashDotDotArray")
    private final static float[] dashDotDotArray = {3, 1, 1, 1, 1, 1};

    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.DotArray")
    private final static float[] dotArray = {0, 2};

    /**
     * The zero-length array is the starting value of both compoundArray and dashPattern, and the
     * pattern for style 0.
     */
    @ApiField
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.EmptyArray")
    private final static float[] emptyArray = new float[0];

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mAlignment")
    private int alignment;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mBrush")
    private Brush2 brush;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mCompoundArray")
    private float[] compoundArray = emptyArray;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mDashCap")
    private int dashCap = 0;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mDashOffset")
    private float dashOffset;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mDashPattern")
    private float[] dashPattern = emptyArray;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mDashStyle")
    private int dashStyle = 0;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mEndCap")
    private int endCap = 0;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mLineJoin")
    private int lineJoin = 0;

    /**
     * Apart from miterLimit at 10 and width at 1, the numeric settings start at 0, and dashStyle 0
     * goes with the empty dashPattern set above.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mMiterLimit")
    private float miterLimit = 10;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mStartCap")
    private int startCap = 0;

    @ApiField
    @DocReference(value = "F:Aspose.Web.Drawing.DrPen.mWidth")
    private float width = 1;

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.Alignment")
    public final int getAlignment() {
        return alignment;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.Alignment")
    public final void setAlignment(final int value) {
        alignment = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.Brush")
    public final Brush2 getBrush() {
        return brush;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.Brush")
    public final void setBrush(Brush2 value) {
        brush = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.CompoundArray")
    public final float[] getCompoundArray() {
        return compoundArray;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.CompoundArray")
    public final void setCompoundArray(float[] value) {
        // Null is rejected with ArgumentNullException, so compoundArray is never null; the array
        // is stored as given, not copied.
        if (value == null)
            throw new ArgumentNullException("value");

        compoundArray = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.DashCap")
    public final int getDashCap() {
        return dashCap;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.DashCap")
    public final void setDashCap(int value) {
        dashCap = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.DashOffset")
    public final float getDashOffset() {
        return dashOffset;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.DashOffset")
    public final void setDashOffset(float value) {
        dashOffset = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.DashPattern")
    public final float[] getDashPattern() {
        // The stored array itself is returned; for styles 0 to 4 that is one of the static arrays
        // shared by every pen.
        return dashPattern;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.DashPattern")
    public final void setDashPattern(float[] value) {
        if (value == null)
            throw new ArgumentNullException("value");

        // The caller's array is kept by reference, and the style is set by assigning the field
        // directly rather than through setDashStyle, because case 5 there would leave the pattern
        // alone anyway and the other cases would overwrite it.
        dashPattern = value;
        // 5: custom dash style
        dashStyle = 5;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.DashStyle")
    public final int getDashStyle() {
        return dashStyle;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.DashStyle")
    public final void setDashStyle(int value)

    {
        // The style is stored first and then decides the pattern: for example setDashStyle(3)
        // points dashPattern at dashDotArray {3, 1, 1, 1}, and setDashStyle(0) restores the empty
        // array. Calling setDashPattern and then any style from 0 to 4 replaces the custom
        // pattern.
        dashStyle = value;
        switch (dashStyle) {
            case 0:
                dashPattern = emptyArray;
                break;
            case 1:
                dashPattern = dashArray;
                break;
            case 2:
                dashPattern = dotArray;
                break;
            case 3:
                dashPattern = dashDotArray;
                break;
            case 4:
                dashPattern = dashDotDotArray;
                break;
            case 5:
                // custom style keeps the current pattern
                break;
            default:
                // An unknown style throws only after dashStyle has already been stored, while
                // dashPattern keeps whatever array it held before the call.
                throw new InvalidOperationException2("Unknown dash style.");
        }
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.EndCap")
    public final int getEndCap() {
        return endCap;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.EndCap")
    public final void setEndCap(int value) {
        endCap = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.LineJoin")
    public final int getLineJoin() {
        return lineJoin;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.LineJoin")
    public final void setLineJoin(int value) {
        lineJoin = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.MiterLimit")
    public final float getMiterLimit() {
        return miterLimit;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.MiterLimit")
    public final void setMiterLimit(float value) {
        miterLimit = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.StartCap")
    public final int getStartCap() {
        return startCap;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.StartCap")
    public final void setStartCap(int value) {
        startCap = value;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.Width")
    public final float getWidth() {
        return width;
    }

    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Web.Drawing.DrPen.Width")
    public final void setWidth(float value) {
        width = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPen.#ctor(IDrBrush)")
    public Pen2(final Brush2 brush) {
        // Width defaults to 1 when only a brush is given.
        this(brush, 1);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPen.#ctor(IDrBrush,float)")
    public Pen2(Brush2 brush, float width) {
        // Only the brush is checked; the width is stored as given, with no range check.
        if (brush == null)
            throw new ArgumentNullException("brush");
        this.brush = brush;
        this.width = width;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPen.#ctor(IDrColor)")
    public Pen2(final DrawingColor color) {
        this(color, 1);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPen.#ctor(IDrColor,float)")
    public Pen2(final DrawingColor color, float width) {
        // A colour is wrapped in a new SolidBrush2, so each colour-built pen gets its own brush,
        // which then passes through the same null check on the brush.
        this(new SolidBrush2(color), width);
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Drawing.DrPen.ShallowClone()")
    public final DrawingPen shallowClone() {
        // Object.clone copies the field values, so the copy shares the same brush object, compound
        // array and dash pattern array with this pen, while later setter calls on either pen
        // change only that pen's fields.
        return (DrawingPen) cloneObject();
    }

    protected Object cloneObject() {
        try {
            // Pen2 implements Cloneable, so Object.clone copies the object here instead of
            // throwing CloneNotSupportedException; the wrapping exception exists only because the
            // checked exception must be handled.
            return clone();
        } catch (CloneNotSupportedException e) {
            // cannot occur
            throw new IllegalStateException(e);
        }
    }
}
