/*
 * Immutable pair stored for each parent-tree key: the reference text written into /Nums, and the
 * StringArray behind it, which is null for plain value entries.
 */
package com.belvovio.editor.internal.c.a.s.internal.tagging;

public class NumberTreeEntry
{
    private final StringArray kids;

    public final StringArray getKids()
    {
        return kids;
    }

    private final String ref;

    public final String getRef()
    {
        return ref;
    }

    public NumberTreeEntry(String ref, StringArray kids)
    {
        this.ref = ref;
        this.kids = kids;
    }
}
