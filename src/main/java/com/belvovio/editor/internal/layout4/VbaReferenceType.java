/*
 * Integer constants for the four reference kinds, whose values are the record codes that
 * VbaReference.read compares against the word it reads, plus name, display-name and parse helpers.
 */
package com.belvovio.editor.internal.layout4;

/** 
 Contains possible types of VBA references.
 
 @see VbaReference
*/
public final class VbaReferenceType 
{
	private VbaReferenceType()
	{
	}

	/** 
	 Registered library reference.
	*/
	public static final int REGISTERED = 0x000D;

	/** 
	 Reference to another VBA project.
	*/
	public static final int PROJECT = 0x000E;

	/** 
	 Original control reference.
	*/
	public static final int ORIGINAL = 0x0033;

	/** 
	 Control reference.
	*/
	public static final int CONTROL = 0x002F;
	/** The number of members in this enumeration. */
	public static final int length = 4;

	/**
	 * Codes other than the four return a message string rather than throwing.
	 */
	public static String getName(int value) 
	{
		switch (value) 
		{
			case VbaReferenceType.REGISTERED:
	            return "REGISTERED";
			case VbaReferenceType.PROJECT:
	            return "PROJECT";
			case VbaReferenceType.ORIGINAL:
	            return "ORIGINAL";
			case VbaReferenceType.CONTROL:
	            return "CONTROL";
			default:
	            return "Unknown VbaReferenceType value.";
		}
	}

	public static String toString(int value) 
	{
		switch (value) 
		{
			case VbaReferenceType.REGISTERED:
	            return "Registered";
	        case VbaReferenceType.PROJECT:
	            return "Project";
	        case VbaReferenceType.ORIGINAL:
	            return "Original";
	        case VbaReferenceType.CONTROL:
	            return "Control";
	        default:
	            return "Unknown VbaReferenceType value.";
		}
	}

	/**
	 * Matching is exact and case-sensitive; any other name, null included, throws.
	 */
	public static int fromName(String name)
	{
		if ("REGISTERED".equals(name))
			return REGISTERED;
	
		if ("PROJECT".equals(name))
			return PROJECT;
	
		if ("ORIGINAL".equals(name))
			return ORIGINAL;
	
		if ("CONTROL".equals(name))
			return CONTROL;
	
		throw new IllegalArgumentException("Unknown VbaReferenceType name.");
	}

	/**
	 * The array lists ORIGINAL (0x33) before CONTROL (0x2F), so it follows declaration order, not
	 * numeric order.
	 */
	public static int[] getValues()
	{
		return new int[]
		{
			VbaReferenceType.REGISTERED,
			VbaReferenceType.PROJECT,
			VbaReferenceType.ORIGINAL,
			VbaReferenceType.CONTROL
		};
	} 

} // end class VbaReferenceType
