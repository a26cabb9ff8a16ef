package com.belvovio.editor.internal.c.a.pd.internal.viewpref;

import com.belvovio.editor.internal.c.a.pd.internal.format.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

/**
 * Contains document annotations (such as links to web sites or links inside document).
 */
public class AnnotationCollection2 {

    /**
     * Document annotations.
     */
    private final GenericList<PdfAnnotation> annotations = new GenericList<PdfAnnotation>();
    /**
     * Named destination list.
     */
    private final IGenericDictionary<String, Destination2> namedDestinations = DictionaryFactory.createDictionary();
    /**
     * Indexed destinations.
     */
    private final IGenericDictionary<String, Destination2> indexedDestinations = DictionaryFactory.createDictionary();


    /**
     * Adds the annotation.
     *
     * @param annotation The annotation.
     */
    public void addAnnotation(PdfAnnotation annotation) {
        this.annotations.addItem(annotation);
    }

    /**
     * Adds the named destination.
     *
     * @param name        The name of destination.
     * @param destination The destination.
     */
    public void addNamedDestination(String name, Destination2 destination) {
        // set_Item replaces any destination already stored under the same name, so the last one
        // added wins.
        this.namedDestinations.set_Item(name, destination);
    }

    /**
     * Adds the indexed destination.
     *
     * @param index       The index.
     * @param destination The destination.
     */
    public void addIndexedDestination(int index, Destination2 destination) {
        // Indexes are kept as decimal string keys, for example 5 → "5". They live in a dictionary
        // separate from named destinations.
        this.indexedDestinations.set_Item(String.valueOf(index), destination);
    }

    /**
     * Writes all annotations.
     *
     * @param output The output writer.
     */
    public void writeAll(PdfWriter output) {
        // Writes in insertion order. Every annotation gets both dictionaries, so destinations must
        // be added before this call.
        for (int i = 0; i < this.annotations.size(); i++) {
            annotations.get_Item(i).writeAppearance(output, namedDestinations, indexedDestinations);
        }
    }


    /**
     * Gets the annotations.
     *
     * @return The annotations list.
     */
    public GenericList<PdfAnnotation> getAnnotations() {
        // Returns the live list, so additions through it are written too.
        return annotations;
    }
}
