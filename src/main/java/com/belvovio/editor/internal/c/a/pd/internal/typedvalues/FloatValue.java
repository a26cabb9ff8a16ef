/*
 * Wraps an XMP real number held as a float; FloatHelper.parse reads the text form, and
 * FloatHelper.format writes it back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.typedvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

public final class FloatValue extends XmpObjectBase
{
	private float value;

	public FloatValue(float value)
	{
		this.value = value;
	}

	public FloatValue(String value)
	{
		// Null or empty text is rejected with ArgumentNullException before parsing; any other text
		// is left to FloatHelper.parse.
		if (StringUtils.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}

		this.value = FloatHelper.parse(value);
	}

	public float getValue()
	{
		return this.value;
	}

	public void setValue(float value)
	{
		this.value = value;
	}

	@Override
	public String toXmpString()
	{
		return FloatHelper.format(this.value);
	}
}
