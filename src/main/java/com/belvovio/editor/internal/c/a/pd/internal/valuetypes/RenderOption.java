/*
 * Holds one key and value pair as a rendering option and writes it in the form key:value; for XMP
 * output. A fixed list of preset names is exposed statically.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valuetypes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

public final class RenderOption extends XmpObjectBase
{
	private static final String[] presets = { "default", "draft", "", "proof", "screen", "thumbnail" };

	private String key;
	private String value;

	public RenderOption()
	{
	}

	public RenderOption(String key, String value)
	{
		super();
		this.key = key;
		this.value = value;
	}

	public String getKey()
	{
		return key;
	}

	public void setKey(String value)
	{
		this.key = value;
	}

	public String getValue()
	{
		return this.value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}

	public static String[] getPresets()
	{
		return presets;
	}

	@Override
	public String toXmpString()
	{
		// For example, key "a" and value "b" give "a:b;"; the output always ends with a semicolon.
		return StringUtils.format("{0}:{1};", new Object[] { this.key, this.value });
	}
}
