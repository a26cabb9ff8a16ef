/*
 * Holds a GUID value for XMP output, optionally with a prefix. The string constructor splits its
 * input into at most two parts, parses the last part as a Guid and keeps the first part, when
 * there are two, as the prefix. The UUID and Guid constructors turn their argument into text and
 * go through that same path. Values pass through Guid.copy() on both setValue and getValue, and
 * toXmpString writes either the Guid alone or prefix:guid.
 */
package com.belvovio.editor.internal.c.a.pd.internal.valuetypes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.Guid;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.core.XmpObjectBase;

import java.util.UUID;

/**
 * GUID type.
 */
public final class Guid2 extends XmpObjectBase
{
	private String prefix;
	private Guid guid = new Guid();

	public Guid2(String s)
	{
		// Null or empty input is rejected before any splitting.
		if (StringUtils.isNullOrEmpty(s))
		{
			throw new ArgumentNullException("value");
		}

		String[] parts = StringUtils.split(s, new char[] {});
		if (parts.length > 2)
		{
			throw new ArgumentException("Invalid guid form", "value");
		}

		// With two parts, the second is the Guid text and the first becomes the prefix, set below.
		s = parts.length == 2 ? parts[1] : parts[0];

		try
		{
			this.setValue(new Guid(s).copy());
		}
		catch (RuntimeException ex)
		{

			// Any RuntimeException from parsing or storing is reported as an ArgumentException.
			throw new ArgumentException("Invalid guid value", "value");
		}

		// The prefix is assigned only after the Guid has parsed, so a failed parse leaves it
		// unset.
		this.prefix = parts.length == 2 ? parts[0] : null;
	}

	public Guid2(UUID uuid)
	{
		this(Guid.fromUuid(uuid));
	}

	Guid2(Guid guid)
	{
		// Routing through the string constructor applies its checks to this Guid's text as well.
		this(guid.toString());
	}

	/**
	 * @return the prefix
	 */
	public String getPrefix()
	{
		return prefix;
	}

	/**
	 * @param value the prefix to set
	 */
	public void setPrefix(String value)
	{
		this.prefix = value;
	}

	public UUID getUuid()
	{
		return Guid.toUuid(this.getValue());
	}

	public Guid getValue()
	{
		return this.guid.copy();
	}

	public void setUuid(UUID value)
	{
		this.setValue(Guid.fromUuid(value));
	}

	void setValue(Guid value)
	{
		this.guid = value.copy();
	}

	@Override
	public String toXmpString()
	{
		// With a null prefix only the Guid text is written; otherwise the output takes the form
		// prefix:guid.
		return this.prefix == null ? this.getValue().toString() : StringUtils.format("{0}:{1}", new Object[] { this.prefix, this.getValue() });
	}
}
