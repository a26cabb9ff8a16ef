package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

/**
 * Displays a wavy underline under text.
 */

public final class SquigglyAnnotation extends TextMarkupAnnotation {
    @Override
    void writeXml(XmlWriter writer) {
        // Subtype attributes and quad points belong inside this element, so both are written
        // before it is closed.
        writer.writeStartElement("squiggly");
        writeSubtypeAttributes(writer);
        writeQuadPoints(writer);
        writer.writeEndElement();
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Squiggly;
    }

    @Override
    public void accept(AnnotationSelector selector) {
        selector.visit(this);
    }

    /**
     * Wraps an existing engine object; unlike the public constructor, it does not set the Subtype
     * entry.
     */
    SquigglyAnnotation(EngineImageRef imageRef, IDocument parentDocument) {
        super(imageRef, parentDocument);
    }

    /**
     * Initializes a new instance of the [F:BelvoVio.Editor.Internal.C.A.Pd.SquigglyAnnotation] class.
     *
     * @param page The page on which this annotation is placed.
     * @param rect Rectangle that bounds the location of this annotation.
     */
    public SquigglyAnnotation(Page page, Rectangle rect) {
        super(page, rect);
        // Set after super(page, rect) returns, marking the new dictionary as a squiggly
        // annotation.
        getEngineDict().putEntry("Subtype", new PdfName("Squiggly"));
    }

}
