package com.belvovio.editor.internal.c.a.c;

/**
 * Relative date periods as int constants rather than an enum. The values run contiguously from 0
 * to 12, and the private constructor keeps the class from being instantiated.
 */
public final class TimePeriodType
{
	
	
	/**
	 * Today.
	 */
	public static final int TODAY = 0;
	/**
	 * Yestaday.
	 */
	public static final int YESTERDAY = 1;
	/**
	 * Tomorrow.
	 */
	public static final int TOMORROW = 2;
	
	/**
	 * The last 7 days, including today.
	 */
	public static final int LAST_7_DAYS = 3;
	
	/**
	 * This Month.
	 */
	public static final int THIS_MONTH = 4;
	/**
	 * Last Month.
	 */
	public static final int LAST_MONTH = 5;
	/**
	 * Next Month.
	 */
	public static final int NEXT_MONTH = 6;
	/**
	 * This Week.
	 */
	public static final int THIS_WEEK = 7;
	/**
	 * Last Week.
	 */
	public static final int LAST_WEEK = 8;
	/**
	 * Next Week.
	 */
	public static final int NEXT_WEEK = 9;
	/**
	 * This Year.
	 */
	public static final int THIS_YEAR = 10;
	/**
	 * Last Year.
	 */
	public static final int LAST_YEAR = 11;
	/**
	 * Next Year.
	 */
	public static final int NEXT_YEAR = 12;
	/**
	 * Private constructor.
	 */
	private TimePeriodType()
	{
		
		
	}
}
