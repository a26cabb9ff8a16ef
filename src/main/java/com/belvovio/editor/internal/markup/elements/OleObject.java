/*
 * Holds the attributes of an OLE object element (program id, display aspect, link, update mode,
 * auto-load flag, shape id and relationship id), read from an XmlReader2 and written back by
 * writeElement. Child content is skipped on read, so only attributes are kept. Values still at the
 * defaults set by resetDefaults are left out on write, and r:id is written together with a
 * relationships namespace declaration when the writer resolves none.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * OLE Object
 */
public class OleObject extends TextElementBase
{
    private String progId;
    private int dvAspect;
    private String link;
    private int oleUpdate;
    private boolean autoLoad;
    private long shapeId;
    private String relationshipId;

    /**
     * Parsed once when the class loads, this code is both the starting dvAspect and the value
     * writeElement compares against, so a dvAspect equal to the parsed DVASPECT_CONTENT code is
     * never written out.
     */
    public final static int defaultDvAspect = DvAspectMap.parse("DVASPECT_CONTENT");

    private final static NameIndex attributeNames =
        new NameIndex(
            "progId",
            "dvAspect",
            "link",
            "oleUpdate",
            "autoLoad",
            "shapeId",
            "r:id");

    public OleObject(XmlReader2 reader)
    {
        resetDefaults();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String key, String value)
            {
                switch (attributeNames.indexOf(key))
                {
                    case 0:
                    {
                        progId = value;
                        return true;
                    }
                    case 1:
                    {
                        dvAspect = DvAspectMap.parse(value);
                        return true;
                    }
                    case 2:
                    {
                        link = value;
                        return true;
                    }
                    case 3:
                    {
                        oleUpdate = OleUpdateMode.parseMode(value);
                        return true;
                    }
                    case 4:
                    {
                        autoLoad = XmlConvert.toBoolean(value);
                        return true;
                    }
                    case 5:
                    {
                        shapeId = parseUnsignedLong(value);
                        return true;
                    }
                    case 6:
                    {
                        relationshipId = value;
                        return true;
                    }
                    default:
                    {
                        return false;
                    }
                }
            }
        });

        // Child content is consumed and discarded after the attributes are read.
        skipElement(reader);
    }

    public OleObject()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        this.dvAspect = defaultDvAspect;
        this.oleUpdate = 0;
        this.autoLoad = false;
    }

    @Override
    public void writeElement(String namespaceName, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(namespaceName, elementName, null);

        if (progId != null)
            writer.writeAttributeUri("progId", progId);

        if (dvAspect != defaultDvAspect)
            writer.writeAttributeUri("dvAspect", DvAspectMap.format(dvAspect));

        if (link != null)
            writer.writeAttributeUri("link", link);

        // An oleUpdate of 0 is the default and produces no attribute; any other code is formatted
        // by OleUpdateMode.
        if (oleUpdate != 0)
            writer.writeAttributeUri("oleUpdate", OleUpdateMode.formatMode(oleUpdate));

        // autoLoad is written as 1 only when true; false is the default and is omitted.
        if (autoLoad)
            writer.writeAttributeUri("autoLoad", autoLoad ? "1" : "0");

        // shapeId is written on every call, as 0 when it was never read or set.
        writer.writeAttributeUri("shapeId", XmlConvert.toString(shapeId));

        if (relationshipId != null)
        {
            // When resolveUri returns null for the relationships namespace, an xmlns:r declaration
            // is written first so that the r prefix on the following attribute is bound.
            String namespace = writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            if (namespace == null)
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");

            writer.writeAttributeUri("r:id", relationshipId);
        }

        writer.endElement();
    }
}
