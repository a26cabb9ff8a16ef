/*
 * Holds a comment string record whose raw bytes are split into decoded text followed by a data
 * block. The split sizes must be set through setTextLength and setDataLength before the bytes are
 * set.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics.state2;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public final class EmfCommentStringRecord extends ObjectBase
{
    private int identifier;
    private int size;
    private byte[] rawBytes;
    private String text;
    private int dataLength;
    private int textLength;
    private byte[] data;

    public EmfCommentStringRecord(ObjectBase parent)
    {
        super(parent);
    }

    public int getIdentifier() 
    {
    	return identifier; 
    }
    
    public void setIdentifier(int value) 
    { 
    	identifier = value; 
    }


    public int getSize() 
    {
    	return size; 
    }
    
    public void setSize(int value) 
    { 
    	size = value; 
    }


    public int getTextLength() 
    {
    	return textLength; 
    }
    
    public void setTextLength(int value) 
    { 
    	textLength = value; 
    }
    

    public int getDataLength() 
    {
    	return dataLength; 
    }
    
    public void setDataLength(int value) 
    { 
    	dataLength = value; 
    }
    

    public byte[] getRawBytes() 
    {
    	return rawBytes; 
    }
    
    /**
     * Stores the bytes and splits them into the leading text and the trailing data.
     */
    public void setRawBytes(byte[] value) 
    { 
    	// Both lengths must be non-negative, textLength must fit in the array, and dataLength must
    	// fit in what follows the text; writing the check as a subtraction avoids int overflow of
    	// textLength + dataLength. For 10 bytes with textLength 4, a dataLength of up to 6 passes
    	// and 7 throws. A null array throws NullPointerException.
    	if (textLength < 0 || dataLength < 0 || textLength > value.length || dataLength > value.length - textLength)
    	{
    		throw new ArgumentOutOfRangeException("value");
    	}
    	rawBytes = value;
        text = TextEncoding.getDefault().decode(rawBytes, 0, textLength);
        // The data part is a new array, while rawBytes keeps the caller's array. Text and data
        // change only here, so later length changes have no effect until the bytes are set again.
        byte[] value2 = new byte[dataLength];
        System.arraycopy(rawBytes, textLength, value2, 0, dataLength);
        data = value2;
    }
    

    public String getText() 
    {
    	return text; 
    }

    public byte[] getData() 
    {
    	return data; 
    }
}
