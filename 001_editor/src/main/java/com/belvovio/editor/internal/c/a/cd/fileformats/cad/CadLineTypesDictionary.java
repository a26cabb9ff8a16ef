/*
 * Maps names to line type table objects and carries a Parameters list of code values. deepClone
 * builds a fresh dictionary, adding every entry first and then every parameter. Line type objects
 * and code values are shared with the original rather than duplicated.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.cd.NonGenericDictionary;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadtables.CadLineTypeTableObject;
import com.belvovio.editor.internal.c.a.cd.internal.D.an;
import com.belvovio.editor.internal.c.a.cd.internal.D.aq;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class CadLineTypesDictionary extends NonGenericDictionary<String, CadLineTypeTableObject> implements an {
    public List<CadCodeValue> Parameters = new List<>();

    @Override
    public Object deepClone() {
        CadLineTypesDictionary cadLineTypesDictionary = new CadLineTypesDictionary();
        Iterator it = getKeys().iterator();
        try {
            while (it.hasNext()) {
                String str = (String) it.next();
                // Each key keeps the same CadLineTypeTableObject instance in the copy.
                cadLineTypesDictionary.add(str, get_Item(str));
            }
        } finally {
            if (d.b(it, aq.class)) {
                ((aq) it).dispose();
            }
        }
        // Parameters keep their order and identity. The finally block disposes the iterator when
        // it is an aq.
        Iterator it2 = this.Parameters.iterator();
        try {
            while (it2.hasNext()) {
                CadCodeValue cadCodeValue = (CadCodeValue) it2.next();
                cadLineTypesDictionary.Parameters.addItem(cadCodeValue);
            }
        } finally {
            if (d.b(it2, aq.class)) {
                ((aq) it2).dispose();
            }
        }
        return cadLineTypesDictionary;
    }

    /**
     * Typed entry point that forwards straight to addItem.
     */
    public void add(String str, CadLineTypeTableObject cadLineTypeTableObject) {
        addItem(str, cadLineTypeTableObject);
    }
}
