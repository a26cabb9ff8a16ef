/*
 * Keeps a sparse series of chart points keyed by their index, together with a list of number
 * format segments whose last entry's index serves as the series length. lastIndex tracks the
 * highest stored point index, and raising it through setLastIndex also stretches the length to at
 * least lastIndex + 1. Every structural change bumps revision, and each stored point gets this
 * series as its change listener. Inserting and removing rebuild the index map so the points' own
 * indices stay equal to their keys.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Iterator;

import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class PointSeries extends ExtensionHolder implements Cloneable, Iterable<ComparableValue> {
    /**
     * -1 means no point is stored.
     */
    private int lastIndex = -1;
    private IntKeyMap<ComparableValue> points = new IntKeyMap<ComparableValue>();
    private int valueType;
    private ArrayList<NumberFormatSpec> segments = new ArrayList<NumberFormatSpec>(3);
    private int revision;

    PointSeries(int valueType) {
        this.valueType = valueType;
    }

    /**
     * Null is ignored. A point whose index is already used replaces the earlier one; in this
     * method lastIndex only moves up, never down.
     */
    final void addPoint(ComparableValue point) {
        if (point == null) {
            return;
        }
        points.set(point.getIndex(), point);
        int index = point.getIndex();
        PointSeries series = this;
        if (index > lastIndex) {
            setLastIndex(point.getIndex());
        }
        incrementRevision();
        point.setChangeListener(this);
    }

    /**
     * A null point clears the slot at index and, when that was the highest one, rescans for the
     * new highest index; a non-null point first has its item lists aligned and is then stored
     * under its own index, not the index argument.
     */
    final void setPoint(ComparableValue point, int index) {
        if (point != null) {
            alignSegments(point);
            addPoint(point);
            return;
        }
        points.removeAt(index);
        if (lastIndex == index) {
            recalcLastIndex();
        }
        incrementRevision();
    }

    final void insertPoint(int index, ComparableValue point) {
        IntKeyMap shifted;
        // Points at or after index move up by one while being copied into a new map, leaving the
        // slot at index free. Example: lastIndex 4 and an insert at 2 give lastIndex 5; an insert
        // at 7 gives 7. The length always grows by one.
        shifted = new IntKeyMap(points.getCount() + 1);
        for (ComparableValue existing : points.values()) {
            ComparableValue current;
            if ((current = existing).getIndex() >= index) {
                current.setIndex(current.getIndex() + 1);
            }
            shifted.set(current.getIndex(), current);
        }
        points = shifted;
        if (point != null) {
            alignSegments(point);
            shifted.insert(index, point);
            point.setChangeListener(this);
            lastIndex = Math.max(lastIndex + 1, index);
        } else if (index < lastIndex) {
            lastIndex++;
        }
        PointSeries series = this;
        setLength(lastSegment().getIndex() + 1);
        incrementRevision();
    }

    /**
     * The length shrinks by one only when it exceeds i. Indices beyond lastIndex hold no point, so
     * the map is left alone; otherwise the point at i is dropped and higher points shift down.
     * Example: points at 0, 2 and 5 with remove(2) leave 0 and 4, lastIndex 4.
     */
    final void remove(int i) {
        PointSeries series = this;
        if (lastSegment().getIndex() > i) {
            PointSeries series1 = this;
            setLength(lastSegment().getIndex() - 1);
        }
        if (i > lastIndex) {
            return;
        }
        int newLast = -1;
        IntKeyMap shifted;
        shifted = new IntKeyMap(points.getCount());
        for (ComparableValue existing : points.values()) {
            ComparableValue current;
            if ((current = existing).getIndex() != i) {
                if (current.getIndex() > i) {
                    current.setIndex(current.getIndex() - 1);
                }
                shifted.set(current.getIndex(), current);
                if (newLast < current.getIndex()) {
                    newLast = current.getIndex();
                }
            }
        }
        points = shifted;
        lastIndex = newLast;
        incrementRevision();
    }

    final void clear() {
        // All segments but the last are dropped, so the last format code survives while the length
        // falls to 0.
        while (segments != null && segments.size() > 1) {
            segments.remove(0);
        }
        lastIndex = -1;
        setLength(0);
        points.clear();
        incrementRevision();
    }

    final PointSeries copy() {
        PointSeries series;
        (series = (PointSeries) this.memberwiseClone()).points = new IntKeyMap<ComparableValue>();
        if (segments != null) {
            series.segments = new ArrayList<NumberFormatSpec>(segments.size());
            for (NumberFormatSpec segment : segments) {
                ListUtil.add(series.segments, segment.copy());
            }
        }
        for (ComparableValue original : points.values()) {
            ComparableValue source;
            ComparableValue duplicate;
            (duplicate = (source = original).copy()).setChangeListener(series);
            ChartNumericValues numericValues;
            if ((numericValues = MapUtil.tryCast(duplicate, ChartNumericValues.class)) != null) {
                numericValues.setFormatCodes(series.segments);
            }
            series.addPoint(duplicate);
        }
        series.setExtensions(copyExtensions());
        return series;
    }

    final void addSegment(NumberFormatSpec segment) {
        if (segments == null) {
            segments = new ArrayList<NumberFormatSpec>();
        }
        ListUtil.add(segments, segment);
    }

    /**
     * Adds an RtfFixedBorder for every index from 0 to length - 1, replacing any point already
     * there; each index stays below the length, so the length itself does not change.
     */
    final void fillPoints() {
        points.getCount();
        int i = 0;
        while (true) {
            PointSeries series = this;
            if (i >= lastSegment().getIndex()) {
                break;
            }
            addPoint(new RtfFixedBorder(i, i + 1));
            ++i;
        }
    }

    @Override
    public final Iterator<ComparableValue> iterator() {
        return points.values().iterator();
    }

    final void incrementRevision() {
        ++revision;
    }

    // Pads the item lists of the given point, the stored points and the segment list to one common count.
    private void alignSegments(ComparableValue point) {
        ItemNode node;
        if ((node = MapUtil.tryCast(point, ItemNode.class)) == null) {
            return;
        }
        // Padding goes at the front of each item list, so items already present keep their
        // positions relative to the end. Example: one segment, a new node with 3 items and a
        // stored node with 2 end with 3 items each and 3 segments, the two new ones copied from
        // the last.
        while (segments.size() > node.getCount()) {
            node.getItems().add(0, null);
        }
        int firstCount = -1;
        for (ComparableValue existing : points.values()) {
            ComparableValue current = existing;
            ItemNode other;
            if ((other = MapUtil.tryCast(current, ItemNode.class)) != null) {
                if (firstCount < 0) {
                    firstCount = other.getCount();
                } else {
                    other.getCount();
                }
                while (other.getCount() < node.getCount()) {
                    other.getItems().add(0, null);
                }
            }
        }
        // The new node is also padded up to the first stored node's count, which was read before
        // that node was padded.
        while (node.getCount() < firstCount) {
            node.getItems().add(0, null);
        }
        NumberFormatSpec last = lastSegment();
        while (segments.size() < node.getCount()) {
            ListUtil.add(segments, last.copy());
        }
    }

    private void recalcLastIndex() {
        // Gives -1 when the map is empty, which resets lastIndex without touching the length.
        int i = -1;
        for (ComparableValue point : points.values()) {
            if (i < point.getIndex()) {
                i = point.getIndex();
            }
        }
        setLastIndex(i);
    }

    final ComparableValue getPoint(int i) {
        return points.get(i);
    }

    final int getLength() {
        return lastSegment().getIndex();
    }

    /**
     * Every segment at or beyond the current length moves to i; the last segment is visited last,
     * so the bound read from it stays fixed during the loop. Example: indices 3, 5, 5 with
     * setLength(7) become 3, 7, 7.
     */
    final void setLength(int i) {
        PointSeries series = this;
        if (lastSegment().getIndex() == i) {
            return;
        }
        incrementRevision();
        for (NumberFormatSpec segment : segments) {
            NumberFormatSpec current;
            if ((current = segment).getIndex() >= lastSegment().getIndex()) {
                current.setIndex(i);
            }
        }
    }

    final int countPoints() {
        return points.getCount();
    }

    final boolean hasPoints() {
        PointSeries series;
        if ((series = this).points.getCount() > 0) {
            return true;
        }
        return false;
    }

    final int getLastIndex() {
        return lastIndex;
    }

    private void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
        PointSeries series = this;
        // Example: length 3 and lastIndex 5 raise the length to 6; a lastIndex below the length
        // leaves it as it is.
        if (lastSegment().getIndex() <= this.lastIndex) {
            setLength(this.lastIndex + 1);
        }
    }

    final String getFormatCode() {
        return lastSegment().getFormatCode();
    }

    final void setFormatCode(String formatCode) {
        PointSeries series = this;
        // Compares only against the last segment; on a difference the new code is written to every
        // segment.
        if (StringFormatter.isSame(lastSegment().getFormatCode(), formatCode)) {
            return;
        }
        incrementRevision();
        for (NumberFormatSpec segment : segments) {
            NumberFormatSpec current;
            (current = segment).setFormatCode(formatCode);
        }
    }

    final int getValueType() {
        return valueType;
    }

    final void setValueType(int valueType) {
        if (this.valueType == valueType) {
            return;
        }
        this.valueType = valueType;
        incrementRevision();
    }

    final int getRevision() {
        return revision;
    }


    final ArrayList<NumberFormatSpec> getSegments() {
        return segments;
    }

    // Creates a default segment when none exists yet.
    private NumberFormatSpec lastSegment() {
        if (segments.size() == 0) {
            ListUtil.add(segments, new NumberFormatSpec());
        }
        return segments.get(segments.size() - 1);
    }

    private Object memberwiseClone() {
        try {
            // The checked exception is rethrown as IllegalStateException.
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
