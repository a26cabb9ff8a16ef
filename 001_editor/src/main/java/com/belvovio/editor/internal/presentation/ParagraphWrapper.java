/*
 * Adapts a paragraph to the ItemContainer interface: it forwards the emptiness check, exposes the
 * paragraph's portions as children, and exposes its format through an adapter.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;

class ParagraphWrapper implements ItemContainer {

    public final Paragraph paragraph;

    private final ValueProvider format;

    public ParagraphWrapper(final Paragraph paragraph) {
        this.paragraph = paragraph;
        // The adapter is built once here, and getFormat returns this same instance each time.
        this.format = new ParagraphFormatAdapter((ParagraphFormat) this.paragraph.getParagraphFormat());
    }

    @Override
    public final boolean isEmpty() {
        return this.paragraph.isEmpty();
    }

    @Override
    public final ValueProvider getFormat() {
        return this.format;
    }

    @Override
    public final IGenericEnumerable<StringProvider> getChildren() {
        // The portions object must be a PortionCollection at runtime, or this cast fails.
        return ((PortionCollection) this.paragraph.getPortions()).asEnumerable();
    }
}
