package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Offset record holding two float displacements, dx and dy.
 */
public class OffsetRecord extends AbstractLevelRecord {
    private float dx;
    private float dy;

    /**
     * Initializes a new instance of the <see cref="OffsetRecord"/> class.
     */
    public OffsetRecord() {
        this.setType((short) 16437);
    }

    public OffsetRecord(EmfPlusRecord2 source) {
        super(source);
    }

    /**
     * Gets the dx.
     *
     * @return The dx.
     */
    public final float getDx() {
        return dx;
    }

    /**
     * Sets the dx.
     *
     * @param value The dx.
     */
    public final void setDx(float value) {
        this.dx = value;
    }

    /**
     * Gets the dy.
     *
     * @return The dy.
     */
    public final float getDy() {
        return dy;
    }

    /**
     * Sets the dy.
     *
     * @param value The dy.
     */
    public final void setDy(float value) {
        this.dy = value;
    }

    /**
     * Checks the equality of the given instance to this instance.
     *
     * @return True if the objects are equal; otherwise false.
     */
    protected final boolean equalsSameType(OffsetRecord instance) {
        // Only dx and dy are compared. Base-class state takes no part, so records with equal
        // offsets are equal whatever their other state.
        return SingleUtils.isEqual(this.dx, instance.dx)
                && SingleUtils.isEqual(this.dy, instance.dy);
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

        return equalsSameType((OffsetRecord) obj);
    }

    /**
     * Returns a hash code for this instance.
     *
     * @return A hash code for this instance, suitable for use in hashing algorithms and data structures like a hash table.
     */
    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equality uses.
        int hashCode = SingleUtils.getHashCode(this.dx);
        hashCode = (hashCode * 397) ^ SingleUtils.getHashCode(this.dy);
        return hashCode;
    }

    /**
     * Returns a <see cref="System.String"/> that represents this instance.
     *
     * @return A <see cref="System.String"/> that represents this instance.
     */
    @Override
    public String toString() {
        return StringHelper.format("{0}, Dx: {1}, Dy: {2}", new Object[]{super.toString(), this.dx, this.dy});
    }

    @Override
    public int getPayloadSize() {
        // Two 4-byte floats: 4 + 4 = 8.
        return 8;
    }
}
