package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.DrawingSettings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.TransparencyStopData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ChangeEvent;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.events.ChangeEventSource;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Base for DrawingSettings that carries a change event. Subclasses supply the storage behind every
 * property.
 */
public abstract class ObservableSettings implements DrawingSettings
{
	/**
	 * Public so listeners can subscribe to it directly.
	 */
	public final ChangeEventSource<ChangeEvent> changeSource = new ChangeEventSource<ChangeEvent>();
	/**
	 * Depends on changeSource being initialized first. Moving this field above it would make the
	 * initializer fail with NullPointerException.
	 */
	private final DeferredAction<ChangeEvent> changeNotifier = this.changeSource.createDeferredAction();

	/// <summary>
	/// Item count.
	/// </summary>
	@Override
	public int getCount()
	{
		// A single item unless a subclass overrides this.
		return 1;
	}

	/// <summary>
	/// Color of the effect.
	/// </summary>
	@Override
	public abstract Color2 getColor();
	@Override
	public abstract void setColor(Color2 value);

	/// <summary>
	/// Gets or sets a value indicating whether this <see cref="DrawingSettings"/> is enabled.
	/// </summary>
	@Override
	public abstract boolean isEnabled();
	/// <seealso cref="isEnabled"/>
	@Override
	public abstract void setEnabled(boolean value);

	/// <summary>
	/// Gets or sets a value indicating whether this <see cref="DrawingSettings"/> is locked.
	/// </summary>
	@Override
	public abstract boolean isLocked();
	/// <seealso cref="isLocked"/>
	@Override
	public abstract void setLocked(boolean value);

	/// <summary>
	/// Gets or sets a value indicating whether this <see cref="DrawingSettings"/> is hidden.
	/// </summary>
	@Override
	public abstract boolean isHidden();
	/// <seealso cref="isHidden"/>
	@Override
	public abstract void setHidden(boolean value);

	/// <summary>
	/// Angle of the effect.
	/// </summary>
	@Override
	public abstract double getAngle();
	/// <seealso cref="getAngle"/>
	@Override
	public abstract void setAngle(double value);

	/// <summary>
	/// X offset.
	/// </summary>
	@Override
	public abstract double getOffsetX();
	/// <seealso cref="getOffsetX"/>
	@Override
	public abstract void setOffsetX(double value);

	/// <summary>
	/// Y offset.
	/// </summary>
	@Override
	public abstract double getOffsetY();
	/// <seealso cref="getOffsetY"/>
	@Override
	public abstract void setOffsetY(double value);

	/// <summary>
	/// Collection of color stops.
	/// </summary>
	@Override
	public abstract ColorStop[] getEffects();
	/// <seealso cref="getEffects"/>
	@Override
	public abstract void setEffects(ColorStop[] value);

	/// <summary>
	/// Transparency stops data.
	/// </summary>
	@Override
	public abstract TransparencyStopData[] getMarkers();
	/// <seealso cref="getMarkers"/>
	@Override
	public abstract void setMarkers(TransparencyStopData[] value);

	@Override
	public abstract int getResolution();
	/// <seealso cref="getResolution"/>
	@Override
	public abstract void setResolution(int value);

	/// <summary>
	/// Title of instance.
	/// </summary>
	@Override
	public abstract String getTitle();
	/// <seealso cref="getTitle"/>
	@Override
	public abstract void setTitle(String value);

	/// <summary>
	/// Applies the options of the given resource to this settings object.
	/// </summary>
	/// <param name="source">The source of the options.</param>
	public abstract void applyOptions(KeyedResource source);
	/**
	 * Raises the change event with this object as sender and empty event data. The setters here do
	 * not call it, so listeners hear of updates only when it is called.
	 */
	public final void notifyChanged()
	{
		DeferredAction<ChangeEvent> notifier = this.changeNotifier;
		// Skips notification when the event source supplied no notifier.
		if (notifier != null)
		{
			notifier.execute(this, ChangeEvent.Empty);
		}
	}
}
