/*
 * Holds the fields of a draw record that carries a VectorImage2, with plain get and set access.
 * Only setReserved checks its input, and every value stays at its Java default (zero or null)
 * until it is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.vector.VectorImage2;

public final class EmfDrawRecord extends EmfRecordBase
{
    private VectorImage2 vectorImage;     
    private int reserved;
    private short mode;
    private int x;
    private int length;

    /**
     * Passes the owning object to the base record and sets no field, so reserved starts at zero,
     * which already meets the setter's rule.
     */
    public EmfDrawRecord(ObjectBase parent)
    {
        super(parent);
    }

    public short getMode() 
    {
    	return mode; 
    }
    
    public void setMode(short value) 
    { 
    	mode = value; 
    }
    

    public int getX() 
    {
    	return this.x; 
    }
    
    public void setX(int value) 
    { 
    	this.x = value; 
    }

    public int getReserved() 
    {
    	return reserved; 
    }
    
    /**
     * Only zero is accepted.
     */
    public void setReserved(int value) 
    { 
    	if (value!=0)
    	{
    		// Any nonzero value, such as 1 or -1, throws here and leaves the stored value
    		// unchanged.
    		throw new ArgumentOutOfRangeException("value");
    	}
    	
    	reserved = value; 
    }
    

    public int getLength() 
    {
    	return length; 
    }
    
    public void setLength(int value) 
    { 
    	length = value; 
    }
    
    public VectorImage2 getVectorImage() 
    {
    	return vectorImage; 
    }
    
    public void setVectorImage(VectorImage2 value) 
    { 
    	vectorImage = value; 
    }
    
    
}
