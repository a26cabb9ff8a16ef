/*
 * Holds DateTime values and compares them as an unordered multiset. addDates and the copy
 * constructor store copy() of each DateTime, or a DateTime built from a java.util.Date; equals
 * needs the exact DateCollection type, then defers to containsSameDates.
 */
package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.c.a.s.Collections.ObjectModel.Collection;

import java.util.Date;

/**
 * Represents a collection of DateTime.
 * 
 */
public class DateCollection extends Collection<DateTime>
{
    /**
     * Initializes a new instance of the DateCollection class.
     */
    DateCollection()
    {
    }
    
    /**
     * A null source counts as an empty collection, so the copy constructor then yields an empty
     * one instead of throwing.
     */
    private DateCollection orEmpty(DateCollection source)
    {
        return source == null ? new DateCollection() : source; 
    }
    
    DateCollection(final DateCollection source)
    {
        for (DateTime dateTime : orEmpty(source))
        {
            get_Items().addItem(dateTime.copy());
        }
    }
    
    DateTime getDateAt(int index)
    {
        return super.get_Item(index);
    }
    
    /**
     * A Date element is converted with DateTime.fromDate; anything else is cast to DateTime, so
     * other types throw ClassCastException and a null element throws NullPointerException at
     * copy().
     */
    public void addDates(Collection dateTimes)
    {
        for (Object obj : dateTimes)
        {
            if (obj instanceof Date)
                get_Items().addItem(DateTime.fromDate((Date)obj));
            else
                get_Items().addItem(((DateTime)obj).copy());
        }
    }
    
    public void sort()
    {
        ArrayList.adapter((java.util.List<?>) get_Items()).sort();
    }
    
    /**
     * Matches against a copy of source and removes each matched date, so source is untouched and
     * no date pairs twice. Example: [a, a, b] against [a, b, b] is false, because the second a
     * finds no unused a.
     */
    public boolean containsSameDates(DateCollection source)
    {
        if (ObjectHelper.referenceEquals(null, source))
            return false;
        
        if (ObjectHelper.referenceEquals(this, source))
            return true;
        
        if (this.size() != source.size())
            return false;
        
        DateCollection dateTimes = new DateCollection(source);
        
        for (int i = 0; i < this.size(); i++)
        {
            boolean found = false;
            for (int j = 0; j < dateTimes.size(); j++)
            {
                if (this.get_Item(i).equals(dateTimes.get_Item(j).copy()))
                {
                    found = true;
                    dateTimes.removeAt(j);
                    break;
                }
            }
            
            if (!found)
                return false;
        }
        
        return true;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
            return false;
        
        if (ObjectHelper.referenceEquals(this, obj))
            return true;
        
        if (ObjectHelper.getType(obj) != TypeHelper.typeOf(DateCollection.class))
            return false;
        
        return this.containsSameDates((DateCollection)obj);
    }
    
    @Override
    public int hashCode()
    {
        // A constant hash stays consistent with the order-insensitive equals, at the cost of
        // putting every instance in one hash bucket.
        return 0;
    }
}
