/*
 * Maps names to dimension style tables and carries a Parameters list of code values. deepClone
 * fills a fresh dictionary with the entries first and then the parameters. Both the style tables
 * and the code values are shared with the original, so changes to them show in both.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.cd.NonGenericDictionary;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadtables.CadDimensionStyleTable;
import com.belvovio.editor.internal.c.a.cd.internal.D.an;
import com.belvovio.editor.internal.c.a.cd.internal.D.aq;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public final class CadDimensionDictionary extends NonGenericDictionary<String, CadDimensionStyleTable> implements an {
    public List<CadCodeValue> Parameters = new List<>();

    @Override
    public Object deepClone() {
        CadDimensionDictionary cadDimensionDictionary = new CadDimensionDictionary();
        Iterator it = getKeys().iterator();
        try {
            while (it.hasNext()) {
                String str = (String) it.next();
                // Each key is re-added through add with the same style table object, not a clone.
                cadDimensionDictionary.add(str, get_Item(str));
            }
        } finally {
            if (d.b(it, aq.class)) {
                ((aq) it).dispose();
            }
        }
        // Parameters are copied in their original order, reusing each CadCodeValue. The finally
        // block disposes the iterator when it is an aq.
        Iterator it2 = this.Parameters.iterator();
        try {
            while (it2.hasNext()) {
                CadCodeValue cadCodeValue = (CadCodeValue) it2.next();
                cadDimensionDictionary.Parameters.addItem(cadCodeValue);
            }
        } finally {
            if (d.b(it2, aq.class)) {
                ((aq) it2).dispose();
            }
        }
        return cadDimensionDictionary;
    }

    /**
     * Typed entry point for style tables that forwards straight to addItem.
     */
    public void add(String str, CadDimensionStyleTable cadDimensionStyleTable) {
        addItem(str, cadDimensionStyleTable);
    }
}
