package com.belvovio.editor.internal.c.a.pd.facades;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/** 
 <p>The list of bit field flags specifying various characteristics of a field.</p>
*/
public final class PropertyFlag extends EnumBase
{
	/** 
	 <p>The field cannot be modified.</p>
	*/
	public static final int ReadOnly = 0;
	/** 
	 <p>The field must have a value at the time the form is submitted.</p>
	*/
	public static final int Required = 1;
	/** 
	 <p>The field should not be exported.</p>
	*/
	public static final int NoExport = 2;
	/** 
	 <p>The field is not correct flag.</p>
	*/
	public static final int InvalidFlag = 3;

	/**
	 * Registers each name with its value for EnumBase lookups. Each name and number here must
	 * match the constant of the same name above.
	 */
	static
	{
		register(new EnumBase.EnumRegistration(PropertyFlag.class, Integer.class)
	{
		{
			addConstant("ReadOnly", 0L);
			addConstant("Required", 1L);
			addConstant("NoExport", 2L);
			addConstant("InvalidFlag", 3L);
		}
	});
	}

	/**
	 * Not instantiable; only the int constants are used.
	 */
	private PropertyFlag()
	{
	}
}
