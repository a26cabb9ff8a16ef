package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathObject;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.util.HashMap;
import java.util.Map;

/**
 * The area with the superset of elements.
 *
 */
public class RootArea extends LayoutElement
{
    /**
     * Gets the location.
     */
    @Override
    public PointF2 getLocation()
    {
        return this.bounds.getLocation();
    }

    /**
     * Sets the location.
     *
     * @param value The value.
     */
    @Override
    public void setLocation(PointF2 value)
    {
        this.bounds.setLocation(value.copy());
    }

    /**
     * Bounds of element
     */
    private Rectangle2 bounds = new Rectangle2();

    /**
     * Gets the bounds.
     *
     * @return Element bounds.
     */
    @Override
    public Rectangle2 getBounds()
    {
        // The field itself is returned, so changing the result changes the root's bounds.
        return this.bounds;
    }

    /**
     * Gets the label.
     */
    @Override
    public String getLabel()
    {
        return "";
    }

    /**
     * Dump info to console.
     */
    @Override
    public void dump()
    {
        System.out.println(String.format("<GArea>"));
        System.out.println(String.format("</GArea>"));
    }

    /**
     * Gets the minimum width.
     *
     * @return Minimum width.
     */
    @Override
    public float getMinimumWidth()
    {
        return 0;
    }

    /**
     * Gets the anchor point for alignment.
     */
    @Override
    public PointF2 getAnchor()
    {
        // The centre of the bounds. For example, left 10 and width 100 give x 60.
        return new PointF2(this.getBounds().getWidth() / 2 + this.getBounds().getLeft(), this.getBounds().getHeight() / 2 + this.getBounds().getTop());
    }

    /**
     * Gets the offset Y.
     *
     * @return Offset Y.
     */
    @Override
    public float getOffsetY()
    {
        return 0;
    }

    /**
     * Gets number of child.
     *
     * @return Child count.
     */
    @Override
    public int getChildCount()
    {
        // The root reports no children, to match its unsupported enumeration.
        return 0;
    }

    /**
     * Gets the text.
     *
     * @return Element text.
     */
    @Override
    public String getText()
    {
        return "";
    }

    /**
     * Gets the scaling of the content this line represents
     */
    @Override
    public float getScale()
    {
        return 1;
    }

    /**
     * Advances the enumerator to the next element of the collection.
     *
     * @return
     * true if the enumerator was successfully advanced to the next element; false if the enumerator has passed the end of the collection.
     */
    @Override
    public boolean hasNext()
    {
        // Every enumeration member throws, so callers must check getChildCount instead of
        // iterating.
        throw new InvalidOperationException2("Enumeration is not supported.");
    }

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    @Override
    public void reset()
    {
        throw new InvalidOperationException2("Enumeration is not supported.");
    }

    /**
     * Renders the specified canvas.
     *
     * @param canvas The canvas.
     */
    @Override
    public void render(Page2 canvas)
    {
        // This is the root it doesn't render
    }

    /**
     * Puts the index.
     *
     * @param value The value.
     * @param grIndex Index of the gr.
     */
    public void putIndex(PathObject value, int grIndex)
    {
        // A second put for the same path replaces its index. This is only valid before dispose,
        // which sets the map to null.
        this.getIndexMap().put(value, grIndex);
    }

    /**
     * Gets or sets the context.
     */
    private Canvas context;

    public Canvas getContext()
    {
        return context;
    }

    public void setContext(Canvas value)
    {
        context = value;
    }

    /**
     * Gets the flag to indicate if can break.
     */
    @Override
    public boolean canBreak()
    {
        // The root never breaks.
        return false;
    }

    /**
     * Next element in composite.
     *
     * @return Element.
     */
    @Override
    public LayoutElement nextItem()
    {
        throw new InvalidOperationException2("Enumeration is not supported.");
    }

    /**
     * Gets spacing.
     */
    @Override
    public float getSpacing()
    {
        return 0;
    }

    /**
     * Checks whether specified child is empty.
     */
    @Override
    public boolean isEmpty()
    {
        // The root always reports itself as non-empty.
        return false;
    }

    /**
     * Gets the index map.
     */
    private Map<PathObject, Integer> indexMap;

    public Map<PathObject, Integer> getIndexMap()
    {
        return indexMap;
    }

    /**
     * Initializes a new root area.
     */
    public RootArea()
    {
        this.indexMap = new HashMap<PathObject, Integer>();
        this.context = new Canvas();

        Rectangle2.EMPTY.copyFrom(this.bounds);
    }

    /**
     * Disposes the root area and its handlers.
     */
    public void dispose()
    {
        // Every registered path is disposed before the map is cleared. The null checks make a
        // second call do nothing.
        if (this.indexMap != null)
        {
            for (PathObject path : this.indexMap.keySet())
            {
                path.dispose();
            }

            this.indexMap.clear();
        }

        this.indexMap = null;

        if (this.context != null)
        {
            this.context.release();
        }

        // After dispose, getContext returns null.
        this.context = null;
    }

    @Override
    public Object next()
    {
        // Delegates to nextItem, which always throws here.
        return nextItem();
    }
}
