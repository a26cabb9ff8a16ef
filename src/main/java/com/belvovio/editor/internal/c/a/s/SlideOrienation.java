/*
 * Declares two deprecated int constants, Landscape 0 and Portrait 1, and registers the same names
 * and values with EnumBase; the private constructor blocks instances.
 */
package com.belvovio.editor.internal.c.a.s;

@Deprecated
public final class SlideOrienation extends com.belvovio.editor.internal.dotnet.System2.EnumBase
{
	static
	{
		com.belvovio.editor.internal.dotnet.System2.EnumBase.register(new com.belvovio.editor.internal.dotnet.System2.EnumBase.EnumDescriptor(SlideOrienation.class, Integer.class) {{
			this.addConstant("Landscape", 0L);
			this.addConstant("Portrait", 1L);
		}});
	}


	private SlideOrienation()
	{}


	public static final int Landscape = 0;

	public static final int Portrait = 1;
}
