/*
 * Models a named configuration map element: it reads a config:name attribute and a list of
 * config-item-map-entry children, each parsed into a ConfigItemSet2, and writes them back in the
 * order they were read. Both constructors create the empty item list before anything else, because
 * the child handler appends to it and writeElement iterates over it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ConfigItemMapNamed extends TextElementBase
{
    private String configName;
    private List<ConfigItemSet2> items;

    /**
     * One index table serves two lookups: index 0 matches the qualified attribute key, and index 1
     * matches the local name of a child element.
     */
    private final static NameIndex attributeNames =
        new NameIndex("config:name", "config-item-map-entry");

    public ConfigItemMapNamed(XmlReader2 reader)
    {
        initItems();

        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String key, String value)
            {
                switch (attributeNames.indexOf(key))
                {
                    case 0:
                    {
                        configName = value;
                        return true;
                    }

                    default:
                    {
                        return false;
                    }
                }
            }
        });

        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Any other local name returns false and adds no item.
                switch (attributeNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                    {
                        ConfigItemSet2 item = new ConfigItemSet2(reader);
                        items.addItem(item);
                        return true;
                    }

                    default:
                    {
                        return false;
                    }
                }
            }
        });
    }

    public ConfigItemMapNamed()
    {
        initItems();
    }

    private void initItems()
    {
        items = new List<ConfigItemSet2>();
    }

    @Override
    public void writeElement(String namespaceName, OoxmlUriWriter writer, String elementName)
    {
        writer.writeAttributeValue(namespaceName, elementName, null);
        writer.writeAttributeUri("config:name", configName);

        Iterator iterator = items.iterator();
        try
        {
            // Each entry is written under the config prefix as config-item-map-entry, the same
            // local name the reader accepts.
            while (iterator.hasNext())
            {
                ((ConfigItemSet2) iterator.next()).writeElement("config", writer, "config-item-map-entry");
            }
        }
        finally
        {
            // The iterator is disposed in finally when it implements IDisposable, so it is
            // released even if writing an entry throws.
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.endElement();
    }
}
