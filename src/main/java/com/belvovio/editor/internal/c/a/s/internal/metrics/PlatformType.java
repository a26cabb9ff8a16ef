package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

public class PlatformType
{
	// Maps the operating system id to one of the platform types 0, 1 or 2.
	public static int getPlatformType()
	{
		int osType = PlatformEnvironment.getOperatingSystem().getPlatform();
		switch (osType)
		{
			case 0:
			case 1:
			case 2:
			case 3:
			{
				return 0;
			}
			case 6:
			{
				return 2;
			}
			default:
			{
				return 1;
			}
		}
	}
}
