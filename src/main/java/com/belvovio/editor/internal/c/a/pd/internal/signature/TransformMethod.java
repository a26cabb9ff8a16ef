/*
 * Groups the transform method names DocMDP, UR, FieldMDP and Identity as string constants;
 * SignatureReference and TransformParams compare against the same names as literals. Instances
 * hold no fields, so copy yields a fresh blank instance and equals treats any two instances as
 * equal.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

public class TransformMethod extends GenericWrapper {

    public final static String DOC_MDP = "DocMDP";
    public final static String UR = "UR";
    public final static String FIELD_MDP = "FieldMDP";
    public final static String IDENTITY = "Identity";


    public void copyTo(TransformMethod target) {
    }

    public TransformMethod copy() {
        TransformMethod copy = new TransformMethod();
        copyTo(copy);
        return copy;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    private boolean sameAs(TransformMethod other) {
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        // With assertions disabled, a null argument goes on to the next check, which returns
        // false.
        assert obj != null;
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof TransformMethod)) {
            return false;
        }
        return sameAs((TransformMethod) obj);
    }

    /**
     * Dispatches to left.equals, so left must not be null.
     */
    public static boolean areEqual(TransformMethod left, TransformMethod right) {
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
     * Casts the target, so an object of another type throws ClassCastException.
     */
    @Override
    public void CloneTo(Object retval) {
        this.copyTo((TransformMethod) retval);
    }
    

}
