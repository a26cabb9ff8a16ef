package com.belvovio.editor.internal.layout4;

final class FormulaSpec
{
	int id;
	int flags;
	int minArgs;
	int maxArgs;
	int resultType;

	/**
	 * A VML shape formula (v:f eqn="sum @1 0 #0"): its operation code and its three operands. A
	 * flag bit 0x20, 0x40 or 0x80 marks operand 1, 2 or 3 as a reference (to an adjust value or
	 * another formula) rather than a number.
	 */
	int formulaType;
	int operand1;
	int operand2;
	int operand3;

	/**
	 * Flag bits are 0x20 volatile, 0x40 array and 0x80 reference. Other bits are not read here.
	 */
	final boolean isVolatile()
	{
		if ((flags & 0x20) != 0)
		{
			return true;
		}

		return false;
	}

	final boolean isArray()
	{
		if ((flags & 0x40) != 0)
		{
			return true;
		}

		return false;
	}

	final boolean isReference()
	{
		if ((flags & 0x80) != 0)
		{
			return true;
		}

		return false;
	}
}
