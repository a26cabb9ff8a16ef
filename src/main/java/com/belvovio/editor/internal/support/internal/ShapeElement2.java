package com.belvovio.editor.internal.support.internal;

/**
 * A node of the render tree: a group (ShapeResult) or a leaf drawn inside one. Each node keeps the
 * group that holds it and its own transform (null until one is set, so callers test for null before
 * they translate it).
 */
public abstract class ShapeElement2 {
    private Story parent;
    private Matrix3 transform;
    private ColumnCollection clip;

    public Story getParent() {
        return this.parent;
    }

    // Callers name the holding story both ways.
    public Story getStory() {
        return getParent();
    }

    final void setParent(Story parent) {
        this.parent = parent;
    }

    /** Takes this node out of the story that holds it, if any. */
    public void remove() {
        if (this.parent != null) {
            this.parent.removeAt(this.parent.indexOf(this));
        }
    }

    public Matrix3 getTransform() {
        return this.transform;
    }

    public void setTransform(Matrix3 transform) {
        this.transform = transform;
    }

    // Callers name the transform both ways.
    public Matrix3 getMatrix() {
        return getTransform();
    }

    public void setMatrix(Matrix3 matrix) {
        setTransform(matrix);
    }

    /** Moves the node by (dx, dy), in the given matrix order; a node with no transform gets one first. */
    public void setTranslation(float dx, float dy, int order) {
        if (this.transform == null) {
            this.transform = new Matrix3();
        }
        this.transform.translate(dx, dy, order);
    }

    /** The region drawing of this node is kept inside; null for none. */
    public ColumnCollection getClip() {
        return this.clip;
    }

    public void setClip(ColumnCollection clip) {
        this.clip = clip;
    }

    // Callers name the clip also as the columns.
    public ColumnCollection getColumns() {
        return getClip();
    }

    public void setColumns(ColumnCollection clip) {
        setClip(clip);
    }

    public boolean isGroup() {
        return false;
    }

    /** Hands this node (and, for a group, its children in order) to the visitor. */
    public abstract void accept(RenderVisitor visitor) throws Exception;

    /** A deep copy, not yet attached to any group. */
    public abstract ShapeElement2 copy();

    public ShapeElement2 deepClone() {
        return copy();
    }

    /** Copies this node's own state (its transform and clip, copied) into a new copy. */
    protected final void copyTo(ShapeElement2 target) {
        target.transform = (this.transform == null) ? null : this.transform.copy();
        target.clip = (this.clip == null) ? null : this.clip.copy();
    }
}
