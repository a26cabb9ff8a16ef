/*
 * Holds three byte components with value semantics: copying, equality over all three components, a
 * matching hash, and cloning through the CloneableBase hooks, which all route to copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.color;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class ColorTriple extends CloneableBase {
    private byte component1;
    private byte component2;
    private byte component3;

    // Getters and Setters
    public final byte getComponent1() { return component1; }
    public final void setComponent1(byte value) { component1 = value; }

    public final byte getComponent2() { return component2; }
    public final void setComponent2(byte value) { component2 = value; }

    public final byte getComponent3() { return component3; }
    public final void setComponent3(byte value) { component3 = value; }

    public void copyTo(ColorTriple target) {
        target.component1 = component1;
        target.component2 = component2;
        target.component3 = component3;
    }

    public ColorTriple copy() {
        ColorTriple newAlloc = new ColorTriple();
        copyTo(newAlloc);
        return newAlloc;
    }

    private boolean equalsComponents(ColorTriple other) {
        return component2 == other.component2
            && component1 == other.component1
            && component3 == other.component3;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ColorTriple)) return false;
        return equalsComponents((ColorTriple)obj);
    }

    @Override
    public int hashCode() {
        // & binds tighter than ^, so component3 is masked to 0 to 255 while the other two keep
        // their sign before shifting. Components 1, 2, 3 give 0x010203, that is 66051.
        return (int)component3 & 0xFF ^ ((int)component2 << 8 ^ (int)component1 << 16);
    }

    static public boolean areEqual(ColorTriple a, ColorTriple b) {
        // a must be non-null or the call throws NullPointerException; a null b gives false through
        // the instanceof check in equals.
        return a.equals(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object obj) {
        copyTo((ColorTriple)obj);
    }
}
