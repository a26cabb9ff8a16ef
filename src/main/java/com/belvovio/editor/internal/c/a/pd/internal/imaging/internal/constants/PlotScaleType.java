/*
 * Names two plot scale types as short values, PsltScale = 1 and LimCheck = 2, registered with
 * EnumBase through an EnumDescriptor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Plot scale type.
 */
@EnumMarker
public final class PlotScaleType extends EnumBase {
	public static final short PsltScale = 1;
	public static final short LimCheck = 2;

	static {
		register(new Registration());
	}

	private PlotScaleType() {
	}

	/**
	 * No constant has the value 0.
	 */
	private static final class Registration extends EnumDescriptor {
		public Registration() {
			super(PlotScaleType.class, Short.class);
			addConstant("PsltScale", 1L);
			addConstant("LimCheck", 2L);
		}
	}
}
