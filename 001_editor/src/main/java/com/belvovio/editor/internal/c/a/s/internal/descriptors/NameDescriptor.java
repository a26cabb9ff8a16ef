package com.belvovio.editor.internal.c.a.s.internal.descriptors;

import com.belvovio.editor.internal.c.a.s.internal.decoding.CssPropertySource;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.xslfo.writer.HtmlDocumentVisitor;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// <summary>
// Descriptor for a name.
// </summary>
public class NameDescriptor extends Descriptor {

    // <summary>
    // Initializes a new instance of the <see cref="NameDescriptor" /> class.
    // </summary>
    // <param name="context">The context.</param>
    // <param name="options">The options.</param>
    // <param name="settings">The settings.</param>
    public NameDescriptor(StyledNode context, CssPropertySource options, HtmlDocumentVisitor settings) {
        super(context, options, settings);
    }

    // <summary>
    // Returns the string representation of the given context.
    // </summary>
    // <returns>The resulting string representation.</returns>
    public String describe() {
        // An id that is set wins and is turned into a name through the settings. This needs
        // non-null settings, so build this descriptor with the three-argument constructor.
        if (!StringHelper.isUnset(getContext().getComputedStyle().getSelectorContext().getProperty().getId())) {
            return getSettings().getPropertyName(getContext().getComputedStyle().getSelectorContext().getProperty().getId());
        } else if (getContext().getComputedStyle().getSelectorContext().getProperty().getValue() != null) {
            return getContext().getComputedStyle().getSelectorContext().getProperty().getValue().toString();
        }

        return "none";
    }

}
