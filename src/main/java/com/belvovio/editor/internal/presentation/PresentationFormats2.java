/*
 * Builds lookup tables that link presentation content types, file extensions and document type
 * ids. The static block pairs the i-th value of DocumentType2 with the i-th entry of contentTypes
 * and of extensions, so the order of all three must match. getIdOrDefault then looks up the id for
 * a content type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class PresentationFormats2 {
    private static final Dictionary<String, Integer> contentTypeToId = new Dictionary<String, Integer>();
    private static final Dictionary<Integer, String> idToContentType = new Dictionary<Integer, String>();
    private static final Dictionary<Integer, String> idToExtension = new Dictionary<Integer, String>();
    private static final Dictionary<String, Integer> extensionToId = new Dictionary<String, Integer>();
    private static final Dictionary<String, String> contentTypeToExtension = new Dictionary<String, String>();

    /**
     * Index-aligned with contentTypes, so entry i of each array belongs to the same format.
     */
    private static final String[] extensions = { ".pptx", ".pptm", ".ppsx", ".ppsm", ".potx", ".potm" };

    private static final String[] contentTypes = {
        "application/vnd.openxmlformats-officedocument.presentationml.presentation.main+xml",
        "application/vnd.ms-powerpoint.presentation.macroEnabled.main+xml",
        "application/vnd.openxmlformats-officedocument.presentationml.slideshow.main+xml",
        "application/vnd.ms-powerpoint.slideshow.macroEnabled.main+xml",
        "application/vnd.openxmlformats-officedocument.presentationml.template.main+xml",
        "application/vnd.ms-powerpoint.template.macroEnabled.main+xml"};

    static {
        List ids = new List();
        // Collects the enum values as ints in the order getValues returns them. The iterator is
        // disposed afterwards if it supports disposal.
        Iterator t = EnumHelper.getValues(TypeHelper.typeOf(DocumentType2.class)).iterator();
        try {
            while (t.hasNext()) {
                ids.addItem(TypeHelper.toInt(t.next(), 11));
            }
        } finally {
            if (TypeHelper.isDisposableIterator(t, IDisposable.class)) {
                ((IDisposable) t).dispose();
            }
        }

        // Runs once per content type, six times, reading ids by the same index. DocumentType2 must
        // therefore supply at least six values, and its first six are matched in order.
        for (int i = 0; i < ArrayHelper2.wrap((Object) contentTypes).getDimensionLength(0); i++) {
            ((Dictionary) contentTypeToId).addItem(contentTypes[i], ids.get_Item(i));
            ((Dictionary) idToContentType).addItem(ids.get_Item(i), contentTypes[i]);
            ((Dictionary) idToExtension).addItem(ids.get_Item(i), extensions[i]);
            ((Dictionary) extensionToId).addItem(extensions[i], ids.get_Item(i));
            contentTypeToExtension.addItem(contentTypes[i], extensions[i]);
        }
    }

    /**
     * Returns the id for a known content type, or defaultId otherwise. For example, the
     * macro-enabled presentation content type, index 1, yields the id of the second enum value.
     */
    public static int getIdOrDefault(String contentType, int defaultId) {
        // One-element array that tryGetValue fills as an out parameter.
        Integer[] id = { 0 };
        int result = (contentTypeToId.tryGetValue(contentType, id)) ? (int) id[0] : defaultId;
        id[0].intValue();
        return result;
    }
}
