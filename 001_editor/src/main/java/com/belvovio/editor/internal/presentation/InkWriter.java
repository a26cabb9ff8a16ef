/*
 * Moves ink between an XML stream held by BaseSerializer and an Ink object. writeInk walks the
 * reader node by node and hands matching elements to InkSerializer3.loadInk, while
 * writeInkWithContext builds an element with InkSerializer3.saveInk and writes it out. Each method
 * brackets its work with the base class start and end calls.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ContentPart;
import com.belvovio.editor.internal.presentation.internal.markup.XmlElement;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

class InkWriter extends BaseSerializer {
    final void writeInk(Ink ink) {
        startReading();
        for (; getReader().read(); ) {
            // Load every element node named "ink"
            if (getReader().getNodeType() == 1 && "ink".equals(getReader().getLocalName())) {
                // Every match is loaded into the same Ink, so a stream with several ink elements
                // applies all of them to one object in document order.
                InkSerializer3.loadInk(ink, new XmlElement(this.getReader()));
            }
        }

        endReading();
    }

    final void writeInkWithContext(Ink ink, ContentPart part, PptxMediaContext context) {
        startWriting();
        XmlElement e = new XmlElement();
        InkSerializer3.saveInk(ink, e, context);
        e.writeTo("inkml", getWriter(), "ink");
        endWriting();
    }

    public InkWriter(RelationshipsPart relations, PresentationContext3 context) {
        super(relations, context);

    }

    public InkWriter(RelationshipsPart relations, PptxMediaContext context) {
        super(relations, context);

    }
}
