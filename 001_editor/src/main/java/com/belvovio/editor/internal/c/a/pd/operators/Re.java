package com.belvovio.editor.internal.c.a.pd.operators;

import com.belvovio.editor.internal.c.a.pd.IOperatorSelector;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.pathoperators.RectangleOperator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Represents the re operator
 */
public class Re extends Operator
{
	private double x;
	private double y;
	private double width;
	private double height;

	/**
	 * Gets the X.
	 */
	public double getX()
	{
		return x;
	}

	/**
	 * Sets the X.
	 * @param value The value.
	 */
	public void setX(double value)
	{
		x = value;
	}

	/**
	 * Gets the Y.
	 */
	public double getY()
	{
		return y;
	}

	/**
	 * Sets the Y.
	 * @param value The value.
	 */
	public void setY(double value)
	{
		y = value;
	}

	/**
	 * Gets the width.
	 */
	public double getWidth()
	{
		return width;
	}

	/**
	 * Sets the width.
	 * @param value The value.
	 */
	public void setWidth(double value)
	{
		width = value;
	}

	/**
	 * Gets the height.
	 */
	public double getHeight()
	{
		return height;
	}

	/**
	 * Sets the height.
	 * @param value The value.
	 */
	public void setHeight(double value)
	{
		height = value;
	}

	/**
	 * Initializes a new instance of the {@link Re} class.
	 * @param position The position in the content stream.
	 * @param command The operator command.
	 */
	public Re(int position, OperatorBase2 command)
	{
		super(position, command);
	}

	/**
	 * Initializes a new instance of the {@link Re} class.
	 */
	public Re()
	{
		super(-1, null);
	}

	/**
	 * Initializes a new instance of the {@link Re} class.
	 * @param x The x.
	 * @param y The y.
	 * @param width The width.
	 * @param height The height.
	 */
	public Re(double x, double y, double width, double height)
	{
		super(-1, null);
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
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
		// An operator with a command uses the base formatting, and only one built in code uses the
		// fixed four-decimal form.
		if (getCommand() != null)
		{
			return super.toString();
		}
		// Each value gets exactly four decimals under the default culture's number format. For
		// example, x 10, y 20, width 100.5 and height 50 give "10.0000 20.0000 100.5000 50.0000
		// re".
		return StringUtil.format(CultureInfo2.getDefault().getNumberFormat(), "{0:0.0000} {1:0.0000} {2:0.0000} {3:0.0000} re", new Object[]{x, y, width, height});
	}

	/**
	 * Populates internal representation from the specified operator command.
	 * @param command The operator command.
	 */
	@Override
	protected void fromCommand(OperatorBase2 command)
	{
		// Each field is read only if its operand exists, so missing ones keep their earlier value,
		// which is 0 on a new instance. Every operand present must cast to GlyphProperty.
		if (command.getCount() > 0)
		{
			x = TypeHelper.cast(command.getOperand(0).getValue(), GlyphProperty.class).toDouble();
		}
		if (command.getCount() > 1)
		{
			y = TypeHelper.cast(command.getOperand(1).getValue(), GlyphProperty.class).toDouble();
		}
		if (command.getCount() > 2)
		{
			width = TypeHelper.cast(command.getOperand(2).getValue(), GlyphProperty.class).toDouble();
		}
		if (command.getCount() > 3)
		{
			height = TypeHelper.cast(command.getOperand(3).getValue(), GlyphProperty.class).toDouble();
		}
		super.fromCommand(command);
	}

	/**
	 * Converts the internal representation of the operator to a command.
	 * @return The operator command.
	 */
	@Override
	protected OperatorBase2 toCommand()
	{
		// Width and height are passed exactly as stored, with no sign or range check.
		return new RectangleOperator(x, y, width, height);
	}
}
