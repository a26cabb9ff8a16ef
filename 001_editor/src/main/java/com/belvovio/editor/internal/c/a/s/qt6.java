/*
 * Bundles a settable m5a and a settable pl with two lookup tables, one from adz to raw byte arrays
 * and one from puj to ok, and hands each out through its own accessor.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.markup.elements.adz;
import com.belvovio.editor.internal.markup.elements.m5a;
import com.belvovio.editor.internal.markup.elements.pl;
import com.belvovio.editor.internal.markup.elements.puj;
import com.belvovio.editor.internal.opc.contenttypes.ok;

class qt6 extends q1 {
    private m5a w9;

    public final m5a w9() {
        return this.w9;
    }

    public final void w9(m5a value) {
        this.w9 = value;
    }

    /**
     * Created with the object and never replaced, so ky() never returns null and every caller
     * shares and fills the same table.
     */
    private final Dictionary<adz, byte[]> dz = new Dictionary<adz, byte[]>();

    public final Dictionary<adz, byte[]> ky() {
        return this.dz;
    }

    private pl ky;

    public final pl ut() {
        return this.ky;
    }

    public final void w9(pl value) {
        this.ky = value;
    }

    private final Dictionary<puj, ok> ut = new Dictionary<puj, ok>();

    public final Dictionary<puj, ok> dz() {
        return this.ut;
    }
}
