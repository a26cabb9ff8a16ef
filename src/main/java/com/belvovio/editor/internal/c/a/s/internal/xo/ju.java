/*
 * Keeps a two-way map between Type1 and Type2 values using a forward and a reverse dictionary that
 * are filled together. Forward lookups can fall back to a default or throw. Reverse lookups throw
 * when the key is missing.
 */
package com.belvovio.editor.internal.c.a.s.internal.xo;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.IndexOutOfRangeException;

public class ju<Type1, Type2>
{
    private final Dictionary<Type1, Type2> w9;

    private final Dictionary<Type2, Type1> ky;

    public ju()
    {
        this.w9 = (Dictionary<Type1, Type2>)new Dictionary();
        this.ky = (Dictionary<Type2, Type1>)new Dictionary();
    }

    /**
     * Each side keeps its first pair. Adding (a,1) then (a,2) leaves a→1 forward, but the reverse
     * gains 2→a, so the two dictionaries can disagree.
     */
    public void w9(final Type1 type1, final Type2 type2) {
        final boolean hasLeft = this.w9.containsKey(type1);
        final boolean hasRight = this.ky.containsKey(type2);
        if (!hasLeft) {
            this.w9.set_Item(type1, type2);
        }
        if (!hasRight) {
            this.ky.set_Item(type2, type1);
        }
    }

    public boolean w9(final Type1 type1) {
        return this.w9.containsKey(type1);
    }

    /**
     * Returns the second argument when type1 has no entry. A stored value, including a stored
     * null, is returned as found.
     */
    public Type2 ky(final Type1 type1, final Type2 type2) {
        // A one-element Object array serves as the out slot for tryGetValue. Generic erasure lets
        // the unchecked cast to Type2[] work.
        final Type2[] value = (Type2[])new Object[] { null };
        final boolean notFound = !this.w9.tryGetValue(type1, value);
        Type2 result = value[0];
        if (notFound) { result = type2; }
        return result;
    }

    /**
     * Unlike the two-argument form, a missing key throws IndexOutOfRangeException instead of
     * returning a default.
     */
    public Type2 ky(final Type1 type1) {
        final Type2[] value = (Type2[])new Object[] { null };
        if (!this.w9.tryGetValue(type1, value)) {
            throw new IndexOutOfRangeException();
        }
        return value[0];
    }

    /**
     * Looks up only in the reverse dictionary, whose pairs follow the first-wins rule in w9(Type1,
     * Type2).
     */
    public Type1 ut(final Type2 type2) {
        final Type1[] value = (Type1[])new Object[] { null };
        if (!this.ky.tryGetValue(type2, value)) {
            throw new IndexOutOfRangeException();
        }
        return value[0];
    }
}
