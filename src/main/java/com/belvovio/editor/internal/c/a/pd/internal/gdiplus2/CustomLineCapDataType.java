/*
 * Registers two integer constants with EnumBase; the field Adjustable is registered under the name
 * CustomLineCapDataTypeAdjustableArrow.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class CustomLineCapDataType extends EnumBase {
	public static final int Default = 0;
	public static final int Adjustable = 1;

	private static final class Builder extends ConstantEnumBuilder {
		Builder() {
			super(CustomLineCapDataType.class, Integer.class);
			addConstant("CustomLineCapDataTypeDefault", 0L);
			addConstant("CustomLineCapDataTypeAdjustableArrow", 1L);

		}

	}

	static {
		EnumBase.register(new Builder());
	}

	private CustomLineCapDataType() {
	}
}
