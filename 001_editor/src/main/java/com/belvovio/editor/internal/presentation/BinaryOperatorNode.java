/*
 * Evaluates and prints one binary arithmetic node of a formula tree, made of two child
 * TextResolver operands and an operator code from 0 to 4. resolveStyle turns both children into
 * doubles and combines them into a new FormulaValue. resolveText and toString rebuild infix text
 * through the shared static symbol table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class BinaryOperatorNode implements TextResolver
{
	/**
	 * Maps each operator code to the symbol used for printing; it is filled once in the static
	 * block and read by resolveText and toString.
	 */
	private static final IGenericDictionary<Integer, String> OPERATOR_SYMBOLS = new Dictionary<Integer, String>();

	static
	{
		OPERATOR_SYMBOLS.addItem(0, "+");
		OPERATOR_SYMBOLS.addItem(1, "-");
		OPERATOR_SYMBOLS.addItem(2, "*");
		OPERATOR_SYMBOLS.addItem(3, "/");
		OPERATOR_SYMBOLS.addItem(4, "^");
	}

	private final int operator;
	public final int getOperator()
	{
		return operator;
	}

	private final TextResolver left;
	public final TextResolver getLeft()
	{
		return left;
	}

	private final TextResolver right;
	public final TextResolver getRight()
	{
		return right;
	}

	/**
	 Creates new instance of type {@link BinaryOperatorNode}.

	 @param operator The operator.
	 @param left The left operand.
	 @param right The right operand.
	 */
	public BinaryOperatorNode(int operator, TextResolver left, TextResolver right)
	{
		this.operator = operator;
		this.left = left;
		this.right = right;
	}

	@Override
	public final FormulaValue resolveStyle(ShapeOwner holder)
	{
		// Both operands are resolved and converted to double before the operator is examined, so
		// an error from a child surfaces first, even when the code is unknown.
		double left = getLeft().resolveStyle(holder).copy().asDouble(holder);
		double right = getRight().resolveStyle(holder).copy().asDouble(holder);

		switch (getOperator())
		{
			case 0:
				return new FormulaValue(left + right);
			case 1:
				return new FormulaValue(left - right);
			case 2:
				return new FormulaValue(left * right);
			case 3:
				// Division by exactly zero, negative zero included, throws the #DIV/0! error
				// instead of producing infinity or NaN.
				if (right == 0)
					throw new LocalException("#DIV/0!");
				else
					return new FormulaValue(left / right);
			case 4:
				// Only the case 0 ^ 0 is rejected with #NUM!; for example 2 ^ 3 reaches pow and
				// gives 8, and 0 ^ 2 gives 0.
				if (left == 0.0 && right == 0.0)
					throw new LocalException("#NUM!");
				else
					return new FormulaValue(MathHelper.pow(left, right));
			default:
				throw new CellUnsupportedDataException(StringHelper.format("Unknown binary operator '{0}' is encountered.",
						new Object[]{EnumFormatter.format(ArithmeticOperator.class, getOperator())}));
		}
	}

	@Override
	public final String resolveText(CellAddress position)
	{
		// Operands and symbol are joined with single spaces and no parentheses; for example,
		// children printing A1 and 2 with code 2 give "A1 * 2".
		return StringHelper.format("{0} {1} {2}", new Object[]{getLeft().resolveText(position),
				OPERATOR_SYMBOLS.get_Item(getOperator()), getRight().resolveText(position)});
	}

	/**
	 Returns a <see cref="System.String"/> that represents this instance.

	 @return A <see cref="System.String"/> that represents this instance.
	 */
	@Override
	public String toString()
	{
		return StringHelper.format("{0} {1} {2}", new Object[]{getLeft(), OPERATOR_SYMBOLS.get_Item(getOperator()), getRight()});
	}
}
