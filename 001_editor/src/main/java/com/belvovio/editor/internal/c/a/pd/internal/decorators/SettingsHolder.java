/*
 * Holds per-run settings: a converter, options, an alias map, an enabled flag and an
 * ElementIdMapper sink built when the object is created.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decorators;

import com.belvovio.editor.internal.c.a.pd.internal.properties.ElementIdMapper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class SettingsHolder
{
	protected Converter converter;
	protected Options options = new Options();
	/**
	 * Returned by getAliases as the same instance, so callers edit this map in place.
	 */
	private Dictionary<String, String> aliases = new Dictionary<String, String>();

	public Dictionary<String, String> getAliases()
	{
		return aliases;
	}

	/**
	 * Disabled until setEnabled(true) is called.
	 */
	private boolean enabled = false;

	public Converter getConverter()
	{
		return converter;
	}
	public void setConverter(Converter value)
	{
		converter = value;
	}

	public Options getOptions()
	{
		return options;
	}

	private ElementIdMapper sink;

	public ElementIdMapper getSink()
	{
		return sink;
	}

	/**
	 * Private and called only from the constructor, so getSink returns the same non-null mapper
	 * for the object's whole life.
	 */
	private void setSink(ElementIdMapper value)
	{
		sink = value;
	}

	public void setEnabled(boolean value)
	{
		enabled = value;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public SettingsHolder()
	{
		setSink(new ElementIdMapper());
	}
}
