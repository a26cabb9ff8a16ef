/*
 * Holds a named config map. The reader constructor takes its config:name attribute and collects
 * each config-item-map-entry child into a list. writeElement emits the name and then the entries
 * in stored order. One name table serves both passes, with index 0 for the attribute and index 1
 * for the child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ConfigItemMap extends TextElementBase
{
    /**
     * Stays null after the no-argument constructor or when the attribute is absent; writeElement
     * passes it to the writer either way.
     */
    private String name;
    
    private List<ConfigItemSet2> entries;
    
    public ConfigItemMap(XmlReader2 reader)
    {
        initEntries();
        
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (childNames.indexOf(name))
                {
                    case 0:
                        // Qualified with ConfigItemMap.this because the handler's name parameter
                        // hides the field.
                        ConfigItemMap.this.name = value;
                        return true;
                        
                    default:
                        return false;
                }
            }
        });
        
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (childNames.indexOf(reader.getLocalName()))
                {
                    case 1:
                        // Each entry is appended, so repeated entries are all kept in document
                        // order.
                        ConfigItemSet2 entry = new ConfigItemSet2(reader);
                        entries.addItem(entry);
                        return true;
                    
                    default:
                        // Any other child is reported to readChildren as not handled.
                        return false;
                }
            }
        });
    }
    
    public ConfigItemMap()
    {
        initEntries();
    }
    
    private void initEntries()
    {
        this.entries = new List();
    }
    
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        
        writer.writeAttributeUri("config:name", this.name);
        
        // The iterator is disposed in finally when it implements IDisposable, even if writing an
        // entry throws.
        Iterator iterator = this.entries.iterator();
        try
        {
            while (iterator.hasNext())
            {
                ((ConfigItemSet2) iterator.next()).writeElement("config", writer, "config-item-map-entry");
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        
        writer.writeEndElement();
    }

    private static final NameIndex childNames = new NameIndex(
        "config:name", 
        "config-item-map-entry");
}
