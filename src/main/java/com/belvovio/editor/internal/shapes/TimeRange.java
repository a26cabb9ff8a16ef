/*
 * Holds a start and an end time; copyFrom builds new DateTime objects from the source's ticks, and
 * a null source field makes it throw.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.e.system.DateTime;

class TimeRange
{
	DateTime start;
	DateTime end;

	void copyFrom(com.belvovio.editor.internal.shapes.TimeRange src)
	{
		this.start = new DateTime(src.start.getTicks());
		this.end = new DateTime(src.end.getTicks());
	}
}
