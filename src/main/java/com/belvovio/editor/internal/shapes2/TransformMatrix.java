package com.belvovio.editor.internal.shapes2;

/**
 * Holds six coefficients. toArray, fromArray and KEYS all use the order xx, xy, yx, yy, tx, ty.
 */
public final class TransformMatrix
{

	/**
	 * Transform descriptor key.
	 */
	public static final String TRANSFORM = "Transform\0";

	/**
	 * Key for xx.
	 */
	public static final String XX = "xx";

	/**
	 * xy cross coefficient.
	 */
	public static final String XY = "xy";

	/**
	 * yx cross coefficient.
	 */
	public static final String YX = "yx";

	/**
	 * Key for yy.
	 */
	public static final String YY = "yy";

	/**
	 * Key for tx.
	 */
	public static final String TX = "tx";

	/**
	 * Key for ty.
	 */
	public static final String TY = "ty";

	/**
	 * Keys for the numeric values.
	 */
	public static final String[] KEYS = {XX, XY, YX, YY, TX, TY};

	/**
	 * Gets or sets xx.
	 */

	private double xx;

	public final double getXx()
	{
		return xx;
	}

	public final void setXx(double value)
	{
		xx = value;
	}

	/**
	 * Gets or sets xy.
	 */
	private double xy;

	public final double getXy()
	{
		return xy;
	}

	public final void setXy(double value)
	{
		xy = value;
	}

	/**
	 * Gets or sets yx.
	 */
	private double yx;

	public final double getYx()
	{
		return yx;
	}

	public final void setYx(double value)
	{
		yx = value;
	}

	/**
	 * Gets or sets yy.
	 */

	private double yy;

	public final double getYy()
	{
		return yy;
	}

	public final void setYy(double value)
	{
		yy = value;
	}

	/**
	 * Gets or sets tx.
	 */
	private double tx;

	public final double getTx()
	{
		return tx;
	}

	public final void setTx(double value)
	{
		tx = value;
	}

	/**
	 * Gets or sets ty.
	 */
	private double ty;

	public final double getTy()
	{
		return ty;
	}

	public final void setTy(double value)
	{
		ty = value;
	}

	/**
	 * @return Returns the values as a double array: [xx, xy, yx, yy, tx, ty]
	 */

	public final double[] toArray()
	{
		// A new array is built on each call, so changing it does not change this instance.
		double[] array = new double[]{this.getXx(), this.getXy(), this.getYx(), this.getYy(), this.getTx(), this.getTy()};
		return array;
	}

	/**
	 * Fills current instance from supplied array.
	 */

	public final void fromArray(double[] array)
	{
		// The array needs at least six elements. A shorter one throws partway, after the earlier
		// fields are already set, and extra elements are ignored.
		this.setXx(array[0]);
		this.setXy(array[1]);
		this.setYx(array[2]);
		this.setYy(array[3]);
		this.setTx(array[4]);
		this.setTy(array[5]);
	}
}
