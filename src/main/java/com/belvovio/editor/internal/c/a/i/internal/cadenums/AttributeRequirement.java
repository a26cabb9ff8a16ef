package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Indicates whether the attribute is required (must have) or optional.
*/
public final class AttributeRequirement extends Enum
{
	/** 
	 Attribute is required(must have).
	*/
	public static final int mustHave = 0;
	/** 
	 Attribute is optional.
	*/
	public static final int optional = 1;
	static
	{
		// mustHave is 0, so an int field that has never been assigned reads as required.
		Enum.register(new AttributeRequirementRegistry());
	}

	private AttributeRequirement()
	{
	}

	private static final class AttributeRequirementRegistry extends SimpleEnum
	{
		public AttributeRequirementRegistry()
		{
			super(AttributeRequirement.class, Integer.class);
			addConstant("MustHave", 0L);
			addConstant("Optional", 1L);
		}
	}
}
