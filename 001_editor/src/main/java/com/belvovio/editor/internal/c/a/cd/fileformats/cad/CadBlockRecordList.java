/*
 * Keeps block table objects in the inherited list, plus a separate Parameters list of code values.
 * deepClone builds a new instance and refills both lists from this one.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.cd.NonGenericList;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadtables.CadBlockTableObject;
import com.belvovio.editor.internal.c.a.cd.internal.D.an;
import com.belvovio.editor.internal.c.a.cd.internal.D.aq;
import com.belvovio.editor.internal.c.a.cd.internal.D.g;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class CadBlockRecordList extends NonGenericList implements an {
    /**
     * The initializer runs after super() has stored the new List, so this alias points at the base
     * list. Adding through it changes what the base class holds.
     */
    private final List<CadBlockTableObject> blockRecords = list;
    public List<CadCodeValue> Parameters = new List<>();

    public CadBlockRecordList() {
        super(new List<>());
    }

    @Override
    public Object deepClone() {
        CadBlockRecordList cadBlockRecordList = new CadBlockRecordList();
        // Records and parameters go into the copy by reference; only the lists that contain them
        // are new.
        cadBlockRecordList.addRange(this.blockRecords.toArray(new CadBlockTableObject[0]));
        Iterator it = this.Parameters.iterator();
        try {
            while (it.hasNext()) {
                cadBlockRecordList.Parameters.addItem((CadCodeValue) it.next());
            }
        } finally {
            if (d.b(it, aq.class)) {
                ((aq) it).dispose();
            }
        }
        return cadBlockRecordList;
    }

    public void addRange(CadBlockTableObject[] cadBlockTableObjectArr) {
        // Appends after any records already held, keeping the array's order.
        this.blockRecords.addRange(g.a(cadBlockTableObjectArr));
    }
}
