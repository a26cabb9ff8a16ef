/*
 * Extends the coordinate-system reader with an extra point, a double and an int; readData reads
 * the base fields first and then these five values in sequence.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

public class ExtendedCoordinateSystem extends DwgCoordinateSystem
{
	private double extraValue;

	private int extraFlags;

	private Vector3D extraPoint;

	public ExtendedCoordinateSystem(byte[] data) {
		super(data);
		this.setFlags(4);
		// The point must exist before readData, which writes its three coordinates in place rather
		// than creating a new one.
		this.setExtraPoint( Vector3D.of( 10, 20, 30 ));
	}
	/**
	 * Gets the extra value.
	 */
	public final double getExtraValue()
	{
		return this.extraValue;
	}

	public final void setExtraValue(double value)
	{
		this.extraValue = value;
	}

	/**
	 * Get the extra flags.
	 */
	public final int getExtraFlags()
	{
		return this.extraFlags;
	}
	public final void setExtraFlags(int value)
	{
		this.extraFlags = value;
	}

	/**
	 Extra point for {@link DwgCoordinateSystem} class
	 */
	public final Vector3D getExtraPoint()
	{
		return this.extraPoint;
	}
	public final void setExtraPoint(Vector3D value)
	{
		this.extraPoint = value;
	}
	/**
	 Reads data
	 */
	@Override
	public void readData()
	{
		super.readData();
		// Read order is x, y, z, then the double and the int, so reordering these calls changes
		// which value lands in which field.
		this.getExtraPoint().getXHandle().setValue(this.readDouble());
		this.getExtraPoint().getYHandle().setValue(this.readDouble());
		this.getExtraPoint().getStorage().setValue(this.readDouble());
		this.setExtraValue(this.readDouble());
		this.setExtraFlags(this.readInt());

	}
}
