/*
 * Holds a viewport record: a bounds rectangle, four edge values, a width and height, bitmap header
 * values (planes, bit count, colour count, data size) and a StreamPayload. Each value is stored as
 * given and none is derived from another. Width and height are not computed from the edges, and
 * the edges are kept apart from bounds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;

public final class EmfViewportRecord extends ObjectBase
{
    /**
     * Final and created here. setBounds passes it to the source's CloneTo, so the argument is not
     * kept and getBounds always returns this instance; a null argument throws
     * NullPointerException.
     */
    private final Rectangle2 bounds = new Rectangle2();
    private int left;
    private int top;
    private int right;
    private int bottom;
    private int width;
    private int height;
    private int planes;
    private int bitCount;
    private int colorCount;
    private int dataSize;
    private StreamPayload payload;

    public EmfViewportRecord(ObjectBase parent)
    {
        super(parent);
    }

    public Rectangle2 getBounds() 
    {
    	return bounds; 
    }
    
    public void setBounds(Rectangle2 boundsSrc) 
    { 
    	boundsSrc.CloneTo(bounds); 
    }
    
    public int getLeft() 
    {
    	return left; 
    }
    
    public void setLeft(int value) 
    { 
    	left = value; 
    }


    public int getTop() 
    {
    	return top; 
    }
    
    public void setTop(int value) 
    { 
    	top = value; 
    }


    public int getRight() 
    {
    	return right; 
    }
    
    public void setRight(int value) 
    { 
    	right = value; 
    }
    

    public int getBottom() 
    {
    	return bottom; 
    }
    
    public void setBottom(int value) 
    { 
    	bottom = value; 
    }
    

    public int getWidth() 
    {
    	return width; 
    }
    
    public void setWidth(int value) 
    { 
    	width = value; 
    }

    public int getHeight() 
    {
    	return height; 
    }
    
    public void setHeight(int value) 
    { 
    	height = value; 
    }


    public int getPlanes() 
    {
    	return planes; 
    }
    
    public void setPlanes(int value) 
    { 
    	planes = value; 
    }


    public int getBitCount() 
    {
    	return bitCount; 
    }
    
    public void setBitCount(int value) 
    { 
    	bitCount = value; 
    }
    

    public int getColorCount() 
    {
    	return colorCount; 
    }
    
    public void setColorCount(int value) 
    { 
    	colorCount = value; 
    }


    public int getDataSize() 
    {
    	return dataSize; 
    }
    
    public void setDataSize(int value) 
    { 
    	dataSize = value; 
    }
    

    public StreamPayload getPayload() 
    {
    	return payload; 
    }
    
    /**
     * Kept by reference and null until set; dataSize is not checked against it.
     */
    public void setPayload(StreamPayload value) 
    { 
    	payload = value; 
    }
}
