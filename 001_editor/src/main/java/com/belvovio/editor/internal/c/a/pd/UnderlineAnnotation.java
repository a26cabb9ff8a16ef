package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;

/**
 * Underline text annotations.
 */

public final class UnderlineAnnotation extends TextMarkupAnnotation {
    @Override
    void writeXml(XmlWriter writer) {
        // Subtype attributes and quad points belong inside this element, so both are written
        // before it is closed.
        writer.writeStartElement("underline");
        writeSubtypeAttributes(writer);
        writeQuadPoints(writer);
        writer.writeEndElement();
    }

    @Override
    public void accept(AnnotationSelector selector) {
        selector.visit(this);
    }

    /**
     * Wraps an existing engine object; unlike the public constructor, it does not set the Subtype
     * entry.
     */
    UnderlineAnnotation(EngineImageRef imageRef, IDocument parentDocument) {
        super(imageRef, parentDocument);
    }

    /**
     * Initializes a new instance of the [F:BelvoVio.Editor.Internal.C.A.Pd.UnderlineAnnotation] class.
     *
     * @param page The page on which this annotation is placed.
     * @param rect Rectangle that bounds the location of this annotation.
     */
    public UnderlineAnnotation(Page page, Rectangle rect) {
        super(page, rect);
        // Set after super(page, rect) returns, marking the new dictionary as an underline
        // annotation.
        getEngineDict().putEntry("Subtype", new PdfName("Underline"));
    }

    @Override
    public AnnotationType getAnnotationType() {
        return AnnotationType.Underline;
    }
}
