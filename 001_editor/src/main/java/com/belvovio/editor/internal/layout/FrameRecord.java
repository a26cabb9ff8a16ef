/*
 * Holds nine typed tag objects for a vertex entity and lets a NodeVisitor handle the record
 * through acceptForward. Each tag is created in the constructor and reached through a getter and
 * setter pair. The record keeps no state of its own beyond these tags, what DwgVertexEntity holds,
 * and the mode fixed at construction.
 */
package com.belvovio.editor.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;

/**
 * Getters hand out the stored tag itself, not a copy, so a caller that changes a returned tag
 * changes this record. Setters swap in a whole new tag with no check, so a null passed in is what
 * a later getter returns.
 */
public class FrameRecord extends DwgVertexEntity {
    private IntTag canvas;
    private IntTag pane;
    private IntTag frame;
    private BoolTag label;
    private StringTag index;
    private IntTag leftMargin;
    private IntTag rightMargin;
    private BoolTag shade;
    private BoolTag tint;

    public FrameRecord() {
        // The mode is set before any tag field is assigned, and the nine assignments after it run
        // in order. Every field therefore starts non-null on a new record.
        setMode(64);
        this.canvas = new IntTag(90);
        this.pane = new IntTag(90);
        this.frame = new IntTag(90);
        this.label = new BoolTag(290);
        this.index = new StringTag(1);
        this.leftMargin = new IntTag(90);
        this.rightMargin = new IntTag(90);
        this.shade = new BoolTag(290);
        this.tint = new BoolTag(290);
    }

    public final IntTag getCanvas() {
        return this.canvas;
    }

    public final void setCanvas(IntTag value) {
        this.canvas = value;
    }

    public final IntTag getPane() {
        return this.pane;
    }

    public final void setPane(IntTag value) {
        this.pane = value;
    }

    public final IntTag getFrame() {
        return this.frame;
    }

    public final void setFrame(IntTag value) {
        this.frame = value;
    }

    public final BoolTag getLabel() {
        return this.label;
    }

    public final void setLabel(BoolTag value) {
        this.label = value;
    }

    public final StringTag getIndex() {
        return this.index;
    }

    public final void setIndex(StringTag value) {
        this.index = value;
    }

    public final IntTag getLeftMargin() {
        return this.leftMargin;
    }

    public final void setLeftMargin(IntTag value) {
        this.leftMargin = value;
    }

    public final IntTag getRightMargin() {
        return this.rightMargin;
    }

    public final void setRightMargin(IntTag value) {
        this.rightMargin = value;
    }

    public final BoolTag getShade() {
        return this.shade;
    }

    public final void setShade(BoolTag value) {
        this.shade = value;
    }

    public final BoolTag getTint() {
        return this.tint;
    }

    public final void setTint(BoolTag value) {
        this.tint = value;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        // Passing this resolves the visit overload at compile time against FrameRecord, so the
        // visitor receives the concrete record type rather than the base entity.
        visitor.visit(this);
    }
}
