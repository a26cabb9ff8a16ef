/*
 * Immutable event data carrying a single property name, fixed at construction; the name is stored
 * as given, so a null passes straight through.
 */
package com.belvovio.editor.internal.c.a.ms.System.ComponentModel;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

/**
 * Event data naming the property whose value changed.
 */
public class PropertyChangedEventArgs extends EventArgs
{
	private final String propertyName;

	public PropertyChangedEventArgs(String propertyName)
	{
		this.propertyName = propertyName;
	}

	public String getPropertyName()
	{
		return this.propertyName;
	}
}
