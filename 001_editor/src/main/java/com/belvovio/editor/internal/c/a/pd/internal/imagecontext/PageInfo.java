/*
 * Holds per-page values: name, label, size, timestamp, dimensions, scale, offset, an owning
 * CadEntity and a fixed array of longs, each with plain get and set access. The constructor is
 * package-private, so only code in this package, such as ImageContext, creates instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imagecontext;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdata.CadEntity;

public class PageInfo
{
    private String name;
    private String label;
    private long size;
    private long timestamp;
    private float width;
    private float height;
    /**
     * Starts as 35 zeroed longs (3 * 9 + 8). getData hands out this same array, so callers fill it
     * in place, and setData may replace it with an array of any length, or with null.
     */
    private long[] data = new long[(3 * 9) + 8];
    private float scale;
    private float offset;
    private CadEntity owner;

    PageInfo()
    {
    }

    public String getName() 
    {
    	return name; 
    }
    
    public void setName(String value) 
    { 
    	name = value; 
    }


    public String getLabel() 
    {
    	return label; 
    }
    
    public void setLabel(String value) 
    { 
    	label = value; 
    }


    public long getSize() 
    {
    	return size; 
    }
    
    public void setSize(long value) 
    { 
    	size = value; 
    }


    public long getTimestamp() 
    {
    	return timestamp; 
    }
    
    public void setTimestamp(long value) 
    { 
    	timestamp = value; 
    }


    public float getHeight() 
    {
    	return height; 
    }
    
    public void setHeight(float value) 
    { 
    	height = value; 
    }


    public float getWidth() 
    {
    	return width; 
    }
    
    public void setWidth(float value) 
    { 
    	width = value; 
    }


    public long[] getData() 
    {
    	return data; 
    }
    
    public void setData(long[] value) 
    { 
    	data = value; 
    }


    public float getScale() 
    {
    	return scale; 
    }
    
    public void setScale(float value) 
    { 
    	scale = value; 
    }


    public float getOffset() 
    {
    	return offset; 
    }
    
    public void setOffset(float value) 
    { 
    	offset = value; 
    }


    public CadEntity getOwner() 
    {
    	return owner; 
    }
    
    public void setOwner(CadEntity value) 
    { 
    	owner = value; 
    }
}
