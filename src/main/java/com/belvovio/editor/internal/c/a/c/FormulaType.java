/*
 * Byte codes for formula kinds, NONE being -1; each FORMULA_TYPE_ name equals its unprefixed twin.
 */
package com.belvovio.editor.internal.c.a.c;

public interface FormulaType
{

	byte NONE = -1;

	byte NORMAL = 0;

	byte ARRAY = 1;

	byte SHARED = 2;

	byte TABLE = 3;

	byte FORMULA_TYPE_NONE = -1;

	byte FORMULA_TYPE_NORMAL = 0;

	byte FORMULA_TYPE_ARRAY = 1;

	byte FORMULA_TYPE_SHARED = 2;

	byte FORMULA_TYPE_TABLE = 3;
}
