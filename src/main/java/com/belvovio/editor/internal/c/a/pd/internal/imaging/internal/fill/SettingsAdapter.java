/*
 * Exposes a GradientMapResource through the ObservableSettings contract by forwarding every
 * property to the wrapped resource, which is the only state it holds. Several properties map onto
 * differently named ones: enabled to align, locked to dither, hidden to reverse, resolution to
 * color space, title to name, effects to color stops and markers to opacity stops. Only setAngle
 * and setScale validate, throwing ImageException2 when a value is out of range. None of the
 * setters call notifyChanged, so listeners hear of a change only when a caller invokes it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TransparencyStopData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.GradientMapResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/// <summary>
/// Provides drawing settings interface for GradientMapResource.
/// </summary>
public class SettingsAdapter extends ObservableSettings
{
	/**
	 * Every read and write goes straight to this resource, so changes show up in it immediately.
	 */
	private final GradientMapResource settings;
	public SettingsAdapter(GradientMapResource gradientMapResource)
	{
		this.settings = gradientMapResource;
	}
	@Override
	public Color2 getColor()
	{
		return this.settings.getColor();
	}

	@Override
	public void setColor(Color2 value)
	{
		// Copies the value into the resource's existing color object instead of replacing it; a
		// null value throws.
		value.CloneTo(this.settings.getColor());
	}

	@Override
	public boolean isEnabled()
	{
		return this.settings.getAlign();
	}

	@Override
	public void setEnabled(boolean value)
	{
		this.settings.setAlign(value);
	}

	@Override
	public boolean isLocked()
	{
		return this.settings.getDither();
	}

	@Override
	public void setLocked(boolean value)
	{
		this.settings.setDither(value);
	}

	@Override
	public boolean isHidden()
	{
		return this.settings.getReverse();
	}

	@Override
	public void setHidden(boolean value)
	{
		this.settings.setReverse(value);
	}

	@Override
	public double getAngle()
	{
		return this.settings.getAngle();
	}

	@Override
	public void setAngle(double value)
	{
		// Both bounds are inclusive: -180 and 180 pass, 180.5 throws, and the resource is left
		// unchanged.
		if (value < -180 || value > 180)
		{
			throw new ImageException2("Angle must be in range from -180.0 to 180.0");
		}

		this.settings.setAngle(value);
	}

	@Override
	public int getScale()
	{
		return this.settings.getScale();
	}

	@Override
	public void setScale(int value)
	{
		// The range 1 to 1000 is inclusive; 0 or 1001 throws before anything is stored.
		if (value < 1 || value > 1000)
		{
			throw new ImageException2("Scale must be in range from 1 to 1000.");
		}

		this.settings.setScale(value);
	}

	@Override
	public int getResolution()
	{
		// Resolution is stored as the resource's color space value.
		return this.settings.getColorSpace();
	}

	@Override
	public void setResolution(int value)
	{
		this.settings.setColorSpace(value);
	}

	@Override
	public String getTitle()
	{
		return this.settings.getName();
	}

	@Override
	public void setTitle(String value)
	{
		this.settings.setName(value);
	}

	/**
	 * Does nothing; the resource argument is ignored.
	 */
	@Override
	public void applyOptions(KeyedResource resource)
	{
	}

	@Override
	public double getOffsetX()
	{
		return this.settings.getOffsetX();
	}

	@Override
	public void setOffsetX(double value)
	{
		this.settings.setOffsetX(value);
	}

	@Override
	public double getOffsetY()
	{
		return this.settings.getOffsetY();
	}

	@Override
	public void setOffsetY(double value)
	{
		this.settings.setOffsetY(value);
	}

	/**
	 * Fixed at 1 and final, so subclasses cannot change the count.
	 */
	@Override
	public final int getCount()
	{
		return 1;
	}

	@Override
	public ColorStop[] getEffects()
	{
		// The arrays pass between caller and resource in both directions without this class
		// copying them.
		return this.settings.getColorStops();
	}

	@Override
	public void setEffects(ColorStop[] value)
	{
		this.settings.setColorStops(value);
	}

	@Override
	public TransparencyStopData[] getMarkers()
	{
		return this.settings.getOpacityStops();
	}

	@Override
	public void setMarkers(TransparencyStopData[] value)
	{
		this.settings.setOpacityStops(value);
	}
}
