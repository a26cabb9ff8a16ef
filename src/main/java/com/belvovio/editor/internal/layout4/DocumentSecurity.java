/*
 * Defines document security flags as powers of two so they can be combined in one int mask, and
 * converts single values or masks to and from constant names, display names and name sets. getName
 * and toString handle single values, with toString falling back to toStringSet for combined masks.
 * fromNames rebuilds a mask from a name set by calling fromName for each entry.
 */
package com.belvovio.editor.internal.layout4;

import java.util.HashSet;
import java.util.Set;

/**
 * Describes a document security type enumeration.
 */
public final class DocumentSecurity
{
	/**
	 * No security.
	 */
	public static final int NONE = 0;

	/**
	 * Document is password protected.
	 */
	public static final int PASSWORD_PROTECTED = 1;
	/**
	 * Read only is recommended.
	 */
	public static final int READ_ONLY_RECOMMENDED = 2;
	/**
	 * Read only is enforced.
	 */
	public static final int READ_ONLY_ENFORCED = 4;
	/**
	 * Read only except annotations.
	 */
	public static final int READ_ONLY_EXCEPT_ANNOTATIONS = 8;

	/**
	 * Counts the five named values, NONE included.
	 */
	public static final int length = 5;

	private DocumentSecurity()
	{
	}

	public static String getName(int value)
	{
		switch (value)
		{
			case 0:
				return "NONE";
			case 1:
				return "PASSWORD_PROTECTED";
			case 2:
				return "READ_ONLY_RECOMMENDED";
			case 4:
				return "READ_ONLY_ENFORCED";
			case 8:
				return "READ_ONLY_EXCEPT_ANNOTATIONS";
			default:
				return "Unknown DocumentSecurity value.";
		}
	}

	public static Set<String> getNames(int mask)
	{
		Set<String> result = new HashSet<String>();
		if ((DocumentSecurity.NONE & mask) == DocumentSecurity.NONE)
			result.add("NONE");
		if ((DocumentSecurity.PASSWORD_PROTECTED & mask) == DocumentSecurity.PASSWORD_PROTECTED)
			result.add("PASSWORD_PROTECTED");
		if ((DocumentSecurity.READ_ONLY_RECOMMENDED & mask) == DocumentSecurity.READ_ONLY_RECOMMENDED)
			result.add("READ_ONLY_RECOMMENDED");
		if ((DocumentSecurity.READ_ONLY_ENFORCED & mask) == DocumentSecurity.READ_ONLY_ENFORCED)
			result.add("READ_ONLY_ENFORCED");
		if ((DocumentSecurity.READ_ONLY_EXCEPT_ANNOTATIONS & mask) == DocumentSecurity.READ_ONLY_EXCEPT_ANNOTATIONS)
			result.add("READ_ONLY_EXCEPT_ANNOTATIONS");
		return result;
	}

	public static String toString(int value)
	{
		switch (value)
		{
			case 0:
				return "None";
			case 1:
				return "PasswordProtected";
			case 2:
				return "ReadOnlyRecommended";
			case 4:
				return "ReadOnlyEnforced";
			case 8:
				return "ReadOnlyExceptAnnotations";
			default:
				// Any code not listed, such as a combined mask, is spelled out flag by flag.
				return toStringSet(value);
		}
	}

	/**
	 * Walks getValues in order, skipping NONE, and joins the display names of flags fully set in
	 * the mask with ", "; mask 5 (1 | 4) gives "PasswordProtected, ReadOnlyEnforced". Bits outside
	 * the defined flags are ignored, so mask 16 yields an empty result. Each toString call here
	 * receives a single flag (1, 2, 4 or 8), which hits a direct case and does not recurse again.
	 */
	public static String toStringSet(int bitMask)
	{
		String name = "";
		String separator = "";
		for (int value : getValues())
		{
			if (value != 0 && (value & bitMask) == value)
			{
				name += separator + toString(value);
				separator = ", ";
			}
		}
		return name;
	}

	public static int fromName(String name)
	{
		if ("NONE".equals(name))
		{
			return DocumentSecurity.NONE;
		}
		if ("PASSWORD_PROTECTED".equals(name))
		{
			return DocumentSecurity.PASSWORD_PROTECTED;
		}
		if ("READ_ONLY_RECOMMENDED".equals(name))
		{
			return DocumentSecurity.READ_ONLY_RECOMMENDED;
		}
		if ("READ_ONLY_ENFORCED".equals(name))
		{
			return DocumentSecurity.READ_ONLY_ENFORCED;
		}
		if ("READ_ONLY_EXCEPT_ANNOTATIONS".equals(name))
		{
			return DocumentSecurity.READ_ONLY_EXCEPT_ANNOTATIONS;
		}
		throw new IllegalArgumentException("Unknown DocumentSecurity name.");
	}

	/**
	 * ORs the flags of all names; an empty set gives 0 (NONE), repeated names change nothing, and
	 * any unknown name throws from fromName.
	 */
	public static int fromNames(Set<String> names)
	{
		int result = 0;
		for (String name : names)
			result |= fromName(name);
		return result;
	}

	public static int[] getValues()
	{
		return new int[] {DocumentSecurity.NONE, DocumentSecurity.PASSWORD_PROTECTED, DocumentSecurity.READ_ONLY_RECOMMENDED, DocumentSecurity.READ_ONLY_ENFORCED, DocumentSecurity.READ_ONLY_EXCEPT_ANNOTATIONS};
	}
}
