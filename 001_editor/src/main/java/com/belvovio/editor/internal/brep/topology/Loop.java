/*
 * Builds the parts of a loop by following bit references through an entry map in layers. It
 * collects the coedges reachable from the loop's own coedge bits, then the edges those coedges
 * reference, then the wires, StraightCurveSegment regions, ellipse curves and intcurves those
 * edges reference, and last the vertices the wires reference. Each layer reads only the list built
 * before it, so the order of steps in populate matters. Each list keeps one copy of an item and
 * accepts only exact type matches, and the done flag is shared by all coedge walks of one Loop and
 * never reset.
 */
package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class Loop extends PathSegment {
    private final List<Coedge>
            coedges =
            new List<Coedge>();
    private final List<Edge>
            edges =
            new List<Edge>();
    private final List<StraightCurveSegment> regions =
            new List<StraightCurveSegment>();
    private final List<Wire>
            wires =
            new List<Wire>();
    private final List<PointSegment> vertices =
            new List<PointSegment>();

    public final List<StraightCurveSegment> getRegions() {
        return regions;
    }

    public final List<EllipseCurve> getEllipseCurves() {
        return ellipseCurves;
    }

    private final List<EllipseCurve> ellipseCurves = new List<EllipseCurve>();

    public final List<IntcurveCurve> getIntcurves() {
        return intcurves;
    }

    private final List<IntcurveCurve> intcurves = new List<IntcurveCurve>();
    /**
     * Set once a coedge already collected is met again; from then on collectCoedges scans nothing,
     * in this populate call or any later one.
     */
    private boolean done;

    public final List<PointSegment> getVertices() {
        return vertices;
    }

    public final List<Edge> getEdges() {
        return edges;
    }

    @Override
    public String getKind() {
        return "loop";
    }

    /**
     * Fills the lists cumulatively; a second call adds only items not yet present and collects no
     * new coedges once done is set.
     */
    public final void populate(CdrEntryMap<PathSegment> entries) {
        // fill coedges
        IntList.IntListIterator iterator = getBits().getIterator();
        try {
            while (iterator.hasNext()) {
                int bit = iterator.next();
                if (entries.containsKey(bit)) {
                    PathSegment node = entries.get(bit);
                    // Starts a walk from each coedge the loop references; the starting coedge
                    // itself is added only if the walk reaches it again.
                    if (ReferenceHelper.getType(node) == TypeHelper.typeOf(Coedge.class)) {
                        collectCoedges(entries, (Coedge) node);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, (Class) IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // fill edges
        for (int i = 0; i < coedges.size(); i++) {
            // The same iterator variable is reused for each coedge, and each iterator is disposed
            // in its own finally block.
            iterator = coedges.get_Item(i).getBits().getIterator();
            try {
                while (iterator.hasNext()) {
                    int bit = iterator.next();
                    if (entries.containsKey(bit)) {
                        addUnique(Edge.class, entries.get(bit), edges);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, (Class) IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // fill wires, regions, ellipses and intcurves
        for (int i = 0; i < edges.size(); i++) {
            iterator = edges.get_Item(i).getBits().getIterator();
            try {
                while (iterator.hasNext()) {
                    int bit = iterator.next();
                    if (entries.containsKey(bit)) {
                        PathSegment segment = entries.get(bit);

                        // Each segment is offered to all four lists, and only the list whose class
                        // equals its runtime type takes it.
                        addUnique(Wire.class, segment, wires);
                        addUnique(StraightCurveSegment.class, segment, regions);
                        addUnique(EllipseCurve.class, segment, ellipseCurves);
                        addUnique(IntcurveCurve.class, segment, intcurves);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, (Class) IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }

        // fill vertices
        for (int i = 0; i < wires.size(); i++) {
            iterator = wires.get_Item(i).getBits().getIterator();
            try {
                while (iterator.hasNext()) {
                    int bit = iterator.next();
                    if (entries.containsKey(bit)) {
                        addUnique(PointSegment.class, entries.get(bit),
                                vertices);
                    }
                }
            } finally {
                if (TypeHelper.isInstance(iterator, (Class) IDisposable.class))
                    ((IDisposable) iterator).dispose();
            }
        }
    }

    /**
     * Adds s only when its runtime type is exactly type, so subclasses are skipped, and only when
     * the list does not already contain it.
     */
    private static <T> void addUnique(Class<T> type, PathSegment s,
                                      List<T> list) {
        if (ReferenceHelper.getType(s) == TypeHelper.typeOf(type) &&
                !list.containsItem(TypeHelper.asType(s, type))) {
            list.addItem(TypeHelper.asType(s, type));
        }
    }

    private void collectCoedges(CdrEntryMap<PathSegment> entries,
                                Coedge node) {
        // Walks depth-first: each unseen coedge referenced by node is added and walked at once.
        // For a ring A→B→A started at A, B is added, then A, then A's reference to B is a repeat,
        // so done is set and the result is [B, A].
        while (true) {
            boolean added = false;

            if (!done) {
                IntList.IntListIterator iterator = node.getBits().getIterator();
                try {
                    while (iterator.hasNext()) {
                        int bit = iterator.next();
                        if (entries.containsKey(bit)) {
                            if (ReferenceHelper.getType(entries.get(bit)) ==
                                    TypeHelper.typeOf(Coedge.class)) {
                                added = true;
                                Coedge nextNode = (Coedge) entries.get(bit);
                                if (!coedges.containsItem(nextNode)) {
                                    coedges.addItem(nextNode);
                                    collectCoedges(entries, nextNode);
                                } else {
                                    done = true;
                                    // The break stops only this node's scan. Callers higher in the
                                    // recursion keep scanning their remaining bits and still add
                                    // any unseen coedges they find, but those coedges are no
                                    // longer walked because done is set.
                                    break;
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, (Class) IDisposable.class))
                        ((IDisposable) iterator).dispose();
                }
            }
            // A pass that found any coedge reference is repeated. The repeat either meets an
            // already collected coedge and sets done, or, with done already set, scans nothing and
            // ends the loop.
            if (!added) {
                break;
            }
        }
    }

    public final void mergeEllipseCurves(Loop other) {
        if (other != null) {
            // Appends the other loop's ellipse curves without removing duplicates; a null argument
            // is ignored.
            ellipseCurves.addRange(other.ellipseCurves);
        }
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other))
            return false;

        Loop loop = TypeHelper.asType(other, (Class<Loop>) Loop.class);
        if (loop == null)
            return false;

        // The done flag is compared too, so loops that differ only in that flag are unequal.
        return collectionsEqual(coedges, loop.coedges) && collectionsEqual(edges, loop.edges) &&
                collectionsEqual(regions, loop.regions) && collectionsEqual(wires, loop.wires) && collectionsEqual(vertices, loop.vertices) && collectionsEqual(ellipseCurves, loop.ellipseCurves) && collectionsEqual(intcurves, loop.intcurves) && done == loop.done;
    }

    @Override
    public int hashCode() {
        // The hash code comes from the base class alone.
        return super.hashCode();
    }
}
