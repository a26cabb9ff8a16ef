/*
 * Carries a timer tick's signal time to elapsed handlers; the constructor writes the given time
 * into a DateTimeValue of its own via copyTo.
 */
package com.belvovio.editor.internal.c.a.s.internal.timers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.ImageCache;

public class ElapsedEventArgs extends ImageCache
{
	private DateTimeValue queue;
	
	public ElapsedEventArgs(final DateTimeValue signalTime)
	{
		this.queue = new DateTimeValue();
		signalTime.copyTo( this.queue );
	}
}
