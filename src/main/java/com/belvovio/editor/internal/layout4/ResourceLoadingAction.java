package com.belvovio.editor.internal.layout4;

/**
 * Specifies the action to be taken for each external resource loaded or referenced in the document.
 */
public final class ResourceLoadingAction
{
	/**
	 * Default loading behavior.
	 */
	public static final int DEFAULT = 0;
	/**
	 * Try to skip loading.
	 */
	public static final int SKIP = 1;
	/**
	 * Use user provided resource data.
	 */
	public static final int USER_PROVIDED = 2;
	/**
	 * The length of the ResourceLoadingAction enum.
	 */
	public static final int length = 3;

	/**
	 * Holder of int constants only, so it is never instantiated.
	 */
	private ResourceLoadingAction()
	{
	}

	/**
	 * Maps a value to its constant name, e.g. 2 gives "USER_PROVIDED". An unknown value returns a
	 * message string rather than throwing.
	 */
	public static String getName(int value)
	{
		switch (value)
		{
			case 0:
				return "DEFAULT";
			case 1:
				return "SKIP";
			case 2:
				return "USER_PROVIDED";
			default:
				return "Unknown ResourceLoadingAction value.";
		}
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case 0:
				return "Default";
			case 1:
				return "Skip";
			case 2:
				return "UserProvided";
			default:
				return "Unknown ResourceLoadingAction value.";
		}
	}

	/**
	 * Accepts only the exact constant names. Display names such as "Skip", other casing and null
	 * all throw IllegalArgumentException.
	 */
	public static int fromName(String name)
	{
		if ("DEFAULT".equals(name))
			return DEFAULT;
		if ("SKIP".equals(name))
			return SKIP;
		if ("USER_PROVIDED".equals(name))
			return USER_PROVIDED;

		throw new IllegalArgumentException("Unknown ResourceLoadingAction name.");
	}

	public static int[] getValues()
	{
		return new int[]
		{
			DEFAULT, SKIP, USER_PROVIDED
		};
	}
}
