package com.belvovio.editor.internal.support.internal;

import java.util.ArrayList;

/**
 * One figure of a 3-D path: its vertices in order, whether it is closed, and whether it is a
 * hole in the outer figure or an outer figure itself.
 */
public class ColorList {

    private final ArrayList<ColorSource> points;
    private final boolean closed;
    private boolean hole;

    /** An open figure. */
    public ColorList() {
        this.points = new ArrayList<>();
        this.closed = false;
    }

    /** The capacity is only a hint of the number of vertices to come. */
    public ColorList(int capacity, boolean closed) {
        this.points = new ArrayList<>(Math.max(capacity, 0));
        this.closed = closed;
    }

    public int getCount() {
        return points.size();
    }

    public boolean isClosed() {
        return closed;
    }

    public void add(ColorSource point) {
        points.add(point);
    }

    public void addPoint(ColorSource point) {
        points.add(point);
    }

    public ColorSource get(int index) {
        return points.get(index);
    }

    public ColorSource getItem(int index) {
        return points.get(index);
    }

    public ColorSource getPoint(int index) {
        return points.get(index);
    }

    public void removeAt(int index) {
        points.remove(index);
    }

    /** Marks the figure as a hole. */
    public void markHole() {
        hole = true;
    }

    /** Marks the figure as an outer figure. */
    public void markOuter() {
        hole = false;
    }
}
