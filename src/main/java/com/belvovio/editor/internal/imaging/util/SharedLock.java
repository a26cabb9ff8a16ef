/*
 * Exposes a single static object that callers synchronize on to share one lock.
 */
package com.belvovio.editor.internal.imaging.util;

public class SharedLock 
{
	private static final Object lock = new Object(); 

	public static Object getLock()
	{
		return lock;
	}
}
