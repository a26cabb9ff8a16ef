/*
 * Pairs an anchor date/time with an offset span and keeps a cached text form that toString
 * returns. The name constructor parses the text into both fields and keeps the text itself. A
 * setter that changes a field re-formats the text from the anchor and offset. Setting an unchanged
 * anchor only formats it when no text exists yet.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TimeSpan2;

class UtcOffsetProperty
{
	private DateTime anchorTime;
	public final DateTime getAnchorTime()
	{
		return this.anchorTime;
	}

	public final void setAnchorTime(DateTime value)
	{
		if (DateTime.areEqual(this.anchorTime, value))
		{
			if (zoneName == null)
			{
				zoneName = DateTimeStringifier.format(value.copy(), this.offsetSpan.copy(), null);
			}
		}
		else
		{
			value.copyTo(this.anchorTime);
			zoneName = DateTimeStringifier.format(value.copy(), this.offsetSpan.copy(), null);
		}
	}

	private TimeSpan2 offsetSpan;
	public final TimeSpan2 getOffsetSpan()
	{
		return this.offsetSpan;
	}

	public final void setOffsetSpan(TimeSpan2 value)
	{
		if (TimeSpan2.areEqual(this.offsetSpan, value))
		{
			return;
		}
		value.copyTo(this.offsetSpan);
		zoneName = DateTimeStringifier.format(this.getAnchorTime().copy(), value.copy(), null);
	}

	private String zoneName;

	public UtcOffsetProperty()
	{
		this.anchorTime = new DateTime();
		this.offsetSpan = new TimeSpan2();

	}

	UtcOffsetProperty(String name)
	{
		this.anchorTime = new DateTime();
		this.offsetSpan = new TimeSpan2();

		zoneName = name;
		// The parser returns the anchor and hands the offset back through this one-element array,
		// which is then copied into offsetSpan.
		TimeSpan2[] span = new TimeSpan2[]{ offsetSpan };
		TimeSpanParser.parse(name, span).copyTo(anchorTime);
		span[0].copyTo(this.offsetSpan);
	}

	@Override
	public String toString()
	{
		return zoneName;
	}
}
