package com.belvovio.editor.htmlcss.css.gradient;

import com.belvovio.editor.internal.c.a.ms.System.BooleanExtensions;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

/**
 * Stops are stored as copies, in the order they are added.
 */
public abstract class ColorStopList {
	/**
	 * Value indicating that this list represents a repeating gradient; {@code null} until it is set
	 */
	protected Boolean repeating = null;
	/**
	 * The color stops of this list
	 */
	protected final List<ColorStop> stops = new List<>();

	/**
	 * Sets the 'repeating' flag; it can be set only once
	 */
	final void setRepeating(boolean value) {
		// Only the first call takes effect. A second call throws, even with the same value.
		if (this.repeating == null) // if property was not initialized yet
		{
			this.repeating = value;
		} else {
			// all further value assignments are prohibited
			throw new InvalidOperationException(StringExtensions.format("Cannot set a 'repeating' flag, because it is already initialized with '{0}'", BooleanExtensions.toString(this.repeating.booleanValue())));
		}
	}

	/**
	 * Adds a color stop to this color stop list
	 *
	 * @param colorStop The color stop to add
	 */
	public final void addStop(ColorStop colorStop) {
		this.stops.addItem(colorStop.copy());
	}

	/**
	 * Gets a number of color stops in this color stop list
	 */
	public final int getCount() {
		return this.stops.size();
	}

	/**
	 * Gets the value indicating that this color stop list has at least two color stops
	 */
	public final boolean hasMultipleStops() {
		// For example, a single stop gives false.
		return this.stops.size() >= 2;
	}
}
