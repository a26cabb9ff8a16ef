/*
 * Holds three integers with value equality and a matching hash; the fields start at 0 and accept
 * any value.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

public class Triple extends CopyableObject {
    private int first;
    private int second;
    private int third;

    public final int getFirst() {
        return first;
    }

    public final void setFirst(int value) {
        first = value;
    }

    public final int getSecond() {
        return second;
    }

    public final void setSecond(int value) {
        second = value;
    }

    public final int getThird() {
        return third;
    }

    public final void setThird(int value) {
        third = value;
    }

    protected final boolean equalsTriple(Triple trip) {
        return this.first == trip.first && this.second == trip.second && this.third == trip.third;
    }

    @Override
    public boolean equals(Object tempVar) {
        // A null or non-Triple argument gives false; the runtime types must match, so a subclass
        // instance never equals a plain Triple.
        Triple right = (Triple) ((tempVar instanceof Triple) ? tempVar : null);
        if (ObjectHelper.areSame(null, right)) {
            return false;
        }
        if (ObjectHelper.areSame(this, right)) {
            return true;
        }
        if (ObjectHelper.getType(right) != ObjectHelper.getType(this)) {
            return false;
        }
        return this.equalsTriple(right);
    }

    @Override
    public int hashCode() {
        // Example: (1, 2, 3) gives 397 XOR 2 = 399, then 399 * 397 = 158403, and 158403 XOR 3 =
        // 158400.
        int hashCode = this.first;
        hashCode = (hashCode * 397) ^ this.second;
        return (hashCode * 397) ^ this.third;
    }
}
