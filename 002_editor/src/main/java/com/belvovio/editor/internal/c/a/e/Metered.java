package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 Reports consumed resources.
 */
public class Metered
{
	static void reportMegabytes( long bytes )
	{
		UsageTracker.getInstance().trackMegabytes( bytes / 1048576.0, true );
	}

	static void reportStreamSize( Stream stream )
	{
		reportMegabytes( stream.getLength() );// Report number of megabytes being processed
	}

	static void reportUsage()
	{
		UsageTracker.getInstance().trackOperations( 1L );// Report one "action"
	}
}
