package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary>The reference structure.</summary>
public class Ref2 extends Element2 {
    /// <summary> The identifier.</summary>
    private int id;

    /// <summary> The target.</summary>
    private EmptyElement target;

    /// <summary> Gets the identifier.</summary>
    public final int getId() {
        // Id and target are independent, so setting one does not update the other. The target is
        // held by reference and may be null.
        return id;
    }

    /// <summary> Posts the identifier.</summary>
    public final void setId(int value) {
        id = value;
    }

    /// <summary> Gets the target.</summary>
    public final EmptyElement getTarget() {
        return target;
    }

    /// <summary> Posts the target.</summary>
    public final void setTarget(EmptyElement value) {
        target = value;
    }
}
