/*
 * Locates the single x:xmpmeta element of a loaded XMP document and copies its attributes into an
 * XmpMeta2. x:xmptk is stored as the toolkit and the other attributes as properties. Both public
 * methods search through findXmpMetaElement, so hasXmpMeta is true exactly when readXmpMeta
 * returns non-null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xmp2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.base.InvalidColorModeException;
import com.belvovio.editor.internal.c.a.pd.internal.xmp2.XmpMeta2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Reads metadata from xmpmeta.
 */
public class XmpMetaReader extends XmpPartReader implements MetaReader
{
    /**
     * Determines whether document has x:xmpmeta element.
     *
     * @param xmlDocument The document to check.
     * @return Returns true if document has xmpmeta; false otherwise.
     */
    @Override
    public boolean hasXmpMeta(final XmlDocument xmlDocument)
    {
        final XmlElement xmpMetaElement = findXmpMetaElement(xmlDocument);
        return xmpMetaElement != null;
    }

    @Override
    public XmpMeta2 readXmpMeta(final XmlDocument xmlDocument)
    {
        // The element is searched again rather than cached, so callers may call this method
        // without calling hasXmpMeta first.
        final XmlElement xmpMetaElement = findXmpMetaElement(xmlDocument);
        if (xmpMetaElement == null)
        {
            return null;
        }

        if (!"adobe:ns:meta/".equals(xmpMetaElement.getNamespaceURI()))
        {
            throw new InvalidColorModeException(StringUtils.format("XmpMeta does not contain correct URI. XMP: {0}", new Object[] {xmlDocument.getOuterXml()}));
        }

        final XmpMeta2 xmpMeta = new XmpMeta2();
        if (xmpMetaElement.hasAttributes())
        {
            for (final XmlAttribute attr : (Iterable<XmlAttribute>) xmpMetaElement.getAttributes())
            {
                if ("x:xmptk".equals(attr.getName()))
                {
                    // An empty toolkit value is stored as null, so x:xmptk="" reads back as no
                    // toolkit.
                    xmpMeta.setToolkit(StringUtils.isNullOrEmpty(attr.getValue()) ? null : attr.getValue());
                }
                else
                {
                    xmpMeta.setProperty(attr.getName(), attr.getValue());
                }
            }
        }

        return xmpMeta;
    }

    private XmlElement findXmpMetaElement(final XmlDocument xmlDocument)
    {
        if (xmlDocument == null)
        {
            throw new ArgumentNullException("xmlDocument");
        }

        final XmlNodeList xmpMetas = xmlDocument.getElementsByTagName("x:xmpmeta");
        // Zero matches and several matches are treated alike. With two x:xmpmeta elements, neither
        // is used and null is returned.
        if (xmpMetas.getCount() != 1)
        {
            return null;
        }

        final XmlElement meta = TypeHelper.safeCast(xmpMetas.item(0), XmlElement.class);
        if (meta == null)
        {
            return null;
        }

        // Matching is done by qualified name, so an element whose x prefix is bound to another
        // namespace is refused here.
        if (!"adobe:ns:meta/".equals(meta.getNamespaceURI()))
        {
            return null;
        }

        return meta;
    }
}
