/*
 * Defines the four link data source types as int constants and registers a descriptor that maps
 * each value to its name. EnumBase.getName uses that mapping when LinkDataSource writes the type
 * tag or reports an unexpected value.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Type of a {@link LinkDataSource} instance.
 */
public final class LinkDataSourceType extends EnumBase {
	public static final int None = 0;
	public static final int liFD = 1;
	public static final int liFE = 2;
	public static final int liFA = 3;

	static {
		EnumBase.register(new Descriptor());
	}

	private LinkDataSourceType() {
	}

	private static final class Descriptor extends EnumBase.EnumDescriptor {
		Descriptor() {
			super(LinkDataSourceType.class, Integer.class);
			addConstant("None", 0L);
			addConstant("liFD", 1L);
			addConstant("liFE", 2L);
			addConstant("liFA", 3L);
		}
	}
}
