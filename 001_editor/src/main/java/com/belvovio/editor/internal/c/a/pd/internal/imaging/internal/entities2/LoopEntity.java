/*
 * Loop entity that gathers from an entity dictionary the topology reachable through its indices: a
 * chain of coedges, the edges of those coedges, the vertices and curves of those edges, and the
 * points of those vertices. collectLoopMembers fills the lists stage by stage, and each stage
 * reads the list that the previous stage built. collectCoedgeChain performs the coedge stage
 * depth-first and uses the shared cycleDetected flag to stop. All lists and the flag belong to the
 * instance and take part in equality. mergeFrom copies only ellipse curves from another loop.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

/**
 * Loop entity.
 */
public class LoopEntity extends PixelSource {
    private final ObjectList<CoedgeBase> coedges = new ObjectList<CoedgeBase>();
    private final ObjectList<EdgeShape> edges = new ObjectList<EdgeShape>();
    private final ObjectList<StraightCurve> straightCurves = new ObjectList<StraightCurve>();
    private final ObjectList<VertexBase> vertices = new ObjectList<VertexBase>();
    private final ObjectList<Point3D> points = new ObjectList<Point3D>();
    private final ObjectList<EllipseCurveShape> ellipseCurves = new ObjectList<EllipseCurveShape>();
    private final ObjectList<IntCurveCurveEntity> intCurves = new ObjectList<IntCurveCurveEntity>();
    /**
     * Set once a chain reaches a coedge that was already collected, and never reset. From then on
     * every collectCoedgeChain call on this loop returns without scanning.
     */
    private boolean cycleDetected;

    public final ObjectList<StraightCurve> getStraightCurves() {
        return straightCurves;
    }

    public final ObjectList<EllipseCurveShape> getEllipseCurves() {
        return ellipseCurves;
    }

    public final ObjectList<IntCurveCurveEntity> getIntCurves() {
        return intCurves;
    }

    public final ObjectList<Point3D> getPoints() {
        return points;
    }

    public final ObjectList<EdgeShape> getEdges() {
        return edges;
    }

    @Override
    public String getKind() {
        return "loop";
    }

    /**
     * Lists are appended to and never cleared, so a second call adds to what the first call
     * gathered. Only entities whose type compares equal to CoedgeBase start a chain. The starting
     * coedge is collected only if the chain later links back to it.
     */
    public final void collectLoopMembers(HashDictionary<PixelSource> entities) {
        IntSet.Enumerator indices = getIndices().getEnumerator();
        try {
            while (indices.moveNext()) {
                int i = indices.getCurrent();
                if (!entities.containsKey(i)) {
                    continue;
                }

                PixelSource e = entities.get(i);
                if (TypeResolver.getTypeOf(e) == TypeHelper.typeOf(CoedgeBase.class)) {
                    collectCoedgeChain(entities, (CoedgeBase) e);
                }
            }
        } finally {
            if (TypeHelper.isInstance(indices, Disposable.class)) {
                ((Disposable) indices).dispose();
            }
        }

        // Edges are taken from each collected coedge, so this step must come after the chain walk
        // that fills the coedges list.
        for (int i = 0; i < coedges.size(); ++i) {
            CoedgeBase coedge = coedges.get_Item(i);
            IntSet.Enumerator coedgeIndices = coedge.getIndices().getEnumerator();
            try {
                while (coedgeIndices.moveNext()) {
                    int j = coedgeIndices.getCurrent();
                    if (!entities.containsKey(j)) {
                        continue;
                    }

                    addUniqueOfType(EdgeShape.class, entities.get(j), edges);
                }
            } finally {
                if (TypeHelper.isInstance(coedgeIndices, Disposable.class)) {
                    ((Disposable) coedgeIndices).dispose();
                }
            }
        }

        // This step reads the edges list, so it must follow the edge step. Each referenced entity
        // is tested against the vertex list and all three curve lists.
        for (int i = 0; i < edges.size(); ++i) {
            EdgeShape edge = edges.get_Item(i);
            IntSet.Enumerator edgeIndices = edge.getIndices().getEnumerator();
            try {
                while (edgeIndices.moveNext()) {
                    int j = edgeIndices.getCurrent();
                    if (!entities.containsKey(j)) {
                        continue;
                    }

                    PixelSource e = entities.get(j);

                    addUniqueOfType(VertexBase.class, e, vertices);
                    addUniqueOfType(StraightCurve.class, e, straightCurves);
                    addUniqueOfType(EllipseCurveShape.class, e, ellipseCurves);
                    addUniqueOfType(IntCurveCurveEntity.class, e, intCurves);
                }
            } finally {
                if (TypeHelper.isInstance(edgeIndices, Disposable.class)) {
                    ((Disposable) edgeIndices).dispose();
                }
            }
        }

        // Points come from the vertices, so this step runs last.
        for (int i = 0; i < vertices.size(); ++i) {
            VertexBase vertex = vertices.get_Item(i);
            IntSet.Enumerator vertexIndices = vertex.getIndices().getEnumerator();
            try {
                while (vertexIndices.moveNext()) {
                    int j = vertexIndices.getCurrent();
                    if (!entities.containsKey(j)) {
                        continue;
                    }

                    addUniqueOfType(Point3D.class, entities.get(j), points);
                }
            } finally {
                if (TypeHelper.isInstance(vertexIndices, Disposable.class)) {
                    ((Disposable) vertexIndices).dispose();
                }
            }
        }
    }

    /**
     * The exact type match and the containsItem check keep each list free of repeats. An entity of
     * a subtype of T is not added.
     */
    private static <T> void addUniqueOfType(Class<T> type, PixelSource en, ObjectList<T> entities) {
        if (TypeResolver.getTypeOf(en) == TypeHelper.typeOf(type) && !entities.containsItem(TypeHelper.as(en, type))) {
            entities.addItem(TypeHelper.as(en, type));
        }
    }

    // Follows coedge links recursively until a coedge repeats.
    private void collectCoedgeChain(HashDictionary<PixelSource> entities, CoedgeBase coedge) {
        // Each pass rescans the same coedge's indices. If a pass found coedges, the next pass
        // finds them already collected and sets the flag, so this loop ends after at most two
        // passes; a pass that finds no coedge also ends it. Example: A links to B and B links to
        // A. Starting at A adds B, recursing into B adds A, and recursing into A meets B again and
        // sets the flag, which leaves coedges as [B, A].
        while (!cycleDetected) {
            boolean coedgeFound = false;
            IntSet.Enumerator indices = coedge.getIndices().getEnumerator();
            try {
                while (indices.moveNext()) {
                    int i = indices.getCurrent();
                    if (!entities.containsKey(i)) {
                        continue;
                    }

                    if (TypeResolver.getTypeOf(entities.get(i)) != TypeHelper.typeOf(CoedgeBase.class)) {
                        continue;
                    }

                    coedgeFound = true;
                    CoedgeBase newCoedge = (CoedgeBase) entities.get(i);
                    if (coedges.containsItem(newCoedge)) {
                        cycleDetected = true;
                        // The break leaves only this scan. Callers further up the recursion keep
                        // scanning their remaining indices, and they may still add coedges before
                        // their while condition sees the flag.
                        break;
                    }

                    coedges.addItem(newCoedge);
                    collectCoedgeChain(entities, newCoedge);
                }
            } finally {
                if (TypeHelper.isInstance(indices, Disposable.class)) {
                    ((Disposable) indices).dispose();
                }
            }

            if (!coedgeFound) {
                break;
            }
        }
    }

    /**
     * Appends the source's ellipse curves without checking for duplicates. A null source is
     * ignored, and the other lists stay as they are.
     */
    public final void mergeFrom(LoopEntity source) {
        if (source != null) {
            ellipseCurves.addRange(source.ellipseCurves);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // The parent's comparison comes first. After it, all seven lists and the cycle flag must
        // match, so equality depends on what collectLoopMembers gathered as well as on the parsed
        // data.
        if (!super.equals(obj)) {
            return false;
        }

        LoopEntity loop = TypeHelper.as(obj, LoopEntity.class);
        if (loop == null) {
            return false;
        }

        if (!equalSequences(coedges, loop.coedges)) {
            return false;
        }

        if (!equalSequences(edges, loop.edges)) {
            return false;
        }

        if (!equalSequences(straightCurves, loop.straightCurves)) {
            return false;
        }

        if (!equalSequences(vertices, loop.vertices)) {
            return false;
        }

        if (!equalSequences(points, loop.points)) {
            return false;
        }

        if (!equalSequences(ellipseCurves, loop.ellipseCurves)) {
            return false;
        }

        if (!equalSequences(intCurves, loop.intCurves)) {
            return false;
        }

        if (cycleDetected != loop.cycleDetected) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Only the parent's fields feed the hash, so filling the lists later does not change it.
        return super.hashCode();
    }
}
