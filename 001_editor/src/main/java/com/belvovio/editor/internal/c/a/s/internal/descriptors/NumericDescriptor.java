package com.belvovio.editor.internal.c.a.s.internal.descriptors;

import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dotnet.System2.Int32;

/**
 * Descriptor for a format number.
 */
public class NumericDescriptor extends Descriptor {

    /**
     * Initializes a new instance of the {@code NumericDescriptor} class.
     *
     * @param context The context.
     */
    public NumericDescriptor(StyledNode context) {
        super(context);
    }

    /**
     * Returns the string representation of the given context.
     *
     * @return The resulting string representation.
     */
    public String describe() {
        // The format index is written as a plain integer string.
        return Int32.toStringValue(readIndex(getContext()));
    }

    // Reads the format index.
    private static int readIndex(StyledNode context) {
        // Every link in this chain is followed on each call and must be non-null.
        return context.getComputedStyle().getBoxHelper().getDescriptor().getIndex();
    }

}
