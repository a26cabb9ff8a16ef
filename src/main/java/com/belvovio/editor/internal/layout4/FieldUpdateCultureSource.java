package com.belvovio.editor.internal.layout4;

/** 
 Specifies the source of the culture used when updating fields.
*/
public final class FieldUpdateCultureSource
{
	private FieldUpdateCultureSource()
	{
	}

	/** 
	 The culture of the current thread is used.
	*/
	public static final int CURRENT_THREAD = 0;
	/** 
	 The culture specified in the field code is used.
	*/
	public static final int FIELD_CODE = 1;

	/**
	 * getName returns the constant's name and toString a mixed-case form. Both return a message
	 * for unknown values instead of throwing.
	 */
	public static String getName(int value)
	{
		switch (value)
		{
			case CURRENT_THREAD:
				return "CURRENT_THREAD";
			case FIELD_CODE:
				return "FIELD_CODE";
			default:
				return "Unknown FieldUpdateCultureSource value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case CURRENT_THREAD:
				return "CurrentThread";
			case FIELD_CODE:
				return "FieldCode";
			default:
				return "Unknown FieldUpdateCultureSource value.";
		}
	}

	public static int fromName(String name)
	{
		// Accepts only the names returned by getName. Output of toString, such as "FieldCode",
		// throws.
		if ("CURRENT_THREAD".equals(name))
		{
			return CURRENT_THREAD;
		}
		if ("FIELD_CODE".equals(name))
		{
			return FIELD_CODE;
		}
		throw new IllegalArgumentException("Unknown FieldUpdateCultureSource name.");
	}

	public static int[] getValues()
	{
		// Builds a new array on each call, so callers may modify it.
		return new int[]
		{
			CURRENT_THREAD,
			FIELD_CODE
		};
	}

	public static final int length = 2;
}
