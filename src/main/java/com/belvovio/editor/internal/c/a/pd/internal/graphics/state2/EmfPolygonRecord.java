package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.datarecords.QuadRecord;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class EmfPolygonRecord extends EmfRecordBase
{
    /**
     * Final: setBounds writes into it through CloneTo instead of replacing it, so getBounds always
     * returns this same instance.
     */
    private final Rectangle2 bounds = new Rectangle2();
    private QuadRecord[] quads;
    private byte[][] pointData;

    public EmfPolygonRecord(ObjectBase parent)
    {
        super(parent);
    }

    public Rectangle2 getBounds() 
    {
    	return bounds; 
    }
    
    public void setBounds(Rectangle2 boundsSrc) 
    { 
    	// A null boundsSrc throws NullPointerException.
    	boundsSrc.CloneTo(bounds); 
    }
    

    public QuadRecord[] getQuads() 
    {
    	return quads; 
    }
    
    public void setQuads(QuadRecord[] value) 
    { 
    	quads = value; 
    }


    public byte[][] getPointData() 
    {
    	return pointData; 
    }
    
    /**
     * Keeps the given array itself; null is accepted.
     */
    public void setPointData(byte[][] value) 
    { 
    	pointData = value; 
    }
    
    
}
