/*
 * Holds layout state through one lazily created instance, got from ky() and dropped by eb(); the
 * next ky() after eb() builds a new, empty instance. Besides two flags, a vr.wm slot and a list of
 * vr.me, it maps each line's mp() key to the kq nodes registered for it. Nodes can be looked up by
 * element and removed by index under a condition.
 */
package com.belvovio.editor.internal.c.a.s.internal.e0;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class kx {
    private static kx w9 = null;
    private boolean ky = false;

    public final boolean w9() {
        return ky;
    }

    public final void w9(boolean value) {
        ky = value;
    }

    private kx() {
    }

    public static kx ky() {
        if (w9 == null) {
            w9 = new kx();
        }

        return w9;
    }

    private boolean dz = false;

    public final boolean ut() {
        return dz;
    }

    public final void ky(boolean value) {
        dz = value;
    }

    private com.belvovio.editor.internal.c.a.s.internal.vr.wm ut_3 = null;

    public final com.belvovio.editor.internal.c.a.s.internal.vr.wm dz() {
        return ut_3;
    }

    public final void w9(com.belvovio.editor.internal.c.a.s.internal.vr.wm value) {
        ut_3 = value;
    }

    private List<com.belvovio.editor.internal.c.a.s.internal.vr.me> v6 = new List<>();

    public final List<com.belvovio.editor.internal.c.a.s.internal.vr.me> v6() {
        return v6;
    }

    private Dictionary<Object, List<kq>> po = new Dictionary<>();

    /**
     * The list is created the first time a key is used. A node is added, and marked through
     * v6(true), only when no listed node has the same mp() object by reference. Registering a
     * second node with the same mp() keeps the list at one entry and leaves the second node
     * unmarked.
     */
    public final void w9(com.belvovio.editor.internal.c.a.s.internal.fo.xb line, kq node) {
        List list;

        if (!po.containsKey(line.mp())) {
            po.set_Item(line.mp(), new List<>());
        }

        list = po.get_Item(line.mp());
        // Nothing to add when a node for the same element is already registered
        Iterator iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                if (((kq) iterator.next()).mp() == node.mp()) {
                    return;
                }
            }
        } finally {
            // The iterator is disposed when it is IDisposable, also after the early return.
            if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        node.v6(true);
        list.addItem(node);
    }

    /**
     * Returns the position of the first node whose mp() is the given element itself, or -1 when
     * the line has no list or nothing matches.
     */
    public final int w9(com.belvovio.editor.internal.c.a.s.internal.fo.xb line,
            com.belvovio.editor.internal.c.a.s.internal.ou.kq element) {
        if (!po.containsKey(line.mp())) {
            return -1;
        }

        List list = po.get_Item(line.mp());
        for (int i = 0; i < list.size(); i++) {
            if (((kq) list.get_Item(i)).mp() == element) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Expects a registered line and an index in range, such as one from the lookup above. The node
     * is removed only when its o7() is true, and the result reports whether it was removed.
     */
    public final boolean w9(com.belvovio.editor.internal.c.a.s.internal.fo.xb line, int index) {
        List list = po.get_Item(line.mp());

        if (((kq) list.get_Item(index)).o7()) {
            list.removeAt(index);
            return true;
        }

        return false;
    }

    public final List<kq> w9(com.belvovio.editor.internal.c.a.s.internal.fo.xb line) {
        if (!po.containsKey(line.mp())) {
            return null;
        }

        return po.get_Item(line.mp());
    }

    /**
     * Clears only the vr.me list; the registered nodes stay in place.
     */
    public final void po() {
        v6.clear();
    }

    public final void eb() {
        po();
        w9 = null;
    }
}
