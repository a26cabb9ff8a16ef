package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.e.system.Struct;

/**
 * Contains specific type processing options
 */
public class ProcessingOptions extends Struct {
    public boolean enabled;
    public String label;

    /**
     * Implements deep copy into destination
     *
     * @param target deep cloning target for current instance
     */
    public void copyTo(ProcessingOptions target) {
        target.enabled = this.enabled;
        target.label = this.label;
    }

    /**
     * Implements deep copy
     *
     * <returns>Returns deep copy</returns>
     */
    public ProcessingOptions copy() {
        ProcessingOptions copy = new ProcessingOptions();
        this.copyTo(copy);
        return copy;
    }

    @Override
    public Object clone() {
        return copy();    }

    /**
     * Compares this's and another's fields.
     *
     * @param other the object that compare with
     * <returns><b>true</b> when fields are same</returns>
     */
    private boolean valuesEqual(ProcessingOptions other) {
        return other.enabled == this.enabled && ObjectExtensions.referenceOrEquals(other.label, this.label);
    }

    /**
     * Compares the fields of this instance with another one.
     *
     * @param obj the object to compare
     * <returns>
     * <b>true</b> – the objects are equal;
     * <b>false</b> – otherwise.
     * </returns>
     */
    @Override
    public boolean equals(Object obj) {
        assert (obj != null);
        if (ObjectExtensions.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectExtensions.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof ProcessingOptions)) {
            return false;
        }
        return valuesEqual((ProcessingOptions) obj);
    }

    /**
     * Serves as a hash function for a particular type.
     *
     * <returns>A hash code for the current object.</returns>
     */
    @Override
    public int hashCode() {
        return 31 * (this.enabled ? 1 : 0) + (this.label != null ? this.label.hashCode() : 0);
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
