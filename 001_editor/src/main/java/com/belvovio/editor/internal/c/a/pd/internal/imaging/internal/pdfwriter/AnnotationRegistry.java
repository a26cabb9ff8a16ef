/*
 * Collects the document's annotations and two destination tables, then writes every annotation in
 * the order it was added. Each annotation's writeAnnotationWithColors receives both tables, so all
 * destinations must be registered before writeAnnotations is called.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfwriter;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.IIterable;

class AnnotationRegistry {
    private final ObjectList<PdfAnnotation> annotations;
    private final IIterable namedDestinations;
    private final IIterable pageDestinations;

    AnnotationRegistry() {
        annotations = new ObjectList<PdfAnnotation>();
        namedDestinations = NameTable.create();
        pageDestinations = NameTable.create();
    }

    void addAnnotation(PdfAnnotation annotation) {
        annotations.addItem(annotation);
    }

    void addNamedDestination(String name, ExplicitDestination2 destination) {
        namedDestinations.put(name, destination);
    }

    /**
     * Page numbers become string keys, so page 3 is stored under "3" in a table of the same kind
     * as the named destinations.
     */
    void addPageDestination(int pageNumber, ExplicitDestination2 destination) {
        pageDestinations.put(Integer.toString(pageNumber), destination);
    }

    void writeAnnotations(PdfObjectWriter writer) {
        for (int i = 0; i < annotations.size(); i++) {
            annotations.get_Item(i).writeAnnotationWithColors(writer, namedDestinations, pageDestinations);
        }
    }

    /**
     * Returns the field itself, so annotations added through this list are also written by
     * writeAnnotations.
     */
    ObjectList<PdfAnnotation> getAnnotations() {
        return annotations;
    }
}
