package com.belvovio.editor.internal.c.a.s.internal.layout3;

/// <summary> Defines a weight.</summary>
public class Flag extends FixedRecord {
    /// <summary> The ratio.</summary>
    private float weight;

    /// <summary> True if enabled.</summary>
    private boolean enabled;

    /// <summary> Sets the ratio.</summary>
    public final void setWeight(float value) {
        // The weight is stored as given, including negative or NaN values, and enabled does not
        // gate it.
        weight = value;
    }

    /// <summary> Sets a value indicating whether the enabled.</summary>
    public final void setEnabled(boolean value) {
        enabled = value;
    }
}
