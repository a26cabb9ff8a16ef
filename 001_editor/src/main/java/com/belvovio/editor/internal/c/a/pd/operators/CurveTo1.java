package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Point;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.CurveTo1Operator;

/**
 * Curve operator with two stored points, passed in order to CurveTo1Operator. The constructor
 * names them (x2, y2) and (x3, y3).
 */
public class CurveTo1 extends Operator
{
	private Point[] points;

	/**
	 * Gets the points.
	 */
	public Point[] getPoints()
	{
		return points;
	}

	private void initPoints()
	{
		// Creates both points at the origin only if the array is missing. Points already set are
		// never reset here.
		if (points == null)
		{
			points = new Point[2];
			for (int i = 0; i < points.length; i++)
			{
				points[i] = new Point(0.0, 0.0);
			}
		}
	}

	/**
	 * Initializes a new instance of the {@link CurveTo1} class.
	 * 
	 * @param position
	 *            The position.
	 * @param command
	 *            The command.
	 */
	public CurveTo1(int position, OperatorBase2 command)
	{
		super(position, command);
	}

	/**
	 * Initializes a new instance of the {@link CurveTo1} class.
	 * 
	 * @param x2
	 *            The x2.
	 * @param y2
	 *            The y2.
	 * @param x3
	 *            The x3.
	 * @param y3
	 *            The y3.
	 */
	public CurveTo1(double x2, double y2, double x3, double y3)
	{
		super(-1, null);
		initPoints();
		points[0] = new Point(x2, y2);
		points[1] = new Point(x3, y3);
	}

	/**
	 * Accepts the specified selector.
	 * 
	 * @param selector
	 *            The selector.
	 */
	@Override
	public void accept(IOperatorSelector selector)
	{
		selector.visit(this);
	}

	/**
	 * Populates internal representation from the specified operator command.
	 * 
	 * @param command
	 *            The operator command.
	 */
	@Override
	protected void fromCommand(OperatorBase2 command)
	{
		initPoints();
		// With fewer than four operands the points stay as they were, which is the origin right
		// after initPoints. Operands 0 and 1 fill the first point, 2 and 3 the second, and any
		// beyond four are ignored.
		if (command.getCount() >= 4)
		{
			for (int i = 0; i < 2; i++)
			{
				points[i] = new Point(command.getOperand(i * 2).toDouble(),
						command.getOperand(i * 2 + 1).toDouble());
			}
		}
	}

	/**
	 * Converts the internal representation of the operator to a command.
	 * 
	 * @return The operator command.
	 */
	@Override
	protected OperatorBase2 toCommand()
	{
		return new CurveTo1Operator(points[0].getX(), points[0].getY(),
				points[1].getX(), points[1].getY());
	}
}
