package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.FlagsAttribute;

/**
 Specifies how to display or print an annotation.
*/
@FlagsAttribute
public final class AnnotationFlags extends EnumBase
{
	/**
	 If set, ignore the value of F and act as if the annotation were invisible.
	*/
	public static final int Invisible = 1;
	/**
	 If set, the annotation does not display or print (not print if the annotation is transparent).
	*/
	public static final int Hidden = 1 << 1;
	/**
	 If set, print the annotation if its the page was printed. If clear, never print the annotation.
	*/
	public static final int Print = 1 << 2;
	/**
	 If set, do not scale the annotation's appearance to match the page's magnification.
	*/
	public static final int NoZoom = 1 << 3;
	/**
	 If set, do not rotate the annotation's appearance to match the page's rotation.
	*/
	public static final int NoRotate = 1 << 4;
	/**
	 If set, do not display the annotation on the document.
	*/
	public static final int NoView = 1 << 5;
	/**
	 If set, do not allow the annotation to be deleted or properties to be modified by the
	 user.
	*/
	public static final int ReadOnly = 1 << 6;
	/**
	 If set, do not allow the annotation to be deleted by the user.
	*/
	public static final int Locked = 1 << 7;
	/**
	 If set, invert the interpretation of the NoView flag.
	*/
	public static final int ToggleNoView = 1 << 8;
	/**
	 If set, do not allow the contents of the annotation to be modified by the user.
	*/
	public static final int LockedContents = 1 << 9;
	/**
	 No flags are set.
	*/
	public static final int Default = 0;
	
	/**
	 * Registers names against values so flags convert to and from text. Each flag is a single bit,
	 * e.g. Print | NoZoom = 4 | 8 = 12, and Default is 0.
	 */
	static
	{
	    register(new FlagsInfo(AnnotationFlags.class, Integer.class)
	    {
	        {
	            addConstant("Default", (long)Default);
	            addConstant("Invisible", (long)Invisible);
	            addConstant("Hidden", (long)Hidden);
	            addConstant("Print", (long)Print);
	            addConstant("NoZoom", (long)NoZoom);
	            addConstant("NoRotate", (long)NoRotate);
	            addConstant("NoView", (long)NoView);
	            addConstant("ReadOnly", (long)ReadOnly);
	            addConstant("Locked", (long)Locked);
	            addConstant("ToggleNoView", (long)ToggleNoView);
	            addConstant("LockedContents", (long)LockedContents);
	        }
	    });
	}
	
	/**
	 * Private constructor: the class only holds constants and is never instantiated.
	 */
	private AnnotationFlags()
	{
	}
}
