/*
 * Holds the brush index and ColorTriple colour of a brush creation record.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;

public final class EmfCreateBrushRecord extends ObjectBase2
{
    private int brushIndex;
    private ColorTriple color;

    public EmfCreateBrushRecord(ObjectBase parent)
    {
        super(parent);
    }

    /**
     * Builds the record from the fixed code 39 instead of a parent. Both constructors leave the
     * index at zero and the colour null.
     */
    public EmfCreateBrushRecord()
    {
        super(39);
    }

    public int getBrushIndex() 
    {
    	return brushIndex; 
    }
    
    public void setBrushIndex(int value) 
    { 
    	brushIndex = value; 
    }
    

    public ColorTriple getColor() 
    {
    	return color; 
    }
    
    public void setColor(ColorTriple value) 
    { 
    	color = value; 
    }
}
