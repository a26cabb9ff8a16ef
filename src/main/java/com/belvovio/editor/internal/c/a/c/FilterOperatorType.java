package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies filter operator type.
 */
public final class FilterOperatorType
{
	/**
	 * filterOperatorType less than or equal.
	 */
	public static final int LESS_OR_EQUAL = 0;
	/**
	 * filterOperatorType less than.
	 */
	public static final int LESS_THAN = 1;
	/**
	 * filterOperatorType equal.
	 */
	public static final int EQUAL = 2;
	/**
	 * filterOperatorType greater than.
	 */
	public static final int GREATER_THAN = 3;
	/**
	 * filterOperatorType not equal.
	 */
	public static final int NOT_EQUAL = 4;
	/**
	 * filterOperatorType greater than or equal.
	 */
	public static final int GREATER_OR_EQUAL = 5;
	/**
	 * filterOperatorType none.
	 */
	public static final int NONE = 6;
	/**
	 * filterOperatorType begins with.
	 */
	public static final int BEGINS_WITH = 7;
	/**
	 * filterOperatorType ends with.
	 */
	public static final int ENDS_WITH = 8;
	/**
	 * filterOperatorType contains.
	 */
	public static final int CONTAINS = 9;
	/**
	 * filterOperatorType does not contain.
	 */
	public static final int NOT_CONTAINS = 10;
	/**
	 * filterOperatorType does not begin with.
	 */
	public static final int NOT_BEGINS_WITH = 11;
	/**
	 * filterOperatorType  does not end with.
	 */
	public static final int NOT_ENDS_WITH = 12;
	/**
	 * Holds int constants only. NONE marks an absent operator; setCustomFilter skips the second
	 * criterion when it is given. 0 to 5 compare, 7 to 12 test text.
	 */
	private FilterOperatorType()
	{
	}
}
