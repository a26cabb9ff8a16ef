package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A shell with its own bits list, kept separate from the inherited one, plus lists of child
 * segments and holes.
 */
public class ShellSegment extends PathSegment
{
    /**
     * Gets or sets the bits.
     * 
     */
    private IntList bits = new IntList();
    
    /**
     * The field behind this hides the inherited bits: getBits reads the base list and getBits2
     * reads this one.
     */
    public final IntList getBits2()
    {
        return bits;
    }
    
    public final void setBits2(IntList value)
    {
        bits = value;
    }
    
    /**
     * Gets or sets the segments.
     * 
     */
    private List<PathSegment> segments = new List<PathSegment>();
    
    public final List<PathSegment> getSegments()
    {
        return segments;
    }
    
    public final void setSegments(List<PathSegment> value)
    {
        segments = value;
    }
    
    /**
     * Gets or sets the holes.
     * 
     */
    private List<PathSegment> holes = new List<PathSegment>();
    
    public final List<PathSegment> getHoles()
    {
        return holes;
    }
    
    public final void setHoles(List<PathSegment> value)
    {
        holes = value;
    }
    
    /**
     * Gets the kind of segment.
     * 
     * 
     */
    @Override
    public String getKind()
    {
        return "shell";
    }
    
    /**
     * For every referenced face found in the cache, removes its index from this shell's bits
     * and lets the face collect its children into this shell.
     * 
     * 
     * @param cache
     */
    public final void visitChildren(CdrEntryMap<PathSegment> cache)
    {
        // Iterates the inherited bits but removes from this class's own bits list, so the list
        // being iterated never changes inside the loop.
        IntList.IntListIterator em =  this.getBits().iterator();
        try
        {
            while (em.moveNext())
            {
                int index = em.current();
                // Indices that are absent from the cache are skipped.
                if (cache.containsKey(index))
                {
                    PathSegment segment = cache.get(index);
                    // Only an exact type match counts, so a subclass of Face is not treated as a
                    // face here.
                    if (ReferenceHelper.getType(segment) == TypeHelper.getType(Face.class))
                    {
                        this.bits.remove(index);
                        ((Face)segment).collectChildren(cache, this);
                    }
                }
            }
        }
        finally
        {
            if (TypeHelper.isInstance(em, IDisposable.class))
            {
                ((IDisposable)em).dispose();
            }
        }
    }
    
    /**
     * Determines whether the specified <see cref="T:System.Object" />, is equal to this instance.
     * 
     * 
     * @param obj The <see cref="T:System.Object" /> to compare with this instance.
     * @return
     * <c>true</c> if the specified <see cref="T:System.Object" /> is equal to this instance; otherwise, <c>false</c>.
     * 
     */
    @Override
    public boolean equals(Object obj)
    {
        // Equality needs both bits lists to match, and the segments and holes must be equal in the
        // same order.
        if (!super.equals(obj))
        {
            return false;
        }
        ShellSegment segment = TypeHelper.cast(obj, ShellSegment.class);
        if (segment == null)
        {
            return false;
        }
        if (!bitsEqual(this.bits, segment.bits))
        {
            return false;
        }
        if (!collectionsEqual(this.segments, segment.segments))
        {
            return false;
        }
        if (!collectionsEqual(this.holes, segment.holes))
        {
            return false;
        }
        return true;
    }
    
    /**
     * Returns a hash code for this instance.
     * 
     * 
     * @return
     *     A hash code for this instance, suitable for use in hashing algorithms and data structures like a
     *     hash table.
     * 
     */
    @Override
    public int hashCode()
    {
        return super.hashCode();
    }
}
