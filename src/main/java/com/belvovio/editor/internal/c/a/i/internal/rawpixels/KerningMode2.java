package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class KerningMode2 extends Enum
{
	/**
	 * Font kerning is performed using optical metrics.
	 */
	public static final int OPTICAL = 0;

	/**
	 * Font kerning is performed using font metrics.
	 */
	public static final int METRIC_AUTO = 1;

	/**
	 * Font kerning is specified manually.
	 */
	public static final int METRIC_MANUAL = 2;

	static
	{
        // Registration runs at class load, so name lookups work once the class is touched.
        register(new KerningModeValues());
	}

	private KerningMode2()
	{
	}

    private static final class KerningModeValues extends Enum.SimpleEnum {
        KerningModeValues()
        {
            super(KerningMode2.class, Integer.class);
			// These names and values must stay in step with the int constants above.
			addConstant("Optical", 0L);
			addConstant("MetricAuto", 1L);
			addConstant("MetricManual", 2L);
        }
    }
}
