/*
 * Represents the rdf:RDF element. Its attribute map holds namespace declarations, with each prefix
 * passed through XmlNames.stripXmlnsPrefix before it is stored. The constructor registers the rdf
 * prefix, and other prefixes can be added later. toPacketString writes every declaration into the
 * start tag and leaves {0} for the schema descriptions that XmpDocument inserts.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.xmlutils.XmlNames;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public final class XmpRdf extends XmpElementBase implements XmpPacket
{
    public XmpRdf()
    {
        super();
        // addNamespace and getNamespace both pass the prefix through XmlNames.stripXmlnsPrefix, so
        // lookups use the same key form that storage used.
        addNamespace("xmlns:rdf", "http://www.w3.org/1999/02/22-rdf-syntax-ns#");        
    }

    public final void addNamespace(String prefix, String namespaceUri)
    {
        if (StringHelper.isNullOrEmpty(prefix))
        {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        if (StringHelper.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        // Goes through the base setter, so adding a prefix that is already present replaces its
        // URI.
        super.setAttribute(XmlNames.stripXmlnsPrefix(prefix), namespaceUri);
    }

    public final String getNamespace(String prefix)
    {
        if (StringHelper.isNullOrEmpty(prefix))
        {
            throw new ArgumentNullException("prefix", "Prefix is not provided");
        }

        return super.getAttribute(XmlNames.stripXmlnsPrefix(prefix));
    }

    @Override
    public final String toPacketString()
    {
        TextBuilder2 packet = new TextBuilder2();
        packet.append('\n');
        packet.appendFormat("<{0}", new Object[] { "rdf:RDF" });
        Iterator iterator = attributes.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair a = (KeyValuePair) iterator.next();
                // The xmlns: part is written here for every stored entry.
                packet.appendFormat(" xmlns:{0}=\"{1}\"", new Object[] { a.getKey(), a.getValue() });
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        packet.append(" >");
        packet.append('\n');
        // Placeholder that the document fills with the schema descriptions.
        packet.append("{0}");
        packet.appendFormat("</{0}>", new Object[] { "rdf:RDF" });
        
        return packet.toString();
    }
}
