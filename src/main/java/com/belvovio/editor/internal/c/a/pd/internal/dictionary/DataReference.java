package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;

/**
 * The indirect reference a signature reference dictionary's /Data entry holds: the object the
 * modification detection (DocMDP, FieldMDP, Identity) is performed on, e.g. the document catalog.
 * SignatureReference.toDictionary writes it when the context it is given is one.
 */
public class DataReference extends EngineImageRef {
    public DataReference(DocumentContext context, int objectNumber, int generation, PdfObject object) {
        super(context, objectNumber, generation, object);
    }
}
