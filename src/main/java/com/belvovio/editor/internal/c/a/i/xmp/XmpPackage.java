package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.StringComparer4;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpBoolean;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpDate;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpInteger;
import com.belvovio.editor.internal.c.a.i.xmp.types.derived.XmpGuid;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.vendor.common.base.xmp.types.XmpTypeBase;

import java.util.Iterator;

/**
 * A schema package of an XMP packet: the properties of one namespace, written as one
 * rdf:Description. Keys carry the prefix ("xmp:Label") and are matched ignoring case. A value is
 * the XMP text of the property (typed values store their XMP representation) or an IXmlValue
 * (arrays, language alternatives) that writes its own XML.
 */
public class XmpPackage implements IXmlValue, Cloneable
{
	private final String prefix;
	private final String namespaceUri;
	private Dictionary<String, Object> values = new Dictionary<String, Object>(StringComparer4.ordinalIgnoreCaseStatic());

	public XmpPackage(String prefix, String namespaceUri)
	{
		this.prefix = prefix;
		this.namespaceUri = namespaceUri;
	}

	public String getPrefix()
	{
		return prefix;
	}

	public String getNamespaceUri()
	{
		return namespaceUri;
	}

	/**
	 * Gets the namespace declaration of the package: xmlns:prefix="namespaceUri".
	 */
	public String getXmlNamespace()
	{
		return StringHelper.format("xmlns:{0}=\"{1}\"", new Object[]{prefix, namespaceUri});
	}

	/**
	 * Gets the value stored under the key, or null.
	 */
	public Object get_Item(String key)
	{
		Object[] value = new Object[]{null};
		values.tryGetValue(key, value);
		return value[0];
	}

	/**
	 * Adds or replaces a property from its XMP text. Packages override this to store the keys
	 * they know as typed values.
	 */
	public void addValue(String key, String value)
	{
		if (StringHelper.isNullOrEmpty(key))
		{
			throw new ArgumentNullException("key", "Metadata key is not provided");
		}
		values.set_Item(key, value);
	}

	/**
	 * Adds or replaces a property whose value writes its own XML.
	 */
	public void setValue(String key, IXmlValue value)
	{
		values.set_Item(key, value);
	}

	/**
	 * Adds or replaces a property with the XMP representation of a typed value.
	 */
	protected void setXmpTypeValue(String key, XmpTypeBase value)
	{
		values.set_Item(key, value.getXmpRepresentation());
	}

	// The three setters below store a typed value; text that does not parse is kept as it is (not
	// through addValue, which packages override to call these setters).

	protected void setXmpDate(String key, String value)
	{
		try
		{
			setXmpTypeValue(key, XmpDate.fromDateTime(DateTimeValue.parse(value)));
		}
		catch (RuntimeException e)
		{
			values.set_Item(key, value);
		}
	}

	protected void setXmpInteger(String key, String value)
	{
		try
		{
			setXmpTypeValue(key, new XmpInteger(value));
		}
		catch (RuntimeException e)
		{
			values.set_Item(key, value);
		}
	}

	protected void setXmpBoolean(String key, String value)
	{
		try
		{
			setXmpTypeValue(key, new XmpBoolean(value));
		}
		catch (RuntimeException e)
		{
			values.set_Item(key, value);
		}
	}

	protected void setXmpGuid(String key, String value)
	{
		setXmpTypeValue(key, new XmpGuid(value));
	}

	/**
	 * Gets the properties as XML, one element per key: &lt;key&gt;value&lt;/key&gt;.
	 */
	@Override
	public String getXmlValue()
	{
		TextBuilder sb = new TextBuilder();
		Iterator<KeyValuePair<String, Object>> enumerator = values.iterator();
		try
		{
			while (enumerator.hasNext())
			{
				KeyValuePair<String, Object> pair = enumerator.next();
				Object value = pair.getValue();
				String xml = value instanceof IXmlValue ? ((IXmlValue)value).getXmlValue() : (value == null ? "" : value.toString());
				sb.appendFormat("<{0}>{1}</{0}>", new Object[]{pair.getKey(), xml});
			}
		}
		finally
		{
			if (Operators.is(enumerator, IDisposable.class))
			{
				((IDisposable)enumerator).dispose();
			}
		}
		return sb.toString();
	}

	/**
	 * Gets a copy of the package (same class, prefix and namespace) with its own property map.
	 */
	public XmpPackage deepClone()
	{
		try
		{
			XmpPackage copy = (XmpPackage)super.clone();
			copy.values = new Dictionary<String, Object>(values, StringComparer4.ordinalIgnoreCaseStatic());
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
