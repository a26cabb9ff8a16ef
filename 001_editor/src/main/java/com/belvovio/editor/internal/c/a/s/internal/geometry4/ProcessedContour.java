package com.belvovio.editor.internal.c.a.s.internal.geometry4;

import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;

class ProcessedContour implements IGenericEnumerable<Outline> {
    /**
     * The closed contours collected from the source contour tree.
     */
    private List<Outline> contours = new List<Outline>();

    /**
     * An {@link IGenericEnumerable} containing all vertices of all contours,
     * contour by contour.
     */
    public final IGenericEnumerable<ContourVertex> getVertices() {
        // A new enumerable on each call. It walks the live contour list, so it sees current vertex
        // state.
        return new VertexIterable(contours);
    }

    /**
     * An {@link IGenericEnumerable} containing all points of all contours,
     * contour by contour.
     */
    public final IGenericEnumerable<SkinCluster> getPoints() {
        // A new enumerable on each call, over the live contour list, contour by contour.
        return new PointIterable(contours);
    }

    public ProcessedContour(Contour contour, float tolerance) {
        collectContours(contour, tolerance);

        // collectContours keeps only closed contours, so a tree with none of them ends here,
        // before medianDistance would read from an empty list.
        if (contours.size() == 0) {
            throw new InvalidOperationException("Invalid data in the ProcessedContour.");
        }

        // Order matters: the median is measured on the unmodified vertices, and the later passes
        // all use it or the bias taken from it.
        float maxMedialDistance = medianDistance();

        // The bias is one percent of the median, e.g. a median of 50 gives a bias of 0.5.
        float bias = maxMedialDistance / 100;

        separateIntersections(bias);
        clampDistance(maxMedialDistance);

        // Vertex positions are settled by the two passes above. The steps below act only through
        // point setters.
        prepareContours();

        // The smoothing needs each point's median influence, so it runs after the offset polygons
        // are built.
        smoothPoints();

        relaxPoints(bias);

        flagIntersections(bias);
    }

    /**
     * Recursively collects the closed contours of the contour tree.
     *
     * @param contour   The current contour.
     * @param tolerance The value passed to each created {@link Outline}.
     */
    private void collectContours(Contour contour, float tolerance) {
        // An open contour adds nothing itself, but its children are still visited. Recursion depth
        // follows the tree depth.
        if (contour.isClosed()) {
            contours.addItem(new Outline(contour, tolerance));
        }

        for (Contour child : contour.getChildren()) {
            collectContours(child, tolerance);
        }
    }

    /**
     * Builds the offset polygon of every collected contour.
     */
    private void prepareContours() {
        for (Outline pair : contours) {
            pair.offsetPolygon();
        }
    }

    /**
     * Pulls vertices back where their offset ray crosses another segment, then
     * moves vertices whose end segments cross other contour segments.
     *
     * @param radius The offset distance.
     */
    private void separateIntersections(float radius) {
        // Positions changed here are seen by the later checks in this same loop.
        for (ContourVertex vertexStart : getVertices()) {
            for (Outline pair : contours) {
                List<ContourVertex> cpts = pair.getSegments();
                for (int k = 0; k < cpts.size(); k++) {
                    ContourVertex vertexEnd = cpts.get_Item(k);
                    ContourVertex vn = cpts.get_Item((k + 1) % cpts.size());
                    // Segments that touch the vertex are skipped, since they would always meet it
                    // at the shared endpoint.
                    if (vertexStart == vertexEnd || vertexStart == vn) {
                        continue;
                    }

                    Vector2 intersection = new Vector2();
                    Vector2 end = Vector2.multiply(vertexStart.getDirection(), radius).copy();
                    // results is used as an out parameter. Copying it back keeps intersection
                    // correct whether the callee filled the element in place or replaced it.
                    Vector2[] results = {intersection};
                    boolean intersects = GeometryUtils.intersectSegments(
                            vertexStart.getPosition().copy(),
                            Vector2.add(vertexStart.getEnd(), end).copy(),
                            vertexEnd.getPosition().copy(),
                            vn.getPosition().copy(),
                            results);
                    results[0].copyTo(intersection);

                    if (intersects) {
                        // The position is set so that position plus the radius step lands on the
                        // hit. E.g. direction (1,0), radius 0.5, hit at (10,0) gives position
                        // (9.5,0).
                        vertexStart.setPosition(Vector2.subtract(intersection, end).copy());
                    }
                }
            }
        }

        for (Outline pair : contours) {
            List<ContourVertex> cpts = pair.getSegments();
            for (int k = 0; k < cpts.size(); k++) {
                ContourVertex vertexStart = cpts.get_Item(k);
                ContourVertex vn = cpts.get_Item((k + 1) % cpts.size());
                for (Outline pairInner : contours) {
                    List<ContourVertex> verticesInner = pairInner.getSegments();
                    for (int q = 0; q < verticesInner.size(); q++) {
                        ContourVertex vertexEnd = verticesInner.get_Item(q);
                        ContourVertex vm = verticesInner.get_Item((q + 1) % verticesInner.size());
                        // Segments that share an endpoint are skipped, because they always touch
                        // there.
                        if (vertexStart == vertexEnd ||
                                vertexStart == vm ||
                                vn == vertexEnd ||
                                vn == vm) {
                            continue;
                        }

                        Vector2 candidate = new Vector2();
                        Vector2[] results = {candidate};
                        // The loop ends when the segments no longer cross, when the distance drops
                        // below the radius, or when the correction would leave the end where it
                        // is.
                        while (GeometryUtils.intersectSegments(
                                vertexEnd.getEnd().copy(), vm.getEnd().copy(), vertexStart.getPosition().copy(), vn.getPosition().copy(), results)) {
                            Vector2 intersection = results[0];

                            // Work on the endpoint with the larger distance.
                            ContourVertex endpoint = (vertexEnd.getDistance() > vm.getDistance()) ? vertexEnd : vm;
                            // d is the part of the distance beyond the radius. A negative value
                            // would move the endpoint backwards.
                            float d = endpoint.getDistance() - radius;
                            if (d < 0) {
                                break;
                            }

                            Vector2 correction = Vector2.add(endpoint.getPosition(), Vector2.multiply(endpoint.getDirection(), d)).copy();

                            // The correction reproduces the current end, so repeating it would not
                            // change the test and the loop would never end.
                            if (endpoint.getEnd().getX() == correction.getX() && endpoint.getEnd().getY() == correction.getY()) {
                                break;
                            }
                            endpoint.setPosition(correction.copy());
                        }
                    }
                }
            }
        }
    }

    /**
     * Clips the world and local matrices of each point against the other contour
     * segments and blends them, twice over.
     */
    private void smoothPoints() {
        IGenericEnumerable<SkinCluster> points = getPoints();

        // Two full rounds. Each round recomputes both matrices from the current median influences.
        for (int i = 0; i < 2; ++i) {
            for (SkinCluster ep : points) {
                Debug2.assertCondition(ep.hasInfluences());

                // The world matrix starts at the median end and is then cut back to the nearest
                // crossing along the point's medial ray.
                ep.setWorldMatrix(ep.getMedianInfluence().getEnd().copy());

                for (Outline pair : contours) {
                    List<SkinCluster> cp = pair.getVertices();

                    for (int k = 0; k < cp.size(); k++) {
                        SkinCluster cpStart = cp.get_Item(k);
                        // The index wraps, so the last point also forms a segment with the first.
                        SkinCluster cpEnd = cp.get_Item((k + 1) % cp.size());

                        if (ep == cpStart || ep == cpEnd) {
                            continue;
                        }

                        Vector2 intersection = new Vector2();
                        Vector2[] results = {intersection};
                        boolean intersects = GeometryUtils.intersectSegments(
                                ep.getMedianInfluence().getPosition().copy(), ep.getWorldMatrix().copy(),
                                cpStart.getMedianInfluence().getEnd().copy(), cpEnd.getMedianInfluence().getEnd().copy(),
                                results);
                        results[0].copyTo(intersection);
                        if (intersects) {
                            ep.setWorldMatrix(intersection.copy());
                        }
                    }
                }
            }

            // This pass clips against neighbours' world matrices, so it must run only after every
            // world matrix of this round is set.
            for (SkinCluster ep : points) {
                Debug2.assertCondition(ep.hasInfluences());

                ep.setLocalMatrix(ep.getMedianInfluence().getEnd().copy());

                for (Outline pair : contours) {
                    List<SkinCluster> cp = pair.getVertices();
                    for (int k = 0; k < cp.size(); k++) {
                        SkinCluster cpStart = cp.get_Item(k);
                        SkinCluster cpEnd = cp.get_Item((k + 1) % cp.size());

                        if (ep == cpStart || ep == cpEnd) {
                            continue;
                        }

                        Vector2 intersection = new Vector2();
                        Vector2[] results = {intersection};
                        boolean intersects = GeometryUtils.intersectSegments(
                                ep.getMedianInfluence().getPosition().copy(), ep.getLocalMatrix().copy(),
                                cpStart.getWorldMatrix().copy(), cpEnd.getWorldMatrix().copy(),
                                results);
                        results[0].copyTo(intersection);
                        if (intersects) {
                            ep.setLocalMatrix(intersection.copy());
                        }
                    }
                }
            }

            for (SkinCluster ep : points) {
                // The result is 40% world and 60% local. E.g. world (0,0) and local (10,0) give
                // (6,0).
                float weight = 0.6f;
                ep.applyTransform(Vector2.add(Vector2.multiply(ep.getWorldMatrix(), 1f - weight), Vector2.multiply(ep.getLocalMatrix(), weight)).copy().copy());
            }
        }
    }

    /**
     * Marks points whose medial segment crosses another contour's medial ends and
     * offsets them, until no point moves any more.
     *
     * @param bias The distance kept from the medial axis position.
     */
    private void relaxPoints(float bias) {

        // Reset all dirty flags.
        for (SkinCluster ep : getPoints()) {
            ep.setDirty(false);
        }

        // Repeats until no medial segment crosses, or until offsetPoints moves nothing. Either
        // case ends the loop.
        boolean dirty = true;
        for (int i = 0; dirty; i++) {
            dirty = false;
            for (SkinCluster ep : getPoints()) {
                ContourVertex epMedial = ep.getMedianInfluence();

                for (Outline pair : contours) {
                    List<SkinCluster> cp = pair.getVertices();
                    for (int k = 0; k < cp.size(); k++) {
                        SkinCluster cpStart = cp.get_Item(k);
                        SkinCluster cpEnd = cp.get_Item((k + 1) % cp.size());
                        if (ep == cpStart || ep == cpEnd) {
                            continue;
                        }

                        ContourVertex ea = cpStart.getMedianInfluence();
                        ContourVertex eb = cpEnd.getMedianInfluence();

                        Vector2 intersection = new Vector2();
                        Vector2[] results = {intersection};
                        boolean intersects = GeometryUtils.intersectSegments(
                                epMedial.getPosition().copy(), epMedial.getEnd().copy(),
                                ea.getEnd().copy(), eb.getEnd().copy(),
                                results);
                        results[0].copyTo(intersection);
                        if (intersects) {
                            ep.setDirty(true);
                            dirty = true;
                            // This exits only the segment loop of the current contour. Other
                            // contours are still tested for this point.
                            break;   // No need to continue evaluating the segment against other cps.
                        }
                    }
                }
            }

            if (!dirty) {
                break;
            }

            // offsetPoints clears every flag it handles, so the next round starts clean.
            dirty = offsetPoints(bias);
        }
    }

    /**
     * Marks the ends of crossing point segments as dirty and offsets them, until
     * no point moves any more.
     *
     * @param bias The distance kept from the medial axis position.
     */
    private void flagIntersections(float bias) {

        // Reset all dirty flags.
        for (SkinCluster ep : getPoints()) {
            ep.setDirty(false);
        }

        boolean dirty = true;
        for (int i = 0; dirty; i++) {
            dirty = false;

            for (Outline pair : contours) {
                List<SkinCluster> cp = pair.getVertices();
                for (int k = 0; k < cp.size(); k++) {
                    SkinCluster cpStart = cp.get_Item(k);
                    SkinCluster cpEnd = cp.get_Item((k + 1) % cp.size());
                    // A segment with both ends dirty cannot add a new flag, so testing it is
                    // skipped.
                    if (cpStart.isDirty() && cpEnd.isDirty()) {
                        continue;     // both ends are already marked
                    }

                    ContourVertex caStart = cpStart.getMedianInfluence();
                    ContourVertex caEnd = cpEnd.getMedianInfluence();
                    for (Outline pair2 : contours) {
                        boolean found = false;
                        List<SkinCluster> verts2 = pair2.getVertices();
                        for (int q = 0; q < verts2.size(); q++) {
                            SkinCluster epStart = verts2.get_Item(q);
                            SkinCluster epEnd = verts2.get_Item((q + 1) % verts2.size());
                            // Segments sharing any endpoint always touch, so they are not counted
                            // as crossings.
                            if (cpStart == epStart || cpStart == epEnd || cpEnd == epStart || cpEnd == epEnd) {
                                continue;
                            }

                            ContourVertex eaStart = epStart.getMedianInfluence();
                            ContourVertex eaEnd = epEnd.getMedianInfluence();

                            Vector2 intersection = new Vector2();
                            Vector2[] results = {intersection};
                            boolean intersects = GeometryUtils.intersectSegments(
                                    caStart.getEnd().copy(), caEnd.getEnd().copy(),
                                    eaStart.getEnd().copy(), eaEnd.getEnd().copy(),
                                    results);
                            results[0].copyTo(intersection);
                            if (intersects) {
                                // All four ends are marked, so both crossing segments are offset
                                // in the same round.
                                cpStart.setDirty(true);
                                cpEnd.setDirty(true);
                                epStart.setDirty(true);
                                epEnd.setDirty(true);
                                dirty = true;
                                found = true;
                                break;   // No need to continue evaluating the segment against other cps.
                            }

                        }

                        // After the first crossing, the segment is not tested against further
                        // contours in this round.
                        if (found) {
                            break;
                        }
                    }
                }
            }

            if (!dirty) {
                break;
            }

            // A round in which no point moves ends the loop, even if crossings remain.
            dirty = offsetPoints(bias);
        }
    }

    /**
     * Moves every dirty point along its medial direction by its distance minus the bias
     * and clears its dirty flag.
     *
     * @param bias The distance kept from the medial axis position.
     * @return A boolean indicating whether or not any points were affected.
     */
    private boolean offsetPoints(float bias) {
        boolean ret = false;

        for (SkinCluster ep : getPoints()) {
            if (!ep.isDirty()) {
                continue;
            }
            ep.setDirty(false);

            ContourVertex epMedial = ep.getMedianInfluence();

            // Only the part beyond the bias is applied. E.g. distance 3 and bias 0.5 move the
            // point 2.5 along the direction. A distance at or below the bias leaves the point
            // unmoved.
            float compress = epMedial.getDistance() - bias;
            if (compress > 0) {
                ep.applyTransform(Vector2.add(epMedial.getPosition(), Vector2.multiply(epMedial.getDirection(), compress)).copy().copy());
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Determines the median of the ray lengths cast from every vertex along its
     * direction to the nearest crossed segment.
     *
     * @return A scalar value representing the median.
     */
    private float medianDistance() {
        // Cast rays from each vertex and shorten them at crossed segments.
        List<Float> distances = new List<Float>();
        for (ContourVertex cv : getVertices()) {
            // The long ray stands in for an unbounded one. A vertex whose ray crosses nothing
            // reports about 99999.99 times the length of its direction.
            Vector2 hmm = Vector2.add(cv.getPosition(), Vector2.multiply(cv.getDirection(), 99999.99f)).copy();
            for (Outline pair : contours) {
                List<ContourVertex> cvs = pair.getSegments();
                for (int k = 0; k < cvs.size(); k++) {
                    ContourVertex vertexStart = cvs.get_Item(k);
                    ContourVertex vertexEnd = cvs.get_Item((k + 1) % cvs.size());
                    if (cv == vertexStart || cv == vertexEnd) {
                        continue;
                    }

                    Vector2 intersection = new Vector2();
                    Vector2[] results = {intersection};
                    boolean intersects = GeometryUtils.intersectSegments(
                            cv.getPosition().copy(), hmm.copy(), vertexStart.getPosition().copy(), vertexEnd.getPosition().copy(),
                            results);
                    results[0].copyTo(intersection);
                    if (intersects) {
                        // The ray end is pulled in to each hit, so later segments are tested
                        // against the shorter ray. The kept distance is that of the nearest
                        // crossing found.
                        intersection.copyTo(hmm);
                    }
                }
            }
            distances.addItem(Vector2.subtract(hmm, cv.getPosition()).length());
        }

        distances.sort();
        // Expects at least one vertex. E.g. [1,2,3] gives 2, and [1,2,3,4] gives (2+3)/2 = 2.5.
        final int median = distances.size() / 2;
        // If there is an odd number, take the middle.
        if (distances.size() % 2 == 1) {
            return distances.get_Item(median);
        }

        // Otherwise average the two middle values.
        return (distances.get_Item(median) + distances.get_Item(median - 1)) / 2;
    }

    /**
     * Moves every vertex whose distance exceeds the supplied limit along its direction
     * by that limit.
     *
     * @param maxMedialDistance The distance limit.
     */
    private void clampDistance(float maxMedialDistance) {
        for (ContourVertex vertex : getVertices()) {
            if (vertex.getDistance() > maxMedialDistance) {
                // The vertex moves by the whole limit from its current position; its distance is
                // not set to the limit.
                vertex.setPosition(Vector2.add(vertex.getPosition(), Vector2.multiply(vertex.getDirection(), maxMedialDistance)).copy());
            }
        }
    }

    // IGenericEnumerable<Outline>

    /**
     * Returns an enumerator over the collected contours.
     */
    @Override
    public final IGenericEnumerator<Outline> iterator() {
        return contours.iterator();
    }

    /**
     * Returns the owner of the first contour's polygon, or null when there are no contours.
     */
    public final ContourBuilder getOutline() {
        // The constructor rejects an empty collection, so this is non-null right after
        // construction.
        return (contours.size() > 0) ? contours.get_Item(0)
                .getPolygon()
                .getOwner()
                : null;
    }

    /**
     * Retrieves a value indicating whether no contours were collected.
     */
    public final boolean isEmpty() {
        // The constructor throws on an empty collection, so this is false right after
        // construction.
        return (contours.size() == 0);
    }

    /**
     * Represents a collection of all points on the contours.
     */
    private static class PointIterable implements IGenericEnumerable<SkinCluster> {
        private IGenericEnumerable<Outline> source;

        public PointIterable(IGenericEnumerable<Outline> contours) {
            source = contours;
        }

        @Override
        public final IGenericEnumerator<SkinCluster> iterator() {
            return new PointEnumerator(source);
        }

    }

    /**
     * Enumerates the points of all contours as if they were a single sequence.
     */
    private static class PointEnumerator implements IGenericEnumerator {
        /**
         * The enumerator over the points of the current contour.
         */
        private IGenericEnumerator<SkinCluster> currentContourPoints;

        /**
         * An enumerator over the contours.
         */
        private IGenericEnumerator<Outline> contourEnumerator;

        public PointEnumerator(IGenericEnumerable<Outline> enumerable) {
            if (enumerable == null) {
                throw new ArgumentNullException("contourCollection");
            }

            contourEnumerator = enumerable.iterator();
        }

        /**
         * Advances to the next point in the sequence.
         *
         * @return A value indicating whether or not more elements are available.
         */
        @Override
        public final boolean hasNext() {
            if (currentContourPoints != null) {
                if (currentContourPoints.hasNext()) {
                    return true;
                }
            }

            if (contourEnumerator.hasNext()) {
                currentContourPoints = contourEnumerator.next().getVertices().iterator().Clone();
                currentContourPoints.hasNext();
                return true;
            }

            return false;
        }

        /**
         * Resets the position back to its initial state.
         */
        @Override
        public final void reset() {
            // Clearing the current contour makes the next hasNext start again from the first
            // contour.
            currentContourPoints = null;
            contourEnumerator.reset();
        }

        /**
         * Retrieves the next point, or null when no contour is being traversed.
         */
        public final SkinCluster nextPoint() {
            return (currentContourPoints != null) ? currentContourPoints.next() : null;
        }

        /**
         * Releases enumerator resources.
         */
        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextPoint();
        }
    }

    /**
     * Represents a collection of all vertices on the contours.
     */
    private static class VertexIterable implements IGenericEnumerable<ContourVertex> {
        private IGenericEnumerable<Outline> contours;

        public VertexIterable(IGenericEnumerable<Outline> contours) {
            this.contours = contours;
        }

        @Override
        public final IGenericEnumerator<ContourVertex> iterator() {
            return new VertexEnumerator(contours);
        }
    }

    /**
     * Enumerates the vertices of all contours as if they were a single sequence.
     */
    private static class VertexEnumerator implements IGenericEnumerator {
        /**
         * The enumerator over the vertices of the current contour.
         */
        private IGenericEnumerator<ContourVertex> currentContourVertices;

        /**
         * An enumerator over the contours.
         */
        private IGenericEnumerator<Outline> contourEnumerator;

        public VertexEnumerator(IGenericEnumerable<Outline> enumerable) {
            if (enumerable == null) {
                throw new ArgumentNullException("contourCollection");
            }

            contourEnumerator = enumerable.iterator();
        }

        /**
         * Advances to the next vertex in the sequence.
         *
         * @return A value indicating whether or not more elements are available.
         */
        @Override
        public final boolean hasNext() {
            if (currentContourVertices != null) {
                if (currentContourVertices.hasNext()) {
                    return true;
                }
            }

            if (contourEnumerator.hasNext()) {
                currentContourVertices = contourEnumerator.next().getSegments().iterator().Clone();
                currentContourVertices.hasNext();
                return true;
            }

            return false;
        }

        /**
         * Resets the position back to its initial state.
         */
        @Override
        public final void reset() {
            // Clearing the current contour makes the next hasNext start again from the first
            // contour.
            currentContourVertices = null;
            contourEnumerator.reset();
        }

        /**
         * Retrieves the next vertex, or null when no contour is being traversed.
         */
        public final ContourVertex nextVertex() {
            return (currentContourVertices != null) ? currentContourVertices.next() : null;
        }

        /**
         * Releases enumerator resources.
         */
        @Override
        public final void dispose() {
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            return nextVertex();
        }
    }
}
