/*
 * Stands in for removed text as a layout element with no geometry and no content. Location and
 * anchor are one shared empty point and bounds one shared empty rectangle. Label and text are
 * empty, and minimum width, scale, spacing and child count are zero. Rendering and moving do
 * nothing, and hasNext, reset, nextItem, next and getOffsetVector throw InvalidOperationException2
 * with this object's string form in the message.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.foundation.rendering.Page2;

public class DeletedTextGrouping extends LayoutElement
{

    /**
     * Static and returned directly by getLocation and getAnchor, so every instance hands out this
     * same object.
     */
    private final static PointF2 emptyLocation = new PointF2( );
    private final static Rectangle2 emptyBounds = new Rectangle2( );

    @Override
    public PointF2 getLocation( )
    {
        return emptyLocation;
    }

    @Override
    public void setLocation( PointF2 l )
    {

    }

    @Override
    public Rectangle2 getBounds( )
    {
        return emptyBounds;
    }

    @Override
    public void render( Page2 view )
    {

    }

    @Override
    public String getLabel( )
    {
        return "";
    }

    @Override
    public boolean canBreak( )
    {
        // Unlike a live grouping, this element never offers a break point.
        return false;
    }

    @Override
    public void dump( )
    {
        System.out.println( "</deleted>" );
    }

    public com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator<NodeCursor> getOffsetVector( )
    {
        throw new InvalidOperationException2( StringUtil.concat( new String[] { "Please report exception. Can not enumerate", this.toString( ) } ) );
    }

    @Override
    public boolean hasNext( )
    {
        throw new InvalidOperationException2( StringUtil.concat( new String[] { "Please report exception. Can not enumerate", this.toString( ) } ) );
    }

    @Override
    public void reset( )
    {
        throw new InvalidOperationException2( StringUtil.concat( new String[] { "Please report exception. Can not enumerate", this.toString( ) } ) );
    }

    @Override
    public float getMinimumWidth( )
    {
        return 0.0f;
    }

    @Override
    public boolean isEmpty( )
    {

        return false;
    }

    @Override
    public Object next( )
    {
        // Delegates to nextItem, so it throws like the other enumeration methods.
        return nextItem( );
    }

    @Override
    public PointF2 getAnchor( )
    {
        return emptyLocation;
    }

    @Override
    public float getOffsetY( )
    {
        // The one metric here that is neither zero nor empty.
        return 1.0f;
    }

    @Override
    public int getChildCount( )
    {
        return 0;
    }

    @Override
    public float getScale( )
    {
        return 0.0f;
    }

    @Override
    public String getText( )
    {
        return "";
    }

    @Override
    public NodeCursor nextItem( )
    {
        throw new InvalidOperationException2( StringUtil.concat( new String[] { "Please report exception. Can not enumerate", this.toString( ) } ) );
    }

    @Override
    public float getSpacing( )
    {
        return 0.0f;
    }
};
