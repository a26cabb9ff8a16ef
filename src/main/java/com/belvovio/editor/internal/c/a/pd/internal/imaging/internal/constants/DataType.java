/*
 * Numbers the data types from Unknown = 0 to Binary = 7 as contiguous int constants and registers
 * each name with its value with EnumBase at class load.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

public final class DataType extends EnumBase {

	/**
	 * *No data type specified.
	 */
	public static final int Unknown = 0;

	/**
	 * *Boolean data type.
	 */
	public static final int Boolean = 1;

	/**
	 * *Double data type.
	 */
	public static final int Double = 2;

	/**
	 * *Integer data type.
	 */
	public static final int Integer = 3;
	/**
	 * Short data type.
	 */
	public static final int Short = 4;

	/**
	 * *String data type.
	 */
	public static final int String = 5;

	/**
	 * long data type.
	 */
	public static final int Long = 6;
	/**
	 * Binary data type; it is the highest value, 7.
	 */
	public static final int Binary = 7;

	static {
		register(new Registration());
	}

	private DataType() {
	}

	/**
	 * Each addConstant pair must match the field above it. Adding a type means adding a field and
	 * a registration with the same number, here 8 would follow Binary.
	 */
	private static final class Registration extends ConstantEnumBuilder {
		public Registration() {
			super(DataType.class, Integer.class);
			addConstant("Unknown", 0L);
			addConstant("Boolean", 1L);
			addConstant("Double", 2L);
			addConstant("Integer", 3L);
			addConstant("Short", 4L);
			addConstant("String", 5L);
			addConstant("Long", 6L);
			addConstant("Binary", 7L);
		}
	}
}
