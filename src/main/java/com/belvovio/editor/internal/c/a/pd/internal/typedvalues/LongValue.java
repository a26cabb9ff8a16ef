/*
 * Wraps an XMP integer held as a 64-bit long; Int64Helper.parse reads the text form, and
 * Int64Helper.format writes it back.
 */
package com.belvovio.editor.internal.c.a.pd.internal.typedvalues;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System.Int64Helper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

public final class LongValue extends XmpObjectBase
{
	private long value;

	public LongValue(long value)
	{
		this.value = value;
	}

	public LongValue(int value)
	{
		// The int is widened with its sign kept, so -1 stays -1.
		this((long) value);
	}

	public LongValue(String value)
	{
		// Null or empty text is rejected with ArgumentNullException; any other text goes to
		// Int64Helper.parse.
		if (StringUtils.isNullOrEmpty(value))
		{
			throw new ArgumentNullException("value");
		}

		this.value = Int64Helper.parse(value);
	}

	public long getValue()
	{
		return this.value;
	}

	public void setValue(long value)
	{
		this.value = value;
	}

	@Override
	public String toXmpString()
	{
		return Int64Helper.format(this.value);
	}
}
