/*
 * Groups point lists into paths and flags each list in a path as outer or hole. Subclasses open a
 * path with beginSegment and feed rectangles or point lists, each stored as a ColorList of points
 * tagged with the current spacing. A path stays pending until the next beginSegment or
 * takeSegments flushes it, which runs the hole test over its lists and appends it to the collected
 * list. takeSegments hands out every collected path and starts a fresh list, so each path is
 * returned once.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Path3;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.PointList2;
import com.belvovio.editor.internal.graphics.RectF;

import java.util.ArrayList;

/**
 *  Collects point lists into paths and marks each point list as outer or hole.
 */
abstract class LineSegmentBuilder {
    private ArrayList<Path3> segments;
    private Path3 pending;
    /**
     * Third value stored with every point of later subpaths; set by beginSegment.
     */
    private float spacing;

    protected float baseWidth, baseHeight;
    protected FillResult styleContext;
    protected CharacterProperties metrics;

    protected LineSegmentBuilder(float baseWidth, float baseHeight) {
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.segments = new ArrayList<Path3>();
    }

    final void setStyleContext(FillResult styleContext) {
        this.styleContext = styleContext;
    }

    final void setMetrics(CharacterProperties metrics) {
        this.metrics = metrics;
    }

    final void beginSegmentSpacing(float spacing) {
        beginSegment(spacing, null, null);
    }

    final void beginSegment(float spacing, CharacterProperties metrics, FillResult styleContext) {
        // The previous path is flushed first, so its hole flags are settled before a new path
        // replaces it as pending.
        flush();

        this.spacing = spacing;
        // The second argument is the number of paths collected so far; the builder's own style
        // context from setStyleContext is then applied to the new path.
        pending = new Path3(1, segments.size(), metrics, styleContext);
        pending.setStyleContext(this.styleContext);
    }

    /**
     * Corners go in the order top-left, top-right, bottom-right, bottom-left, as an unclosed
     * subpath.
     */
    final void addBounds(RectF bounds) {
        PointList2 pointBuilder = new PointList2();
        pointBuilder.add(PointFactory.create(bounds.getLeft(), bounds.getTop()));
        pointBuilder.add(PointFactory.create(bounds.getRight(), bounds.getTop()));
        pointBuilder.add(PointFactory.create(bounds.getRight(), bounds.getBottom()));
        pointBuilder.add(PointFactory.create(bounds.getLeft(), bounds.getBottom()));
        addSubpath(pointBuilder, false);
    }

    final void addSubpath(PointList2 pointBuilder, boolean closeFigure) {
        ColorList segment = new ColorList(pointBuilder.getCount(), closeFigure);

        for (int i = 0; i < pointBuilder.getCount(); i++) {
            // The low 32 bits of the packed point hold the bits of the x coordinate.
            long pooledPoint = pointBuilder.getPackedPoint(i);
            segment.add(new ColorSource(Float.intBitsToFloat((int) pooledPoint), PointFactory.unpackY(pooledPoint), spacing));
        }

        // A subpath added before any beginSegment opens a path on the spot instead of failing on a
        // null pending path.
        if (pending == null) {
            beginSegment(0, null, null);
        }

        // A last point equal to the first in x, y and spacing is dropped, so a five-point ring
        // ending at its start keeps four.
        segment = removeClosingDuplicate(segment);
        pending.addSegment(segment);
    }

    private static void applyFillRule(Path3 path) {
        // One flag per subpath of the path, all starting false.
        boolean[] isHole = new boolean[path.getCount()];
        markContained(path, isHole);

        for (int i = 0; i < path.getCount(); i++) {
            ColorList segment = path.getSegment(i);

            if (isHole[i])
                segment.markHole();
            else
                segment.markOuter();
        }
    }

    private static void markContained(Path3 path, boolean[] isHole) {
        // Order matters: a subpath marked as hole by an earlier pass is never used to mark later
        // ones.
        for (int i = 0; i < path.getCount(); i++) {
            if (isHole[i])
                continue; /* This segment already marked as hole */

            ColorList segment = path.getSegment(i);

            for (int j = 0; j < path.getCount(); j++) {
                markIfContained(i, j, isHole, path, segment);
            }
        }
    }

    private static void markIfContained(int i, int j, boolean[] isHole, Path3 path, ColorList segment) {
        if (i == j)
            return;

        if (isHole[j])
            return;

        ColorList other = path.getSegment(j);
        if (other.getCount() == 0)
            return;

        // Subpath j becomes a hole only when every one of its points passes MapUtil.sameSegment
        // against subpath i; the first failing point stops the check and leaves the flag false.
        // Empty subpaths and those already marked are skipped, so a flag once set stays set.
        isHole[j] = MapUtil.sameSegment(other.getItem(0), segment);
        for (int k = 1; k < other.getCount(); k++) {
            if (isHole[j]) {
                isHole[j] = MapUtil.sameSegment(other.getItem(k), segment);
            } else {
                break;
            }
        }
    }

    private static ColorList removeClosingDuplicate(ColorList segment) {
        if (segment.getCount() > 1) {
            ColorSource start = segment.getItem(0);
            ColorSource end = segment.getItem(segment.getCount() - 1);

            if (start.getX() == end.getX() && start.getY() == end.getY() && start.getSpacing() == end.getSpacing()) {
                segment.removeAt(segment.getCount() - 1);
            }
        }

        return segment;
    }

    protected final Path3[] takeSegments() {
        flush();
        // Clearing pending after the flush makes the next addSubpath open a new path instead of
        // adding to one already handed out.
        pending = null;

        Path3[] segments = this.segments.toArray(new Path3[0]);
        // A new list is started so the returned array and later collection share no list.
        this.segments = new ArrayList<Path3>();

        return segments;
    }

    private void flush() {
        if (pending != null) {
            applyFillRule(pending);

            ListUtil.appendPath(segments, pending);
        }
    }
}
