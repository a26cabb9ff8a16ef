package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/**
 * Defines a range of hue/saturation controlled coordinates.
 */
public class HueSaturationRange
{
	private short startAngle;
	private short startFade;
	private short endFade;
	private short endAngle;
	private short hue;
	private short saturation;
	private short lightness;

	public HueSaturationRange()
	{
		this.hue = 0;
		this.saturation = 0;
		this.lightness = 0;
	}

	public HueSaturationRange(byte[] rawData)
	{
		// Exactly seven 16-bit fields: four angles, then hue, saturation and lightness.
		if (rawData.length != 14)
		{
			throw new ImageException2(StringUtils.concat(new Object[] { "Expected length of ", TypeResolver.getTypeOf(this), " is 14" }));
		}
		// Each angle setter normalizes, so the order start, start fade, end fade, end lifts every
		// later angle relative to the earlier ones.
		this.setStartAngle(ByteConverter2.toShort(rawData, 0));
		this.setStartFade(ByteConverter2.toShort(rawData, 2));
		this.setEndFade(ByteConverter2.toShort(rawData, 4));
		this.setEndAngle(ByteConverter2.toShort(rawData, 6));
		// Effect values are taken as read, without normalization.
		this.hue = ByteConverter2.toShort(rawData, 8);
		this.saturation = ByteConverter2.toShort(rawData, 10);
		this.lightness = ByteConverter2.toShort(rawData, 12);
	}

	/**
	 * Gets hue effect value of the coordinate.
	 */
	public final short getHue()
	{
		return this.hue;
	}

	/**
	 * Sets hue effect value of the coordinate.
	 */
	public final void setHue(short value)
	{
		this.hue = value;
	}

	/**
	 * Gets saturation effect value of the coordinate.
	 */
	public final short getSaturation()
	{
		return this.saturation;
	}

	/**
	 * Sets saturation effect value of the coordinate.
	 */
	public final void setSaturation(short value)
	{
		this.saturation = value;
	}

	/**
	 * Gets lightness effect value of the coordinate.
	 */
	public final short getLightness()
	{
		return this.lightness;
	}

	/**
	 * Sets lightness effect value of the coordinate.
	 */
	public final void setLightness(short value)
	{
		this.lightness = value;
	}

	/**
	 * Gets starting angle in degrees.
	 */
	public final short getStartAngle()
	{
		// Stored angles can exceed 360 after normalization; the getters reduce them, e.g. a stored
		// 390 returns 30.
		return (short)(this.startAngle % 360);
	}

	/**
	 * Sets starting angle in degrees.
	 */
	public final void setStartAngle(short value)
	{
		this.startAngle = value;
		this.normalizeAngles();
	}

	/**
	 * Gets start fade angle in degrees.
	 */
	public final short getStartFade()
	{
		return (short)(this.startFade % 360);
	}

	/**
	 * Sets start fade angle in degrees.
	 */
	public final void setStartFade(short value)
	{
		this.startFade = value;
		this.normalizeAngles();
	}

	/**
	 * Gets end fade angle in degrees.
	 */
	public final short getEndFade()
	{
		return (short)(this.endFade % 360);
	}

	/**
	 * Sets end fade angle in degrees.
	 */
	public final void setEndFade(short value)
	{
		this.endFade = value;
		this.normalizeAngles();
	}

	/**
	 * Gets ending angle in degrees.
	 */
	public final short getEndAngle()
	{
		return (short)(this.endAngle % 360);
	}

	/**
	 * Sets ending angle in degrees.
	 */
	public final void setEndAngle(short value)
	{
		this.endAngle = value;
		this.normalizeAngles();
	}

	/**
	 * Returns value indicating whether range contains coordinate.
	 */
	public final boolean containsAngle(double value)
	{
		// This compares against the stored, unreduced angles, so a wrapping range 330..390
		// contains 10 through 10 + 360 = 370.
		return (value >= this.startAngle && value <= this.endAngle) || (value + 360 >= this.startAngle && value + 360 <= this.endAngle);
	}

	/**
	 * Returns value indicating whether fade contains coordinate.
	 */
	public final boolean containsFade(double value)
	{
		return (value >= this.startFade && value <= this.endFade) || (value + 360 >= this.startFade && value + 360 <= this.endFade);
	}

	/**
	 * Gets position in channel based on hue angle.
	 */
	public final double getPosition(double hue)
	{
		// The nearer edge picks the start or end fade. If a fade equals its angle, the double
		// division gives infinity or NaN and does not throw.
		if (ExtendedMath.abs((hue - this.startAngle) % 360) <= ExtendedMath.abs((this.endAngle - hue) % 360))
		{
			return ((hue - this.startAngle + 360) % 360) / (this.startFade - this.startAngle);
		}
		return ((this.endAngle - hue + 360) % 360) / (this.endAngle - this.endFade);
	}

	/**
	 * Writes hue saturation settings to data stream.
	 */
	public final void write(StreamContainer2 stream)
	{
		// Angles are written reduced modulo 360; reading them back renormalizes them.
		stream.write(ByteConverter2.toBytes(this.getStartAngle()));
		stream.write(ByteConverter2.toBytes(this.getStartFade()));
		stream.write(ByteConverter2.toBytes(this.getEndFade()));
		stream.write(ByteConverter2.toBytes(this.getEndAngle()));
		stream.write(ByteConverter2.toBytes(this.hue));
		stream.write(ByteConverter2.toBytes(this.saturation));
		stream.write(ByteConverter2.toBytes(this.lightness));
	}

	/**
	 * Makes sure that angles are in the correct range.
	 */
	private void normalizeAngles()
	{
		// Keeps startAngle <= startFade <= endFade <= endAngle by lifting each by 360 at most once
		// per call. Example: 330, 350, 10, 30 becomes 330, 350, 370, 390.
		if (this.startFade < this.startAngle)
		{
			this.startFade += 360;
		}
		if (this.endFade < this.startFade)
		{
			this.endFade += 360;
		}
		if (this.endAngle < this.endFade)
		{
			this.endAngle += 360;
		}
	}

}
