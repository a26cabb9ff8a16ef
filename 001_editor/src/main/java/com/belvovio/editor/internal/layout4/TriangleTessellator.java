/*
 * Turns closed point outlines into a list of Path3 pieces. Each edge between consecutive points
 * becomes a quad-shaped piece that reaches from the edge to a copy shifted by the offset.
 * Subclasses decide how that quad is split into points and how two neighbouring pieces are joined.
 * tessellate stores the offset, pen and result list in fields that the private helpers read. The
 * helpers then walk each outline one point at a time, so one edge piece, and optionally one join,
 * is added per point.
 */
package com.belvovio.editor.internal.layout4;

abstract class TriangleTessellator extends PathProcessor {
    /**
     * Per-call state: tessellate overwrites these three fields at the start of every call.
     */
    private float offset;
    private com.belvovio.editor.internal.support.internal.CharacterProperties target;
    private java.util.ArrayList<com.belvovio.editor.internal.support.internal.Path3> triangles;

    @Override
    public final com.belvovio.editor.internal.support.internal.Path3[] tessellate(
            com.belvovio.editor.internal.support.internal.Path3[] points,
            float amount,
            com.belvovio.editor.internal.support.internal.CharacterProperties pen,
            com.belvovio.editor.internal.support.internal.FillResult brush,
            int kind) {

        this.offset = amount;
        this.target = pen;
        this.triangles = new java.util.ArrayList<com.belvovio.editor.internal.support.internal.Path3>(kind);

        for (int index = 0; index < points.length; index++) {
            com.belvovio.editor.internal.support.internal.Path3 path = points[index];
            // A non-null brush overrides every path's own fill. Otherwise each path keeps its own
            // fill.
            com.belvovio.editor.internal.support.internal.FillResult effective = (brush != null) ? brush : path.getFill();

            for (int part = 0; part < path.getCount(); part++) {
                com.belvovio.editor.internal.support.internal.ColorList curve = path.get(part);
                this.tessellatePolygon(curve, effective, path.getKind());
            }
        }

        return triangles.toArray(new com.belvovio.editor.internal.support.internal.Path3[0]);
    }

    private void tessellatePolygon(
            com.belvovio.editor.internal.support.internal.ColorList element,
            com.belvovio.editor.internal.support.internal.FillResult fill,
            int kind) {

        // A single point can't form an edge. The early return also keeps trailer from running from
        // 1 to 2 and never wrapping, which would read past the end. Empty outlines skip the loop
        // and add nothing.
        if (element.getCount() == 1) {
            return;
        }

        com.belvovio.editor.internal.support.internal.Path3 current = null;
        com.belvovio.editor.internal.support.internal.ColorSource[] buffer = new com.belvovio.editor.internal.support.internal.ColorSource[3];

        // Both indices are advanced before use, so each step sees point index with the next two.
        // With 4 points the steps are (0,1,2), (1,2,3), (2,3,0) and (3,0,1). With 2 points they
        // are (0,1,0) and (1,0,1).
        int leader = 0;
        int trailer = 1;

        // Visits each point together with its two successors, wrapping around at the end.
        for (int index = 0; index < element.getCount(); index++) {
            leader++;
            trailer++;

            if (leader == element.getCount()) {
                leader = 0;
            }

            if (trailer == element.getCount()) {
                trailer = 0;
            }

            // The points are copied, so the offsetting and the pieces built from them never change
            // the outline's own points.
            buffer[0] = (com.belvovio.editor.internal.support.internal.ColorSource) element.get(index).copy();
            buffer[1] = (com.belvovio.editor.internal.support.internal.ColorSource) element.get(leader).copy();
            buffer[2] = (com.belvovio.editor.internal.support.internal.ColorSource) element.get(trailer).copy();

            current = this.tessellateTriangle(current, buffer, fill, kind);
        }
    }

    private com.belvovio.editor.internal.support.internal.Path3 tessellateTriangle(
            com.belvovio.editor.internal.support.internal.Path3 last,
            com.belvovio.editor.internal.support.internal.ColorSource[] triangle,
            com.belvovio.editor.internal.support.internal.FillResult fill,
            int kind) {

        // From the second step on, the previous step's nextChunk already covers this edge, because
        // its points were triangle[1] and triangle[2], which are this step's triangle[0] and
        // triangle[1]. Reusing it means each edge piece is built once and added to the list once.
        com.belvovio.editor.internal.support.internal.Path3 endChunk;
        if (last != null)
            endChunk = last;
        else
            endChunk = this.createTriangle(kind, triangle[0], triangle[1], fill);
        
        com.belvovio.editor.internal.support.internal.ListUtil.add(this.triangles, endChunk);

        com.belvovio.editor.internal.support.internal.Path3 nextChunk = 
                this.createTriangle(kind, triangle[1], triangle[2], fill);

        // The current edge piece is joined to the next one. A null join means the subclass adds
        // nothing between them.
        com.belvovio.editor.internal.support.internal.Path3 hitTriangle = 
                this.joinTriangles(kind, endChunk, nextChunk);

        if (hitTriangle != null) {
            com.belvovio.editor.internal.support.internal.ListUtil
                .add(this.triangles, hitTriangle);
        }

        // On the last step this piece is the first edge again. It is used only for the closing
        // join and is never added itself.
        return nextChunk;
    }

    private com.belvovio.editor.internal.support.internal.Path3 createTriangle(
            int kind,
            com.belvovio.editor.internal.support.internal.ColorSource a,
            com.belvovio.editor.internal.support.internal.ColorSource b,
            com.belvovio.editor.internal.support.internal.FillResult fill) {

        com.belvovio.editor.internal.support.internal.ColorSource pointOnA = 
                (com.belvovio.editor.internal.support.internal.ColorSource) a.copy();
        com.belvovio.editor.internal.support.internal.ColorSource pointOnB = 
                (com.belvovio.editor.internal.support.internal.ColorSource) b.copy();

        // The shifted copies form the outer corners of the quad, and a and b stay as the inner
        // corners.
        pointOnA.offsetBy(-offset);
        pointOnB.offsetBy(-offset);

        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 transform1 = 
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(a, b);
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2 transform2 = 
                new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2(a, pointOnA);

        // Combines the transform built from the edge a to b with the one built from a to its
        // shifted copy, then normalizes the result. That result becomes the piece's transform.
        transform2 = transform2.multiply(transform1);
        transform2.normalize();

        com.belvovio.editor.internal.support.internal.Path3 core = 
            new com.belvovio.editor.internal.support.internal.Path3(
                    transform2,
                    8,
                    kind,
                    this.target,
                    fill);

        // The corner order passed is a, b, shifted a, shifted b, matching upLeft, upRight,
        // downLeft and downRight.
        core.setPoints(this.splitQuad(a, b, pointOnA, pointOnB));
        return core;
    }

    /**
     * Builds the point list for the quad whose inner edge runs from upLeft to upRight and whose
     * outer edge runs from downLeft to downRight.
     */
    protected abstract com.belvovio.editor.internal.support.internal.ColorList splitQuad(
        com.belvovio.editor.internal.support.internal.ColorSource upLeft,
        com.belvovio.editor.internal.support.internal.ColorSource upRight,
        com.belvovio.editor.internal.support.internal.ColorSource downLeft,
        com.belvovio.editor.internal.support.internal.ColorSource downRight);

    /**
     * Returns the piece that joins two consecutive edge pieces, or null when no join should be
     * added.
     */
    protected abstract com.belvovio.editor.internal.support.internal.Path3 joinTriangles(
        int kind,
        com.belvovio.editor.internal.support.internal.Path3 previous,
        com.belvovio.editor.internal.support.internal.Path3 latest);
}
