/*
 * Base for drawable tree nodes, holding visibility (true by default), a name starting empty, a
 * parent link and a listener collection owned by this node. Subclasses decide how a visitor
 * reaches them through accept.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public abstract class Shape2 {
    private boolean visible;
    private String name = StringUtils.EMPTY;
    private Shape2 parent;

    /**
     * Created with this node as its owner, once per instance, and never replaced.
     */
    private final NamedValueCollection listeners = new NamedValueCollection(this);

    protected Shape2() {
        this.visible = true;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public abstract void accept(ElementVisitor visitor);

    public Shape2 getParent() {
        return this.parent;
    }

    public void setParent(Shape2 parent) {
        this.parent = parent;
    }

    public NamedValueCollection getListeners() {
        return this.listeners;
    }

    /**
     * Does nothing by default, so subclasses that need to react to bounds changes must override
     * it.
     */
    public void onBoundsChanged(PointF2[] path, PointF2[] segments, Matrix2 changeMatrix) {
    }
}
