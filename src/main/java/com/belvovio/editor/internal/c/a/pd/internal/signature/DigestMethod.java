/*
 * Holds the digest method names MD5 and SHA1 as string constants. Instances carry no state, so
 * copy returns a blank new object and equals treats any two instances as equal. clone and Clone
 * both return copy(), and CloneTo requires a DigestMethod target.
 */
package com.belvovio.editor.internal.c.a.pd.internal.signature;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper;

public class DigestMethod extends GenericWrapper {// MD5 and SHA1  
    
    public final static String MD5 = "MD5";
    public final static String SHA1 = "SHA1";
    
    
    public void copyTo(DigestMethod target) {
    }
    
    public DigestMethod copy() {
        DigestMethod copy = new DigestMethod();
        copyTo(copy);
        return copy;
    }
    
    @Override
    public final Object clone() {
        return copy();
    }           
            
    private boolean sameAs(DigestMethod other) {
        return true;
    }
    
    @Override
    public boolean equals(Object obj) {
        // With assertions disabled, a null argument gets past this line, and the next check
        // returns false.
        assert obj != null;
        if (RuntimeTypes.referenceEquals(null, obj)) {
            return false;
        }
        if (RuntimeTypes.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof DigestMethod)) {
            return false;
        }
        return sameAs((DigestMethod) obj);
    }

    /**
     * Calls left.equals directly, so left must not be null.
     */
    public static boolean areEqual(DigestMethod left, DigestMethod right) {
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

    @Override
    public void CloneTo(Object retval) {
        this.copyTo((DigestMethod) retval);
    }
}
