package com.belvovio.editor.internal.c.a.pd.internal.xmp2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/** 
 Represents a XMP Packet. It consists of optional header and trailer sections.
 It may provide a reference to its associated meta properties. Schemas contained in a packet are
 represented by a collection of XmpSchema. A packet also holds a set of properties
 which do not belong to any schema.
 <p>Packet instances are serializable to XML representation by calling the buildXml method.
 Each schema package is identifiable by its namespace Uri; a packet holds at most one package per namespace.</p>
*/

public class XmpPacket {
    /**
     * Header, meta and trailer may each be null. buildXml then leaves that part out.
     */
    private XmpPacketHeader header;
    private XmpMeta2 meta;
    private XmpTrailer trailer;
    private XmpRdfRoot2 properties;
    /**
     * addPackage keeps at most one schema per namespace URI in this collection.
     */
    private XmpSchemaCollection packages;

    /**
     * Initializes a new instance of the XmpPacket class.
     * @param header Xmp header.
     * @param trailer Xmp trailer.
     * @param meta Xmp meta.
     */
    public XmpPacket(XmpPacketHeader header, XmpTrailer trailer, XmpMeta2 meta) 
    {
        this.setHeader(header);
        this.setTrailer(trailer);
        this.setMeta(meta);
        // buildXml calls properties.serialize without a null check, so properties must be non-null
        // whenever the packet is serialized.
        this.setProperties(new XmpRdfRoot2());
        this.packages = new XmpSchemaCollection();
    }

    public XmpPacket() 
    {
        // The default packet has a header with a null id, a read-only trailer and no x:xmpmeta
        // wrapper.
        this(new XmpPacketHeader(), new XmpTrailer(),null);
    }

    /** 
     Gets or sets XMP packet header.
     
    */
    public XmpPacketHeader getHeader() {
        return this.header;
    }

    public void setHeader(XmpPacketHeader value) {
        this.header = value;
    }

    /** 
     Gets or sets XMP packet meta properties.
     
    */
    public XmpMeta2 getMeta() {
        return this.meta;
    }

    public void setMeta(XmpMeta2 value) {
        this.meta = value;
    }

    /** 
     Gets or sets XMP packet trailer.
     
    */
    public XmpTrailer getTrailer() {
        return this.trailer;
    }

    public void setTrailer(XmpTrailer value) {
        this.trailer = value;
    }

    /** 
     Enumerates all schemas stored in this packet.
     
    */
    public XmpSchema[] getPackages() {
        return this.packages.toArray();
    }

    public  int getPackageCount()
{
    return packages.size();
}

    /** 
     Gets stored un named properties.
     
    */
    public XmpRdfRoot2 getProperties() {
        return this.properties;
    }

    public void setProperties(XmpRdfRoot2 value) {
        this.properties = value;
    }

    /** 
     Adds a schema package to the packet.
     @param pakage A schema to be added to packet.
     
    */
    public void addPackage(XmpSchema pakage) {
        if (pakage == null) {
            throw new ArgumentNullException("package");
        }
        // A second schema with the same namespace URI throws instead of replacing the first. To
        // replace it, remove the existing schema first.
        if (this.hasPackage(pakage.getNamespaceUri())) {
            throw new ArgumentException("Package is already exist. Use GetPackage method before", "package");
        }
        this.packages.add(pakage);
    }

    /** 
     Gets the XmpSchema object with the specified namespace Uri.
     @param namespaceUri Namespace Uri
     @return XmpSchema
    */
    public XmpSchema getPackage(String namespaceUri) {
        // An empty URI is rejected like null, so lookups never run with an empty key.
        if (StringUtils.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri");
        }
        // Returns null when no schema has this URI; hasPackage relies on that.
        return this.packages.findByNamespaceUri(namespaceUri);
    }

    public boolean hasPackage(String namespaceUri) {
        if (StringUtils.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri");
        }
        return getPackage(namespaceUri) != null;
    }

    /** 
     Removes schema package from the packet.
     @param pakage A schema to be removed.
     
    */
    public void removePackage(XmpSchema pakage) {
        if (pakage == null) {
            throw new ArgumentNullException("package");
        }
        this.packages.remove(pakage);
    }

    /** 
     Clears all schema packages in the packet.
    */
    public void clear() {
        this.packages.clear();
    }

    /**
     * Returns a serialized XMP packet.
     *
     * @return Xml-formatted packet.
     */
public String buildXml()
{
TextBuilder2 builder = new TextBuilder2();
        if (this.header != null)
            {
                builder.append(this.header.serialize());
                builder.append('\n');
                }
        // This text later serves as a format string at the packages step. Schemas appear only
        // where it still holds a {0}, because the meta placeholder is already used up at the
        // wrapping step.
        String content = this.properties.serialize();

        // the meta element wraps the content through its {0} placeholder
        if (this.meta != null)
    {
        // The meta {0} takes the properties text, giving "<x:xmpmeta ...>" + properties +
        // "\n</x:xmpmeta>".
        content = StringUtils.format(meta.serialize(), new Object[]{content});
    }

        TextBuilder2 packages = new TextBuilder2();
        Iterator iterator = this.packages.iterator();
        try {
            while (iterator.hasNext())
            {
                XmpSchema pkg = (XmpSchema) iterator.next();
                // Each schema gets its own rdf:Description element, which carries that schema's
                // xmlns and namespace declarations.
                packages.appendFormat("<{0} {1}{2}>", new Object[]{"rdf:Description", pkg.getXmlnsDeclaration(), pkg.getNamespaceDeclarations()});
                packages.append(pkg.serialize());
                packages.appendFormat("</{0}>", new Object[]{"rdf:Description"});
                packages.append('\n');
            }
        } finally {
            // The iterator is disposed even if serializing a schema throws.
            if (TypeHelper.canCast(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        builder.appendFormat(content, new Object[]{packages});

        // The header is followed by a newline and the trailer is preceded by one, so the
        // processing instructions sit on their own lines.
        if (this.trailer != null)
            {
                builder.append('\n');
                builder.append(this.trailer.serialize());
                }

        return builder.toString();
        }


    public final XmpPacket copy()
        {
        // Every part is overwritten below, so a null part in the source stays null in the copy
        // instead of taking the constructor default.
        XmpPacket _tmp = new XmpPacket();
        _tmp.header = this.header != null ? this.header.copy() : null;
        _tmp.trailer = this.trailer != null ? this.trailer.copy() : null;
        _tmp.meta = this.meta != null ? (XmpMeta2)this.meta.copyElement() : null;
        _tmp.properties = this.properties != null ? (XmpRdfRoot2)this.properties.copyElement() : null;
        // The schemas are deep-cloned, so editing the copy's schemas leaves this packet unchanged.
        _tmp.packages = this.packages != null ? this.packages.deepClone() : null;
        return _tmp;
        }
    }
