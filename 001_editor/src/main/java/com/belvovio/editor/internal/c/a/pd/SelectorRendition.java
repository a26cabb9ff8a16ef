/*
 * Reads the R array of a rendition dictionary and wraps each dictionary entry in it as a
 * Rendition, so that nested renditions can be reached through this one.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;

/**
 * Rendition that holds a list of embedded renditions.
 */
public final class SelectorRendition extends Rendition {
    /**
     * Constructor
     *
     * @param dict Source dict
     */
    SelectorRendition(PdfDictionary dict) {
        super(dict);
    }

    /**
     * Gets embedded renditions.
     */
    public final Rendition[] getRenditions() {
        // Stays null when there is no dictionary, no R key, or R does not convert to an array.
        Rendition[] result = null;
        if ((dictionary != null) && dictionary.containsKey("R")) {
            PdfArray r = dictionary.get("R").asArray();
            if (r != null) {
                // The result keeps the length and order of R; an entry that is not a dictionary
                // leaves a null slot.
                result = new Rendition[r.size()];
                for (int i = 0; i < r.size(); i++) {
                    PdfDictionary it = r.getItem(i).asDictionary();
                    if (it != null) {
                        result[i] = Rendition.wrap(it);
                    }

                }
            }

        }

        return result;
    }
}
