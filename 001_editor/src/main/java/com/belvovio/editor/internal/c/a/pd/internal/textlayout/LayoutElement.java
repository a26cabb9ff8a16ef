package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.EditorContext;
import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.foundation.rendering.Page2;

/**
 * The single layout element with position and size.
 *
 */
public abstract class LayoutElement implements ElementIterator
{
    /**
     * Updates location of all parents.
     */
    public void updateParents()
    {
        // The base version only forwards to the parent, so the call climbs to the root. A cycle in
        // the parent chain would never end.
        if (this.parent != null)
        {
            this.parent.updateParents();
        }
    }

    /**
     * Gets the location.
     */
    public abstract PointF2 getLocation();

    /**
     * Sets the location.
     *
     * @param value The location.
     */
    public abstract void setLocation(PointF2 value);

    /**
     * Gets the position.
     */
    private PointF2 position = PointF2.ZERO.copy();

    public PointF2 getPosition()
    {
        return position.copy();
    }

    /**
     * Applies the position to the specified point.
     *
     * @param model The model.
     */
    public void applyPosition(PointF2 model)
    {
        // Moves the given point in place by this element's position.
        model.translate(this.position);
    }

    /**
     * Gets or sets the width.
     */
    private float width;

    public float getWidth()
    {
        return width;
    }

    public void setWidth(float value)
    {
        width = value;
    }

    /**
     * Gets the bounds.
     * @return Element bounds.
     */
    public abstract Rectangle2 getBounds();

    /**
     * Gets the label to describes the object.
     */
    public abstract String getLabel();

    /**
     * Dumps debug info to console.
     */
    public abstract void dump();

    /**
     * Gets the minimum width.
     * @return Minimum width.
     */
    public abstract float getMinimumWidth();

    /**
     * Gets the anchor point for alignment.
     */
    public abstract PointF2 getAnchor();

    /**
     * Gets the center point to align two elements
     */
    public PointF2 getCenterPoint()
    {
        return new PointF2(this.getBounds().getWidth() / 2 + this.getBounds().getLeft(), this.getBounds().getHeight() / 2 + this.getBounds().getTop());
    }

    /**
     * Gets the offset Y.
     * @return Offset Y.
     */
    public abstract float getOffsetY();

    /**
     * Gets number of child.
     * @return Child count.
     */
    public abstract int getChildCount();

    /**
     * Gets the text.
     * @return Element text.
     */
    public abstract String getText();

    /**
     * Gets the scaling of the content this line represents
     */
    public abstract float getScale();

    /**
     * Gets the parent.
     */
    private LayoutElement parent = null;

    public LayoutElement getParent()
    {
        return parent;
    }

    public void setParent(LayoutElement value)
    {
        parent = value;
    }

    /**
     * Checks whether specified child is empty.
     */
    public abstract boolean isEmpty();

    /**
     * Advances the enumerator to the next element of the collection.
     *
     * @return
     * true if the enumerator was successfully advanced to the next element; false if the enumerator has passed the end of the collection.
     */
    public abstract boolean hasNext();

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    public abstract void reset();

    /**
     * Translates the point from global space to local.
     *
     * @param global The global coordinates.
     * @param renderWidth Width of the render.
     *
     * @return The local coordinate.
     */
    public PointF2 toLocal(PointF2 global, float renderWidth)
    {
        // In mode 1, x is measured from the right edge of the bounds; otherwise it is measured
        // from the left. y is always measured from the top. For example, with left 50, right 150
        // and top 20, global (70, 30) gives (-80, 10) in mode 1 and (20, 10) otherwise.
        if (EditorContext.current().getSettings().getMode() == 1)
        {
            return new PointF2(global.getX() - this.getBounds().getRight(), global.getY() - this.getOffsetVector().getY());
        }
        else
        {
            return new PointF2(global.getX() - this.getOffsetVector().getWidth(), global.getY() - this.getOffsetVector().getY());
        }
    }

    /**
     * Renders the specified canvas.
     * @param canvas The canvas.
     */
    public abstract void render(Page2 canvas);

    /**
     * Gets the offset that has elements relative to origin.
     */
    private SizeF2 getOffsetVector()
    {
        // The size carries left and top as width and height, so getWidth is the x offset.
        return new SizeF2(this.getBounds().getLeft(), this.getBounds().getTop());
    }

    /**
     * Gets the flag to indicate if can break.
     */
    public abstract boolean canBreak();

    /**
     * Next element in composite.
     * @return Element.
     */
    public abstract LayoutElement nextItem();

    /**
     * Gets spacing.
     */
    public abstract float getSpacing();

    /**
     * An empty hook visible within the package.
     */
    void onAttach()
    {
        // no implementation
    }

    /**
     * Same field as getParent and setParent.
     */
    public LayoutElement getParentElement()
    {
        return this.parent;
    }

    public void setParentElement(LayoutElement value)
    {
        this.parent = value;
    }

    public void remove()
    {
        // Removal through the iterator is not supported.
        throw new UnsupportedOperationException();
    }

    public Object next()
    {
        return nextItem();
    }
}
