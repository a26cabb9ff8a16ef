/*
 * Keeps viewport table objects in the inherited list. deepClone returns a new list holding the
 * same viewport objects.
 */
package com.belvovio.editor.internal.c.a.cd.fileformats.cad;

import com.belvovio.editor.internal.c.a.cd.NonGenericList;
import com.belvovio.editor.internal.c.a.cd.fileformats.cad.cadtables.CadVportTableObject;
import com.belvovio.editor.internal.c.a.cd.internal.D.an;
import com.belvovio.editor.internal.c.a.cd.internal.D.g;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class CadVportList extends NonGenericList implements an {
    /**
     * Aliases the inherited list set up by the constructor's super call.
     */
    private final List<CadVportTableObject> vports = list;
    private List<CadCodeValue> parameters = new List<>();

    public CadVportList() {
        super(new List<>());
    }

    @Override
    public Object deepClone() {
        CadVportList cadVportList = new CadVportList();
        // Only the viewports are carried over by reference, so the copy's parameters list starts
        // empty.
        cadVportList.addRange(this.vports.toArray(new CadVportTableObject[0]));
        return cadVportList;
    }

    public void addRange(CadVportTableObject[] cadVportTableObjectArr) {
        this.vports.addRange(g.a(cadVportTableObjectArr));
    }
}
