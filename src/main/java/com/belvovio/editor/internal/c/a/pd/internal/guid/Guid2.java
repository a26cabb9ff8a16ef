/*
 * Holds a GUID-style value as an int, two shorts and a long, and provides value equality, hashing,
 * copying and a braced hex text form. copy and Clone build a new instance through copyTo, and
 * CloneTo copies into a caller's instance, so all three copy the same four fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.guid;

import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ShortUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class Guid2 extends CloneableBase
{
    private int data1;
    private short data2;
    private short data3;
    
    private long data4;        
    
    public Guid2()        
    {            
    }        
    
    
    public Guid2(int data1, short data2, short data3, long data4)        
    {  
    	this();
        this.data1 = data1;
        this.data2 = data2;
        this.data3 = data3;
        this.data4 = data4;
    }
    
    
    public int getData1() 
    { 
    	return data1; 
    }
    
    public void setData1(int value) 
    { 
    	data1 = value; 
    }
    
    
    public short getData2() 
    { 
    	return data2; 
    }
    
    public void setData2(short value) 
    { 
    	data2 = value; 
    }
    
    
    
    public short getData3() 
    { 
    	return data3; 
    }
    
    public void setData3(short value) 
    { 
    	data3 = value; 
    }
    
    
    
    public long getData4() 
    { 
    	return data4; 
    }
    
    public void setData4(long value) 
    { 
    	data4 = value; 
    }
    
    
    
    @Override
    public String toString()        
    {   
    	// The fourth group takes bits 12 to 27 of data4 and the fifth its low 48 bits. For data4
    	// 0x0123456789ABCDEF that gives 0x9ABC and 0x456789ABCDEF.
    	short d4 = (short)(data4 >> 12);   
    	long d5 = data4 & 0x0000FFFFFFFFFFFFL; 
    	return StringUtils.format("{{{0}-{1}-{2}-{3}-{4}}}", new Object[] {IntUtils.formatIntWithFormat(data1, "X8"), ShortUtils.formatShortWithFormat(data2, "X4"), ShortUtils.formatShortWithFormat(data3, "X4"), ShortUtils.formatShortWithFormat(d4, "X4"), Int64Helper.format(d5, "X12")});
    }
    
    public void copyTo(Guid2 destination)        
    {            
    	destination.data1 = data1;            
    	destination.data2 = data2;            
    	destination.data3 = data3;            
    	destination.data4 = data4;        
    }        
    
    public Guid2 copy()        
    {            
    	Guid2 result = new Guid2();            
    	copyTo(result);            
    	return result;        
    }
    
    @Override
    public int hashCode() 
    {
        // The shorts are widened with sign extension before the xor, data3 is moved into the upper
        // half, and only the low 32 bits of data4 take part. Equal values always hash alike,
        // because equals compares the same four fields.
        return data1 ^ data2 ^ (data3 << 16) ^ (int)data4;
    }
    
    private boolean isSame(Guid2 obj) 
    {
    	return data1 == obj.data1 && data2 == obj.data2 && data3 == obj.data3 && data4 == obj.data4;
    }

    @Override
    public boolean equals(Object obj) 
    {
    	if (this == obj)
        {
            return true;
        }

        // Also returns false for null, since instanceof is false for null.
        if (!(obj instanceof Guid2))
        {
            return false;
        }
        
        return isSame((Guid2)obj);        
    }
    
    public static boolean areEqual(Guid2 valueA, Guid2 valueB)        
    {            
        // valueA must not be null, or the call throws NullPointerException; a null valueB simply
        // gives false.
        return valueA.equals(valueB);        
    }
    
    @Override
    public Object Clone()  
    {  
    	return copy();
    }
    
    @Override
    public void CloneTo(Object target)
    {
    	// The target must be a Guid2, or the cast throws ClassCastException.
    	copyTo((Guid2)target);    	
    }
}
