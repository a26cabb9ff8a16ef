/*
 * FrameworkException subtype that can also record how many units a read expected and how many it
 * got, exposed through two getters.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

public class StreamReadException
	extends FrameworkException 
{
	/**
	 * Both counts stay 0 unless the three- or four-argument constructor sets them, so with the
	 * message-only form both getters return 0.
	 */
	private int expectedReadCount;
	private int actualReadCount;
	
	public StreamReadException(String message)
	{
		super(message);
	}
	
	public StreamReadException(String message, Throwable cause)
	{
		super(message, cause);
	}	
	
	public StreamReadException(String message, Throwable cause, int expectedReadCount, int actualReadCount)
	{
		super(message, cause);
		this.expectedReadCount = expectedReadCount;
		this.actualReadCount = actualReadCount;
	}
	
	public StreamReadException(String message, int expectedReadCount, int actualReadCount)
	{
		super(message);
		this.expectedReadCount = expectedReadCount;
		this.actualReadCount = actualReadCount;
	}
	
	public int getExpectedReadCount()
	{
		return this.expectedReadCount;
	}
	
	public int getActualReadCount()
	{
		return this.actualReadCount;
	}
}
