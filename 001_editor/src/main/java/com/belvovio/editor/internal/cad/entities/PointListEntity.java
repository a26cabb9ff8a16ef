/*
 * Holds two integer tags that both use group code 90 and two lists of string tags, each exposed
 * through a plain getter and setter. The constructor sets mode 57 and starts the lists empty.
 * Visitor dispatch hands the visitor this entity itself.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public class PointListEntity extends DwgVertexEntity {
    /**
     * Group code 90.
     */
    private IntTag pointCount;
    /**
     * Group code 90.
     */
    private IntTag flagCount;
    private List<StringTag> points;
    private List<StringTag> extraPoints;

    public PointListEntity() {
        super();
        this.setMode(57);
        // Both tags are built with new rather than through TagFactory, so this constructor does
        // not register them with the entity.
        this.pointCount = new IntTag(90);
        this.flagCount = new IntTag(90);
        this.points = new List<StringTag>();
        this.extraPoints = new List<StringTag>();
    }

    public final IntTag getPointCount() {
        return pointCount;
    }

    public final void setPointCount(IntTag value) {
        pointCount = value;
    }

    public final IntTag getFlagCount() {
        return flagCount;
    }

    public final void setFlagCount(IntTag value) {
        flagCount = value;
    }

    public final List<StringTag> getPoints() {
        return points;
    }

    /**
     * Replaces the list reference outright; nothing checks for null.
     */
    public final void setPoints(List<StringTag> value) {
        points = value;
    }

    public final List<StringTag> getExtraPoints() {
        return extraPoints;
    }

    public final void setExtraPoints(List<StringTag> value) {
        extraPoints = value;
    }


    @Override
    public void acceptForward(NodeVisitor visitor) {
        // Only this entity is visited; the elements of the two point lists are not passed to the
        // visitor.
        visitor.visit(this);
    }
}
