/*
 * Stores the six components of a 2-by-3 affine matrix and converts them to a Matrix2 in the same
 * order. Equality compares each component through SingleUtils. The hash folds all six together
 * with the 397 multiplier, and toString prints them as two rows.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class TransformData extends RecordBase {
    private float m11;
    private float m12;
    private float m21;
    private float m22;
    private float dx;
    private float dy;

    public final float getM11() {
        return m11;
    }

    public final void setM11(float value) {
        m11 = value;
    }

    public final float getM12() {
        return m12;
    }

    public final void setM12(float value) {
        m12 = value;
    }

    public final float getM21() {
        return m21;
    }

    public final void setM21(float value) {
        m21 = value;
    }

    public final float getM22() {
        return m22;
    }

    public final void setM22(float value) {
        m22 = value;
    }

    public final float getDx() {
        return dx;
    }

    public final void setDx(float value) {
        dx = value;
    }

    public final float getDy() {
        return dy;
    }

    public final void setDy(float value) {
        dy = value;
    }

    private boolean matches(TransformData other) {
        return SingleUtils.isEqual(m11, other.m11) && SingleUtils.isEqual(m12, other.m12) && SingleUtils.isEqual(m21, other.m21) && SingleUtils.isEqual(m22, other.m22) && SingleUtils.isEqual(dx, other.dx) && SingleUtils.isEqual(dy, other.dy);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        return TypeHelper.isInstance2(obj, TransformData.class) && matches((TransformData) obj);
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running hash by 397 and XORs in the next component's hash, in
        // the order m11, m12, m21, m22, dx, dy.
        return ((((((((((SingleUtils.getHashCode(m11) * 397) ^ SingleUtils.getHashCode(m12)) * 397) ^ SingleUtils.getHashCode(m21)) * 397) ^ SingleUtils.getHashCode(m22)) * 397) ^ SingleUtils.getHashCode(dx)) * 397) ^ SingleUtils.getHashCode(dy));
    }

    @Override
    public String toString() {
        // Placeholders 4 and 5 put dx and dy in the third column, giving rows [m11, m12, dx] and
        // [m21, m22, dy], each on a new line.
        return StringHelper.format(StringHelper.join(new String[]{
                "\r\n[{0}, {1}, {4}]",
                "\r\n[{2}, {3}, {5}]"}), new Object[]{m11, m12, m21, m22, dx, dy});
    }

    @Override
    public int size() {
        // Fixed at 24, matching six float components of four bytes each.
        return 24;
    }

    public final Matrix2 toMatrix() {
        // Arguments follow the fields one to one, so m21 and m22 form the second row and dx and dy
        // come last.
        Matrix2 matrix2 = new Matrix2(m11, m12, m21, m22, dx, dy);
        return matrix2;
    }
}
