package com.belvovio.editor.internal.c.a.i;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Lists recovery modes for image load options.
 */
public final class DataRecoveryMode extends Enum
{
	/**
	 * No recovery if corrupted data detected.
	 */
	public static final int None = 0;

	/**
	 * Values rise from None at 0 to MaximalRecover at 2, each keeping more of the damaged data
	 * than the one before.
	 */
	public static final int ConsistentRecover = 1;		// processor will try to recover image data but no encode would be done to prevent corrupted areas spreading.

	/**
	 * Allows the load function to preserve as much data as possible and to recover (encode) image decoding from
	 * broken place. This option may cause distortions later.
	 */
	public static final int MaximalRecover = 2;
	/**
	 * Registration at class load is what lets Enum turn these ints into names and back.
	 */
	static
	{
		Enum.register(new DataRecoveryModeValues());
	}

	private DataRecoveryMode()
	{
	}

	private static class DataRecoveryModeValues extends SimpleEnum
	{
		public DataRecoveryModeValues()
		{
			super(DataRecoveryMode.class, Integer.class);
			addConstant("None", DataRecoveryMode.None);
			addConstant("ConsistentRecover", DataRecoveryMode.ConsistentRecover);
			addConstant("MaximalRecover", DataRecoveryMode.MaximalRecover);
		}
	}
}
