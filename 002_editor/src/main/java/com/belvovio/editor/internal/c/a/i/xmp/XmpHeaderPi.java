package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.common.api.imaging.internal.runtime.Equatable;

/// <summary>
/// Class describes a Processing Instruction (PI) for xmpmeta in XML document.
/// </summary>
/// <seealso cref="IXmlValue" />
public final class XmpHeaderPi implements Equatable<XmpHeaderPi>, IXmlValue
{
    /// <summary>
    /// The guid attribute.
    /// </summary>
    private String guid;

    /// <summary>
    /// Initializes a new instance of the <see cref="XmpHeaderPi"/> class.
    /// </summary>
    public XmpHeaderPi()
    {
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="XmpHeaderPi"/> class.
    /// </summary>
    /// <param name="guid">The guid.</param>
    public XmpHeaderPi(String guid)
    {
        this.guid = guid;
    }

    /// <summary>
    /// Gets or sets the GUID.
    /// </summary>
    /// <value>
    /// The GUID.
    /// </value>
    public String getGuid()
    {
        return this.guid;
    }

    public void setGuid(String value)
    {
        this.guid = value;
    }

    /// <summary>
    /// Returns an XML content of the node.
    /// </summary>
    /// <returns>Returns an XML content of the node.</returns>
    public String getXmlValue()
    {
        return StringFormatter.format("<?{0} begin=\"{1}\" id=\"{2}\" ?>", new Object[] { "xpacket", "\uFEFF", this.guid });
    }

    public boolean isEquals(XmpHeaderPi other)
    {
        if (other == null)
        {
            return false;
        }

        // Null and empty GUIDs count as equal. A GUID present on only one side makes the headers
        // differ.
        if (ObjectHelper.areEqual(this.guid, other.guid))
        {
            return true;
        }

        if (StringFormatter.isNullOrEmpty(this.guid) && StringFormatter.isNullOrEmpty(other.guid))
        {
            return true;
        }

        if (!StringFormatter.isNullOrEmpty(this.guid) && !StringFormatter.isNullOrEmpty(other.guid))
        {
            // Both sides are non-empty here, so the comparison mode decides.
            return StringFormatter.areEqual(this.guid, other.guid, (short) 5);
        }

        return false;
    }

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

        return this.isEquals((XmpHeaderPi)obj);

    }

    @Override
    public int hashCode()
    {
        // A null GUID adds nothing to the base value.
        int hashCode = 13 + "XmpHeader".hashCode();

        if (this.guid != null)
        {
            hashCode += StringFormatter.normalize(this.guid).hashCode();
        }

        return hashCode;
    }

    public final XmpHeaderPi copy()
    {
        // The copy shares the GUID string, which is immutable.
        return new XmpHeaderPi(guid);
    }
}
