/*
 * Represents the x:xmpmeta wrapper element, made of the toolkit string plus the inherited
 * attribute map. getXmlValue writes the xmlns:x and x:xmptk attributes itself, so addAttribute
 * filters them out. Equality, hashing and copying extend the base versions with the toolkit
 * string.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.bundled.lib.graphics.internal.lang.IDeepCopy;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public final class XmpMeta extends XmpElementBase implements IDeepCopy<XmpElementBase>, IXmlValue
{
	private String adobeXmpToolkit;

	public XmpMeta(String adobeXmpToolkit)
	{
		this.adobeXmpToolkit = adobeXmpToolkit;
	}

	public XmpMeta()
	{
		this(null);
	}


	public String getAdobeXmpToolkit()
	{
		return adobeXmpToolkit;
	}

	public void setAdobeXmpToolkit(String value)
	{
		adobeXmpToolkit = value;
	}

	@Override
	public void addAttribute(String key, String value)
	{
		// Any attribute whose value is adobe:ns:meta/ is dropped whatever its key, and so is the
		// xmlns:x key with any value; the namespace declaration is written separately by
		// getXmlValue.
		if (("xmlns:x".equals(key)) || ("adobe:ns:meta/".equals(value)))
		{
			return;
		}
		if ("x:xmptk".equals(key))
		{
			return;
		}
		super.addAttribute(key, value);
	}

	@Override
	public String getXmlValue()
	{
		TextBuilder sb = new TextBuilder();
		sb.appendFormat("<{0} ", new Object[]{"x:xmpmeta"});
		sb.appendFormat("xmlns:x=\"{0}\" ", new Object[]{"adobe:ns:meta/"});
		// The toolkit is passed to the format call even when it is null, so the x:xmptk attribute
		// is written in every case.
		sb.appendFormat("{0}=\"{1}\"", new Object[]{"x:xmptk", adobeXmpToolkit});

		Iterator<KeyValuePair<String, String>> enamerator = attributes.iterator();
		try
		{
			while (enamerator.hasNext())
			{
				KeyValuePair<String, String> attr = enamerator.next();
				// Each attribute has a space before and after it, so attributes a=1 and b=2 give
				// a="1" then two spaces then b="2" and a trailing space before the closing
				// bracket.
				sb.appendFormat(" {0}=\"{1}\" ", new Object[]{attr.getKey(), attr.getValue()});
			}
		}
		finally
		{
			if (Operators.is(enamerator, IDisposable.class))
			{
				((IDisposable)enamerator).dispose();
			}
		}

		sb.append(">");
		// A literal {0} line is left between the start and end tags.
		sb.appendLine("{0}");
		sb.appendFormat("</{0}>", new Object[]{"x:xmpmeta"});

		return sb.toString();
	}

	public boolean isEquals(XmpMeta other)
	{
		if (other == null)
		{
			return false;
		}
		boolean eq = false;

		// The toolkit strings follow the same rules as the header id: both null or empty match,
		// exactly one empty fails, and otherwise equalsWithComparison decides. The attributes are
		// compared only after this check passes.
		if (StringHelper.isNullOrEmpty(adobeXmpToolkit) && StringHelper.isNullOrEmpty(other.adobeXmpToolkit))
		{
			eq = true;
		}
		else if ((StringHelper.isNullOrEmpty(adobeXmpToolkit) || StringHelper.isNullOrEmpty(other.adobeXmpToolkit)))
		{
			eq = false;
		}
		else
		{
			eq = StringHelper.equalsWithComparison(adobeXmpToolkit, other.adobeXmpToolkit, (short)5);
		}

		if (!eq)
		{
			return false;
		}

		return isEquals((XmpElementBase)other);
	}

	@Override
	public boolean equals(Object obj)
	{
		if (obj == this)
		{
			return true;
		}

		if (!(obj instanceof XmpMeta))
		{
			return false;
		}

		return isEquals((XmpMeta)obj);
	}

	@Override
	public int hashCode()
	{
		int res = 5 * super.hashCode();

		if ((adobeXmpToolkit != null))
		{
			// equality ignores case, so the hash must too
			res += StringHelper.normalizeCase(adobeXmpToolkit).hashCode();
		}

		return res;
	}

	@Override
	public void copyAttributesFrom(XmpElementBase src)
	{
		super.copyAttributesFrom(src);
		// When src is only an XmpElementBase, just the attributes are copied and the current
		// toolkit is kept.
		if (!Operators.isOfType(src, XmpMeta.class))
		{
			return;
		}

		adobeXmpToolkit = ((XmpMeta)src).adobeXmpToolkit;
	}
}
