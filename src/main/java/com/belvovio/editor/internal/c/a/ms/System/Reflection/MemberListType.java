package com.belvovio.editor.internal.c.a.ms.System.Reflection;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Identifies the type of search to apply to the elements of a reflection object
 * array.
 * 
 * 
 */
public final class MemberListType extends Enum
{
	/**
	 * Include all members.
	 */
	public final static int All = 0;
	/**
	 * Perform a case-sensitive search for all members that match the filter
	 * criteria.
	 */
	public final static int CaseSensitive = 1;
	/**
	 * Perform a case-insensitive search for all of the members that match the
	 * filter criteria.
	 */
	public final static int CaseInsensitive = 2;
	/**
	 * Include only members that have been reflected.
	 */
	public final static int HandleToInfo = 3;


	static
	{
		// Registered as a simple enum, not a flagged one, so the values 0 to 3 are exclusive
		// choices and are not meant to be combined.
		Enum.register(new Enum.SimpleEnum(MemberListType.class, Integer.class)
		{
			{
				addConstant("All", 0L);
				addConstant("CaseSensitive", 1L);
				addConstant("CaseInsensitive", 2L);
				addConstant("HandleToInfo", 3L);
			}
		});
	}

	private MemberListType()
	{
	}

}
