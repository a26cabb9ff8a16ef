/*
 * Removes cross-reference entries for objects that cannot be reached from the trailer. Walking the
 * trailer with ReferenceWalker marks each reached object number in keptObjects through the
 * processStreamObject hook. Every xref entry that is not marked and still resolves to an object is
 * then removed, and its number is recorded.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerecompression;

import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.internal.document.DocumentHandle;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.xref.XrefTable;

import java.util.Iterator;

class UnusedObjectCollector extends ReferenceWalker {
    private Dictionary<Integer, Integer> keptObjects;
    private Dictionary<Integer, Integer> removedObjects;

    public UnusedObjectCollector() {
        this.keptObjects = new Dictionary<>();
        this.removedObjects = new Dictionary<>();
    }

    @Override
    protected EngineImageRef processStreamObject(EngineImageRef ref) {
        this.keptObjects.set_Item(ref.getReference().getObjectId(), 1);
        // An object stored inside an object stream also keeps that stream alive
        if (ref.getXrefInfo() != null && ref.getXrefInfo().isCompressed()) {
            this.keptObjects.set_Item(ref.getXrefInfo().getObjectStreamNumber(), 1);
        }

        return ref;
    }

    /**
     * Entries are collected first and removed in a second loop, so the xref table is not changed
     * while its reader is iterated. An entry whose object resolves to null is left in place.
     */
    public final void collectUnusedObjects(IDocument document) {
        this.walkObject(TypeHelper.cast(document.getEngineDoc(), DocumentHandle.class).getTrailer());
        XrefTable xref = document.getEngineDoc().getRootObject().getXref();
        GenericList<XrefEntry> removalLinks = new GenericList<>();
        Iterator iterator = xref.getReader().iterator();

        while (iterator.hasNext()) {
            XrefEntry link = (XrefEntry) iterator.next();
            EngineImageRef obj = null;
            obj = xref.getObject(link);
            if (!this.keptObjects.containsKey(link.getObjectNumber()) && obj != null) {
                removalLinks.addItem(link);
            }
        }

        iterator = removalLinks.iterator();

        while (iterator.hasNext()) {
            XrefEntry link = (XrefEntry) iterator.next();
            xref.remove(link);
            this.removedObjects.set_Item(link.getObjectNumber(), 1);
        }

    }

    public final Dictionary<Integer, Integer> getRemovedObjects() {
        return this.removedObjects;
    }
}
