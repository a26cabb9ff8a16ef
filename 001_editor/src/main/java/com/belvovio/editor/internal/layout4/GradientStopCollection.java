package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

import java.util.ArrayList;
import java.util.Iterator;

/** 
 Provides access to the gradient stops of a gradient fill.
*/
public class GradientStopCollection implements Iterable<GradientStop>
{
    /** 
     Gets the gradient stop by index.
     
     :param index: Index
     :returns: The gradient stop.
    */
    public GradientStop get(int index)
    {
        // Valid indexes run from 0 to count - 1, and the count is taken from the parent fill.
        if (index < 0 || index >= this.getCount())
            throw new IllegalArgumentException("The specified value is out of " +
                "range.\r\nParameter name: index");
 
        GradientStop stop = this.getStopList().get(index);
 
        // If the parent fill's stop at this index is no longer the one wrapped
        // here, a new stop is wrapped around it in the list.
        if (!MapUtil.areEqual(stop.getDmlStop(),  
            this.parentFill.getStopList().get(index)))
        {
            this.getStopList().set(index, new GradientStop(
                this.parentFill.getStopList().get(index), this.context, this));
        }
 
        return stop;
    }
    public void set(int index, GradientStop value)
    {
        MapUtil.checkNotNull(value, "GradientStop");
 
        if (index < 0 || index >= this.getCount())
            throw new IllegalArgumentException("The specified value is out of " +
                "range.\r\nParameter name: index");
 
        // Setting a stop that already sits at this index here does nothing. The same stop at
        // another index, or in another collection, throws.
        if (value.getParentCollection() != null)
        {
            if (!MapUtil.areEqual(value.getParentCollection(), this))
                throw new IllegalStateException("The gradient stop belongs to " +
                    "another collection already.");
 
            if (!MapUtil.areEqual(this.getStopList().get(index), value))
                throw new IllegalStateException("The gradient stop is set " +
                    "to another index already.");
 
            return;
        }
 
        // The wrapper list and the parent fill's list are written at the same index so they stay
        // aligned.
        this.getStopList().set(index, value);
        value.setParentCollection(this);
 
        this.parentFill.getStopList().set(index, value.getDmlStop());
    }
  
    /** 
     Inserts a gradient stop at the specified index into this gradient fill.
     
     :param index: Index
     :param stop: The gradient stop.
     :returns: The inserted gradient stop.
    */
    public GradientStop insert(int index, GradientStop stop)
    {
        MapUtil.checkNotNull(stop, "GradientStop");
 
        // Unlike get and set, index == count is allowed, which is how add appends.
        if (index < 0 || index > this.getCount())
            throw new IllegalArgumentException("The specified value is out of " +
                "range.\r\nParameter name: index");
 
        // A stop can belong to only one collection at a time.
        if (stop.getParentCollection() != null)
            throw new IllegalStateException("The gradient stop belongs to some " +
                "collection already.");
 
        this.getStopList().add(index, stop);
        stop.setParentCollection(this);
 
        this.parentFill.getStopList().add(index, stop.getDmlStop());
 
        return stop;
    }
 
    /** 
     Adds a gradient stop to the end of this gradient fill.
     
     :param stop: The gradient stop.
     :returns: The added gradient stop.
    */
    public GradientStop add(GradientStop stop)
    {
        return this.insert(this.getCount(), stop);
    }
  
    /** 
     Removes the gradient stop with the specified index from this
     gradient fill.
     
     :param index: Index
     :returns: The removed gradient stop.
    */
    public GradientStop removeAt(int index)
    {
        // The two-stop minimum is checked before the index, so with two or fewer stops even a bad
        // index reports this error.
        if (this.getCount() <= 2)
            throw new IllegalStateException("There can not be less than two " +
                "gradient stops in gradient fill.");
 
        if (index < 0 || index >= this.getCount())
            throw new IllegalArgumentException("The specified value is out of " +
                "range.\r\nParameter name: index");
 
        GradientStop stop = this.getStopList().get(index);
        // Detached first, so the returned stop can be inserted elsewhere.
        stop.setParentCollection(null);
        this.getStopList().remove(index);
        this.parentFill.getStopList().remove(index);
        return stop;
    }
 
    /** 
     Removes the first occurrence of a specific gradient stop from this
     collection.
     
     :param item: The gradient stop to remove from the collection.
     :returns: Returns true if the stop was successfully removed; otherwise, false.
    */
    public boolean remove(GradientStop item)
    {
        // Returns false without touching the parent fill when the wrapper is not in this
        // collection.
        boolean result = this.getStopList().remove(item);
        if (result)
        {
            item.setParentCollection(null);
            result = this.parentFill.getStopList().remove(item.getDmlStop());
        }
 
        return result;
    }
  
    /** 
     Returns an iterator over the gradient stops of this collection.
     
     :returns: An iterator over the gradient stops.
    */
    @Override
    public Iterator<GradientStop> iterator()
    {
        return this.getStopList().iterator();
    }
  
    /** 
     Gets the number of gradient stops in the collection.
    */
    public int getCount()
    {
        // The count always comes from the parent fill, not from the wrapper list.
        return this.parentFill.getStopList().size();
    }
 
    /** 
     Initializes a new instance of the  class.
     
     :param parentFill: The parent fill.
    */
    GradientStopCollection(GradientFillFormat parentFill, ThemeStyleProvider context)
    {
        MapUtil.checkNotNull(parentFill, "ParentFill");
 
        this.parentFill = parentFill;
        this.context = context;
    }
 
    final GradientFillFormat getParentFill()
    {
        return this.parentFill;
    }
 
    private ArrayList<GradientStop> getStopList()
    {
        // Built once, on first use, with one wrapper per parent-fill stop in the same order.
        if (this.stops == null)
        {
            this.stops = new ArrayList<GradientStop>(this.parentFill.getStopList().size());
            for (PositionKey a : this.parentFill.getStopList())
                this.stops.add(new GradientStop(a, this.context, this));
        }
        return this.stops;
    }
 
     private ArrayList<GradientStop> stops;
     private ThemeStyleProvider context;
     private GradientFillFormat parentFill;
}
