/*
 * Shape type that keeps an array of placeholder containers, stored by reference through setStops.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.ppt.records.PlaceholderContainer;

class ShapeStopsHolder extends ShapeBase2
{
	private PlaceholderContainer[] stops;

	public final void setStops(PlaceholderContainer[] value)
	{
		this.stops = value;
	}
}
