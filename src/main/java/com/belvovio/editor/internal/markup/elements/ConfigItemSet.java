/*
 * Holds a named group of configuration entries: a "config:name" attribute plus an ordered list of
 * mixed child items. Each list entry pairs the child's element name with its object. That tag is
 * how writeElement later finds the type to cast to and the name to write. Nested "config-item-set"
 * children recurse through this same class. Items come either from the reader constructor or from
 * createItem, and both store only the four tags in the table.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ConfigItemSet extends TextElementBase {

    private String configName;
    private List<NamedObject> items;

    public ConfigItemSet(final XmlReader2 reader) {
        // The items list has to exist before readChildren, whose filter appends to it.
        this.initItems();

        // Only table index 0, "config:name", is taken as an attribute. Every other attribute name
        // returns false.
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        configName = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current) {
                // Children use indexes 1–4. A child whose name matches "config:name" gives index
                // 0, which has no case here, so it returns false.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        ConfigItemElement configItemElement = new ConfigItemElement(reader);
                        // The stored tag is the same string as the table entry, so writeElement
                        // can look it up again to get the same case number.
                        items.addItem(new NamedObject("config-item", configItemElement));
                        break;
                    case 2:
                        // A nested set is read by this same constructor, so sets can nest to any
                        // depth present in the input.
                        ConfigItemSet configItemSet = new ConfigItemSet(reader);
                        items.addItem(new NamedObject("config-item-set", configItemSet));
                        break;
                    case 3:
                        ConfigItemMapNamed configItemMapNamed = new ConfigItemMapNamed(reader);
                        items.addItem(new NamedObject("config-item-map-named", configItemMapNamed));
                        break;
                    case 4:
                        ConfigItemMap configItemMap = new ConfigItemMap(reader);
                        items.addItem(new NamedObject("config-item-map-indexed", configItemMap));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ConfigItemSet() {
        this.initItems();
    }

    private void initItems() {
        this.items = new List<NamedObject>();
    }

    /**
     * One table serves both the attribute (index 0) and the four child element names (indexes
     * 1–4).
     */
    private static final NameIndex attributeNames = new NameIndex(
            "config:name",
            "config-item", "config-item-set",
            "config-item-map-named", "config-item-map-indexed");

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // The name attribute is written on every call, whether or not the reader or setConfigName
        // supplied a value.
        writer.writeAttributeUri("config:name", this.configName);

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // Each tag is mapped back to its case so the value can be cast to the right type.
                // Because tags only come from this class, every stored tag falls in cases 1–4.
                switch (attributeNames.indexOf(item.getName())) {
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
                        break;
                }
            }
        } finally {
            // the iterator may hold resources that need releasing
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    /**
     * Builds an empty child of the named type and appends it, so it is written after the items
     * already present. For example, "config-item-map-indexed" gives index 4, which builds a
     * ConfigItemMap. "config:name" (index 0) or any unknown name throws "Wrong element: " followed
     * by the name.
     */
    public final NamedObject createItem(String name) {
        NamedObject entry;
        switch (attributeNames.indexOf(name)) {
            case 1:
                entry = new NamedObject("config-item", new ConfigItemElement());
                break;
            case 2:
                entry = new NamedObject("config-item-set", new ConfigItemSet());
                break;
            case 3:
                entry = new NamedObject("config-item-map-named", new ConfigItemMapNamed());
                break;
            case 4:
                entry = new NamedObject("config-item-map-indexed", new ConfigItemMap());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        this.items.addItem(entry);
        return entry;
    }

    public final void setConfigName(String value) {
        this.configName = value;
    }
}
