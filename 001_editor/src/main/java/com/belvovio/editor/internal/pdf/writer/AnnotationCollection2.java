/*
 * Keeps annotations in insertion order, plus two destination maps, one keyed by name and one by
 * numeric id. writeAll hands both maps to every annotation so that each can register its
 * destinations while it writes itself.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.ported.dotnet.lib.internal.compression3.DictionaryFactory;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.IDictionary2;

class AnnotationCollection2 {
    private final List<Annotation> annotations = new List<Annotation>();
    private final IDictionary2 fieldsByName = DictionaryFactory.create();
    private final IDictionary2 fieldsByIndex = DictionaryFactory.create();

    /**
     * Adds an annotation.
     */
    void add(Annotation annotation) {
        this.annotations.addItem(annotation);
    }

    void addNamed(String name, NamedDestination2 target) {
        this.fieldsByName.put(name, target);
    }

    void addIndexed(int id, NamedDestination2 target) {
        // The id is stored as its decimal string, so 7 is keyed as "7". Two targets with the same
        // id overwrite each other.
        this.fieldsByIndex.put(String.valueOf(id), target);
    }

    /**
     * Annotations are written in the order they were added.
     */
    void writeAll(PdfWriter2 pdf) {
        for (int i = 0; i < this.annotations.size(); i++)
            this.annotations.get_Item(i).writeWithHandlers(pdf, this.fieldsByName, this.fieldsByIndex);
    }

    List<Annotation> getAnnotations() {
        return this.annotations;
    }
}
