package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>The link structure.</summary>
public class Link extends LayoutElement {
    /// <summary>The reference.</summary>
    private Ref2 ref;

    /// <summary> The index.</summary>
    private int index;

    /// <summary>Gets the reference.</summary>
    public final Ref2 getRef() {
        // The reference is shared, not copied. The index is stored separately and is not checked
        // against it.
        return ref;
    }

    /// <summary> Sets the reference.</summary>
    public final void setRef(Ref2 value) {
        ref = value;
    }

    /// <summary>Gets the index.</summary>
    public final int getIndex() {
        return index;
    }

    /// <summary>Sets the index.</summary>
    public final void setIndex(int value) {
        index = value;
    }
}
