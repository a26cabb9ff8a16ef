/*
 * A container that, when laid out, copies its name and title values into the margins of the
 * nearest enclosing Section2, passing each through ShadingFactory.pointsToPixels first. Container2
 * runs layout right after giving the frame its parent, so the section must already be an ancestor
 * at that point; otherwise nothing is written. The int fields and width are only stored.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paint.ShadingFactory;

public class Frame extends Container2 {
    private double name;
    private double title;
    private int columns;
    private int delta;
    private int marker;
    private int tag;
    private double width;

    public final double getName() {
        return name;
    }

    public final void setName(double value) {
        name = value;
    }

    public final double getTitle() {
        return title;
    }

    public final void setTitle(double value) {
        title = value;
    }

    public final int getColumns() {
        return columns;
    }

    public final void setColumns(int value) {
        columns = value;
    }

    public final int getDelta() {
        return delta;
    }

    public final void setDelta(int value) {
        delta = value;
    }

    public final int getMarker() {
        return marker;
    }

    public final void setMarker(int value) {
        marker = value;
    }

    public final int getTag() {
        return tag;
    }

    public final void setTag(int value) {
        tag = value;
    }

    public final double getWidth() {
        return width;
    }

    public final void setWidth(double value) {
        width = value;
    }

    public Frame() {
        setLayoutNode(true);
    }

    @Override
    public void layout() {
        // Both values must be strictly positive. Zero, a negative or NaN in either one skips
        // layout; for example, name 12 with title 0 changes no margins.
        if (!(name > 0 && title > 0)) {
            return;
        }

        // The search starts at the frame's parent. A frame not yet attached under a Section2 gets
        // null and leaves all margins unchanged.
        Section2 section = findSection(this);
        if (section == null) {
            return;
        }

        // This overwrites the section's existing margins, so when several frames lay out under one
        // section, the last one wins.
        section.setMarginLeft(ShadingFactory.pointsToPixels(name));
        section.setMarginTop(ShadingFactory.pointsToPixels(title));
    }
}
