/*
 * Writes an html element: first the root element under its name, then its attributes, then each
 * child in iteration order, and last a closeAll call on the writer.
 */
package com.belvovio.editor.internal.layout4;

import java.util.Iterator;

final class HtmlFormat extends MarkupElement {
    HtmlFormat() {
        super("html");
    }

    @Override
    final void write(final HtmlDocumentWriter htmlDocumentWriter) throws Exception {
        htmlDocumentWriter.writeRootElement(this.getName());
        this.getAttributes().write(htmlDocumentWriter);
        final Iterator<FragmentChild> iterator = this.getChildren5().iterator();
        while (iterator.hasNext()) {
            iterator.next().write(htmlDocumentWriter);
        }
        htmlDocumentWriter.closeAll();
    }
}
