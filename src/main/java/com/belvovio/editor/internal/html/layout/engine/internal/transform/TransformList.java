package com.belvovio.editor.internal.html.layout.engine.internal.transform;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerable;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEnumerator;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a list of transformations.
 * 
 * <p>This class is reserved for internal use.
 */
public class TransformList implements IGenericEnumerable<Transform>
{
    /**
     * Only code in this package can add items through add. Outside callers can only read.
     */
    private final List<Transform> items;
    
    /**
     * Initializes a new instance of the {@link TransformList} class.
     * 
     * <p>This class is reserved for internal use.
     */
    public TransformList()
    {
        this.items = new List<Transform>();
    }
    
    /**
     * <p>This class is reserved for internal use.
     */
    void add(Transform item)
    {
        // Items keep their insertion order, and toString prints them in that order.
        this.items.addItem(item);
    }
    
    /**
     * The number of transformations.
     * 
     * <p>This class is reserved for internal use.
     */
    public int size()
    {
        return this.items.size();
    }
    
    /**
     * Indicates whether the list is empty or not.
     */
    public boolean isEmpty()
    {
        return this.items.isEmpty();
    }
    
    /**
     * Gets the item with a specified index.
     * 
     * <p>This class is reserved for internal use.
     * 
     * @param index
     * 		Item index.
     * @return a transformation.
     */
    public Transform getItem(int index)
    {
        // Index range checks are left to the underlying List.
        return this.items.get_Item(index);
    }
    
    /**
     * <p>This class is reserved for internal use.
     */
    @Override
    public IGenericEnumerator<Transform> iterator()
    {
        return this.items.iterator();
    }
    
    /**
     * <p>This class is reserved for internal use.
     */
    @Override
    public String toString()
    {
        int size = this.items.size();
        
        // An empty list prints "none" rather than an empty string.
        if (size == 0)
        {
            return "none";
        }
        
        TextBuilder2 builder = new TextBuilder2();
        
        for (int i = 0; i < size; ++i)
        {
            builder.append(this.items.get_Item(i));
            
            // The separator goes only between items: two items print "A B" with no trailing space.
            if (size - 1 != i)
            {
                builder.append(" ");
            }
        }
        
        return builder.toString();
    }
}
