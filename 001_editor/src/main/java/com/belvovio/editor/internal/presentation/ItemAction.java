/*
 * Keeps a tree of positioned nodes, each with an offset relative to its parent, a width and
 * height, a visibility flag, a depth hint, a parent link and an ordered child list. Absolute
 * position is summed up the parent chain. activateTree and refreshTree flatten the subtree under
 * the called node, sort it by effective depth and then by pre-order position, and visit the nodes
 * in that order. applyState runs the subclass hooks for state, position and size in a fixed
 * sequence and resets the dirty and stale flags.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

abstract class ItemAction implements Comparable
{
    private float offsetX;
    private float offsetY;
    private boolean dirty;
    private boolean stale;
    private ItemAction parent;
    private final List<ItemAction> children;
    /**
     * Position in the latest pre-order list built by getDescendantsSorted; compareOrder uses it
     * only to break ties, and each new sort overwrites it.
     */
    private int siblingIndex;
    private boolean visible = true;
    /**
     * x holds the width and y the height; the offsets are kept in separate fields.
     */
    private PointF3 geometry = new PointF3();

    public final ItemHost getHost()
    {
        // The search starts at the parent, so a node that is itself an ItemHost still returns its
        // nearest host ancestor, or null when none exists.
        return findAncestor(ItemHost.class);
    }

    /**
     * Ordering level used when sorting the tree; subclasses override it.
     * The default 0 takes the first positive level among the ancestors.
     */
    public int getDepthHint()
    {
        return 0;
    }

    /**
     * Gets a value indicating whether this <see cref="ItemAction"/> is visible.
     *
     * Returns <value>true</value> if visible.
     */
    public boolean isVisible()
    {
        return this.visible;
    }

    /**
     * Sets a value indicating whether this <see cref="ItemAction"/> is visible.
     *
     * value <value>true</value> if visible.
     */
    public void setVisible(boolean value)
    {
        this.visible = value;
    }


    //region Connections

    protected ItemAction()
    {
        this.children = new List<ItemAction>();
    }

    protected void activate()
    {
    }

    void reset()
    {
    }

    public final void activateTree()
    {
        // Nodes are visited in sorted order; a hidden node is skipped, and so is every node below
        // a hidden ancestor even when its own flag is true.
        Iterator<ItemAction> iterator = getDescendantsSorted().iterator();
        try
        {
            while( iterator.hasNext() )
            {
                ItemAction element = iterator.next();
                if( element.isEffectivelyVisible() )
                {
                    element.activate();
                }
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable, and the finally block
            // also runs when an activate call throws.
            if( TypeHelper.isType(iterator, IDisposable.class) )
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    //endregion

    //region Hierarchy

    public final ItemAction getParent()
    {
        return this.parent;
    }

    public final ItemAction[] getChildren()
    {
        return this.children.toArray( new ItemAction[0] );
    }

    //endregion

    //region Render Object Management

    public final float getWidth()
    {
        return this.geometry.x;
    }

    public final void setWidth(float value)
    {
        this.geometry.x = value;
    }

    public final float getHeight()
    {
        return this.geometry.y;
    }

    public final void setHeight(float value)
    {
        this.geometry.y = value;
    }

    public final void copyGeometryTo(PointF3 target)
    {
        target.copyTo(this.geometry);
    }

    public final float getAbsoluteX()
    {
        // Recurses up to the root: with root offset 10, child offset 5 and grandchild offset 2,
        // the grandchild's absolute X is 17.
        return this.parent != null
               ? this.parent.getAbsoluteX() + this.offsetX
               : this.offsetX;
    }

    public final float getAbsoluteY()
    {
        return this.parent != null
               ? this.parent.getAbsoluteY() + this.offsetY
               : this.offsetY;
    }

    public final PointF2 getCenter()
    {
        // For an absolute position of (17, 4) and a size of 10 by 6, the center is (22, 7).
        return new PointF2(
                this.getAbsoluteX() + this.getWidth() / 2,
                this.getAbsoluteY() + this.getHeight() / 2);
    }

    public final RectangleF2 getBounds()
    {
        return new RectangleF2(
                this.getAbsoluteX(),
                this.getAbsoluteY(),
                this.getWidth(),
                this.getHeight()
        );
    }

    public final float getOffsetX()
    {
        return this.offsetX;
    }

    public final void setOffsetX(float value)
    {
        this.offsetX = value;
    }

    public final float getOffsetY()
    {
        return this.offsetY;
    }

    public final void setOffsetY(float value)
    {
        this.offsetY = value;
    }

    public final void refreshTree()
    {
        Iterator<ItemAction> iterator = getDescendantsSorted().iterator();
        try
        {
            while( iterator.hasNext() )
            {
                // Unlike activateTree, this loop also refreshes hidden nodes.
                iterator.next().refresh();
            }
        }
        finally
        {
            if( TypeHelper.isType(iterator, IDisposable.class) )
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final void addChild(ItemAction value)
    {
        // Setting the parent link is what lets absolute position, visibility and depth lookups
        // reach the new parent.
        value.parent = this;
        this.children.addItem(value);
    }

    public final void removeChild(ItemAction value)
    {
        value.parent = null;
        this.children.removeItem(value);
    }

    public final void removeAllChildren()
    {
        this.children.clear();
    }

    public final void applyState(TextEvent frame)
    {
        // beginApply clears dirty and stale before onStateChanged; the position and size hooks run
        // next, and clearFlags ends with stale true and dirty false, so a markDirty made inside a
        // hook is lost.
        beginApply(frame);
        applyPosition(frame);
        applySize(frame);
        clearFlags();
    }

    protected void refresh()
    {
    }

    public final void markDirty()
    {
        this.dirty = true;
    }

    private void clearFlags()
    {
        this.stale = true;
        this.dirty = false;
    }

    protected void onStateChanged(TextEvent frame)
    {
    }

    protected void onPositionChanged(TextEvent frame)
    {
    }

    protected void onSizeChanged(TextEvent frame)
    {
        // The default size hook copies the frame's width and height into the geometry; an override
        // that skips it leaves the size unchanged.
        setWidth(frame.getWidth());
        setHeight(frame.getHeight());
    }

    //endregion

    //region Traversal

    protected final <T extends ItemAction> T findAncestor(Class<T> type)
    {
        // Starting at the parent means this node never matches itself; the loop stops at the first
        // ancestor of the given type.
        ItemAction node    = this.parent;
        T          result = null;

        while( node != null && result == null )
        {
            result = TypeHelper.asType(node, type);
            node = node.parent;
        }

        return result;
    }

    private void beginApply(TextEvent frame)
    {
        this.dirty = false;
        this.stale = false;
        onStateChanged(frame);
    }

    private void applyPosition(TextEvent frame)
    {
        onPositionChanged(frame);
    }

    private void applySize(TextEvent frame)
    {
        onSizeChanged(frame);
    }

    private List<ItemAction> getDescendantsSorted()
    {
        // This node goes first, then its descendants in pre-order, numbered 0, 1, 2 and on before
        // sorting. For root A with children B (which has child D) and C, the indexes are A0, B1,
        // D2, C3; if C's depth hint is -1 and all others are 0, the sorted order is C, A, B, D.
        List<ItemAction> result = new List<>();
        result.addItem(this);

        collectDescendants(result);

        for( int i = 0; i < result.size(); i++ )
        {
            result.get_Item(i).siblingIndex = i;
        }

        result.sort();

        return result;
    }

    private void collectDescendants(List<ItemAction> result)
    {
        Iterator<ItemAction> iterator = this.children.iterator();
        try
        {
            while( iterator.hasNext() )
            {
                ItemAction current = iterator.next();
                result.addItem(current);
                current.collectDescendants(result);
            }
        }
        finally
        {
            if( TypeHelper.isType(iterator, IDisposable.class) )
            {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    //endregion

    //region Comparison / Ordering

    public final int compareOrder(ItemAction other)
    {
        // Lower effective depth sorts first, and equal depths fall back to the pre-order index, so
        // 0 comes only from equal indexes.
        int thisLevel  = getEffectiveDepth();
        int otherLevel = other.getEffectiveDepth();

        if( thisLevel != otherLevel )
        {
            return thisLevel > otherLevel ? 1 : -1;
        }
        if( this.siblingIndex != other.siblingIndex )
        {
            return this.siblingIndex > other.siblingIndex ? 1 : -1;
        }

        return 0;
    }

    private boolean isEffectivelyVisible()
    {
        // True only when this node and every ancestor are visible; the loop stops at the first
        // hidden one.
        boolean value  = isVisible();
        ItemAction parent = this.getParent();

        while( value && parent != null )
        {
            value = parent.isVisible();
            parent = parent.getParent();
        }

        return value;
    }

    private int getEffectiveDepth()
    {
        // A non-zero own hint, negative included, is kept. A zero hint takes the nearest positive
        // ancestor hint: with hints 0 on the node and its parent, 3 on the grandparent and 5 on
        // the root, the result is 3, because once the result is non-zero the condition fails for
        // the rest of the chain.
        int         result  = this.getDepthHint();
        ItemAction parent = this.getParent();

        while( parent != null )
        {
            if( parent.getDepthHint() > result && result == 0 )
            {
                result = parent.getDepthHint();
            }

            parent = parent.getParent();
        }

        return result;
    }

    @Override
    public int compareTo( Object o )
    {
        // The cast is unchecked, so comparing with an object that is not an ItemAction throws
        // ClassCastException.
        return this.compareOrder( (ItemAction) o );
    }

    //endregion
}
