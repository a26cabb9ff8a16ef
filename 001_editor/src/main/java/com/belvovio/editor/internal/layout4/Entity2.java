/*
 * Holds a layout entity's flags, level, index, line number and page number, along with three
 * geometry objects it owns: a position tracker, a border set and bounds. The flags and numbers are
 * plain fields that are set one at a time. copyFrom copies only the geometry from another entity,
 * value by value into this entity's own objects, so the two entities never share instances.
 */
package com.belvovio.editor.internal.layout4;

class Entity2 extends TextBoxState {
    private int level;
    private boolean visible;
    private int index;
    private boolean locked;
    private boolean selected;
    private boolean enabled;
    private boolean active;
    private boolean marked;
    private PositionTracker tracker;
    /**
     * Created once per instance and never replaced, since no member reassigns it. getBorders
     * returns this same object, so callers edit it in place.
     */
    private BorderSet5 borders = new BorderSet5();
    private Bounds2 bounds;
    private int lineNumber;
    private String pageNumber;

    /**
     * Two fields get defaults other than Java's zero values: index starts at -1 and level at 1.
     * The flags start false, lineNumber starts at 0 and pageNumber starts null.
     */
    Entity2() {
        tracker = new PositionTracker();
        bounds = new Bounds2();
        index = -1;
        level = 1;
        visible = false;
        marked = false;
    }

    /**
     * Copies the border, tracker and bounds values but none of the flags, nor level, index, line
     * number or page number, so the target keeps its own values for those.
     */
    final void copyFrom(Entity2 src) {
        copyBorders(src.borders);
        copyTracker(src.tracker);
        copyBounds(src.bounds);
    }

    private void copyBorders(BorderSet5 src) {
        borders.setTop(src.getTop());
        borders.setBottom(src.getBottom());
        borders.setLeft(src.getLeft());
        borders.setRight(src.getRight());
    }

    private void copyTracker(PositionTracker src) {
        // Writes into the existing start and end markers instead of replacing them, so a tracker
        // already returned by getTracker sees the new values.
        tracker.getStart().setPosition(src.getStart().getPosition());
        tracker.getStart().setOffset(src.getStart().getOffset());
        tracker.getEnd().setIndex(src.getEnd().getIndex());
        tracker.getEnd().setLength(src.getEnd().getLength());
    }

    private void copyBounds(Bounds2 src) {
        bounds.setLeft(src.getLeft());
        bounds.setTop(src.getTop());
        bounds.setRight(src.getRight());
        bounds.setBottom(src.getBottom());
    }

    final int getLevel() {
        return level;
    }

    final void setLevel(int value) {
        level = value;
    }

    final boolean isVisible() {
        return visible;
    }

    final void setVisible(boolean value) {
        visible = value;
    }

    final int getIndex() {
        return index;
    }

    final void setIndex(int value) {
        index = value;
    }

    final boolean isLocked() {
        return locked;
    }

    final void setLocked(boolean value) {
        locked = value;
    }

    final boolean isSelected() {
        return selected;
    }

    final void setSelected(boolean value) {
        selected = value;
    }

    final boolean isEnabled() {
        return enabled;
    }

    final void setEnabled(boolean value) {
        enabled = value;
    }

    final boolean isActive() {
        return active;
    }

    final void setActive(boolean value) {
        active = value;
    }

    final boolean isMarked() {
        return marked;
    }

    final void setMarked(boolean value) {
        marked = value;
    }

    final PositionTracker getTracker() {
        return tracker;
    }

    final BorderSet5 getBorders() {
        return borders;
    }

    final Bounds2 getBounds() {
        return bounds;
    }

    final int getLineNumber() {
        return lineNumber;
    }

    final void setLineNumber(int value) {
        lineNumber = value;
    }

    final String getPageNumber() {
        return pageNumber;
    }

    final void setPageNumber(String value) {
        pageNumber = value;
    }
}
