/*
 * Delegates both directions of a name-value conversion to EnumBase for the enum class given at
 * construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mappers;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements.EnumHelper;

public class EnumMapper<T> extends EnumHelper {
	private Class type;

	public EnumMapper(Class<T> type) {
		this.type = type;
	}

	@Override
	protected int parseValue(String name) {
		// EnumBase.parse is given the stored class, the name and true, and the result is cast to
		// int.
		return (int) EnumBase.parse(type, name, true);
	}

	@Override
	protected String formatName(int flags) {
		return EnumBase.toString(type, flags);
	}
}
