/*
 * Holds a text output record: a reference point, character count, string offset, options, two
 * float scales, a bounds rectangle and the text. Every value is stored as given with no check, so
 * charCount and offString need not match the text that is set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;

public final class EmfTextOutRecord extends ObjectBase
{
    private int referenceX;
    private int referenceY;
    private int charCount;
    private int offString;
    private int options;
    private float exScale;
    private float eyScale;
    /**
     * Final and created here, so getBounds always returns this same instance. setBounds fills it
     * through the source's CloneTo rather than keeping the argument, and a null argument throws
     * NullPointerException.
     */
    private final Rectangle2 bounds = new Rectangle2();
    private String text;

    public EmfTextOutRecord(ObjectBase parent)
    {
        super(parent);
    }

    public int getReferenceX() 
    {
    	return referenceX; 
    }
    
    public void setReferenceX(int value) 
    { 
    	referenceX = value; 
    }


    public int getReferenceY() 
    {
    	return referenceY; 
    }
    
    public void setReferenceY(int value) 
    { 
    	referenceY = value; 
    }


    public int getCharCount() 
    {
    	return charCount; 
    }
    
    public void setCharCount(int value) 
    { 
    	charCount = value; 
    }
    

    public int getOffString() 
    {
    	return offString; 
    }
    
    public void setOffString(int value) 
    { 
    	offString = value; 
    }


    public int getOptions() 
    {
    	return options; 
    }
    
    public void setOptions(int value) 
    { 
    	options = value; 
    }
    

    public float getExScale() 
    {
    	return exScale; 
    }
    
    public void setExScale(float value) 
    { 
    	exScale = value; 
    }
    

    public float getEyScale() 
    {
    	return eyScale; 
    }
    
    public void setEyScale(float value) 
    { 
    	eyScale = value; 
    }
    

    public Rectangle2 getBounds() 
    {
    	return bounds; 
    }
    
    public void setBounds(Rectangle2 boundsSrc) 
    { 
    	boundsSrc.CloneTo(bounds); 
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
