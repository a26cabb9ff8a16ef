/*
 * Describes an ellipse object: two angles, a rotation, a pie flag, a center, two diameters and a
 * bounding rectangle, each behind a getter and setter, and implements ICmxObjectSpec. The bounding
 * box is one final instance: the setter copies into it with CloneTo and the getter returns it
 * directly, so edits made through the returned rectangle change this spec. equals compares all
 * nine fields, floats through Float.compare, and hashCode mixes the same nine in declaration
 * order.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.cmx.io.ObjectStringifier;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;

public class CmxEllipseSpec implements ICmxObjectSpec {
    private float angle1;
    private float angle2;
    private float rotation;
    private boolean pie;
    private float centerX;
    private float centerY;
    private float diameterX;
    private float diameterY;
    /**
     * Final and created up front, so it is never null; setBoundingBox has to copy into it because
     * the reference cannot change, and a null argument throws NullPointerException.
     */
    private final RectangleF boundingBox = new RectangleF();

    public final float getAngle1() {
        return angle1;
    }

    public final void setAngle1(float value) {
        angle1 = value;
    }

    public final float getAngle2() {
        return angle2;
    }

    public final void setAngle2(float value) {
        angle2 = value;
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setRotation(float value) {
        rotation = value;
    }

    public final boolean getPie() {
        return pie;
    }

    public final void setPie(boolean value) {
        pie = value;
    }

    public final float getCenterX() {
        return centerX;
    }

    public final void setCenterX(float value) {
        centerX = value;
    }

    public final float getCenterY() {
        return centerY;
    }

    public final void setCenterY(float value) {
        centerY = value;
    }

    public final float getDiameterX() {
        return diameterX;
    }

    public final void setDiameterX(float value) {
        diameterX = value;
    }

    public final float getDiameterY() {
        return diameterY;
    }

    public final void setDiameterY(float value) {
        diameterY = value;
    }

    public final RectangleF getBoundingBox() {
        return boundingBox;
    }

    public final void setBoundingBox(RectangleF value) {
        // The copy goes from value into the field, so the caller's rectangle stays separate from
        // this spec afterwards.
        value.CloneTo(boundingBox);
    }

    @Override
    public String toString() {
        return ObjectStringifier.toFormattedString(this);
    }

    //region System.Object
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CmxEllipseSpec)) return false;

        CmxEllipseSpec that = (CmxEllipseSpec) o;

        // Float.compare makes NaN equal to NaN and keeps 0.0f and -0.0f apart, so an ellipse whose
        // fields hold NaN still equals itself.
        if (Float.compare(that.angle1, angle1) != 0) return false;
        if (Float.compare(that.angle2, angle2) != 0) return false;
        if (Float.compare(that.rotation, rotation) != 0) return false;
        if (pie != that.pie) return false;
        if (Float.compare(that.centerX, centerX) != 0) return false;
        if (Float.compare(that.centerY, centerY) != 0) return false;
        if (Float.compare(that.diameterX, diameterX) != 0) return false;
        if (Float.compare(that.diameterY, diameterY) != 0) return false;
        // Uses RectangleF.equals directly, with no null check, which holds only because the field
        // is final and always set.
        if (!boundingBox.equals(that.boundingBox)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Each line computes (397 * result) ^ fieldHash, since multiplication binds tighter than
        // XOR; the order of the lines matters, so reordering them changes every hash.
        int result = SingleHelper.hashCode(angle1);
        result = 397 * result ^ SingleHelper.hashCode(angle2);
        result = 397 * result ^ SingleHelper.hashCode(rotation);
        result = 397 * result ^ BooleanHelper.toInt32(pie);
        result = 397 * result ^ SingleHelper.hashCode(centerX);
        result = 397 * result ^ SingleHelper.hashCode(centerY);
        result = 397 * result ^ SingleHelper.hashCode(diameterX);
        result = 397 * result ^ SingleHelper.hashCode(diameterY);
        result = 397 * result ^ boundingBox.hashCode();
        return result;
    }
    //endregion
}
