package com.belvovio.editor.internal.c.a.w;

/**
 * An enum that has list of document protection types.
 * 
 */
public final class ProtectionType
{
	/**
	 * Documents protected to allow only comments.
	 */
	public static final int ALLOW_ONLY_COMMENTS = 1;
	/**
	 * Documents protected to allow only form fields for editing.
	 */
	public static final int ALLOW_ONLY_FORM_FIELDS = 2;
	/**
	 * Documents protected to allow revisions.
	 */
	public static final int ALLOW_ONLY_REVISIONS = 0;
	/**
	 * Read-only mode.
	 */
	public static final int READ_ONLY = 3;
	/**
	 * No protection.
	 */
	public static final int NO_PROTECTION = -1;
	/**
	 * Length of ProtectionType enum.
	 */
	public static final int length = 5;
	
	/**
	 * Values are not contiguous: NO_PROTECTION is -1 and ALLOW_ONLY_REVISIONS is 0. length (5) is
	 * a count, not the largest value plus one, so these values cannot index an array of that size
	 * directly.
	 */
	private ProtectionType()
	{
	}
	
	/**
	 * Gets full name of the enum value.
	 * 
	 * @param value The enum value.
	 * @return The full name of the enum value.
	 */
	public static String getName(int value)
	{
		// An unknown value returns a message string instead of throwing.
		switch (value)
		{
			case ALLOW_ONLY_COMMENTS:
				return "ALLOW_ONLY_COMMENTS";
			case ALLOW_ONLY_FORM_FIELDS:
				return "ALLOW_ONLY_FORM_FIELDS";
			case ALLOW_ONLY_REVISIONS:
				return "ALLOW_ONLY_REVISIONS";
			case READ_ONLY:
				return "READ_ONLY";
			case NO_PROTECTION:
				return "NO_PROTECTION";
		}
		
		return "Unknown ProtectionType value.";
	}
	
	/**
	 * Gets string representation of the enum value.
	 * 
	 * @param value The enum value.
	 * @return String representation of the enum value.
	 */
	public static String toString(int value)
	{
		// Display names such as "ReadOnly" are not accepted by fromName.
		switch (value)
		{
			case ALLOW_ONLY_COMMENTS:
				return "AllowOnlyComments";
			case ALLOW_ONLY_FORM_FIELDS:
				return "AllowOnlyFormFields";
			case ALLOW_ONLY_REVISIONS:
				return "AllowOnlyRevisions";
			case READ_ONLY:
				return "ReadOnly";
			case NO_PROTECTION:
				return "NoProtection";
		}
		
		return "Unknown ProtectionType value.";
	}
	
	/**
	 * Gets enum value by full name.
	 * 
	 * @param name The full name of the enum value.
	 * @return The enum value.
	 */
	public static int fromName(String name)
	{
		// Matching is exact and case-sensitive. A null name matches nothing and throws.
		if ("ALLOW_ONLY_COMMENTS".equals(name))
			return ALLOW_ONLY_COMMENTS;
		if ("ALLOW_ONLY_FORM_FIELDS".equals(name))
			return ALLOW_ONLY_FORM_FIELDS;
		if ("ALLOW_ONLY_REVISIONS".equals(name))
			return ALLOW_ONLY_REVISIONS;
		if ("READ_ONLY".equals(name))
			return READ_ONLY;
		if ("NO_PROTECTION".equals(name))
			return NO_PROTECTION;
		
		throw new IllegalArgumentException("Unknown ProtectionType name.");
	}
	
	/**
	 * Gets int array of the enum values.
	 * 
	 * @return Int array with the enum values.
	 */
	public static int[] getValues()
	{
		// The order is declaration order, not numeric order, so -1 comes last and 0 comes third.
		return new int[] { ALLOW_ONLY_COMMENTS, ALLOW_ONLY_FORM_FIELDS, ALLOW_ONLY_REVISIONS, READ_ONLY, NO_PROTECTION };
	}
}
