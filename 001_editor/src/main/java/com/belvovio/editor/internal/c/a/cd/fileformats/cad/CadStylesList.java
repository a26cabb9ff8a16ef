/*
 * Keeps style table objects in the inherited list, with a Parameters list of code values and a
 * container of application codes grouped by string key. deepClone creates a new list holding the
 * same style objects and code values. It rebuilds each application-code group as a new
 * CadApplicationCodes under the same key, so the copy's groups can be edited without changing the
 * original's.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.cd.NonGenericList;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects.CadApplicationCodes;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadobjects.CadApplicationCodesContainer;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadtables.CadStyleTableObject;
import com.belvovio.editor.internal.c.a.cd.internal.D.an;
import com.belvovio.editor.internal.c.a.cd.internal.D.aq;
import com.belvovio.editor.internal.c.a.cd.internal.D.g;
import com.belvovio.editor.internal.c.a.i.internal.eg.d;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class CadStylesList extends NonGenericList implements an {
    /**
     * Aliases the inherited list, which the constructor fills with the new List passed to super.
     * Styles added here land in the base list.
     */
    private final List<CadStyleTableObject> styles = list;
    public List<CadCodeValue> Parameters = new List<>();
    private CadApplicationCodesContainer applicationCodesContainer = new CadApplicationCodesContainer();

    public CadApplicationCodesContainer getApplicationCodesContainer() {
        return this.applicationCodesContainer;
    }

    public CadStylesList() {
        super(new List<>());
    }

    @Override
    public Object deepClone() {
        CadStylesList cadStylesList = new CadStylesList();
        // Styles are added to the copy by reference through addRange.
        cadStylesList.addRange(this.styles.toArray(new CadStyleTableObject[0]));
        Iterator it = this.Parameters.iterator();
        try {
            while (it.hasNext()) {
                cadStylesList.Parameters.addItem((CadCodeValue) it.next());
            }
        } finally {
            if (d.b(it, aq.class)) {
                ((aq) it).dispose();
            }
        }
        // For each key, the copy gets an empty group list if it has none yet. Each group is then
        // rebuilt with the same name, and getCodesList of the new group receives the same
        // CadCodeValue items in order.
        Iterator it2 = this.applicationCodesContainer.getCodes().keySet().iterator();
        try {
            while (it2.hasNext()) {
                String str = (String) it2.next();
                if (!cadStylesList.getApplicationCodesContainer().getCodes().containsKey(str)) {
                    cadStylesList.getApplicationCodesContainer().getCodes().put(str, new List<>());
                }
                // The cast to the raw List is needed because getCodes() values are read without a
                // generic type here.
                Iterator it3 = ((List) this.applicationCodesContainer.getCodes().get(str)).iterator();
                try {
                    while (it3.hasNext()) {
                        CadApplicationCodes cadApplicationCodes = (CadApplicationCodes) it3.next();
                        CadApplicationCodes cadApplicationCodes2 = new CadApplicationCodes(cadApplicationCodes.getName());
                        Iterator it4 = cadApplicationCodes.getCodesList().iterator();
                        try {
                            while (it4.hasNext()) {
                                cadApplicationCodes2.getCodesList().add((CadCodeValue) it4.next());
                            }
                        } finally {
                            if (d.b(it4, aq.class)) {
                                ((aq) it4).dispose();
                            }
                        }
                        ((List) cadStylesList.getApplicationCodesContainer().getCodes().get(str)).addItem(cadApplicationCodes2);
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
        return cadStylesList;
    }

    public void addRange(CadStyleTableObject[] cadStyleTableObjectArr) {
        // Appends after any styles already held, keeping the array's order.
        this.styles.addRange(g.a(cadStyleTableObjectArr));
    }
}
