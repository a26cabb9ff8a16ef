/*
 * Splits the items of a source iterator into consecutive runs by list index. fillGroup loads one
 * run into a buffer, nextItem then hands those items out one at a time, and currentItem returns
 * the item last handed out. The constructor calls reset, which clears the buffer and restarts the
 * source, so a new instance begins at the source's first item.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout;

import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

public class GroupIterator
{

    private int groupId;
    private com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator<NodeCursor> source;
    private com.belvovio.editor.internal.c.a.pd.internal.collections3.ObjectList buffer = new com.belvovio.editor.internal.c.a.pd.internal.collections3.ObjectList( );
    private NodeCursor current;
    /**
     * Sentinel meaning no group index has been read ahead from the source.
     */
    private final static int NO_GROUP = -1;

    public GroupIterator( com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator<NodeCursor> source )
    {
        this.source = source;
        reset( );
    }

    public void reset( )
    {
        buffer.clear( );
        source.reset( );
        groupId = NO_GROUP;
        current = null;
    }

    // Collects the next run of items that share the same list index.
    public boolean fillGroup( )
    {
        // Clearing current makes currentItem throw until nextItem succeeds on the new run.
        current = null;
        buffer.clear( );
        boolean no_emty = true;
        if ( groupId == NO_GROUP )
        {
            no_emty = source.hasNext( );
            if ( no_emty )
            {
                groupId = source.next( ).getListIndex( );
            }
        }
        while ( no_emty )
        {
            buffer.add( source.next( ) );
            no_emty = source.hasNext( );
            if ( !( no_emty && groupId == source.next( ).getListIndex( ) ) )
            {
                break;
            }
        }
        if ( !no_emty )
        {
            groupId = NO_GROUP;
        }
        else
        {
            groupId = source.next( ).getListIndex( );
        }
        // True while the source still has items; otherwise true only if this last pass buffered
        // something.
        return no_emty ? true : buffer.size( ) != 0;

    }

    public boolean nextItem( )
    {
        boolean res = false;
        if ( buffer.size( ) != 0 )
        {
            // Items leave from the front of the buffer, so they come out in the order fillGroup
            // stored them.
            current = (NodeCursor) buffer.removeFirst( );

            res = true;
        }
        else
        {
            current = null;
        }
        return res;
    }

    public NodeCursor currentItem( )
    {
        if ( current != null )
        {
            return current;
        }
        else
        {
            throw new InvalidOperationException2( "Please report exception. Current PlanePointer undefined." );
        }
    }
};
