/*
 * Keeps a list of (x, y) entries, each with its own point list. It tracks the indices of the
 * entries with the least x, the least y and the greatest x, plus a cursor index, maxYIndex, that
 * getPoint, getXAtAnchor and advance use. add appends an entry and updates the indices.
 * startRebuild sets the list aside and starts an empty one; entries are then added again, and
 * finishRebuild merges the old ones back by x. finishRebuild needs at least one add after
 * startRebuild, because it reads the indices those adds set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout5;

import com.belvovio.editor.internal.c.a.pd.internal.layout4.Position2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public class RangeTracker {
    
    private GenericList<RangeTracker.Entry> entries = new GenericList<RangeTracker.Entry>();
    private GenericList<RangeTracker.Entry> previousEntries = new GenericList<RangeTracker.Entry>();
    private int minXIndex;
    /**
     * Stays -1 until the first add, so the getters need at least one entry first.
     */
    private int minYIndex = -1;
    private int maxXIndex;
    private int maxYIndex;
    /**
     * Set by startRebuild to the x of the least-y entry, or 0. A non-zero anchor makes
     * finishRebuild move the cursor to the entry with that x instead of to the lowest y.
     */
    private int anchor;

    public void add(int x, double y) {
        this.entries.addItem(new RangeTracker.Entry(x, y));
        if (this.entries.size() == 1) {
            this.minXIndex = 0;
            this.minYIndex = 0;
            this.maxXIndex = 0;
            this.maxYIndex = 0;
        } else {
            // A strictly lower y also moves the cursor to the new entry; on a tie, the earlier
            // index is kept.
            if (y < this.entries.get_Item(this.minYIndex).getY()) {
                this.minYIndex = this.entries.size() - 1;
                this.maxYIndex = this.minYIndex;
            }
            if (x < this.entries.get_Item(this.minXIndex).getX()) {
                this.minXIndex = this.entries.size() - 1;
            }
            if (x > this.entries.get_Item(this.maxXIndex).getX()) {
                this.maxXIndex = this.entries.size() - 1;
            }
        }
    }

    /**
     * Only the list is swapped out; the indices keep pointing into the old list until the first
     * add resets them all to 0.
     */
    public void startRebuild(boolean isAnchor) {
        if (isAnchor)
            this.anchor = this.getXAtMinY();
        else
            this.anchor = 0;

        this.previousEntries = this.entries;
        this.entries = new GenericList<RangeTracker.Entry>();
    }

    /**
     * Merges the previous entries into the current list, keeping it ordered by x;
     * stops at the first entry whose x is inside the range but not present.
     */
    public void finishRebuild() {
        // i is carried from one previous entry to the next and never moves back. An in-range entry
        // whose x lies below an x already matched is therefore not found.
        int i = 0;
        while (this.previousEntries.size() > 0) {
            RangeTracker.Entry entry = this.previousEntries.get_Item(0);
            this.previousEntries.removeAt(0);

            // Prepending shifts every stored entry right by one, so the tracked indices are moved
            // along with them.
            if (entry.getX() < this.getXAtMinX()) {
                this.entries.insertItem(0, entry);
                this.minXIndex = 0;
                this.minYIndex++;
                this.maxXIndex++;
                this.maxYIndex++;
            } else if (entry.getX() > this.getXAtMaxY()) {
                this.entries.insertItem(this.entries.size(), entry);
                i = this.maxXIndex = this.entries.size() - 1;
            } else {
                // The loop scans forward to the first x that is not below the entry's x. If that x
                // is not equal, the merge ends and the rest of the previous entries are not
                // merged.
                for (; i < this.maxXIndex && this.getX(i) < entry.getX(); i++) {
                }
                if (this.getX(i) != entry.getX()) {
                    break;
                }
                // On a matching x, the previous entry, with its y and points, replaces the newly
                // added one.
                this.entries.set_Item(i, entry);
            }
            // With no anchor, the cursor follows a lower y; with an anchor, it follows the entry
            // whose x equals the anchor. In both cases it is set to the merge position i.
            if (this.anchor == 0 && this.getY(this.minYIndex) > entry.getY()
                    || this.anchor != 0 && entry.getX() == this.anchor) {
                this.maxYIndex = this.minYIndex = i;
            }
        }
    }

    public void addPoint(Position2 point, int i) {
        this.entries.get_Item(i).addPointToEntry(point);
    }

    public boolean isRising() {
        return this.getXAtMinY() < this.getXAtMaxY();
    }

    public boolean isFalling() {
        return this.getXAtMinX() < this.getXAtMinY();
    }

    public int getXAtMinX() {
        return this.getX(this.minXIndex);
    }

    public int getXAtMinY() {
        return this.getX(this.minYIndex);
    }

    public int getXAtMaxY() {
        return this.getX(this.maxXIndex);
    }

    public int getXAtAnchor() {
        return this.getX(this.maxYIndex);
    }

    public double getYAtMaxY() {
        return this.getY(this.maxYIndex);
    }

    public int getX(int i) {
        return this.entries.get_Item(i).getX();
    }

    public double getY(int i) {
        return this.entries.get_Item(i).getY();
    }

    public int getCount() {
        return this.entries.size();
    }

    /**
     * Reads point i of the entry under the cursor, not of entry i.
     */
    public Position2 getPoint(int i) {
        return this.entries.get_Item(this.maxYIndex).getPointAt(i);
    }

    /**
     * Moves the cursor by offset only when the target stays inside the x range and its x equals
     * the cursor's x plus offset. It returns the offset moved, or 0. For example, with the cursor
     * at x 5 and entries at x 4 through 8, advance(2) moves the cursor to x 7 and returns 2.
     */
    public int advance(int offset) {
        if (offset >= this.getXAtMinX() - this.getXAtAnchor() && offset
                <= this.getXAtMaxY() - this.getXAtAnchor() && this
                        .getX(this.maxYIndex + offset) == this
                        .getXAtAnchor() + offset) {
            this.maxYIndex += offset;
            return offset;
        } else {
            return 0;
        }
    }

    public void clear() {
    }

    private static class Entry {
        
        private int x;
        private double y;
        private GenericList<Position2> points;

        Entry(int x, double y) {
            this.x = x;
            this.y = y;
            this.points = new GenericList<Position2>(x);
        }

        int getX() {
            return this.x;
        }

        double getY() {
            return this.y;
        }

        void addPointToEntry(Position2 point) {
            // New points go to the front, so getPointAt(0) returns the most recently added point.
            this.points.insertItem(0, point);
        }

        Position2 getPointAt(int i) {
            return this.points.get_Item(i);
        }
    }
}
