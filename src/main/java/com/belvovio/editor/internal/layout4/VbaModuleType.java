/*
 * Integer constants for the four module kinds, numbered 0 to 3, with helpers that turn a value
 * into its constant name or display name, and a constant name back into a value.
 */
package com.belvovio.editor.internal.layout4;

/** 
 Contains possible types of VBA modules.
*/
public final class VbaModuleType 
{
	private VbaModuleType()
	{
	}

	/** 
	 Document module.
	*/
	public static final int DOCUMENT_MODULE = 0;

	/** 
	 Procedural module.
	*/
	public static final int PROCEDURAL_MODULE = 1;

	/** 
	 Class module.
	*/
	public static final int CLASS_MODULE = 2;

	/** 
	 Designer module.
	*/
	public static final int DESIGNER_MODULE = 3;
	/** The number of members in this enumeration. */
	public static final int length = 4;

	/**
	 * Unknown values return a message string instead of throwing, unlike fromName.
	 */
	public static String getName(int value) 
	{
		switch (value) 
		{
			case VbaModuleType.DOCUMENT_MODULE:
	            return "DOCUMENT_MODULE";
			case VbaModuleType.PROCEDURAL_MODULE:
	            return "PROCEDURAL_MODULE";
			case VbaModuleType.CLASS_MODULE:
	            return "CLASS_MODULE";
			case VbaModuleType.DESIGNER_MODULE:
	            return "DESIGNER_MODULE";
			default:
	            return "Unknown VbaModuleType value.";
		}
	}

	public static String toString(int value) 
	{
		switch (value) 
		{
			case VbaModuleType.DOCUMENT_MODULE:
	            return "DocumentModule";
	        case VbaModuleType.PROCEDURAL_MODULE:
	            return "ProceduralModule";
	        case VbaModuleType.CLASS_MODULE:
	            return "ClassModule";
	        case VbaModuleType.DESIGNER_MODULE:
	            return "DesignerModule";
	        default:
	            return "Unknown VbaModuleType value.";
		}
	}

	/**
	 * Only the exact upper-case constant names are accepted; any other string, null included,
	 * throws.
	 */
	public static int fromName(String name)
	{
		if ("DOCUMENT_MODULE".equals(name))
			return DOCUMENT_MODULE;
	
		if ("PROCEDURAL_MODULE".equals(name))
			return PROCEDURAL_MODULE;
	
		if ("CLASS_MODULE".equals(name))
			return CLASS_MODULE;
	
		if ("DESIGNER_MODULE".equals(name))
			return DESIGNER_MODULE;
	
		throw new IllegalArgumentException("Unknown VbaModuleType name.");
	}

	/**
	 * A fresh array is returned on each call, in numeric order; VbaModule.detectType relies on
	 * this order, since a later match there replaces an earlier one.
	 */
	public static int[] getValues()
	{
		return new int[]
		{
			VbaModuleType.DOCUMENT_MODULE,
			VbaModuleType.PROCEDURAL_MODULE,
			VbaModuleType.CLASS_MODULE,
			VbaModuleType.DESIGNER_MODULE
		};
	} 

} // end class VbaModuleType
