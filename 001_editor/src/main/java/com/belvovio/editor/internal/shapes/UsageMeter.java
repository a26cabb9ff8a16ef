/*
 * Reports usage to the shared tracker: bytes divided by 1048576 plus one count, or just one count
 * per event call.
 */
package com.belvovio.editor.internal.shapes;

class UsageMeter
{
	static void recordMegabytes(double bytes)
	{
		UsageTracker2.getInstance().recordDoubleCount(bytes / 1048576);
		UsageTracker2.getInstance().recordLongCount(1);
	}

	static void recordEvent(long events)
	{
		UsageTracker2.getInstance().recordLongCount(1);
	}
}
