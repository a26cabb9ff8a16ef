/*
 * Represents the x:xmpmeta wrapper element. Its start tag carries the meta namespace, the toolkit
 * version and any extra attributes, and is followed by a literal {0} and the end tag; XmpDocument
 * formats the RDF text into that {0}. The toolkit version is kept outside the attribute map.
 * Equality combines a toolkit comparison with the base attribute comparison.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public final class XmpMeta2 extends XmpElementBase implements XmpPacket
{
    private String toolkitVersion;

    public XmpMeta2(String toolkitVersion)
    {
        super();
        setToolkitVersion(toolkitVersion);
    }

    public XmpMeta2()
    {
        this(null);
    }

    public final String getToolkitVersion() {
        return this.toolkitVersion;
    }

    public final void setToolkitVersion(String value) {
        this.toolkitVersion = value;
    }

    // The meta namespace and the toolkit attribute are written by toPacketString itself.
    @Override
    public void setAttribute(String name, String value)
    {
        // Drops any attribute named xmlns:x, and also any attribute whose value equals the meta
        // namespace, whatever its name.
        if ("xmlns:x".equals(name) 
            || "adobe:ns:meta/".equals(value)) {
            return;
        }

        if ("x:xmptk".equals(name)) {
            return;
        }

        super.setAttribute(name, value);
    }

    @Override
    public final String toPacketString()
    {
        TextBuilder2 tb = new TextBuilder2();
        tb.appendFormat("<{0} ", new Object[] { "x:xmpmeta" });
        tb.appendFormat("xmlns:x=\"{0}\" ", new Object[] { "adobe:ns:meta/" });
        // Example: toolkit "abc" gives x:xmptk="abc" right after the namespace declaration.
        tb.appendFormat("{0}=\"{1}\"", new Object[] { "x:xmptk", getToolkitVersion() });
        Iterator iterator = attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair a = (KeyValuePair) iterator.next();
                // Each extra attribute is written as stored, between spaces, so an attribute count
                // of zero leaves the start tag ending right after the toolkit value.
                tb.appendFormat(" {0}=\"{1}\" ", new Object[] { a.getKey(), a.getValue() });
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }

        tb.append(">");
        // Left unformatted so that XmpDocument.serialize can put the RDF text here.
        tb.append("{0}");
        tb.appendFormat("</{0}>", new Object[] { "x:xmpmeta" });

        return tb.toString();
    }

    public final boolean contentEqual(XmpMeta2 other)
    {
        if (other == null)
        {
            return false;
        }

        // Toolkit versions match when both are null or empty, or when both are non-empty and equal
        // under equalsWithMode mode 5. One empty and one set gives false.
        boolean astkEquals = false;
        if (StringHelper.isNullOrEmpty(getToolkitVersion()) 
            && StringHelper.isNullOrEmpty(other.getToolkitVersion()))
        {
            astkEquals = true;
        }
        else if (!StringHelper.isNullOrEmpty(getToolkitVersion()) 
            && !StringHelper.isNullOrEmpty(other.getToolkitVersion()))
        {
            astkEquals = StringHelper.equalsWithMode(getToolkitVersion(), other.getToolkitVersion(), (short)5);
        }

        if (!astkEquals)
        {
            return false;
        }

        return super.attributesEqual(other);
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == null)
        {
            return false;
        }

        if (ObjectHelper.areSame(this, other))
        {
            return true;
        }

        // Requires the exact same runtime class before comparing content.
        if (ObjectHelper.getType(this) != ObjectHelper.getType(other))
        {
            return false;
        }

        return contentEqual(TypeHelper.<XmpMeta2>asType(other, XmpMeta2.class));
    }

    @Override
    public int hashCode()
    {
        // Null and empty toolkit versions both add 0, so they hash alike, which keeps hashCode in
        // line with contentEqual treating them as equal.
        int result = 5 * super.hashCode();
        if (getToolkitVersion() != null)
        {
            result += getToolkitVersion().hashCode();
        }
        return result;
    }
}
