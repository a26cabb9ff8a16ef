/*
 * Wraps the operator table built by CffDictParser and looks entries up by its numeric keys, where
 * two-byte operators 12 x use 1200 + x.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.collections2.Hashtable2;

public class CffTopDict {
    private Hashtable2 dict = new Hashtable2();

    public CffTopDict(Hashtable2 dict) {
        this.dict = dict;
    }

    // Escaped operator 12 30
    public final List<Double> getMatrix() {
        return (List<Double>)dict.lookup(1230);
    }

}
