/*
 * Holds the outcome of an operation as a success flag and an optional error message. Results are
 * compared and hashed by value, so two results with the same flag and message are equal. CloneTo
 * and Clone copy both fields, and the message string is shared, which is harmless because Java
 * strings are immutable.
 */
package com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core;

import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Struct;

public class OperationResult extends Struct<OperationResult> {
    public boolean Success;
    public String ErrorMessage;

    private boolean EqualsByValue(final OperationResult other) {
        return other.Success == this.Success && ObjectExtensions.equals(other.ErrorMessage, this.ErrorMessage);
    }

    @Override
    public boolean equals(final Object o) {
        assert o != null;
        if (ObjectExtensions.referenceEquals(null, o)) return false;
        if (ObjectExtensions.referenceEquals(this, o)) return true;
        if (!(o instanceof OperationResult)) return false;
        return EqualsByValue((OperationResult) o);
    }

    public static boolean equals(final OperationResult left, final OperationResult right) {
        return left.equals(right);
    }

    @Override
    public int hashCode() {
        // Success counts as 1 or 0 and is weighted by 31 before the message hash is added, so a
        // successful result with no message hashes to 31 and a failed one with no message hashes
        // to 0.
        return 31 * (this.Success ? 1 : 0) + (this.ErrorMessage != null ? this.ErrorMessage.hashCode() : 0);
    }


    @Override
    public void CloneTo(OperationResult dst) {
        dst.Success = this.Success;
        dst.ErrorMessage = this.ErrorMessage;
    }

    @Override
    public OperationResult Clone() {
        OperationResult dst = new OperationResult();
        CloneTo(dst);
        return dst;
    }

    @Override
    public Object clone() {
        return Clone();
    }
}
