// Stand-in for the presentation engine core (document properties), handing on to Apache POI (XSLF).
package com.belvovio.editor.internal.presentation;

import org.apache.poi.ooxml.POIXMLProperties;

/**
 * The built-in document properties of a Presentation that its callers read, from the package's
 * core properties.
 */
public class CoreDocumentProperties
{
    private final POIXMLProperties.CoreProperties core;

    CoreDocumentProperties(POIXMLProperties.CoreProperties core)
    {
        this.core = core;
    }

    public String getTitle()
    {
        return core.getTitle();
    }

    public String getAuthor()
    {
        return core.getCreator();
    }
}
