/*
 * Holds twelve typed tag objects describing a vertex entity and hands itself to a NodeVisitor in
 * acceptForward. All twelve are created in the constructor with fixed arguments and reached
 * through accessors. Eleven tags have getter and setter pairs. The grid tag is final and has only
 * a getter, so its object stays the same for the life of the record.
 */
package com.belvovio.editor.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;

public class GridRecord extends DwgVertexEntity {
    /**
     * Being final and without a setter, this tag object can't be replaced, so any change must go
     * through the object returned by getGrid.
     */
    private final IntTag grid;
    private BoolTag title;
    private BoolTag subtitle;
    private ShortTag leftPanel;
    private ShortTag rightPanel;
    private ShortTag bottomPanel;
    private DoubleTag topBorder;
    private DoubleTag rightBorder;
    private DoubleTag bottomBorder;
    private DoubleTag leftBorder;
    private BoolTag legend;
    private StringTag count;

    public GridRecord() {
        // The mode is set first, then each tag is built fresh. A new record never returns null
        // from a getter until a setter is given null.
        setMode(63);
        this.grid = new IntTag(90);
        this.title = new BoolTag(290);
        this.subtitle = new BoolTag(290);
        // The three panel tags share ShortTag with one argument, and the four border tags below
        // share DoubleTag with another. Tags of the same class in this record are always built
        // with the same argument.
        this.leftPanel = new ShortTag(280);
        this.rightPanel = new ShortTag(280);
        this.bottomPanel = new ShortTag(280);
        this.topBorder = new DoubleTag(40);
        this.rightBorder = new DoubleTag(40);
        this.bottomBorder = new DoubleTag(40);
        this.leftBorder = new DoubleTag(40);
        this.legend = new BoolTag(290);
        this.count = new StringTag(1);
    }

    /**
     * Returns the live final tag, which is the only handle through which the grid's content can
     * change.
     */
    public final IntTag getGrid() {
        return this.grid;
    }

    public final BoolTag getTitle() {
        return this.title;
    }

    public final void setTitle(BoolTag value) {
        this.title = value;
    }

    public final BoolTag getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(BoolTag value) {
        this.subtitle = value;
    }

    public final ShortTag getLeftPanel() {
        return this.leftPanel;
    }

    public final void setLeftPanel(ShortTag value) {
        this.leftPanel = value;
    }

    public final ShortTag getRightPanel() {
        return this.rightPanel;
    }

    public final void setRightPanel(ShortTag value) {
        this.rightPanel = value;
    }

    public final ShortTag getBottomPanel() {
        return this.bottomPanel;
    }

    public final void setBottomPanel(ShortTag value) {
        this.bottomPanel = value;
    }

    public final DoubleTag getTopBorder() {
        return this.topBorder;
    }

    public final void setTopBorder(DoubleTag value) {
        this.topBorder = value;
    }

    public final DoubleTag getRightBorder() {
        return this.rightBorder;
    }

    public final void setRightBorder(DoubleTag value) {
        this.rightBorder = value;
    }

    public final DoubleTag getBottomBorder() {
        return this.bottomBorder;
    }

    public final void setBottomBorder(DoubleTag value) {
        this.bottomBorder = value;
    }

    public final DoubleTag getLeftBorder() {
        return this.leftBorder;
    }

    public final void setLeftBorder(DoubleTag value) {
        this.leftBorder = value;
    }

    public final BoolTag getLegend() {
        return this.legend;
    }

    public final void setLegend(BoolTag value) {
        this.legend = value;
    }

    public final StringTag getCount() {
        return this.count;
    }

    public final void setCount(StringTag value) {
        this.count = value;
    }

    @Override
    public void acceptForward(NodeVisitor visitor) {
        // The visitor is dispatched through the static type GridRecord, so the overload chosen is
        // the one for this record.
        visitor.visit(this);
    }
}
