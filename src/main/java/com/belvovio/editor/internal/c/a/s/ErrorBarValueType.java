package com.belvovio.editor.internal.c.a.s;

/**
 Represents ErrorBar Error Value Type

 
*/
public final class ErrorBarValueType extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 User defined values or cell ranges

	*/
	public static final int Custom = 0;

	/**
	 Fixed values

	*/
	public static final int Fixed = 1;

	/**
	 Percentage values

	*/
	public static final int Percentage = 2;

	/**
	 Values of standard deviations

	*/
	public static final int StandardDeviation = 3;

	/**
	 Standard error values

	*/
	public static final int StandardError = 4;

	/**
	 Initializes a new instance of the ErrorBarValueType class.

	*/
	private ErrorBarValueType()
	{
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(ErrorBarValueType.class, Integer.class)
		{
			{
				addConstant("Custom", 0L);
				addConstant("Fixed", 1L);
				addConstant("Percentage", 2L);
				addConstant("StandardDeviation", 3L);
				addConstant("StandardError", 4L);
			}
		});
	}
}
