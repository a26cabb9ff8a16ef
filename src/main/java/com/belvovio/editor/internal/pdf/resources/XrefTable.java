/*
 * Maps ObjectKey to Long offsets, alongside an optional dictionary. mergeFrom adds only keys not
 * already present, so when tables are merged in sequence the earliest offset recorded for a key
 * wins.
 */
package com.belvovio.editor.internal.pdf.resources;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.ObjectKey;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class XrefTable {
    public final PdfDictionary getDictionary() {
        return this.dictionary;
    }

    public final void setDictionary(PdfDictionary value) {
        this.dictionary = value;
    }

    private PdfDictionary dictionary;
    /**
     * Returns the map itself, so changes made by callers affect this table.
     */
    public final Dictionary<ObjectKey, Long> getOffsets() {
        return this.offsets;
    }

    private void setOffsets(Dictionary<ObjectKey, Long> value) {
        this.offsets = value;
    }

    private Dictionary<ObjectKey, Long> offsets;

    public XrefTable() {
        this.setOffsets(new Dictionary<ObjectKey, Long>());
    }

    public final void mergeFrom(XrefTable xref) {
        Iterator<KeyValuePair<ObjectKey, Long>> iterator = xref.getOffsets().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<ObjectKey, Long> ref = iterator.next();
                // Existing keys keep their value: with K→100 here and K→200 in xref, K stays 100.
                if (this.getOffsets().containsKey(ref.getKey())) {
                    continue;
                }

                this.getOffsets().addItem(ref.getKey(), ref.getValue());
            }
        } finally {
            // The iterator is disposed when it implements IDisposable, even if the loop throws.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
