/*
 * Collects layout nodes registered through w9(vsk, sp), arranges the constraint children from kq()
 * into an application order, and writes each constraint's computed value onto its target nodes.
 * L_() drives the work: it first runs xb(), which rebuilds that order and fills the four arrays
 * behind ut(), dz(), v6() and po(), then visits the registered nodes in registration order. For
 * each node the private w9(vsk) walks the ordered constraints and asks the value helpers, which
 * may look up a matching constraint on ln.c9() and recurse into it. The arrays stay null until
 * L_() has run once.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/// Orders the layout constraints and applies them to the registered layout nodes.
class LayoutTreeConstraintsNode extends lxf {
    /**
     * Registered nodes in arrival order; the list is only appended to here, so a node registered
     * twice is visited twice by L_().
     */
    private List<vsk> w9 = new List<vsk>();

    /**
     * Getters and fields are crossed: ut() returns ky (forSelfFromSelfPredicate matches), dz()
     * returns ut_4 (forSelfFromChildrenPredicate), v6() returns dz (forChildrenPredicate) and po()
     * returns v6 (equalizersPredicate).
     */
    public final LayoutTreeConstraintNode[] ut() {
        return ky;
    }

    private LayoutTreeConstraintNode[] ky;

    public final LayoutTreeConstraintNode[] dz() {
        return ut_4;
    }

    private LayoutTreeConstraintNode[] ut_4;

    public final LayoutTreeConstraintNode[] v6() {
        return dz;
    }

    private LayoutTreeConstraintNode[] dz;

    public final LayoutTreeConstraintNode[] po() {
        return v6;
    }

    private LayoutTreeConstraintNode[] v6;

    public LayoutTreeConstraintsNode(com.belvovio.editor.internal.c.a.s.internal.hf.bh element) {
    }

    @Override
    public void w9(vsk ln, sp element) {
        // Registration order here is the order in which L_() later applies constraints to nodes.
        this.w9.addItem(ln);
        ln.w9(this);
    }

    @Override
    protected void L_() {
        // Ordering must come first, because the private w9(vsk) walks kq() in the sequence xb()
        // leaves there.
        xb();
        for (vsk ln : this.w9) {
            w9(ln);

            is groupShapeLayout = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(ln.b4(), is.class);
            // Runs only after this node's constraints have been written to ln, and only when the
            // helper returns non-null for ln.b4() and is.class.
            if (groupShapeLayout != null)
                groupShapeLayout.xb(ln);
        }
    }

    private void w9(vsk ln) {
        // Later constraints in the kq() order can overwrite a value an earlier one wrote on the
        // same target.
        for (LayoutTreeConstraintNode child : kq()) {
            List<vsk> targets = child.w9(ln);
            // A constraint with no targets for this node is skipped before its value is computed.
            boolean isApplied = targets.size() > 0;
            if (!isApplied)
                continue;

            // a zero-valued constraint of type 21 is only applied with sign 1
            if (isApplied
                && child.xb() == 21
                && child.ng() == 0
                && child.mp() != 1)
                continue;

            // When ath.w9(child.ut()) is true only mp() 1 and 2 pass; otherwise every constraint
            // reaching here passes.
            isApplied = ath.w9(child.ut())
                ? (child.mp() == 1 || child.mp() == 2)
                : true;
            if (!isApplied)
                continue;

            double value;
            value = w9(child, ln);

            for (vsk target : targets) {
                // a non-zero value already assigned is kept when it equals the new one or when dz() is 1
                double existingValue = target.w9(child.ut());
                // E.g. existing 5 and value 7: with dz() 2 the target becomes 7, with dz() 1 it
                // stays 5; an existing 0 is always overwritten, even by 0.
                if (existingValue != 0
                    && (existingValue == value || child.dz() == 1))
                    continue;
                target.ky(child.ut(), value);
            }
        }
    }

    /**
     * Three paths: xb() 21 returns ng() directly (ng() 40 gives 40); eb() 1 scales the node's own
     * measure through the four-argument w9; otherwise the value is borrowed from a matching
     * constraint on ln.c9(), or taken from the fallback.
     */
    private double w9(LayoutTreeConstraintNode child, vsk ln) {
        double result = 0;
        if (child.xb() == 21)
            result = child.ng();
        else if (child.eb() == 1)
            result = w9(ln, child.xb(), child.dz(), ln.w9(child));
        else {
            LayoutTreeConstraintNode acc = null;
            if (ln.c9() != null) {
                for (LayoutTreeConstraintNode ac : ln.c9().kq()) {
                    // A match is another constraint whose ut() equals child.xb(), dz() equals
                    // child.eb(), v6() equals child.q0() by sz.v6, po() equals child.b4() and mp()
                    // is 1 or 2; the first in kq() order wins.
                    if (ac != child
                        && ac.ut() == child.xb()
                        && ac.dz() == child.eb()
                        && com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(ac.v6(), child.q0())
                        && ac.po() == child.b4()
                        && (ac.mp() == 1 || ac.mp() == 2)) {
                        acc = ac;
                        break;
                    }
                }
            }

            // The borrowed value is scaled by ln.w9(child): a match yielding 80 with factor 0.25
            // gives 20.
            if (acc != null)
                result = w9(acc, ln) * ln.w9(child);
            else if (ath.w9(child.xb())) {
                // the referenced constraint is missing
                result = w9(ln, child.xb(), 2, ln.w9(child));
            }
        }
        // Stays 0 when no match exists and ath.w9(child.xb()) is false.
        return result;
    }

    /**
     * Source 1 reads ln.v6(axis); any other source, including the 2 passed by the fallback, reads
     * ln.po(axis). E.g. po(axis) 100 with v 0.5 gives 50.
     */
    private double w9(vsk ln, int axis, int source, double v) {
        if (source == 1)
            return ln.v6(axis) * v;
        else
            return ln.po(axis) * v;
    }

    /**
     * Returns a new list holding the kq() entries that pass, in kq() order.
     */
    private List<LayoutTreeConstraintNode> w9(w9 predicate) {
        List<LayoutTreeConstraintNode> result = new List<LayoutTreeConstraintNode>();
        for (LayoutTreeConstraintNode child : kq()) {
            if (predicate.w9(child))
                result.addItem(child);
        }
        return result;
    }

    /**
     * Builds the order: xb() 21 constraints first, then the dz() 1 group, then the dz() 2 and 3
     * groups arranged by the key list MCs2, then anything left over.
     */
    private void xb() {
        // MCs1 starts with the constraints of type 21, MCs3 holds the rest
        List<LayoutTreeConstraintNode> MCs1, MCs3;
        List<k3m> MCs2;
        MCs1 = new List<LayoutTreeConstraintNode>();
        MCs3 = new List<LayoutTreeConstraintNode>();
        for (LayoutTreeConstraintNode constraint : kq()) {
            if (constraint.xb() == 21)
                MCs1.addItem(constraint);
            else
                MCs3.addItem(constraint);
        }
        // Groups with dz() other than 1, 2 or 3 are not placed here and reach MCs1 only through
        // the catch-up loop.
        Dictionary<Integer, List<LayoutTreeConstraintNode>> group = w9(MCs3);
        if (group.containsKey(1))
        {
            List<LayoutTreeConstraintNode> tryGetValue = group.get_Item(1);
            w9(group.get_Item(1), MCs1);
        }

        // MCs2 sets the order of v6() groups inside the dz() 2 and 3 groups: entries from
        // w9(k3m.class).q0() first, then from kx().w9().q0().
        MCs2 = w9(k3m.class).q0();
        MCs2.addRange(kx().w9().q0());
        // All of group 2 is appended before any of group 3.
        if (group.containsKey(2))
            w9(group.get_Item(2), MCs2, MCs1);
        if (group.containsKey(3))
            w9(group.get_Item(3), MCs2, MCs1);

        if (MCs1.size() < kq().w9()) {
            // add the constraints not ordered so far
            for (LayoutTreeConstraintNode t : kq())
                if (!MCs1.containsItem(t))
                    MCs1.addItem(t);
        }

        // Equalizers are picked from kq() before ky() and the re-adding loop below, unlike the
        // three arrays filled after it.
        this.v6 = w9(
            new w9() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.EqualizersPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
                }

                @Override
                public boolean w9(LayoutTreeConstraintNode f) {
                    return equalizersPredicate(f);
                }
            }).toArray(new LayoutTreeConstraintNode[0]);
        kq().ky();
        for (LayoutTreeConstraintNode f : MCs1) {
            boolean ok = true;
            if (f.mp() == 4) {
                // skip it when a matching primary constraint with sign 3 exists
                for (LayoutTreeConstraintNode f2 : MCs1) {
                    if (f2 != f
                        && f2.mp() == 3
                        && ath.w9(f2.ut())
                        && com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(f2.v6(), f.v6())
                        && f2.dz() == f.dz()
                        && f2.ut() == f.ut()
                        && com.belvovio.editor.internal.c.a.s.ms.System.sz.v6(f2.q0(), f.q0())
                        && f2.xb() == f.xb()
                        && f2.po() == f.po()) {
                        ok = false;
                        break;
                    }
                }
            }

            // Only entries passing the check are handed to kq().w9, in MCs1 order.
            if (ok)
                kq().w9(f);
        }

        // These three predicates are disjoint and together cover every constraint whose xb() is
        // not 21: dz() 1 with eb() 1, dz() 1 with another eb(), and dz() other than 1.
        this.dz = w9(
            new w9() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForChildrenPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
                }

                @Override
                public boolean w9(LayoutTreeConstraintNode f) {
                    return forChildrenPredicate(f);
                }
            }).toArray(new LayoutTreeConstraintNode[0]);
        this.ut_4 = w9(
            new w9() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForSelfFromChildrenPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
                }

                @Override
                public boolean w9(LayoutTreeConstraintNode f) {
                    return forSelfFromChildrenPredicate(f);
                }
            }).toArray(new LayoutTreeConstraintNode[0]);
        this.ky = w9(
            new w9() {
                @Override
                public String getDelegateId() {
                    return "Aspose.Slides.SmartArt.LayoutTreeConstraintsNode.ForSelfFromSelfPredicate(Aspose.Slides.SmartArt.LayoutTreeConstraintNode)";
                }

                @Override
                public boolean w9(LayoutTreeConstraintNode f) {
                    return forSelfFromSelfPredicate(f);
                }
            }).toArray(new LayoutTreeConstraintNode[0]);
    }

    /**
     * Appends eb() 1 entries first, then the rest, each part sorted by the nodes' own ordering;
     * e.g. A (eb 1), B (eb 0), C (eb 1) give sorted [A, C] then [B].
     */
    private static void w9(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<LayoutTreeConstraintNode> source, List<LayoutTreeConstraintNode> dest) {
        List<LayoutTreeConstraintNode> group2 = new List<LayoutTreeConstraintNode>();
        List<LayoutTreeConstraintNode> group0 = new List<LayoutTreeConstraintNode>();
        for (LayoutTreeConstraintNode t : source) {
            if (t.eb() == 1)
                group2.addItem(t);
            else
                group0.addItem(t);
        }

        group2.sort();
        group0.sort();
        dest.addRange(group2);
        dest.addRange(group0);
    }

    private static void w9(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<LayoutTreeConstraintNode> sources, com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<k3m> keys, List<LayoutTreeConstraintNode> dest) {
        // Entries whose v6() equals sz.w9 go first, then one group per key in keys order; removing
        // each group after use stops a repeated key, or one equal to sz.w9, from appending the
        // same constraints twice. Groups matching no key are left for the catch-up loop in xb().
        Dictionary<String, List<LayoutTreeConstraintNode>> group = ky(sources);
        if (group.containsKey(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9)) {
            w9(group.get_Item(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9), dest);
            group.removeItemByKey(com.belvovio.editor.internal.c.a.s.ms.System.sz.w9);
        }

        for (k3m key : keys) {
            if (group.containsKey(key.J_())) {
                w9(group.get_Item(key.J_()), dest);
                group.removeItemByKey(key.J_());
            }
        }
    }

    /**
     * Creates a bucket on a key's first occurrence; items keep their input order within each
     * bucket.
     */
    private static Dictionary<Integer, List<LayoutTreeConstraintNode>> w9(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<LayoutTreeConstraintNode> values) {
        boolean tryGetValue;
        Dictionary<Integer, List<LayoutTreeConstraintNode>> d = new Dictionary<Integer, List<LayoutTreeConstraintNode>>();
        for (LayoutTreeConstraintNode item : values) {
            tryGetValue = d.containsKey(item.dz());
            List<LayoutTreeConstraintNode> lst;
            if (tryGetValue == false) {
                d.addItem(item.dz(), lst = new List<LayoutTreeConstraintNode>());
            } else {
                lst = d.get_Item(item.dz());
            }

            lst.addItem(item);
        }

        return d;
    }

    /**
     * Same bucketing as the integer version, keyed by v6().
     */
    private static Dictionary<String, List<LayoutTreeConstraintNode>> ky(com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable<LayoutTreeConstraintNode> values) {
        boolean tryGetValue;
        Dictionary<String, List<LayoutTreeConstraintNode>> d = new Dictionary<String, List<LayoutTreeConstraintNode>>();
        for (LayoutTreeConstraintNode item : values) {
            tryGetValue = d.containsKey(item.v6());
            List<LayoutTreeConstraintNode> lst;
            if (tryGetValue == false) {
                d.addItem(item.v6(), lst = new List<LayoutTreeConstraintNode>());
            } else {
                lst = d.get_Item(item.v6());
            }

            lst.addItem(item);
        }

        return d;
    }

    private static boolean forSelfFromSelfPredicate(LayoutTreeConstraintNode f) {
        return f.dz() == 1
            && f.eb() == 1
            && f.xb() != 21;
    }

    private static boolean forSelfFromChildrenPredicate(LayoutTreeConstraintNode f) {
        return f.dz() == 1
            && f.eb() != 1
            && f.xb() != 21;
    }

    private static boolean forChildrenPredicate(LayoutTreeConstraintNode f) {
        return f.dz() != 1
            && f.xb() != 21;
    }

    /**
     * Decided by mp() alone, so an equalizer can also belong to one of the three groups above.
     */
    private static boolean equalizersPredicate(LayoutTreeConstraintNode f) {
        return f.mp() == 2;
    }

    /**
     * Predicate adapter for the filtering w9; each anonymous subclass in xb() overrides
     * getDelegateId with a fixed identifier string and forwards w9 to one static predicate.
     */
    private static abstract class w9 extends com.belvovio.editor.internal.c.a.s.ms.System.xt {
        public abstract boolean w9(LayoutTreeConstraintNode value);
    }
}
