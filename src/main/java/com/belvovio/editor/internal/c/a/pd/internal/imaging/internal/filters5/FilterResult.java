package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filters5;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Provides filter result options.
 */
public final class FilterResult extends EnumBase
{
	/**
	 * Accepts the following action without transformation within this filter.
	 */
	public static final int ACCEPT = 1;
	/**
	 * Rejects the following actions leaving the data untouched.
	 */
	public static final int REJECT = 2;
	/**
	 * Skips the current action only.
	 */
	public static final int SKIP = 3;
	/**
	 * Interrupts the filtering and finishes.
	 */
	public static final int INTERRUPT = 4;
	
	/**
	 * No instances are created; results are passed as plain int constants.
	 */
	private FilterResult()
    {
	}

    /// <summary> 
    /// Registration of ConstantEnumBuilder .
    /// </summary> 
	static { EnumBase.register(new FilterResultRegistration()); }

	private static final class FilterResultRegistration extends EnumBase.ConstantEnumBuilder
	{
		FilterResultRegistration()
		{
			super(FilterResult.class, Integer.class);
			// The registered numbers mirror ACCEPT through INTERRUPT and must change with them.
			this.addConstant("FilterAccept", 1L);
			this.addConstant("FilterReject", 2L);
			this.addConstant("FilterSkip", 3L);
			this.addConstant("FilterInterrupt", 4L);
		}
	}
}
