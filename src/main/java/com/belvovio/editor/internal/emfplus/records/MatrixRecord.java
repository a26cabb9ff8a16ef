package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.TransformData;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * State record holding a transform matrix. Flag 13 marks it as post-multiplied.
 */
public class MatrixRecord extends StateRecordBase {
    private TransformData matrixData;

    /**
     * Initializes a new instance of the <see cref="MatrixRecord"/> class.
     */
    public MatrixRecord() {
        this.setType((short) 16428);
    }

    public MatrixRecord(EmfPlusRecord2 source) {
        super(source);
    }

    /**
     * Gets a value indicating whether this instance is post multiplied matrix.
     *
     * @return true if this instance is post multiplied matrix; otherwise, false.
     */
    public final boolean isPostMultipliedMatrix() {
        // Reads flag 13. The flag takes no part in equality or the hash.
        return this.isFlagSet(13);
    }

    /**
     * Gets the matrix data.
     *
     * @return the matrix data.
     */
    public final TransformData getMatrixData() {
        return matrixData;
    }

    /**
     * Sets the matrix data.
     *
     * @param value the matrix data.
     */
    public final void setMatrixData(TransformData value) {
        matrixData = value;
    }

    /**
     * Checks the equality of the given instance to this instance.
     *
     * @return True if the objects are equal; otherwise false.
     */
    protected final boolean equalsSameType(MatrixRecord instance) {
        // Only the matrix data is compared. Base-class state and the flags are ignored.
        return ObjectHelper.areEqual(this.getMatrixData(), instance.getMatrixData());
    }

    /**
     * Determines whether the specified <see cref="System.Object"/> is equal to this instance.
     *
     * @param obj The <see cref="System.Object"/> to compare with this instance.
     * @return True if the specified <see cref="System.Object"/> is equal to this instance; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }

        return equalsSameType((MatrixRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // A null matrix hashes to 0, so it can be hashed before any matrix is set.
        return getMatrixData() != null ?
                getMatrixData().hashCode() :
                0;
    }

    /**
     * Returns a <see cref="System.String"/> that represents this instance.
     *
     * @return A <see cref="System.String"/> that represents this instance.
     */
    @Override
    public String toString() {
        return StringHelper.format("{0}, PostMultipledMatrix: {1}, MatrixData: {2}",
                new Object[]{super.toString(),
                        this.isPostMultipliedMatrix(),
                        this.getMatrixData()});
    }

    @Override
    public int getPayloadSize() {
        // The matrix must be set before calling this; the body size is whatever the matrix
        // reports.
        return this.getMatrixData().size();
    }
}
