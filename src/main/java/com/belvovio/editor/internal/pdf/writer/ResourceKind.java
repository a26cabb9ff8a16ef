/*
 * Integer codes for the kinds of page resources, registered with their names so the enum helper
 * can map between value and name. Pattern is 2, the value BrushPattern returns from
 * getResourceType.
 */
package com.belvovio.editor.internal.pdf.writer;

final class ResourceKind extends com.belvovio.editor.internal.c.a.e.system.Enum
{

	public static final int kindNone = 0;
	public static final int kindFont = 1;
	public static final int kindPattern = 2;
	public static final int kindExtGState = 3;
	public static final int kindXObject = 4;

	private ResourceKind()
	{
	}

	private static final class ResourceKindValues extends com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum
	{
		ResourceKindValues()
		{
			super(ResourceKind.class, Integer.class);
			// Registered names drop the kind prefix of the field names, e.g. kindFont is
			// registered as Font.
			addConstant("None", 0L);
			addConstant("Font", 1L);
			addConstant("Pattern", 2L);
			addConstant("ExtGState", 3L);
			addConstant("XObject", 4L);
		}
	}

	static
	{
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new ResourceKindValues());
	}
}
