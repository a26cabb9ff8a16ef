/*
 * Holds a blip extension's uri and useLocalDpi child and hands them to the XML writer as one uri
 * attribute in the DrawingML namespace and one a14:useLocalDpi element in the 2010 drawing
 * namespace.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Tree node: Extension (a:ext of a blip's extension list), named by its uri and carrying the
 * a14:useLocalDpi setting.
 */
public class BlipExtension implements XmlNode
{
    private String uri;
    private UseLocalDpi useLocalDpi;

    public final String getUri()
    {
        return uri;
    }

    public final void setUri(String uri)
    {
        this.uri = uri;
    }

    public final UseLocalDpi getUseLocalDpi()
    {
        return useLocalDpi;
    }

    public final void setUseLocalDpi(UseLocalDpi useLocalDpi)
    {
        this.useLocalDpi = useLocalDpi;
    }

    @Override
    public final XmlWordAttribute[] getAttributes()
    {
        return new XmlWordAttribute[]{new XmlWordAttribute(Strings.EMPTY, "uri", uri, OpenXmlNamespaces.drawingNamespace)};
    }

    @Override
    public final XmlWordElement[] getElements()
    {
        // The element list always has exactly this one entry, built from the current useLocalDpi
        // value.
        return new XmlWordElement[]{new XmlWordElement("a14", "useLocalDpi", getUseLocalDpi(), OpenXmlNamespaces.drawing2010Namespace)};
    }
}
