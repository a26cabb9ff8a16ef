package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.GradientMapResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.StructuredObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.GradientFill;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.TransparencyStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TransparencyStopData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

import java.util.Iterator;

/**
 * Gradient fill settings. Each setter notifies listeners only when the value really changes. The
 * stop arrays are turned into a GradientFill only when applyOptions runs.
 */
public class GradientSettings extends ObservableSettings
{
	private final DeferredAction<ChangeEvent> changeAction;
	private final Color2 color;
	private int resolution;
	private String title;
	private double angle;
	private double offsetX;
	private double offsetY;
	private int scale;
	private ColorStop[] colorStops;
	private TransparencyStopData[] opacityStops;
	private final GradientFill gradientFill;
	private boolean enabled;
	private boolean locked;
	private boolean hidden;

	public GradientSettings()
	{
		super();
		// This one handler instance is both added to and removed from each stop's listeners, which
		// keeps attach and detach matched.
		this.changeAction = new GradientSettings.GradientChangeHandler(this);
		this.color = new Color2();
		this.gradientFill = new GradientFill();
		// The default scale of 100 lies inside the 1 to 1000 range that setScale enforces.
		this.scale = 100;
		this.title = "Gradient\0";
		this.colorStops = GradientMapResource.createDefaultColorStops();
		this.opacityStops = GradientMapResource.createDefaultOpacityStops();
	}

	@Override
	public Color2 getColor()
	{
		return this.color;
	}

	@Override
	public void setColor(Color2 value)
	{
		// The value is copied into the final color field instead of being stored. As a result,
		// getColor always returns the same object.
		if (Color2.op_Equality(this.color, value))
		{
			return;
		}
		value.CloneTo(this.color);
		this.notifyChanged();
	}

	@Override
	public boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean value)
	{
		if (this.enabled == value)
		{
			return;
		}
		this.enabled = value;
		this.notifyChanged();
	}

	@Override
	public boolean isLocked()
	{
		return this.locked;
	}

	@Override
	public void setLocked(boolean value)
	{
		if (this.locked == value)
		{
			return;
		}
		this.locked = value;
		this.notifyChanged();
	}

	@Override
	public boolean isHidden()
	{
		return this.hidden;
	}

	@Override
	public void setHidden(boolean value)
	{
		if (this.hidden == value)
		{
			return;
		}
		this.hidden = value;
		this.notifyChanged();
	}

	@Override
	public double getAngle()
	{
		return this.angle;
	}

	@Override
	public void setAngle(double value)
	{
		if (this.angle == value)
		{
			return;
		}
		// The range check comes after the equality check, so setting the current angle again never
		// throws. Both -180.0 and 180.0 are accepted.
		if ((value < -180.0) || (value > 180.0))
		{
			throw new ImageException2("Angle must be in range from -180.0 to 180.0");
		}
		this.angle = value;
		this.notifyChanged();
	}

	@Override
	public int getScale()
	{
		return this.scale;
	}

	@Override
	public void setScale(int value)
	{
		if (this.scale == value)
		{
			return;
		}
		// The bounds are inclusive, so 1 and 1000 are valid and 0 or 1001 throws.
		if ((value < 1) || (value > 1000))
		{
			throw new ImageException2("Scale must be in range from 1 to 1000.");
		}
		this.scale = value;
		this.notifyChanged();
	}

	@Override
	public int getResolution()
	{
		return this.resolution;
	}

	@Override
	public void setResolution(int value)
	{
		if (this.resolution == value)
		{
			return;
		}
		this.resolution = value;
		this.notifyChanged();
	}

	@Override
	public String getTitle()
	{
		return this.title;
	}

	@Override
	public void setTitle(String value)
	{
		if (StringUtils.areEqual(this.title, value))
		{
			return;
		}
		this.title = value;
		this.notifyChanged();
	}

	@Override
	public void applyOptions(KeyedResource options)
	{
		// Opacity stops are rebuilt before color stops, then the name is set. Last, the fill is
		// written into options, which must be a StructuredObject or the cast throws.
		this.gradientFill.setTransparencyStops(this.buildOpacityStops(this.opacityStops));
		this.gradientFill.setStops(this.buildColorStops(this.colorStops));
		this.gradientFill.setName(this.title);
		this.gradientFill.fillDescriptor((StructuredObject) options);
	}

	@Override
	public double getOffsetX()
	{
		return this.offsetX;
	}

	@Override
	public void setOffsetX(double value)
	{
		if (this.offsetX == value)
		{
			return;
		}
		this.offsetX = value;
		this.notifyChanged();
	}

	@Override
	public double getOffsetY()
	{
		return this.offsetY;
	}

	@Override
	public void setOffsetY(double value)
	{
		if (this.offsetY == value)
		{
			return;
		}
		this.offsetY = value;
		this.notifyChanged();
	}

	@Override
	public final int getCount()
	{
		return 1;
	}

	@Override
	public ColorStop[] getEffects()
	{
		return this.colorStops;
	}

	@Override
	public void setEffects(ColorStop[] value)
	{
		this.colorStops = value;
	}

	@Override
	public TransparencyStopData[] getMarkers()
	{
		return this.opacityStops;
	}

	@Override
	public void setMarkers(TransparencyStopData[] value)
	{
		this.opacityStops = value;
	}

	/**
	 * Removes this handler from every stop the fill currently holds, so that stops about to be
	 * cleared stop forwarding changes. The iterator is disposed if it supports that.
	 */
	private void detachColorStops()
	{
		if (this.gradientFill.getStops() == null)
		{
			return;
		}
		Iterator iterator = this.gradientFill.getStops().iterator();

		try
		{
			while (iterator.hasNext())
			{
				com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop stop = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop) iterator.next();
				stop.dispatcher.remove(this.changeAction);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	private void detachOpacityStops()
	{
		if (this.gradientFill.getTransparencyStops() == null)
		{
			return;
		}
		Iterator iterator = this.gradientFill.getTransparencyStops().iterator();

		try
		{
			while (iterator.hasNext())
			{
				TransparencyStop stop = (TransparencyStop) iterator.next();
				stop.dispatcher.remove(this.changeAction);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	/**
	 * Adds the handler to each stop in the list gradientFill already holds. It does nothing while
	 * that list is null.
	 */
	private void attachOpacityStops()
	{
		if (this.gradientFill.getTransparencyStops() == null)
		{
			return;
		}
		Iterator iterator = this.gradientFill.getTransparencyStops().iterator();

		try
		{
			while (iterator.hasNext())
			{
				TransparencyStop stop = (TransparencyStop) iterator.next();
				stop.dispatcher.add(this.changeAction);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	private void attachColorStops()
	{
		if (this.gradientFill.getStops() == null)
		{
			return;
		}
		Iterator iterator = this.gradientFill.getStops().iterator();

		try
		{
			while (iterator.hasNext())
			{
				com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop stop = (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop) iterator.next();
				stop.dispatcher.add(this.changeAction);
			}
		}
		finally
		{
			if (TypeHelper.isOfType(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}

	private void onChildChanged()
	{
		this.notifyChanged();
	}

	/**
	 * The old stops are detached before the list is cleared, so none keeps the handler. The
	 * existing list object is reused when there is one. An empty array gives an empty list, and a
	 * null array throws in the loop.
	 */
	private ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop> buildColorStops(ColorStop[] colorStops)
	{
		this.detachColorStops();
		ObjectList<com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop> stops = this.gradientFill.getStops();
		if (stops == null)
		{
			stops = new ObjectList<>();
		}
		stops.clear();

		for (ColorStop colorStop : colorStops)
		{
			// A new descriptor ColorStop is built from every input stop, so the caller's ColorStop
			// objects are never added to the fill.
			com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop cs = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects2.ColorStop();
			cs.setColor(colorStop.getColor());
			cs.setLocation(colorStop.getLocation());
			cs.setMedianPoint(colorStop.getMedianPoint());
			cs.setType(2);
			stops.addItem(cs);
		}
		this.attachColorStops();
		return stops;
	}

	private ObjectList<TransparencyStop> buildOpacityStops(TransparencyStopData[] opacityStops)
	{
		this.detachOpacityStops();
		ObjectList<TransparencyStop> stops = this.gradientFill.getTransparencyStops();
		if (stops == null)
		{
			stops = new ObjectList<>();
		}
		stops.clear();

		for (TransparencyStopData opacityStop : opacityStops)
		{
			TransparencyStop cs = new TransparencyStop();
			cs.setOpacity(opacityStop.getOpacity());
			cs.setLocation(opacityStop.getLocation());
			cs.setMidpoint(opacityStop.getMidpoint());
			stops.addItem(cs);
		}
		this.attachOpacityStops();
		return stops;
	}

	/**
	 * Forwards any change on a stop to the owning settings as a change of its own.
	 */
	private static final class GradientChangeHandler
			extends ChangeHandler<GradientSettings, ChangeEvent>
	{
		public GradientChangeHandler(GradientSettings gradientSettings)
		{
			super(gradientSettings);
		}

		@Override
		protected void handle(GradientSettings owner, Object sender, ChangeEvent eventArgs)
		{
			owner.onChildChanged();
		}
	}
}
