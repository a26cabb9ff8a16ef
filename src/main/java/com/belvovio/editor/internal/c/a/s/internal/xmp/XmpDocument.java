/*
 * Holds the parts of one XMP packet: header, optional meta wrapper, rdf:RDF element, trailer, and
 * a collection of schemas looked up by namespace URI. serialize builds the text by nesting
 * templates: the schema descriptions fill the {0} left in the RDF text, and that RDF text first
 * fills the {0} in the meta text when a meta element is set. addPackage keeps at most one schema
 * per namespace URI, rejecting null schemas and repeats.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmp;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class XmpDocument {
    private XmpHeader header;
    private XmpMeta2 xmpMeta;
    private XmpTrailer trailer;
    private XmpRdf rdfHeader;
    private XmpHeaderCollection packageList;

    public XmpDocument(XmpHeader header, XmpTrailer trailer, XmpMeta2 xmpMeta)
    {
        setHeader(header);
        setTrailer(trailer);
        setXmpMeta(xmpMeta);
        setRdfHeader(new XmpRdf());
        setPackageList(new XmpHeaderCollection());
    }

    public XmpDocument()
    {
        // With no meta element, serialize writes the rdf:RDF element directly, without an
        // x:xmpmeta wrapper. The default trailer is read-only.
        this(new XmpHeader(), new XmpTrailer(), null);        
    }

    public final XmpHeader getHeader() {
        return header;
    }

    public final void setHeader(XmpHeader value) {
        header = value;
    }

    public final XmpMeta2 getXmpMeta() {
        return xmpMeta;
    }

    public final void setXmpMeta(XmpMeta2 value) {
        xmpMeta = value;
    }

    public final XmpTrailer getTrailer() {
        return trailer;
    }

    public final void setTrailer(XmpTrailer value) {
        trailer = value;
    }

    public final XmpSchema[] getPackages() {
        return getPackageList().toArray();
    }

    final XmpRdf getRdfHeader()
    {
        return rdfHeader;
    }

    public final void setRdfHeader(XmpRdf value)
    {
        rdfHeader = value;
    }

    private XmpHeaderCollection getPackageList()
    {
        return packageList;
    }

    private void setPackageList(XmpHeaderCollection value)
    {
        packageList = value;
    }

    public final void addPackage(XmpSchema item)
    {
        if (item == null)
        {
            throw new ArgumentNullException("package");
        }

        if (hasPackage(item.getNamespaceUri()))
        {
            // The duplicate test goes through hasPackage, which throws ArgumentNullException when
            // the schema's namespace URI is null or empty, so such a schema is rejected before it
            // is stored.
            throw new ArgumentException("Package is already exist. Use GetPackage method before", "package");
        }

        getPackageList().addEntry(item);
    }

    public final XmpSchema getPackage(String namespaceUri)
    {
        if (StringHelper.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentNullException("namespaceUri");
        }

        return getPackageList().findByName(namespaceUri);
    }

    public final boolean hasPackage(String namespaceUri)
    {
        if (StringHelper.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentNullException("namespaceUri");
        }

        // Relies on findByName returning null when no schema has that URI.
        return getPackage(namespaceUri) != null;
    }

    public final String serialize()
    {
        TextBuilder2 sb = new TextBuilder2();
        // Null header and trailer are skipped along with their separating newlines, so the output
        // can start and end with the body.
        if (getHeader() != null)
        {
            sb.append(getHeader().toPacketString());
            sb.append('\n');
        }

        String rdf = getRdfHeader().toPacketString();
        if (getXmpMeta() != null)
        {
            // The meta text holds a literal {0} where the RDF text goes. The inserted RDF text
            // keeps its own {0}, which is filled later at the final appendFormat.
            rdf = StringHelper.format(getXmpMeta().toPacketString(), new Object[] { rdf });
        }
                
        TextBuilder2 packetSb = new TextBuilder2();
        Iterator iterator = getPackageList().iterator();
        try
        {
            while (iterator.hasNext())
            {
                XmpSchema packet = (XmpSchema) iterator.next();
                // Each schema becomes an rdf:Description start tag holding its namespace
                // declaration and any type declarations. buildTypeDeclarations returns either an
                // empty string or text that starts with a space, so the tag gets no stray space.
                packetSb.appendFormat("<{0} {1}{2}>", new Object[] { "rdf:Description", packet.getNamespaceDeclaration(), packet.buildTypeDeclarations() });
                packetSb.append(packet.toPacketString());
                packetSb.appendFormat("</{0}>", new Object[] { "rdf:Description" });
                packetSb.append('\n');
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
                
        // The assembled RDF (or meta plus RDF) text is used as the format string here, and the
        // schema block replaces its remaining {0}.
        sb.appendFormat(rdf, new Object[] { packetSb });
        
        if (getTrailer() != null)
        {
            sb.append('\n');
            sb.append(getTrailer().toPacketString());
        }

        return sb.toString();
    }
}
