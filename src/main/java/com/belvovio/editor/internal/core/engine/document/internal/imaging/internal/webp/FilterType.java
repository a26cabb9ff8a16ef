/*
 * Registers the four filter kinds, None through GradientFilter, with EnumBase under the values 0
 * to 3, and exposes the same values as int constants.
 */
package com.belvovio.editor.internal.core.engine.document.internal.imaging.internal.webp;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 Defines filter types.
 */
public final class FilterType extends EnumBase
{
	private FilterType() {}
	
	private static final class Builder extends ConstantEnumBuilder
	{
		Builder()
		{
			super(FilterType.class, Integer.class);
			addConstant("None", 0L);
			addConstant("HorizontalFilter", 1L);
			addConstant("VerticalFilter", 2L);
			addConstant("GradientFilter", 3L);
		}
	}
	
	static
	{
		// Runs once at class load, so EnumBase can map each value back to its name.
		EnumBase.register(new Builder());
	}
	
	public static final int NONE = 0;
	public static final int HORIZONTAL_FILTER = 1;
	public static final int VERTICAL_FILTER = 2;
	public static final int GRADIENT_FILTER = 3;
}
