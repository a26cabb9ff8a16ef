/*
 * Holds an id string and renders it as an xpacket processing instruction with a fixed begin
 * marker. Equality treats null and empty ids alike and otherwise compares the ids through
 * equalsWithComparison.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.bundled.lib.graphics.internal.lang.IDeepCopy;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class XmpHeaderPi implements IDeepCopy<XmpHeaderPi>, IXmlValue
{
	private String guid;

	public XmpHeaderPi()
	{
	}

	public XmpHeaderPi(String guid)
	{
		this.guid = guid;
	}


	public String getGuid()
	{
		return guid;
	}

	public void setGuid(String value)
	{
		guid = value;
	}

	@Override
	public String getXmlValue()
	{
		return StringHelper.format("<?{0} begin=\"{1}\" id=\"{2}\" ?>", new Object[]{"xpacket", "\ufeff", guid});
	}

	public boolean isEquals(XmpHeaderPi other)
	{
		if (other == null)
		{
			return false;
		}

		if (ReferenceHelper.referenceEquals(guid, other.guid))
		{
			return true;
		}

		// A null id and an empty id count as equal. If only one side is empty they differ, so null
		// against abc gives false.
		if (StringHelper.isNullOrEmpty(guid) && StringHelper.isNullOrEmpty(other.guid))
		{
			return true;
		}
		if ((StringHelper.isNullOrEmpty(guid) || StringHelper.isNullOrEmpty(other.guid)))
		{
			return false;
		}

		if (!StringHelper.equalsWithComparison(guid, other.guid, (short)5))
		{
			return false;
		}

		return true;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!(obj instanceof XmpHeaderPi))
		{
			return false;
		}

		return isEquals((XmpHeaderPi)obj);
	}

	@Override
	public int hashCode()
	{
		int res = 13;

		// Adds a constant term for the type name; a null id adds nothing further.
		res += "XmpHeader".hashCode();

		if (guid != null)
		{
			res += StringHelper.normalizeCase(guid).hashCode();
		}

		return res;
	}

	public final XmpHeaderPi deepCopy()
	{
		// Copies the id reference, which is enough because strings are immutable.
		return new XmpHeaderPi(guid);
	}
}
