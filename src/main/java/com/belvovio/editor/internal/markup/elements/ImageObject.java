/*
 * Reads and writes an image element that has a MIME type, an xlink href with its type, show and
 * actuate codes, and any number of param children kept in order. Attribute names are matched with
 * their prefixes, and the same NameIndex holds "param" at position 5 for child elements.
 * writeElement always writes href, writes the other attributes only when they differ from their
 * defaults, then writes each param under the "draw" prefix in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ImageObject extends TextElementBase
{
    private String mimeType;
    private String href;
    private int type;
    private int show;
    private int actuate;

    /**
     * Created in resetState, so both constructors start with an empty list; reading and addParam
     * both append to it.
     */
    private List<DrawCustomProperty> params;

    /**
     * Taken from the "simple" name at class load; a type equal to it is not written.
     */
    public static final int defaultType = PropertyTypeLookup.parse("simple");

    private static final NameIndex attributeNames = new NameIndex(
            "draw:mime-type", "xlink:href", "xlink:type",
            "xlink:show", "xlink:actuate", "param");

    public ImageObject(XmlReader2 reader)
    {
        resetState();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String itemName, String itemValue)
            {
                // Names must include their prefix: "xlink:href" matches, while a bare "href" falls
                // to the default branch.
                switch (attributeNames.indexOf(itemName))
                {
                    case 0:
                        mimeType = itemValue;
                        return true;

                    case 1:
                        href = itemValue;
                        return true;

                    case 2:
                        type = PropertyTypeLookup.parse(itemValue);
                        return true;

                    case 3:
                        // show and actuate are stored as int codes from separate mappers; 0 is
                        // their unset value.
                        show = EmbedTypeMap.parseType(itemValue);
                        return true;

                    case 4:
                        actuate = EventTriggerMapper.parseEvent(itemValue);
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Only position 5 is accepted here; each "param" element is appended, so repeated
                // params are all kept in the order they were read.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 5:
                        DrawCustomProperty param = new DrawCustomProperty(reader);
                        params.addItem(param);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public ImageObject()
    {
        resetState();
    }

    private void resetState()
    {
        type = defaultType;
        // Zero means unset, so writeElement skips xlink:show and xlink:actuate while they are 0.
        show = 0;
        actuate = 0;

        params = new List<DrawCustomProperty>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(prefix, name, null);

        if (mimeType != null) writer.writeAttributeString("draw:mime-type", mimeType);
        // href is written with no null check, unlike draw:mime-type above it.
        writer.writeAttributeString("xlink:href", href);
        if (type != defaultType) writer.writeAttributeString("xlink:type", PropertyTypeLookup.toName(type));
        if (show != 0) writer.writeAttributeString("xlink:show", EmbedTypeMap.formatType(show));
        if (actuate != 0) writer.writeAttributeString("xlink:actuate", EventTriggerMapper.eventName(actuate));

        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a param throws.
        Iterator iterator = params.iterator();
        try
        {
            while (iterator.hasNext())
                ((DrawCustomProperty) iterator.next()).writeElement("draw", writer, "param");
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * Appends a new empty param and returns it for the caller to fill; there is no limit on how
     * many are added.
     */
    public final DrawCustomProperty addParam()
    {
        DrawCustomProperty value = new DrawCustomProperty();
        params.addItem(value);
        return value;
    }

    /**
     * Sets mimeType; null leaves draw:mime-type out of the output.
     */
    public final void parseLong(String mimeType)
    {
        this.mimeType = mimeType;
    }

    public final String getHref()
    {
        return href;
    }

    public final void setHref(String value)
    {
        href = value;
    }

    public final void setType(int value)
    {
        type = value;
    }

    public final int getShow()
    {
        return show;
    }

    public final void setShow(int value)
    {
        show = value;
    }

    public final void setActuate(int value)
    {
        actuate = value;
    }

    /**
     * Returns the params in the order writeElement writes them.
     */
    public final DrawCustomProperty[] getParams()
    {
        return params.toArray(new DrawCustomProperty[0]);
    }
}
