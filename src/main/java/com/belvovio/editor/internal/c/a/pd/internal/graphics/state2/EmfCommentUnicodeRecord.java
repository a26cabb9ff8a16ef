/*
 * Holds a Unicode comment's bounds, length and text with plain accessors.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class EmfCommentUnicodeRecord extends EmfRecordBase
{
    private final Rectangle2 bounds = new Rectangle2();
    private int length;
    private String text;

    public EmfCommentUnicodeRecord(ObjectBase parent)
    {
        super(parent);
    }

    public Rectangle2 getBounds() 
    {
    	return bounds; 
    }
    
    /**
     * Passes the record's own final rectangle to the source's CloneTo, so the argument itself is
     * never kept and the instance that getBounds returns never changes. A null argument throws
     * NullPointerException.
     */
    public void setBounds(Rectangle2 boundsSrc) 
    { 
    	boundsSrc.CloneTo(bounds);
    }
    

    public int getLength() 
    {
    	return length; 
    }
    
    public void setLength(int value) 
    { 
    	length = value; 
    }


    public String getText() 
    {
    	return text; 
    }
    
    public void setText(String value) 
    { 
    	text = value; 
    }
    

}
