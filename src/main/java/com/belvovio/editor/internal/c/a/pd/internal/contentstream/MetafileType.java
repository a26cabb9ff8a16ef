/*
 * Declares integer codes for kinds of metafile data and registers them with EnumBase under display
 * names, so the plain int fields can be handled as enum members.
 */
package com.belvovio.editor.internal.c.a.pd.internal.contentstream;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Type of metafile data
 */
public final class MetafileType extends EnumBase
{
	public static final int invalid       = 0;
	public static final int wmf           = 1;
	public static final int wmfPlaceable  = 2;
	public static final int emfOnly       = 3;
	public static final int emfPlusOnly   = 4;
	public static final int emfPlusDual   = 5;

	static {
		// Each registered number matches the field of the same name above, so a new kind needs
		// both a field and an entry here.
		EnumBase.register(new EnumBase.EnumRegistration(MetafileType.class, Integer.class) {{
			addConstant("Invalid", 0L);
			addConstant("Wmf", 1L);
			addConstant("WmfPlaceable", 2L);
			addConstant("EmfOnly", 3L);
			addConstant("EmfPlusOnly", 4L);
			addConstant("EmfPlusDual", 5L);
		}});
	}

	private MetafileType() {}
}
