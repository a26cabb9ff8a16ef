/*
 * Groups the field lock action names All, Include and Exclude as string constants; FieldMdpParams
 * and SigFieldLockDict compare against the same names as literals. Instances hold no state: copyTo
 * does nothing, copy returns a fresh instance, and equals treats any two instances as equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

public class FieldAction extends GenericWrapper {
    public final static String ALL = "All";
    public final static String INCLUDE = "Include";
    public final static String EXCLUDE = "Exclude";


    public void copyTo(FieldAction target) {
    }

    public FieldAction copy() {
        FieldAction copy = new FieldAction();
        copyTo(copy);
        return copy;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    private boolean sameAs(FieldAction other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions off, a null argument falls through to the next check and gives false.
        assert obj != null;
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof FieldAction)) {
            return false;
        }
        return sameAs((FieldAction) obj);
    }

    /**
     * Calls equals on left, so left must not be null.
     */
    public static boolean areEqual(FieldAction left, FieldAction right) {
        return left.equals(right);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public Object Clone() {
        return copy();
    }

    /**
     * A target of any other type throws ClassCastException at the cast.
     */
    @Override
    public void CloneTo(Object retval) {
        this.copyTo((FieldAction) retval);
    }
    

}
