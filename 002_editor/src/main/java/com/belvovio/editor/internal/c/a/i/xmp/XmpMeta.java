/*
 * Models the x:xmpmeta wrapper element: an optional toolkit string plus the inherited attributes,
 * written as an opening tag, a {0} line and a closing tag. getXmlValue always writes the xmlns:x
 * and x:xmptk attributes itself, so addAttribute refuses to store them. Equality, hashing and
 * copying extend the base versions with the toolkit value.
 */
package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.api.imaging.internal.runtime.Equatable;
import com.belvovio.editor.internal.common.api.imaging.internal.text.CharBuffer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

/// <summary>
/// This class describes xmpmeta qName (element) in XML.
/// </summary>
public final class XmpMeta extends XmpElementBase implements Equatable<XmpElementBase>, IXmlValue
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
        this.adobeXmpToolkit = value;
    }

    /// <summary>
    /// Sets attribute to the item.
    /// </summary>
    /// <param name="key">The key of the attribute.</param>
    /// <param name="value">The value of the attribute.</param>
    public void addAttribute(String key, String value)
    {
        // Any attribute keyed xmlns:x, and any attribute of whatever key whose value is
        // adobe:ns:meta/, is dropped here, since the opening tag already writes that namespace.
        if ("xmlns:x".equals(key) || "adobe:ns:meta/".equals(value))
        {
            return;
        }

        // x:xmptk is dropped because getXmlValue writes it from the toolkit field.
        if ("x:xmptk".equals(key))
        {
            return;
        }

        super.addAttribute(key, value);
    }

    /// <summary>
    /// Returns an XML content of the node.
    /// </summary>
    /// <returns>Returns an XML content of the node.</returns>
    public String getXmlValue()
    {
        // <x:xmpmeta 
        CharBuffer buffer = new CharBuffer();
        buffer.appendFormat("<{0} ", new Object[] { "x:xmpmeta" });

        // xmlns:x="adobe:ns:meta/"
        buffer.appendFormat("xmlns:x=\"{0}\" ", new Object[] { "adobe:ns:meta/" });

        // x:xmptk="{0}" 
        buffer.appendFormat("{0}=\"{1}\"", new Object[] { "x:xmptk", adobeXmpToolkit });

        for (KeyValuePair<String, String> pair : attributes)
        {
            // Example: toolkit T and one attribute a="b" give <x:xmpmeta xmlns:x="adobe:ns:meta/"
            // x:xmptk="T" a="b" > before the {0} line.
            buffer.appendFormat(" {0}=\"{1}\" ", new Object[] { pair.getKey(), pair.getValue() });
        }

        buffer.append(">");
        buffer.appendLine("{0}");

        buffer.appendFormat("</{0}>", new Object[] { "x:xmpmeta" });

        return buffer.toString();
    }

    public boolean isEquals(XmpMeta other)
    {
        if (other == null)
        {
            return false;
        }

        boolean eq;

        // Null and empty toolkits count as the same; a toolkit present on one side only makes the
        // elements unequal.
        if (StringFormatter.isNullOrEmpty(this.adobeXmpToolkit) && StringFormatter.isNullOrEmpty(other.adobeXmpToolkit))
        {
            eq = true;
        }
        else if (!StringFormatter.isNullOrEmpty(this.adobeXmpToolkit) && !StringFormatter.isNullOrEmpty(other.adobeXmpToolkit))
        {
            eq = StringFormatter.areEqual(this.adobeXmpToolkit, other.adobeXmpToolkit, (short) 5);
        }
        else
        {
            eq = false;
        }

        if (!eq)
        {
            return false;
        }

        // The attributes are compared only after the toolkit matches.
        return super.isEquals(other);
    }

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

        // The cast selects the isEquals(XmpMeta) overload; a call made through an XmpElementBase
        // reference picks the base overload and ignores the toolkit.
        return this.isEquals((XmpMeta)obj);
    }

    @Override
    public int hashCode()
    {
        // Multiplies the base hash, which covers the attributes, before the toolkit hash is added.
        int hashCode = 5 * super.hashCode();

        if (this.adobeXmpToolkit != null)
        {
            hashCode += this.adobeXmpToolkit.hashCode();
        }

        return hashCode;
    }

    @Override
    public void copyFrom(XmpElementBase value)
    {
        super.copyFrom(value);

        // Attributes are copied from any element, but the toolkit only from another XmpMeta;
        // otherwise the current toolkit is kept.
        if (!TypeHelper.isInstanceOf(value, XmpMeta.class))
        {
            return;
        }

        this.adobeXmpToolkit = ((XmpMeta)value).adobeXmpToolkit;
    }
}
