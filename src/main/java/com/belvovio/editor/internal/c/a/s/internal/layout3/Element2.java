package com.belvovio.editor.internal.c.a.s.internal.layout3;

public abstract class Element2 extends BaseRecord {
    /// <summary> The attributes.</summary>
    private PackedDescriptor attributes;

    /**
     * Every element starts with its own attribute descriptor, so getAttributes() is non-null
     * unless null is set explicitly.
     */
    protected Element2() {
        attributes = new PackedDescriptor();
    }

    /// <summary> Gets the attributes.</summary>
    public final PackedDescriptor getAttributes() {
        return attributes;
    }

    /// <summary> Posts the attributes.</summary>
    public final void setAttributes(PackedDescriptor value) {
        attributes = value;
    }
}
