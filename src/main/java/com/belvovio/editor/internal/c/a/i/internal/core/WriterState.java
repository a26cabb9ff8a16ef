/*
 * Mutable holder for a write's auto-flush flag and position, starting as false and 0, with no
 * checks on the values set.
 */
package com.belvovio.editor.internal.c.a.i.internal.core;

public class WriterState extends EventArgs2
{
	private boolean autoFlush = false;
	private long position = 0;
	
	
	/**
	 * Gets the auto-flush flag.
	 */
    public boolean getAutoFlush()
	{
		return autoFlush;
	}
    
    public void setAutoFlush(boolean value)
    {
    	autoFlush = value;
    }
    
    /**
     * Gets the position of write operation.
     */
    public long getPosition()
    {
		return position;
	}
    
    public void setPosition(long value)
    {
    	position = value;
    }
}
