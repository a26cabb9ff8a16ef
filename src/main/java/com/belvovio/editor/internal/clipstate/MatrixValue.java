package com.belvovio.editor.internal.clipstate;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StateBase;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**
 * Represents a {@link Matrix}.
 */
@SerializableAttribute()
public final class MatrixValue extends StateBase {
    /**
     * Matrix. Held value.
     */
    private final Matrix matrix;

    /**
     * Starts with a new Matrix, so this constructor never leaves the value null.
     */
    public MatrixValue() {
        this.matrix = new Matrix();
    }

    /**
     * Initializes a new instance of the {@link MatrixValue} class.
     *
     * @param matrix The matrix.
     */
    public MatrixValue(Matrix matrix) {
        // Stores the caller's matrix itself, not a copy, so changes to it show here. Null is
        // accepted.
        this.matrix = matrix;
    }

    /**
     * Gets the value.
     *
     * @return Value
     */
    @Override
    public Object getValue() {
        return matrix;
    }

    /**
     * Gets the type code.
     *
     * @return Type code
     */
    @Override
    public int getTypeCode() {
        // Type code 13, distinct from the other state classes here.
        return 13;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Only another MatrixValue can be equal, and the held matrices decide it.
        if (!(obj instanceof MatrixValue))
            return false;

        MatrixValue sst = (MatrixValue) obj;

        return ReferenceHelper.areEqual(matrix, sst.matrix);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance.
     */
    @Override
    public int hashCode() {
        // Null check needed because the matrix constructor accepts null.
        return ((matrix != null) ? matrix.hashCode() : 0);
    }
}
