/*
 * Holds a named set of configuration entries whose children may be any mix of four element kinds,
 * kept in document order. The reader constructor takes the config:name attribute and wraps each
 * recognized child in a NamedObject that pairs its tag name with the parsed object. writeElement
 * looks that tag name up again in the same name table to choose the cast. It writes each child
 * under the "config" prefix with its own tag as element name, so the output keeps the input's
 * interleaving of kinds.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ConfigItemSet2 extends TextElementBase {
    private String name;
    private List<NamedObject> items;
    /**
     * Index 0 is the only attribute, and indices 1 to 4 are the child tags. The constructor and
     * writeElement both depend on these positions.
     */
    private static final NameIndex attrNames = new NameIndex("config:name", "config-item", "config-item-set", "config-item-map-named", "config-item-map-indexed");

    public ConfigItemSet2(XmlReader2 reader) {
        resetItems();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attrNames.indexOf(name)) {
                    case 0: {
                        // The handler's name parameter shadows the field, hence the qualified
                        // assignment.
                        ConfigItemSet2.this.name = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 r2) {
                // Example: a config-item-map-indexed child gives index 4, is parsed as a
                // ConfigItemMap and is stored under that tag. Any other tag returns false and adds
                // nothing.
                switch (attrNames.indexOf(reader.getName())) {
                    case 1: {
                        ConfigItemElement configItemElement = new ConfigItemElement(reader);
                        items.addItem(new NamedObject("config-item", configItemElement));
                    }
                    break;
                    case 2: {
                        ConfigItemSet configItemSet = new ConfigItemSet(reader);
                        items.addItem(new NamedObject("config-item-set", configItemSet));
                    }
                    break;
                    case 3: {
                        ConfigItemMapNamed configItemMapNamed = new ConfigItemMapNamed(reader);
                        items.addItem(new NamedObject("config-item-map-named", configItemMapNamed));
                    }
                    break;
                    case 4: {
                        ConfigItemMap configItemMap = new ConfigItemMap(reader);
                        items.addItem(new NamedObject("config-item-map-indexed", configItemMap));
                    }
                    break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ConfigItemSet2() {
        resetItems();
    }

    private void resetItems() {
        items = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        if (name != null) {
            writer.writeAttributeUri("config:name", name);
        }
        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // The stored tag picks the cast. An item whose name is none of the four tags
                // matches no case and is not written.
                switch (attrNames.indexOf(item.getName())) {
                    case 1:
                        ((ConfigItemElement) item.getValue()).writeElement("config", writer, item.getName());
                        break;
                    case 2:
                        ((ConfigItemSet) item.getValue()).writeElement("config", writer, item.getName());
                        break;
                    case 3:
                        ((ConfigItemMapNamed) item.getValue()).writeElement("config", writer, item.getName());
                        break;
                    case 4:
                        ((ConfigItemMap) item.getValue()).writeElement("config", writer, item.getName());
                }
            }
        } finally {
            // Disposes the iterator when TypeHelper reports it as disposable, even if a child
            // write throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
