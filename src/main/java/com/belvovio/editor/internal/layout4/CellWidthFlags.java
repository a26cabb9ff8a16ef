package com.belvovio.editor.internal.layout4;

/** 
 Represents all possible types of cell width.
*/
final class CellWidthFlags
{
	private int flags;

	/** 
	 Create empty set of cell width types.
	*/
	CellWidthFlags()
	{
		flags = 0;
	}

	/** 
	 Add width type to set
	*/
	final void add(int flag)
	{
		// Flags only accumulate; there is no way to remove one.
		flags = flags | flag;
	}

	/** 
	 Whether flag is exists in set
	 
	 @param flag Flag to check
	 @return <c>true</c> if flag is in set; otherwise <c>false</c>
	*/
	final boolean hasFlag(int flag)
	{
		// All bits of flag must be present, so hasFlag(0) is always true.
		if ((flags & flag) == flag)
			return true;
		else
			return false;
	}

	/** 
	 Whether set is empty
	*/
	final boolean isEmpty()
	{
		if (flags == 0)
			return true;
		else
			return false;
	}

	/** 
	 Whether only the auto flag is in set
	*/
	final boolean isAuto()
	{
		// True only when the auto bit is the sole flag; auto combined with any other flag gives
		// false.
		if (flags == 1)
			return true;
		else
			return false;
	}

	/** 
	 Add flag by preferred width type
	*/
	final void addPreferredWidth(PreferredWidth width)
	{
		// Type 1 maps to flag 1, type 2 to flag 4 and type 3 to flag 2. Any other type throws.
		switch (width.getType())
		{
		case 1:
			add(1);

			break;

		case 2:
			add(4);

			break;

		case 3:
			add(2);

			break;

		default:
			throw new IllegalStateException("Unexpected cell width type.");
		}
	}

}
