package com.belvovio.editor.internal.c.a.s.internal.fonttables;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Hashtable;

public class CffTopDict {
    private Hashtable dict = new Hashtable();

    public CffTopDict(Hashtable dict) {
        this.dict = dict;
    }

    // Escaped operator 12 30
    public final List<Double> getMatrix() {
        return (List<Double>)dict.get_Item(1230);
    }

}
