package com.belvovio.editor.internal.c.a.i.xmp;

import com.belvovio.editor.internal.common.api.imaging.internal.text.CharBuffer;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.common.api.imaging.xmp.types.IXmpType;

/// <summary>
/// This class represents an XMP array value. The array type is converted to its RDF code by <b>XmpArrayHelper.getRdfCode</b>.
/// </summary>
public class XmpArray extends XmpCollection
{
    /// <summary>
    /// Represents the array type
    /// </summary>
    protected String arrayType;

    /**
     * Type 0 is XmpArrayType.UNORDERED, so the default array is unordered and starts empty.
     */
    public XmpArray()
    {
        this(0, null);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="XmpArray"/> class.
    /// </summary>
    /// <param name="type">The array type.</param>
    public XmpArray(int type)
    {
        this(type, null);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="XmpArray"/> class.
    /// </summary>
    /// <param name="arrayType">The array type.</param>
    /// <param name="values">The string values of the array
    /// elements.</param>
    public XmpArray(int arrayType, String[] values)
    {
        // The field keeps the RDF element name returned by the helper, not the numeric type.
        // toString uses it as both the opening and the closing tag.
        this.arrayType = XmpArrayHelper.getRdfCode(arrayType);

        // A null values array gives an empty array. Each string goes through addObject and becomes
        // an XmpText item.
        if (values != null)
        {
            for (String value : values)
            {
                this.addObject(value);
            }
        }
    }

    /// <summary>
    /// Returns string array value of the array.
    /// </summary>
    /// <returns>string array value of the array.</returns>
    public final String[] getValues()
    {
        // Each item's own toString is used, not the escaping helper that toString below applies.
        List<String> result = new List<String>(this.size());

        for (IXmpType xmpType : this)
        {
            result.addItem(xmpType.toString());
        }

        return result.toArray(new String[0]);
    }

    /// <summary>
    /// Returns a <see cref="T:System.String"/> that represents the current <see cref="T:System.Object"/>.
    /// </summary>
    /// <returns>A <see cref="T:System.String"/> that represents the current <see cref="T:System.Object"/>.</returns>
    public String toString()
    {
        CharBuffer buffer = new CharBuffer("<");
        buffer.append(this.arrayType);
        buffer.append('>');

        for (IXmpType xmpType : this)
        {
            buffer.appendFormat("<{0}>", new Object[] { "rdf:li" });
            // XMP types write their own representation; any other item is XML-escaped.
            buffer.append(toString(xmpType));
            buffer.appendFormat("</{0}>", new Object[] { "rdf:li" });
        }

        buffer.append("</");
        buffer.append(this.arrayType);
        buffer.append('>');
        return buffer.toString();
    }
}
