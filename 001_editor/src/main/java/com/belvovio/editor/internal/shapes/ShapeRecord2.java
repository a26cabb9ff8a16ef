/*
 * Tracks a header and a list of ShapeAnchor entries, each pairing an id with a count, where every
 * entry stands for a 1024-slot block. The header's y field is a running total of counts, x tracks
 * a block boundary index, and counter supplies new ids. allocateEntry starts a block for a new id;
 * growEntry and extendEntry open another one when a count crosses a 1024 boundary; releaseCount
 * and resetEntry shrink counts. Each id lookup matches only the newest entry with that id.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;

class ShapeRecord2	
{
    private ShapeHeader header;
    private ShapeOwner owner;
    private ArrayList entries;
    private int counter;

    ShapeRecord2( ShapeOwner owner )
    {
        this.owner = owner;
        this.entries = new ArrayList();
        this.header = new ShapeHeader();
    }
    /**
     * Deep-copies the header and every anchor, replacing this record's entries; the owner is kept.
     */
    void copyFrom( ShapeRecord2 r )                                                                                                                                                                                                                
    {

        this.header.copyFrom(r.header);
        this.counter = r.counter;
        this.entries.clear();
        for ( int i = 0; i < r.entries.size(); i++ )
        {

            ShapeAnchor b = (ShapeAnchor)r.entries.get(i);
            ShapeAnchor c = new ShapeAnchor();
            c.copyFrom(b);
            com.belvovio.editor.internal.support.internal.ListUtil.add(this.entries, c);
        }
    }

    /**
     * 16 plus 8 per entry, so three entries give 40.
     */
    int byteSize( )
    {
        return 16 + this.getEntries().size() * 8;
    }

    ShapeHeader getHeader( )
    {
        return this.header;
    }

    ArrayList getEntries( )
    {
        return this.entries;
    }

    int getCounter( )
    {
        return this.counter;
    }

    void setCounter( int value )// int value
    {
        this.counter = value;
    }

    void appendEntries( int shapeId, int blocks )// int shapeId, int blocks
    {
        int index;
        ShapeAnchor item;

        // A negative block count changes nothing, but zero still recomputes header.x.
        if ( blocks < 0 )
        {
            return;
        }
        for ( index = 0; index < blocks; index++ )
        {

            item = new ShapeAnchor();
            item.id = shapeId;
            item.count = 0;
            com.belvovio.editor.internal.support.internal.ListUtil.add(this.getEntries(), item);
        }
        this.getHeader().x = this.nextPageIndex();
    }

    // Index after the last 1024-slot block; a larger header index is rounded up to the next block instead.
    private int nextPageIndex( )
    {
        // With 2 entries the result is 2049; if header.x is 5000, ceil(4999 / 1024) = 5 exceeds 2,
        // so it becomes (4 + 1) * 1024 + 1 = 5121.
        int nextIndex = this.entries.size() * 1024 + 1;
        if ( nextIndex < this.getHeader().x && (int)Math.ceil((this.getHeader().x - 1) / 1024.0) > this.entries.size() )
        {
            nextIndex = (this.getHeader().x / 1024 + 1) * 1024 + 1;
        }
        return nextIndex;
    }

    ShapeHandle allocateEntry( ShapeCollection col, ShapeOwner parent )
    {
        this.counter++;

        ShapeAnchor shapeId = new ShapeAnchor();
        // Only the low 16 bits become the id, so counter 65536 yields id 0, and ids can repeat.
        shapeId.id = (this.counter) & 0xFFFF;
        shapeId.count = 1;
        com.belvovio.editor.internal.support.internal.ListUtil.add(this.getEntries(), shapeId);
        this.getHeader().x = this.nextPageIndex();

        // y is set to 1 rather than incremented, discarding any earlier total.
        this.getHeader().z = 1;
        this.getHeader().y = 1;
        // The handle gets header.x - 1; from an empty record with x at 0, that is 1025 - 1 = 1024.
        return new ShapeHandle(col, parent, ((this.counter) & 0xFFFF), this.getHeader().x - 1);
    }

    void releaseCount( int guid, int chars )// int guid, int chars
    {
        // The header total drops even when no entry has the given id.
        this.getHeader().y -= chars;

        for ( int i = this.entries.size() - 1; i >= 0; i-- )
        {

            ShapeAnchor item = (ShapeAnchor)this.entries.get(i);
            if ( item.id == guid )
            {
                item.count -= chars;
                break;
            }
        }
    }

    void resetEntry( int guid, int entryCount )// int guid, int entryCount
    {
        for ( int i = this.entries.size() - 1; i >= 0; i-- )
        {

            ShapeAnchor item = (ShapeAnchor)this.entries.get(i);
            if ( item.id == guid )
            {
                item.count = 1;
                break;
            }
        }
        // The header is reduced by entryCount whether or not an entry matched, while the matched
        // entry's count is set to 1 rather than reduced.
        this.getHeader().y -= entryCount;
    }

    int extendEntry( int guid, int extendChars )// int guid, int extendChars
    {
        int index;
        ShapeAnchor item;
        ShapeAnchor item0;
        int newRecordId;

        for ( index = this.entries.size() - 1; index >= 0; index-- )
        {

            item = (ShapeAnchor)this.entries.get(index);
            if ( item.id == guid )
            {
                // Integer division gives 1 only for sums from 1024 to 2047, so a count of 1000
                // extended by 30 opens a block; larger sums or no match return -1, and the entry's
                // own count is never changed here.
                if ( (item.count + extendChars) / 1024 == 1 )
                {

                    item0 = new ShapeAnchor();
                    item0.id = guid;
                    item0.count = 1;
                    com.belvovio.editor.internal.support.internal.ListUtil.add(this.entries, item0);
                    newRecordId = this.entries.size() * 1024 + 1;
                    if ( newRecordId < this.getHeader().x && (int)Math.ceil((this.getHeader().x - 1) / 1024.0) > this.entries.size() )
                    {
                        newRecordId = (this.getHeader().x / 1024 + 1) * 1024 + 1;
                    }
                    // Unlike growEntry, x stores the boundary minus 1, and that is the value
                    // returned.
                    this.getHeader().x = newRecordId - 1;
                    return this.getHeader().x;
                }
                else
                {
                    break;
                }
            }
        }
        return -1;
    }

    int growEntry( int aid, int chars )// int aid, int chars
    {
        int i;
        ShapeAnchor item;
        ShapeAnchor item0;
        int newRecordId0;

        // The header total grows first, even if no entry matches aid.
        this.getHeader().y += chars;
        for ( i = this.entries.size() - 1; i >= 0; i-- )
        {

            item = (ShapeAnchor)this.entries.get(i);
            if ( item.id == aid )
            {
                // When the newest entry belongs to aid and x is not past the current block count,
                // x jumps one block beyond the list: with 3 entries it becomes 4097.
                if ( i == this.entries.size() - 1 && this.getHeader().x / 1024 <= this.entries.size() )
                {
                    this.getHeader().x = (this.entries.size() + 1) * 1024 + 1;
                }
                item.count += chars;
                // A single-slot step landing on 1025, 2049 and so on pulls the count back by one
                // and opens a new block, so 1024 plus 1 is reset to 1024 and a new entry with
                // count 1 follows; larger steps never split.
                if ( chars == 1 && item.count != 1 && item.count % 1024 == 1 )
                {
                    item.count--;
                    item0 = new ShapeAnchor();
                    item0.id = aid;
                    item0.count = 1;
                    com.belvovio.editor.internal.support.internal.ListUtil.add(this.entries, item0);
                    newRecordId0 = this.entries.size() * 1024 + 1;
                    if ( newRecordId0 < this.getHeader().x && (int)Math.ceil((this.getHeader().x - 1) / 1024.0) > this.entries.size() )
                    {
                        newRecordId0 = (this.getHeader().x / 1024 + 1) * 1024 + 1;
                    }
                    this.getHeader().x = newRecordId0;
                    return this.getHeader().x;
                }
                else
                {
                    break;
                }
            }
        }
        return -1;
    }
}
