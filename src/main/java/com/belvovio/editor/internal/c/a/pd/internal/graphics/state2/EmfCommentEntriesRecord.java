/*
 * Comment record that holds an array of PdfObject entries and keeps its own type value, overriding
 * the base type accessors that would otherwise throw.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;

public final class EmfCommentEntriesRecord extends EmfCommentRecord
{
    public EmfCommentEntriesRecord(ObjectBase parent)
    {
        super(parent);
    }

    private int type;
    @Override
    public int getType() 
    {
    	return type; 
    }
    
    @Override
    public void setType(int value) 
    { 
    	type = value; 
    }
    

    /**
     * Stored and returned as the same array reference, and null until set.
     */
    private PdfObject[] objects;
    public PdfObject[] getObjects() 
    {
    	return objects; 
    }
    
    public void setObjects(PdfObject[] value) 
    { 
    	objects = value; 
    }
    
}
