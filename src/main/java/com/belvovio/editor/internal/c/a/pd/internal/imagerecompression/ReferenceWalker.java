/*
 * Walks a PDF object graph depth-first from a starting object, through array items and dictionary
 * values. Each reference met passes through the processStreamObject hook, and the hook's result
 * may replace that reference in its parent container. Subclasses override this hook and
 * shouldProcessKey to mark or merge objects. visitedIds is never cleared, so repeated walkObject
 * calls on one instance descend into a given object number only once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagerecompression;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ReferenceWalker {
    protected Dictionary<Integer, Integer> visitedIds;

    public ReferenceWalker() {
        this.visitedIds = new Dictionary<>();
    }

    /**
     * The hook runs even for an object already visited, so a replacement is still applied at every
     * place the object is referenced, and only the descent into its contents is skipped. The
     * descent uses obj, not the replacement.
     */
    protected final PdfObject walkObject(PdfObject obj) {
        PdfObject result = obj;
        if (obj.asReference() != null) {
            // References go through the hook, which may return a replacement object
            result = this.processStreamObject(obj.asReference());
            if (this.visitedIds.containsKey(obj.asReference().getObjectNumber())) {
                return result;
            }

            this.visitedIds.set_Item(obj.asReference().getObjectNumber(), 1);
        }

        if (obj.asArray() != null) {
            this.dedupeArrayElements(obj.asArray());
        }

        if (obj.asDictionary() != null) {
            this.dedupeDictionaryEntries(obj.asDictionary());
        }

        return result;
    }

    /**
     * True only when both are references with different object numbers, so a non-reference result
     * or a hook returning the same object leaves the entry untouched.
     */
    private boolean isDifferentReference(PdfObject original, PdfObject replacement) {
        return replacement.asReference() != null && original.asReference() != null && replacement.asReference().getObjectNumber() != original.asReference().getObjectNumber();
    }

    /**
     * Replacements are gathered by index and written after the loop, so the array is not modified
     * during its own walk.
     */
    private void dedupeArrayElements(PdfArray2 array) {
        ObjectDictionary<Integer, PdfObject> replacements = new ObjectDictionary<>();

        int i;
        int idx;
        for (i = 0; i < array.size(); ++i) {
            PdfObject item = array.getItem(i);
            PdfObject res = this.walkObject(item);
            if (this.isDifferentReference(res, item)) {
                replacements.setValue(i, res);
            }
        }

        Iterator iterator = replacements.getKeys().iterator();

        while (iterator.hasNext()) {
            Object boxedIdx = iterator.next();
            idx = TypeHelper.convert(boxedIdx, Integer.TYPE).intValue();
            array.setItem(idx, (PdfObject) replacements.getValue(idx));
        }

    }

    protected boolean shouldProcessKey(PdfDictionary dictionary, String key) {
        return true;
    }

    /**
     * Replacements are written only after the key loop finishes, so the key collection is not
     * changed while it is iterated.
     */
    private void dedupeDictionaryEntries(PdfDictionary dictionary) {
        ObjectDictionary<String, PdfObject> replacements = new ObjectDictionary<>();
        Iterator iterator = dictionary.getKeys().iterator();

        String key;
        while (iterator.hasNext()) {
            // A Parent key is skipped only when this dictionary's Type name is Page; a Parent
            // entry in any other dictionary is walked.
            key = (String) iterator.next();
            // Skip the back-reference from a page to its parent
            if (!"Parent".equals(key) || !dictionary.containsKey("Type") || dictionary.get("Type").asName() == null || !"Page".equals(dictionary.get("Type").asName().toString())) {
                if (this.shouldProcessKey(dictionary, key)) {
                    PdfObject kp = dictionary.get(key);
                    PdfObject res = this.walkObject(kp);
                    if (this.isDifferentReference(res, kp)) {
                        replacements.setValue(key, res);
                    }
                }
            }
        }

        iterator = replacements.getKeys().iterator();

        while (iterator.hasNext()) {
            key = (String) iterator.next();
            dictionary.put(key, (PdfObject) replacements.getValue(key));
        }

    }

    /**
     * The default hook keeps every reference as it is.
     */
    protected EngineImageRef processStreamObject(EngineImageRef ref) {
        return ref;
    }
}
