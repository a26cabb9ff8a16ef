/*
 * Defines two integer spacing constants, automatic as 0 and manual as 1, and registers them with
 * the Enum base under the names Auto and Manual when the class loads.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class SpacingMode extends Enum
{
    /**
    * Character spacing is set automatically.
    */
	public static final int AUTO = 0;

    /**
     * Character spacing is set manually.
     */
	public static final int MANUAL = 1;

	static
	{
		register(new SpacingModeValues());
	}

	private SpacingMode()
	{
	}

    private static final class SpacingModeValues extends Enum.SimpleEnum {
        SpacingModeValues()
        {
            super(SpacingMode.class, Integer.class);
			addConstant("Auto", 0L);
			addConstant("Manual", 1L);
        }
    }
}
