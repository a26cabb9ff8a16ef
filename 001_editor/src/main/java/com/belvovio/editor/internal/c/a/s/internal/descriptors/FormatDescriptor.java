package com.belvovio.editor.internal.c.a.s.internal.descriptors;

import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;

// <summary>
// Descriptor for a format.
// </summary>
public class FormatDescriptor extends Descriptor {

    // <summary>
    // Initializes a new instance of the <see cref="FormatDescriptor" /> class.
    // </summary>
    // <param name="context">The context.</param>
    public FormatDescriptor(StyledNode context) {
        super(context);
    }

    // <summary>
    // Returns the string representation of the given context.
    // </summary>
    // <returns>The resulting string representation.</returns>
    public String describe() {
        // A supported format with code 7 is reported as "36". Every other format uses its own
        // toString.
        if (getContext().getComputedStyle().getBoxHelper().getFormat().isSupported() && getContext().getComputedStyle().getBoxHelper().getFormat().getCode() == 7) {
            return "36";
        }

        return getContext().getComputedStyle().getBoxHelper().getFormat().toString();
    }

}
