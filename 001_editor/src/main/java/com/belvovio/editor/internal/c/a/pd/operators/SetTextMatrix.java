package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.textoperators.SetTextMatrixOperator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * The Tm operator
 */
public class SetTextMatrix extends TextPlaceOperator
{
	private Matrix matrix;

	/**
	 * Gets the matrix.
	 */
	public Matrix getMatrix()
	{
		return matrix;
	}

	/**
	 * Sets the matrix.
	 * @param value The value.
	 */
	public void setMatrix(Matrix value)
	{
		// Stores a new Matrix built from the value rather than the caller's reference.
		matrix = new Matrix(value);
	}

	/**
	 * Initializes a new instance of the {@link SetTextMatrix} class.
	 * @param position The position in the content stream.
	 * @param operatorCommand The operator command.
	 */
	public SetTextMatrix(int position, OperatorBase2 operatorCommand)
	{
		super(position, operatorCommand);
	}

	/**
	 * Initializes a new instance of the {@link SetTextMatrix} class.
	 * @param a The a.
	 * @param b The b.
	 * @param c The c.
	 * @param d The d.
	 * @param e The e.
	 * @param f The f.
	 */
	public SetTextMatrix(double a, double b, double c, double d, double e, double f)
	{
		this(new Matrix(a, b, c, d, e, f));
	}

	/**
	 * Initializes a new instance of the {@link SetTextMatrix} class.
	 * @param matrix The matrix.
	 */
	public SetTextMatrix(Matrix matrix)
	{
		super(-1, null);
		this.matrix = new Matrix(matrix);
	}

	/**
	 * Accepts the specified selector.
	 * @param selector The selector.
	 */
	@Override
	public void accept(IOperatorSelector selector)
	{
		selector.visit(this);
	}

	/**
	 * Returns a <see cref="System.String"/> that represents this instance.
	 * @return A <see cref="System.String"/> that represents this instance.
	 */
	@Override
	public String toString()
	{
		if (getCommand() != null)
		{
			return super.toString();
		}
		// The six entries are written in order a, b, c, d, e, f, each through formatNumber,
		// followed by "Tm".
		return StringUtil.format("{0} {1} {2} {3} {4} {5} Tm", new Object[]{formatNumber(matrix.getA()), formatNumber(matrix.getB()), formatNumber(matrix.getC()), formatNumber(matrix.getD()), formatNumber(matrix.getE()), formatNumber(matrix.getF())});
	}

	/**
	 * Populates internal representation from the specified operator command.
	 * @param command The operator command.
	 */
	@Override
	protected void fromCommand(OperatorBase2 command)
	{
		// With fewer than six operands the matrix is left as it was. Operands after the sixth are
		// ignored.
		if (command.getCount() >= 6)
		{
			double[] a = new double[6];
			for (int i = 0; i < a.length; i++)
			{
				a[i] = command.getOperand(i).toDouble();
			}
			matrix = new Matrix(a);
		}
	}

	/**
	 * Converts the internal representation of the operator to a command.
	 * @return The operator command.
	 */
	@Override
	protected OperatorBase2 toCommand()
	{
		// Reads all six entries, so the matrix must have been set by a constructor, a setter or
		// fromCommand.
		return new SetTextMatrixOperator(matrix.getA(), matrix.getB(), matrix.getC(), matrix.getD(), matrix.getE(),
				matrix.getF());
	}
}
