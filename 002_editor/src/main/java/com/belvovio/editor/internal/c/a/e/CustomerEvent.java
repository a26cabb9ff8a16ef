package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.embedded.mail.model.internal.lang.ExportedType;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * Represents a base contact event.
 * 
 */
@ExportedType
public class CustomerEvent implements Comparable
{
    private EventCategory category;
    private DateTime timestamp;
    
    /**
     * Gets or sets the category of the event.
     * 
     * @return The category of the event.
     */
    public final EventCategory getCategory()
    {
        return category;
    }
    
    public final void setCategory(EventCategory value)
    {
        category = value;
    }
    
    DateTime getTimestamp()
    {
        return timestamp;
    }
    
    void copyTimestampTo(DateTime buffer)
    {
        buffer.copyFrom(timestamp);
    }
    
    /**
     * Initializes a new instance of the <see cref="CustomerEvent"/> class.
     */
    public CustomerEvent()
    {
        timestamp = new DateTime();
    }
    
    /**
     * Returns the event as a string.
     * 
     * @return The event as a string.
     */
    @Override
    public String toString()
    {
        return StringHelper.format(StringLookup.decode(new byte[] {  }), new Object[] { getCategory(), TypeHelper.box(getTimestamp()) });
    }
    
    @Override
    public int hashCode()
    {
        return getTimestamp().hashCode();
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        
        if (!TypeHelper.isInstance(obj, CustomerEvent.class))
        {
            return false;
        }
        
        return this.isSameAs((CustomerEvent)obj);
    }
    
    /**
     * Returns a value indicating whether a given event is the same as this event.
     *            
     * @param appointment The event to compare with this event.
     * @return true if the event is the same as this event and false otherwise.
     */
    public final boolean isSameAs(CustomerEvent appointment)
    {
        if (appointment == null)
        {
            return false;
        }
        
        return StringHelper.equals(this.toString(), appointment.toString());
    }
    
    @Override
    public int compareTo(Object another)
    {
        return compareByTime((CustomerEvent)another);
    }
    
    /**
     * Compares current <see cref="CustomerEvent"/> by time with another <see cref="CustomerEvent"/>
     * 
     * @param another another <see cref="CustomerEvent"/>.
     * 
     * @return A negative integer, zero, or a positive integer as this object
     *        is less than, equal to, or greater than the specified object.
     */
    public int compareByTime(CustomerEvent another)
    {
        if (another == null)
            return 1;
        
        return DateTime.compare(this.getTimestamp().copy(), another.getTimestamp().copy());
    }
}
