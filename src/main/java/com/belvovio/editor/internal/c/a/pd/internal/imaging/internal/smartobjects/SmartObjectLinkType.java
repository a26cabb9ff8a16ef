package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.smartobjects;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Identifies the link to a Smart Object.
 */
public final class SmartObjectLinkType extends EnumBase
{
    private static final class LinkTypeRegistry extends EnumBase.ConstantEnumBuilder
    {
        LinkTypeRegistry()
        {
            super(SmartObjectLinkType.class, Integer.class);
            // These values must stay 0 to 3, because SmartObjectLayer compares link status against
            // these literal numbers.
            this.addConstant("Embedded", EMBEDDED);
            this.addConstant("AvailableLinked", AVAILABLE_LINKED);
            this.addConstant("UnavailableLinked", UNAVAILABLE_LINKED);
            this.addConstant("LibraryLink", LIBRARY_LINK);
        }
    }

	static
	{
		// Registration runs once, when the class loads, and makes the name-to-value mapping
		// available through EnumBase.
		EnumBase.register(new LinkTypeRegistry());
	}

	private SmartObjectLinkType()
	{
	}

	/**
	 * Embedded layer.
	 */
	public static final int EMBEDDED = 0x0;
	/**
	 * Not embedded, but the file that it links to is available.
	 */
	public static final int AVAILABLE_LINKED = 0x1;
	/**
	 * Not embedded and the file that it links to is missing.
	 */
	public static final int UNAVAILABLE_LINKED = 0x2;
	/**
	 * Not embedded and linked to a graphic library.
	 */
	public static final int LIBRARY_LINK = 0x3;
}
