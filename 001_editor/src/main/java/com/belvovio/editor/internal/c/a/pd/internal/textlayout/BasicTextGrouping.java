/*
 * Groups layout items into one element whose geometry comes from its members. add and addAll store
 * each item once and mark the cached values dirty. The first later read of location, bounds,
 * anchor, vertical offset, child count or scale then rebuilds all of them through recalculate. The
 * grouping is its own iterator, so iterator() resets and returns this object, and any two walks
 * over it share one cursor; start, getCurrent, hasMore and isLast use a second cursor taken from
 * the item list. Text is joined from member labels on each call, spacing is averaged, and several
 * layout operations throw instead of answering.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.foundation.rendering.Page2;

import java.util.Iterator;

public class BasicTextGrouping extends LayoutElement implements ElementCursor, com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2<NodeCursor>, com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator
{

    /**
     * Members of the group; add skips any item the list already contains.
     */
    private ItemList items;
    /**
     * Cached bounds, rebuilt by recalculate when dirty; getBounds hands out this same instance.
     */
    private Rectangle2 bounds = new Rectangle2();

    public BasicTextGrouping( )
    {
        items = new ItemList( );
    }

    public BasicTextGrouping( NodeCursor item )
    {
        this( );
        add( item );
    }

    /**
     * Goes through add for each item, so items already present are skipped and each new one marks
     * this grouping dirty; iterating rm resets and advances rm's own shared cursor.
     */
    public void addAll( BasicTextGrouping rm )
    {
        Iterator<NodeCursor> it = rm.iterator( );
        while ( it.hasNext( ) )
        {
            add( (NodeCursor) it.next( ) );
        }
    }

    public void add( NodeCursor item )
    {
        if ( !items.contains( item ) )
        {
            items.add( item );
            // Runs only when the list actually changed, so a duplicate add leaves the cached
            // values valid.
            updateParents( );
        }
    }

    @Override
    public void render( Page2 view )
    {

    }

    @Override
    public void updateParents( )
    {
        // The flag makes the next call to any cached getter run recalculate before it answers.
        dirty = true;
        super.updateParents( );
    }

    /**
     * Shared cursor behind hasNext and nextItem; it is null until reset or iterator() has run, so
     * both fail if called before that.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator<NodeCursor> cursor;
    private boolean enabled = false;
    /**
     * True when members changed since the last recalculate; it starts false, so a grouping that
     * never received an item returns the initial field values.
     */
    private boolean dirty = false;
    private float offsetY;
    private PointF2 location = new PointF2( );

    @Override
    public void reset( )
    {
        cursor = items.iterator( );
    }

    @Override
    public boolean hasNext( )
    {
        return cursor.hasNext( );
    }

    public com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator<NodeCursor> iterator( )
    {
        // Returns this object rather than a new iterator, so starting a second iteration restarts
        // any first one as well.
        com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator it = this;
        it.reset( );
        return it;
    }
    /**
     * Independent cursor from the item list for getCurrent, hasMore and isLast; start must run
     * before any of those three.
     */
    private ElementCursor current;

    @Override
    public void start( )
    {

        current = items.cursor( );
        current.start( );
    }

    public NodeCursor getCurrent( )
    {
        return current.getCurrent( );
    }

    public boolean hasMore( )
    {
        return current.hasMore( );
    }

    public boolean isLast( )
    {
        return current.isLast( );
    }

    // Rebuilds the cached bounds, metrics and location from the grouped items.
    private void recalculate( )
    {
        // Cleared first because computing the scale below calls getBounds, which would otherwise
        // re-enter recalculate without end.
        dirty = false;
        items.prepare( 0, false );
        Rectangle2 r = buildBounds( );
        r.unionInto( bounds );
        // Scale, offset, anchor and count come from Box helpers applied to this grouping, with
        // width and height taken from the bounds merged just above.
        scale = Box.computeScale( this, getBounds( ).getWidth( ), getBounds( ).getHeight( ) );
        offsetY = Box.computeOffsetY( (com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2) this );
        Box.offsetVector( (com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2) this ).copyTo( anchor );
        childCount = Box.countItems( (com.belvovio.editor.internal.c.a.pd.internal.collections3.IEnumerable2) this );
        // A fresh point replaces the old one, so a location handed out earlier keeps its old
        // value, and an empty grouping ends at the default point.
        location = new PointF2( );
        // Uses the shared cursor, which resets any walk in progress; the group's location is
        // copied from its first member.
        Iterator<NodeCursor> it = iterator( );
        if ( it.hasNext( ) )
        {
            ( (NodeCursor) it.next( ) ).getItem( ).getLocation( ).copyTo( location );
        }

    }

    private Rectangle2 buildBounds( )
    {
        Rectangle2 r = new Rectangle2( );
        // The first item seeds the empty rectangle with its bounds; each later item widens it
        // through spanOf of the getOrder values of the running rectangle and of the item.
        for ( NodeCursor nodeCursor : items )
        {
            if ( r.isEmpty( ) )
            {
                nodeCursor.getItem( ).getBounds( ).unionInto( r );
            }
            else
            {
                Rectangle2.spanOf( r.getOrder( ), nodeCursor.getItem( ).getBounds( ).getOrder( ) ).unionInto( r );
            }
        }
        return r;

    }

    private String buildText( )
    {
        ManagedStringBuilder sb = new ManagedStringBuilder( );
        // Labels are appended after prepare(0, false), in the order the item list then yields.
        items.prepare( 0, false );
        Iterator<NodeCursor> it = items.iterator( );
        while ( it.hasNext( ) )
        {
            NodeCursor ptr = (NodeCursor) it.next( );
            sb.append( ptr.getItem( ).getLabel( ) );
        }
        return sb.toString( );
    }

    @Override
    public void dump( )
    {
        System.out.println( "<bTextGR>" );
        Iterator<NodeCursor> it = items.iterator( );
        while ( it.hasNext( ) )
        {
            NodeCursor ptr = (NodeCursor) it.next( );
            ptr.getItem( ).dump( );
        }
        System.out.println( "</bTextGR>" );
    }

    @Override
    public PointF2 getLocation( )
    {
        // The first read after a change rebuilds every cached value at once, not just the
        // location.
        if ( dirty )
        {
            recalculate( );
        }
        return location;
    }

    @Override
    public void setLocation( PointF2 l )
    {
        // The location is always derived from the first member, so setting it is refused.
        throw new InvalidOperationException2( "Please report exception. Can not set origin point for BasicTextGrouping." );
    }

    @Override
    public Rectangle2 getBounds( )
    {
        if ( dirty )
        {
            recalculate( );
        }
        return bounds;
    }

    @Override
    public String getLabel( )
    {
        // Rebuilt on every call rather than cached, so it always reflects the current members.
        return buildText( );
    }
    private PointF2 anchor = new PointF2( );

    @Override
    public PointF2 getAnchor( )
    {
        if ( dirty )
        {
            recalculate( );
        }
        return anchor;
    }

    @Override
    public float getOffsetY( )
    {
        if ( dirty )
        {
            recalculate( );
        }
        return offsetY;
    }
    private int childCount;

    @Override
    public int getChildCount( )
    {
        if ( dirty )
        {
            recalculate( );
        }
        return childCount;
    }
    private float scale;

    @Override
    public float getScale( )
    {
        if ( dirty )
        {
            recalculate( );
        }
        return scale;
    }

    @Override
    public float getSpacing( )
    {
        // Average of member spacings; for example, spacings 2 and 4 give 6 / 2 = 3, and an empty
        // group returns 0 instead of dividing by zero. The loop walks the shared cursor, so it
        // restarts any iteration in progress.
        float res = 0.0f;

        Iterator<NodeCursor> it = iterator( );
        while ( it.hasNext( ) )
        {
            NodeCursor ptr = ( (NodeCursor) it.next( ) );
            res += ptr.getItem( ).getSpacing( );
        }
        return getCount( ) == 0 ? 0.0f : res / getCount( );
    }

    @Override
    public boolean canBreak( )
    {
        return true;
    }

    @Override
    public String getText( )
    {
        throw new NotSupportedException3( );
    }

    @Override
    public float getMinimumWidth( )
    {
        throw new NotSupportedException3( );
    }

    @Override
    public boolean isEmpty( )
    {
        throw new InvalidOperationException2( "Please report exception." );
    }

    @Override
    public void remove( )
    {

        throw new UnsupportedOperationException( );
    }

    @Override
    public NodeCursor nextItem( )
    {
        // Advances the shared cursor that reset or iterator() set up.
        return cursor.next( );
    }

    @Override
    public Object next( )
    {
        return nextItem( );
    }

    public int getCount( )
    {
        return items.size( );
    }

    public NodeCursor get( int i )
    {
        // Index access straight into the item list, independent of both cursors.
        return items.get( i );
    }
};
