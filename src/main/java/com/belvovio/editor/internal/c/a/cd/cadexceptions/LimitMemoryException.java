/*
 * OutOfMemoryException subtype that carries a mutable reduceMemoryFactor beside the message, which
 * a catcher can read or change through the getter and setter.
 */
package com.belvovio.editor.internal.c.a.cd.cadexceptions;

import com.belvovio.editor.internal.c.a.e.system.exceptions.OutOfMemoryException;

public class LimitMemoryException extends OutOfMemoryException {
	/**
	 * Stays 1 when a constructor without a factor is used.
	 */
	private long reduceMemoryFactor = 1;
	
	public LimitMemoryException(String message) {
		super(message);
	}
	
	public LimitMemoryException(String message, Throwable cause) {
		super(message, cause);
	}
	
	public LimitMemoryException(String message, long reduceMemoryFactor) {
		super(message);
		
		this.reduceMemoryFactor = reduceMemoryFactor;
	}
	
	/**
	 * The int factor widens to long, so passing 4 stores 4L.
	 */
	public LimitMemoryException(String message, Throwable cause, int reduceMemoryFactor) {
		super(message, cause);
		
		this.reduceMemoryFactor = reduceMemoryFactor;
	}

	public long getReduceMemoryFactor() {
		return this.reduceMemoryFactor;
	}

	public void setReduceMemoryFactor(long value) {
		this.reduceMemoryFactor = value;
	}
}
