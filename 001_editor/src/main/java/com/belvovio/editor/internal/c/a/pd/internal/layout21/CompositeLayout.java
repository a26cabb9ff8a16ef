/*
 * Combines an ordered list of child layouts into one layout whose index space is the children's
 * index ranges laid end to end. Each index query goes through findChild, which picks the child
 * whose slice holds the index, and then subtracts that child's start offset to get a local index
 * before forwarding. When no child matches, queries return -1, false or a fresh empty object.
 * getRunStarts and getPoints read ranges that may cross child boundaries, filling the caller's
 * array one child slice at a time.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout21;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.rendering.RenderContext2;

import java.util.List;

public class CompositeLayout implements Layout {
    /**
     * Sum of all children's lengths, without the extra slot that the constructor adds to the last
     * child.
     */
    public int length;
    public Layout[] children;
    public int[] childLengths;
    /**
     * childOffsets[i] is the total length of the children before i. For example, children of
     * lengths 3 and 2 give offsets 0 and 3, a length of 5, and childLengths of 3 and 3 after the
     * last one is bumped.
     */
    public int[] childOffsets;

    public CompositeLayout(List<Layout> layouts) {
        int len = layouts.size();
        this.children = new Layout[len];
        this.childLengths = new int[len];
        this.childOffsets = new int[len];
        int i = 0;
        for (Layout layout : layouts) {
            // The offset is read before this child's length is added, so it holds the running
            // total of the earlier children.
            this.childOffsets[i] = this.length;

            this.children[i] = layout;
            this.childLengths[i] = this.children[i].getLength();
            this.length += this.childLengths[i];
            ++i;
        }

        if (i > 0) {
            // Widens the last child's span by one, so position length still maps to that child at
            // a local index equal to the child's own length.
            ++this.childLengths[i - 1];
        }
    }

    public int getLength() {
        return this.length;
    }

    public int getRunStart(int index) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            return this.children[idx].getRunStart(index - this.childOffsets[idx]);
        }
        return -1;
    }

    /**
     * Returns the child slot for a composite index, or -1 when the index is past length. Index ==
     * length maps to the last child, which gives -1 when there are no children. Otherwise it picks
     * the first i where index - childOffsets[i] < childLengths[i]. With lengths (3, 2), index 4
     * fails at i=0 (4 < 3 is false) and matches i=1 with local index 1. A zero-length child that
     * is not last is never chosen.
     */
    public int findChild(int index) {
        if (index > this.length) {
            return -1;
        }
        if (index == this.length) {
            return this.children.length - 1;
        }
        for (int i = 0; i < this.childLengths.length; i++) {
            if (index - this.childOffsets[i] < this.childLengths[i]) {
                return i;
            }
        }
        return -1;
    }

    public GeometryPath getRegion(int index) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            return this.children[idx].getRegion(index - this.childOffsets[idx]);
        }
        return new GeometryPath();
    }

    public GeometryPath getTextRegion(int index) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            return this.children[idx].getTextRegion(index - this.childOffsets[idx]);
        }
        return new GeometryPath();
    }

    public Rectangle2 getRunBounds(int index) {
        return this.getRegion(index).getPathBounds();
    }

    public PointF2 getRunOrigin(int index) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            return this.children[idx].getRunOrigin(index - this.childOffsets[idx]);
        }
        return new PointF2();
    }

    public Matrix2 getOffset(int index) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            return this.children[idx].getOffset(index - this.childOffsets[idx]);
        }
        return new Matrix2();
    }

    public GeometryPath getRunRegion(int index) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            return this.children[idx].getRunRegion(index - this.childOffsets[idx]);
        }
        return new GeometryPath();
    }

    public void setRunOffset(int index, PointF2 pos) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            // The point is turned into a matrix and forwarded to the child's setRunTransform
            // rather than its setRunOffset.
            this.children[idx].setRunTransform(index - this.childOffsets[idx], pos.toMatrix());
        }
    }

    public void setRunTransform(int index, Matrix2 matrix) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            this.children[idx].setRunTransform(index - this.childOffsets[idx], matrix);
        }
    }

    public void setEnabled(int index, boolean value) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            this.children[idx].setEnabled(index - this.childOffsets[idx], value);
        }
    }

    public boolean isEnabled(int index) {
        int idx = this.findChild(index);
        if (idx >= 0) {
            return this.children[idx].isEnabled(index - this.childOffsets[idx]);
        }
        return false;
    }

    /**
     * Allocates length slots when starts is null. If findChild returns -1, the array comes back
     * unfilled. Callers must keep index + length within the composite's span, because the loop
     * moves on to the next child until length reaches zero.
     */
    public int[] getRunStarts(int index, int length, int[] starts) {
        int el;
        int done;
        if (starts == null) {
            starts = new int[length];
        }
        int[] pnts = null;
        int idx = this.findChild(index);
        int lidx = 0;
        if (idx >= 0) {
            lidx = index - this.childOffsets[idx];
        }
        int pos = 0;
        if (idx >= 0) {
            for (; length != 0; pos += done) {
                el = length;
                if (lidx + el > this.childLengths[idx]) {
                    el = this.childLengths[idx] - lidx;
                }
                // The first slice is written directly into starts at position 0. Later slices go
                // into the scratch array and are copied in at pos. Example with lengths (3, 2):
                // index 2 and length 3 give el=1 from child 0 into starts[0], then el=2 from child
                // 1 into starts[1..2].
                if (pos == 0) {
                    this.children[idx].getRunStarts(lidx, el, starts);
                } else {
                    // The scratch buffer is reused across slices and only reallocated when a slice
                    // needs more room.
                    if (pnts == null || pnts.length < el) {
                        pnts = new int[el];
                    }
                    this.children[idx].getRunStarts(lidx, el, pnts);
                    Array2.copyElements(Array2.wrap(pnts), 0, Array2.wrap(starts), pos, el);
                }
                done = el;
                lidx = 0;
                ++idx;
                length -= el;
            }
        }
        return starts;
    }

    /**
     * Works like getRunStarts, but each index yields an x,y pair, so pos, done and the copied
     * counts are all in floats (2 * el).
     */
    public float[] getPoints(int index, int length, float[] points) {
        float[] pnts = null;
        float[] pts = points;
        if (pts == null) {
            pts = new float[2 * length];
        }
        int done;
        int idx = this.findChild(index);
        int lidx = 0;
        if (idx >= 0) {
            lidx = index - this.childOffsets[idx];
        }
        int pos = 0;
        if (idx >= 0) {
            for (; length != 0; pos += done) {
                int el = length;
                if (lidx + el > this.childLengths[idx]) {
                    el = this.childLengths[idx] - lidx;
                }
                if (pos == 0) {
                    this.children[idx].getPoints(lidx, el, pts);
                } else {
                    if (pnts == null || pnts.length < 2 * el) {
                        pnts = new float[2 * el];
                    }
                    this.children[idx].getPoints(lidx, el, pnts);
                    Array2.copyElements(Array2.wrap(pnts), 0, Array2.wrap(pts), pos, 2 * el);
                }
                done = 2 * el;
                lidx = 0;
                ++idx;
                length -= el;
            }
        }
        return pts;
    }

    public Rectangle2 getBounds() {
        Rectangle2 bounds = new Rectangle2();
        for (int i = 0; i < this.children.length; i++) {
            Rectangle2 b1 = this.children[i].getBounds().copy();
            if (bounds.isEmpty()) {
                b1.union(bounds);
            } else {
                bounds.setSize(b1.getWidth(), b1.getHeight());
            }
        }
        return bounds;
    }

    public GeometryPath getAllRegion() {
        // Appends every child's full region in child order into a new path, so the result is
        // rebuilt on every call.
        GeometryPath path = new GeometryPath();
        for (int i = 0; i < this.children.length; i++) {
            path.addPath(this.children[i].getAllRegion(), false);
        }
        return path;
    }

    public GeometryPath regionAt(float dX, float dY) {
        // The translation is applied to the path that getAllRegion has just built, so no child's
        // stored region is shifted.
        GeometryPath rgn = this.getAllRegion();
        Matrix2 mtx = new Matrix2();
        mtx.translate(dX, dY);

        rgn.transform(mtx);
        return rgn;
    }

    public TextMeasurer2 getSource() {
        return null;
    }

    public Rectangle2 getTotalBounds() {
        Rectangle2 bounds = new Rectangle2();
        for (int i = 0; i < this.children.length; i++) {
            Rectangle2 b1 = this.children[i].getTotalBounds().copy();
            if (bounds.isEmpty()) {
                b1.union(bounds);
            } else {
                bounds.setSize(b1.getWidth(), b1.getHeight());
            }
        }
        return bounds;
    }


    public Rectangle2 render(RenderContext2 ctx) {
        Rectangle2 bounds = new Rectangle2();

        ctx.beginLayout();

        int offset = 0;
        for (int i = 0; i < this.children.length; i++) {
            int len = this.children[i].getLength();

            // Each child renders into a new context of its own. The caller's ctx only receives
            // beginLayout.
            Rectangle2 b1 = this.children[i].render(new RenderContext2()).copy();
            if (bounds.getHeight() <= 0 && bounds.getWidth() <= 0) {
                b1.union(bounds);
            } else {
                bounds.setSize(b1.getWidth(), b1.getHeight());
            }
            offset += len + 1;
        }

        return bounds;
    }
}
