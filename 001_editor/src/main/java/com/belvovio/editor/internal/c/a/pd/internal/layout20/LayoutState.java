/*
 * Holds the mutable cursor of a layout pass: a position, an offset point, a base offset, a frozen
 * flag and the LayoutRow that collects scene nodes; InheritedLayoutState builds child states from
 * it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout20;

import com.belvovio.editor.internal.c.a.pd.internal.graphics6.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.graphics6.SceneNode;
import com.belvovio.editor.internal.c.a.pd.internal.latexutils.LatexUtils;

import java.util.List;

class LayoutState {
    protected PointF2 position;
    protected PointF2 offset;
    protected LayoutRow row;
    protected float baseOffset;
    private boolean frozen;

    /**
     * The row is left null and baseOffset 0 here; a subclass must assign row before addNode or
     * addRowContent, which forward to it.
     */
    protected LayoutState() {
        this.position = new PointF2(0, 0);
        this.offset = new PointF2(0.0f, 0.0f);
        this.frozen = false;
    }

    PointF2 getPosition() {
        return this.position;
    }

    void setPosition(PointF2 value) {
        LatexUtils.checkNotNull(value, "position");
        this.position = value;
    }

    PointF2 getOffset() {
        return this.offset;
    }

    void setOffset(PointF2 value) {
        this.offset = value;
    }

    boolean isFrozen() {
        return this.frozen;
    }

    /**
     * Only stored here; nothing in this class reads the flag.
     */
    void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    void addRowContent(List<SceneNode> rowContent) {
        LatexUtils.checkNotNull(rowContent, "rowContent");
        this.row.addNodes(rowContent);
    }

    void addNode(SceneNode apsNode) {
        LatexUtils.checkNotNull(apsNode, "apsNode");
        this.row.addNode(apsNode);
    }

    LayoutRow getRow() {
        return this.row;
    }

    float getBaseOffset() {
        return this.baseOffset;
    }

    void setBaseOffset(float value) {
        this.baseOffset = value;
    }

    /**
     * Null is rejected before the node is handed to the row's removeNode.
     */
    public void insertNode(SceneNode apsNode) {
        LatexUtils.checkNotNull(apsNode, "apsNode");
        this.row.removeNode(apsNode);
    }
}
