/*
 * Models a style element: eleven attributes are held in fields, and its property children and
 * "map" children are held in two lists. The reader constructor reads attributes, then children,
 * and parses each recognised child with its own class's reader constructor. Property children are
 * stored as NamedObject pairs whose name later selects the cast when writing. writeElement emits
 * the attributes that are set, all property children in list order, and then all map children,
 * each with prefix "style". parseLong and addProperty let callers append properties after
 * construction, and every path keys on the positions in one NameIndex.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class StyleElement extends TextElementBase {

    /**
     * Attribute fields stay null when absent and writeElement then leaves them out. The exception
     * is name, which is always passed to the writer.
     */
    private String name;
    private String displayName;
    private String parentStyleName;
    private String nextStyleName;
    private String listStyleName;
    private String masterPageName;
    /**
     * Defaults to false. writeElement writes "style:auto-update" only when it is true, so a parsed
     * "false" is not written back.
     */
    private boolean autoUpdate;
    private String dataStyleName;
    private String styleClass;
    /**
     * 0xFFFFFFFF means not set. It is stored as a long so unsigned 32-bit values fit.
     */
    private long defaultOutlineLevel;
    /**
     * Holds the code from StyleFamily.parseStyleFamily. It is 0 after initDefaults and is always
     * written through formatStyleFamily.
     */
    private int family;
    /**
     * Each entry pairs an element name with its parsed properties object. The name picks the cast
     * in writeElement, so the name and the value's type must match.
     */
    private List<NamedObject> properties;
    /**
     * Kept apart from properties, so all map children are written after all property children,
     * whatever their order in the input.
     */
    private List<ConditionalStyle> maps;

    /**
     * Positions matter here: 0 to 10 are attributes handled in readAttributes, 11 to 21 are
     * property child elements, and 22 is the map child. The switches in the constructor,
     * writeElement and parseLong all depend on these numbers.
     */
    private static final NameIndex attributeNames = new NameIndex("style:name",
            "style:display-name",
            "style:parent-style-name",
            "style:next-style-name",
            "style:list-style-name",
            "style:master-page-name",
            "style:auto-update",
            "style:data-style-name",
            "style:class",
            "style:default-outline-level",
            "style:family",
            "chart-properties",
            "graphic-properties",
            "table-cell-properties",
            "paragraph-properties",
            "text-properties",
            "section-properties",
            "ruby-properties",
            "table-properties",
            "table-column-properties",
            "table-row-properties",
            "drawing-page-properties",
            "map");

    /**
     * initDefaults must run before the callbacks, because they write straight into the fields and
     * append to the lists it creates.
     */
    public StyleElement(final XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (attributeNames.indexOf(localName)) {
                    case 0: // style:name
                        name = value;
                        return true;
                    case 1: // style:display-name
                        displayName = value;
                        return true;
                    case 2: // style:parent-style-name
                        parentStyleName = value;
                        return true;
                    case 3: // style:next-style-name
                        nextStyleName = value;
                        return true;
                    case 4: // style:list-style-name
                        listStyleName = value;
                        return true;
                    case 5: // style:master-page-name
                        masterPageName = value;
                        return true;
                    case 6: // style:auto-update
                        autoUpdate = XmlConvert.toBoolean(value);
                        return true;
                    case 7: // style:data-style-name
                        dataStyleName = value;
                        return true;
                    case 8: // style:class
                        styleClass = value;
                        return true;
                    case 9: // style:default-outline-level
                        // The unset check in writeElement looks only at the low 32 bits of this
                        // value.
                        defaultOutlineLevel = parseUnsignedLong(value);
                        return true;
                    case 10: // style:family
                        family = StyleFamily.parseStyleFamily(value);
                        return true;
                }
                return false;
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each recognised child is appended with the same name string that writeElement
                // and parseLong switch on, so the three switches must stay in step.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 11: {
                        ChartProperties chartProperties = new ChartProperties(reader);
                        properties.addItem(new NamedObject("chart-properties", chartProperties));
                        break;
                    }
                    case 12: {
                        GraphicProperties graphicProperties = new GraphicProperties(reader);
                        properties.addItem(new NamedObject("graphic-properties", graphicProperties));
                        break;
                    }
                    case 13: {
                        CellStyleProperties2 cellProperties = new CellStyleProperties2(reader);
                        properties.addItem(new NamedObject("table-cell-properties", cellProperties));
                        break;
                    }
                    case 14: {
                        ParagraphProperties paragraphProperties = new ParagraphProperties(reader);
                        properties.addItem(new NamedObject("paragraph-properties", paragraphProperties));
                        break;
                    }
                    case 15: {
                        TextProperties textProperties = new TextProperties(reader);
                        properties.addItem(new NamedObject("text-properties", textProperties));
                        break;
                    }
                    case 16: {
                        SectionProperties sectionProperties = new SectionProperties(reader);
                        properties.addItem(new NamedObject("section-properties", sectionProperties));
                        break;
                    }
                    case 17: {
                        RubyPropertiesElement2 rubyProperties = new RubyPropertiesElement2(reader);
                        properties.addItem(new NamedObject("ruby-properties", rubyProperties));
                        break;
                    }
                    case 18: {
                        TableProperties tableProperties = new TableProperties(reader);
                        properties.addItem(new NamedObject("table-properties", tableProperties));
                        break;
                    }
                    case 19: {
                        TableColumnStyle columnStyle = new TableColumnStyle(reader);
                        properties.addItem(new NamedObject("table-column-properties", columnStyle));
                        break;
                    }
                    case 20: {
                        RowStyle rowStyle = new RowStyle(reader);
                        properties.addItem(new NamedObject("table-row-properties", rowStyle));
                        break;
                    }
                    case 21: {
                        DrawingStyle drawingStyle = new DrawingStyle(reader);
                        properties.addItem(new NamedObject("drawing-page-properties", drawingStyle));
                        break;
                    }
                    case 22: {
                        // Map children go into maps, not properties, and return directly instead
                        // of falling through to the shared return true.
                        ConditionalStyle conditionalStyle = new ConditionalStyle(reader);
                        maps.addItem(conditionalStyle);
                        return true;
                    }
                    default:
                        // Unrecognised children are left unclaimed and nothing is stored for them.
                        return false;
                }
                return true;
            }
        });
    }

    public StyleElement() {
        initDefaults();
    }

    /**
     * Both constructors share this method, so every instance starts with empty lists, family 0 and
     * an unset outline level.
     */
    private void initDefaults() {
        this.autoUpdate = false;
        this.defaultOutlineLevel = 0xFF_FF_FF_FFL;
        this.family = 0;
        this.properties = new List<>();
        this.maps = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Written even when name is null; the outcome then depends on OoxmlUriWriter.
        writer.writeAttributeUri("style:name", this.name);
        if (this.displayName != null)
            writer.writeAttributeUri("style:display-name", this.displayName);
        if (this.parentStyleName != null)
            writer.writeAttributeUri("style:parent-style-name", this.parentStyleName);
        if (this.nextStyleName != null)
            writer.writeAttributeUri("style:next-style-name", this.nextStyleName);
        if (this.listStyleName != null)
            writer.writeAttributeUri("style:list-style-name", this.listStyleName);
        if (this.masterPageName != null)
            writer.writeAttributeUri("style:master-page-name", this.masterPageName);
        if (this.autoUpdate)
            writer.writeAttributeUri("style:auto-update", this.autoUpdate ? "true" : "false");
        if (this.dataStyleName != null)
            writer.writeAttributeUri("style:data-style-name", this.dataStyleName);
        if (this.styleClass != null)
            writer.writeAttributeUri("style:class", this.styleClass);
        // A level of 2 gives 2 after masking, which differs from the mask, so "2" is written. The
        // unset 0xFFFFFFFF is skipped.
        if ((this.defaultOutlineLevel & 0xFFFFFFFFL) != 0xFFFFFFFFL)
            writer.writeAttributeUri("style:default-outline-level", XmlConvert.toStringValue(this.defaultOutlineLevel));
        writer.writeAttributeUri("style:family", StyleFamily.formatStyleFamily(this.family));
        Iterator iterator = this.properties.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject property = (NamedObject) iterator.next();
                // The stored name selects the cast. A NamedObject named "text-properties" must
                // hold a TextProperties, or a ClassCastException follows. A name outside 11 to 21
                // matches no case and the entry is silently skipped.
                switch (attributeNames.indexOf(property.getName())) {
                    case 11:
                        ((ChartProperties) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 12:
                        ((GraphicProperties) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 13:
                        ((CellStyleProperties2) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 14:
                        ((ParagraphProperties) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 15:
                        ((TextProperties) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 16:
                        ((SectionProperties) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 17:
                        ((RubyPropertiesElement2) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 18:
                        ((TableProperties) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 19:
                        ((TableColumnStyle) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 20:
                        ((RowStyle) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                    case 21:
                        ((DrawingStyle) property.getValue()).writeElement("style", writer, property.getName());
                        break;
                }
            }
        } finally {
            // Each list's iterator is disposed in its own finally, so a failure while writing
            // properties still releases that iterator before the exception leaves.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        Iterator mapIterator = this.maps.iterator();
        try {
            while (mapIterator.hasNext())
                ((ConditionalStyle) mapIterator.next()).writeElement("style", writer, "map");
        } finally {
            if (TypeHelper.isInstanceOf(mapIterator, IDisposable.class))
                ((IDisposable) mapIterator).dispose();
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty properties object for a known child name, appends it to properties and
     * returns the holder so the caller can fill it. For example, "text-properties" maps to 15 and
     * a new TextProperties is added. "map" (22) or an attribute name such as "style:name" (0)
     * reaches default and throws.
     */
    public final NamedObject parseLong(String name) {
        NamedObject propertyHolder;
        switch (attributeNames.indexOf(name)) {
            case 11:
                propertyHolder = new NamedObject("chart-properties", new ChartProperties());
                break;
            case 12:
                propertyHolder = new NamedObject("graphic-properties", new GraphicProperties());
                break;
            case 13:
                propertyHolder = new NamedObject("table-cell-properties", new CellStyleProperties2());
                break;
            case 14:
                propertyHolder = new NamedObject("paragraph-properties", new ParagraphProperties());
                break;
            case 15:
                propertyHolder = new NamedObject("text-properties", new TextProperties());
                break;
            case 16:
                propertyHolder = new NamedObject("section-properties", new SectionProperties());
                break;
            case 17:
                propertyHolder = new NamedObject("ruby-properties", new RubyPropertiesElement2());
                break;
            case 18:
                propertyHolder = new NamedObject("table-properties", new TableProperties());
                break;
            case 19:
                propertyHolder = new NamedObject("table-column-properties", new TableColumnStyle());
                break;
            case 20:
                propertyHolder = new NamedObject("table-row-properties", new RowStyle());
                break;
            case 21:
                propertyHolder = new NamedObject("drawing-page-properties", new DrawingStyle());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }
        this.properties.addItem(propertyHolder);
        return propertyHolder;
    }

    /**
     * Neither the name nor the value type is checked here. writeElement later skips unknown names
     * and fails on a mismatched value type.
     */
    public final void addProperty(NamedObject property) {
        this.properties.addItem(property);
    }

    public final String getName() {
        return name;
    }

    public final void setName(String value) {
        name = value;
    }

    public final String getParentStyleName() {
        return parentStyleName;
    }

    public final int getFamily() {
        return family;
    }

    public final void setFamily(int family) {
        this.family = family;
    }

    /**
     * Returns the live list, so additions or removals made through it change what writeElement
     * writes.
     */
    public final List<NamedObject> getProperties() {
        return properties;
    }
}
