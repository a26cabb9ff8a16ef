package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.pd.internal.nametree.NameTree;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * The document's content object, its catalog (/Root): the dictionary (asDictionary), the owner
 * new objects of the catalog are created in, and the name trees of its /Names dictionary.
 */
public interface ObjectContent extends PdfObject, DocumentContext {
    Names getNames();

    /**
     * The catalog's /Names dictionary: name trees by their key (Dests, JavaScript, EmbeddedFiles...).
     */
    interface Names {
        boolean containsKey(String name);

        void add(String name, NameTree tree);
    }
}
