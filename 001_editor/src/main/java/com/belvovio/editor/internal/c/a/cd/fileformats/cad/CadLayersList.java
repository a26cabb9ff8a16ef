/*
 * Keeps layer tables in the inherited list, together with a parameters list of code values and a
 * container of application codes grouped by string key. A name-keyed dictionary and a name list
 * sit alongside, and addRange resets both after appending, so anything built on them must be
 * rebuilt. deepClone returns a list whose layers and code values are shared. Its application-code
 * groups, and the lists holding them, are new objects.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.cd.NonGenericList;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects.CadApplicationCodes;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects.CadApplicationCodesContainer;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadtables.CadLayerTable;
import com.belvovio.editor.internal.c.a.cd.internal.D.an;
import com.belvovio.editor.internal.c.a.cd.internal.D.aq;
import com.belvovio.editor.internal.c.a.cd.internal.D.g;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class CadLayersList extends NonGenericList implements an {
    /**
     * addRange replaces this with an empty dictionary every time layers are appended.
     */
    private Dictionary<String, List<CadLayerTable>> layersByName = new Dictionary<>();
    /**
     * addRange sets this back to null every time layers are appended.
     */
    private List<String> layerNames = null;
    private final List<CadLayerTable> layers = list;
    private List<CadCodeValue> parameters = new List<>();
    private CadApplicationCodesContainer applicationCodesContainer = new CadApplicationCodesContainer();

    public CadLayersList() {
        super(new List<>());
    }

    @Override
    public Object deepClone() {
        CadLayersList cadLayersList = new CadLayersList();
        // Going through addRange also starts the copy with empty name caches.
        cadLayersList.addRange(this.layers.toArray(new CadLayerTable[0]));
        Iterator it = b().iterator();
        try {
            while (it.hasNext()) {
                // b() returns the live parameters list of the copy, so each code value is added to
                // it directly by reference.
                cadLayersList.b().addItem((CadCodeValue) it.next());
            }
        } finally {
            if (d.b(it, aq.class)) {
                ((aq) it).dispose();
            }
        }
        // For each key, an empty group list is created in the copy if one is missing. Then every
        // CadApplicationCodes under that key is rebuilt with the same name and the same
        // CadCodeValue items. This lets the copy's groups change without altering the original's,
        // although the code values themselves stay shared.
        Iterator it2 = this.applicationCodesContainer.getCodes().keySet().iterator();
        try {
            while (it2.hasNext()) {
                String str = (String) it2.next();
                if (!cadLayersList.applicationCodesContainer.getCodes().containsKey(str)) {
                    cadLayersList.applicationCodesContainer.getCodes().put(str, new List<>());
                }
                // The cast to the raw List is needed because getCodes() values are read without a
                // generic type here.
                Iterator it3 = ((List) this.applicationCodesContainer.getCodes().get(str)).iterator();
                try {
                    while (it3.hasNext()) {
                        CadApplicationCodes cadApplicationCodes = (CadApplicationCodes) it3.next();
                        CadApplicationCodes cadApplicationCodes2 = new CadApplicationCodes(cadApplicationCodes.getName());
                        Iterator it4 = cadApplicationCodes.a().iterator();
                        try {
                            while (it4.hasNext()) {
                                cadApplicationCodes2.a().addItem((CadCodeValue) it4.next());
                            }
                        } finally {
                            if (d.b(it4, aq.class)) {
                                ((aq) it4).dispose();
                            }
                        }
                        ((List) cadLayersList.getApplicationCodesContainer().getCodes().get(str)).addItem(cadApplicationCodes2);
                    }
                } finally {
                    if (d.b(it3, aq.class)) {
                        ((aq) it3).dispose();
                    }
                }
            }
        } finally {
            if (d.b(it2, aq.class)) {
                ((aq) it2).dispose();
            }
        }
        return cadLayersList;
    }

    public void addRange(CadLayerTable[] cadLayerTableArr) {
        this.layers.addRange(g.a(cadLayerTableArr));
        // Both caches are cleared after the append, so neither reflects the set of layers from
        // before this call.
        this.layersByName = new Dictionary<>();
        this.layerNames = null;
    }

    public CadApplicationCodesContainer getApplicationCodesContainer() {
        return this.applicationCodesContainer;
    }

    /**
     * Returns the live parameters list, not a copy, so callers such as deepClone add to it
     * directly.
     */
    public List<CadCodeValue> b() {
        return this.parameters;
    }
}
