package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.enumerators;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.paging.PagedArray;

/**
 * Walks a PagedArray one element at a time while holding only the current page's data, which is
 * null whenever the position lies outside the array.
 */
public abstract class BlockEnumerator
{
    /// <summary>
    /// Block source.
    /// </summary>
    protected final PagedArray<?> source;

    /// <summary>
    /// Indicates whether the blocks should be protected from modification.
    /// </summary>
    protected final boolean readOnly;
    /// <summary>
    /// Indicates whether the enumerator should iterate forward or backward.
    /// </summary>
    private final boolean forward;
    /// <summary>
    /// Index of the current block.
    /// </summary>
    protected long position;

    /// <summary>		
    /// Current block.
    /// </summary>		
    private Object block;

    /// <summary>		
    /// Current block.
    /// </summary>		
    protected final Object getBlock()
    {

        return block;

    }

    /// <summary>		
    /// Current block.
    /// </summary>
    protected final void setBlock(Object value)
    {
        block = value;
    }

    protected BlockEnumerator(PagedArray<?> source, boolean readOnly, boolean forward)
    {
        this.source = source;
        this.readOnly = readOnly;
        this.forward = forward;

        reset();
    }

    public BlockEnumerator(PagedArray<?> source, long index, boolean readOnly, boolean forward)
    {
        this.source = source;
        this.readOnly = readOnly;
        this.forward = forward;

        // When forward is true the walk counts down, so the first hasNext lands on index - 1;
        // otherwise starting at index - 1 makes the first hasNext land on index.
        this.position = forward ? index : index - 1;
        loadBlock();
    }

  
    public final long getPosition()
    {
        return position;
    }
    
    /**
     * Advances the enumerator to the next element of the collection.
     * @return True - enumerator was successfully advanced to the next element
     * false - enumerator has passed the end of the collection.
     */
    public boolean hasNext()
    {
        // hasNext itself moves the position; the getters and setters only act on it, so each call
        // advances exactly one element.
        if (forward)
        {
            if (position <= 0)
            {
                // The enumerator has reached the end of the collection
                return false;
            }

            // Move to the next position
            position--;
            
            // Check if we need to load another block
            boolean moved = position == 0 || (position / source.pageLength) != ((position + 1) / source.pageLength);
            // A page is reloaded only when the step crosses a page boundary, e.g. with pageLength
            // 4, stepping from 4 to 3 moves from page 1 to page 0.
            if (moved)
                loadBlock();

        }
        else
        {
            if (position >= source.getLength() - 1)
            {
                // The enumerator has reached the end of the collection
                return false;
            }

            // Move to the next position
            position++;

            // Check if we need to load another block
            boolean moved = position == 0 || (position / source.pageLength) != ((position - 1) / source.pageLength);
            // Java integer division truncates toward zero, so (-1)/4 and 0/4 are both 0; without
            // the position == 0 test the first step after reset would keep a null block.
            if (moved)
                loadBlock();
        }

        return true;
    }

    public void remove()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Sets the enumerator to its initial position, which is before the first element in the collection.
     */
    public final void reset()
    {
        // Both starts lie one step outside the array, so the first hasNext lands on the first
        // element visited.
        position = forward ? source.getLength() : -1L;
        block = null;
    }

    private void loadBlock()
    {
        // Out-of-range positions leave a null block, which getters turn into the source's default
        // value and setters ignore.
        if (position < 0 || position >= source.getLength())
        {
            block = null;
        }
        else
        {
            int pageIndex = (int) (position / source.pageLength);
            Page2 page = source.cache.getBuffer(pageIndex);
            // Writable enumerators call lockPage instead of readPage; setters write straight into
            // the array returned by getData.
            if (readOnly)
                source.cache.ensureLoaded(page, pageIndex);
            else
                source.cache.loadBuffer(page, pageIndex);

            block = page.getData();
        }
    }
}
