package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.drawing5.GraphicsHelper;

public class DisplaySettings
{
	public static Size2 getDisplaySize()
	{
		Size2 minResolution = new Size2(1024, 768);

		try
		{
			Size2 size = GraphicsHelper.getScreenSize2();
			return size;
		}
		catch (SecurityException e)
		{
			// The screen size may not be queried; fall back to 1024x768.
			return minResolution;
		}
	}
}
