/*
 * Integer constants for a layer's place in a group layout: a plain layer, an open or closed
 * folder, or a section divider. The static block registers each value with its name through the
 * Values table.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

/**
	 Describes a layer group type
*/
public final class LayerSectionType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	/**
		 Common layer
	*/
	public static final int LAYER = 0;
	/**
		 Open folder
	*/
	public static final int OPEN_FOLDER = 1;
	/**
		 Closed folder
	*/
	public static final int CLOSED_FOLDER = 2;
	/**
		 Section divider
	*/
	public static final int SECTION_DIVIDER = 3;

	static
	{
		register(new Values());
	}

	private LayerSectionType()
	{
	}

	/**
	 * The names and values here must stay in step with the constants above.
	 */
	private static final class Values extends SimpleEnum
	{
		Values()
		{
			super(LayerSectionType.class, Integer.class);
			addConstant("Layer", (long)0);
			addConstant("OpenFolder", (long)1);
			addConstant("ClosedFolder", (long)2);
			addConstant("SectionDivider", (long)3);
		}
	}
}
