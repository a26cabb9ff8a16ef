/*
 * Represents a list style: a name, an optional display name and a consecutive-numbering flag, plus
 * an ordered sequence of number, bullet and image level styles. Each level is stored as a
 * NamedObject pairing its element name with the parsed object, so mixed kinds keep their document
 * order. writeElement uses that stored name to pick the cast when writing the levels back.
 * resetDefaults must run before reading or adding, since it creates the list that the other
 * methods append to.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ListStyle2 extends TextElementBase {
    // Attributes
    private String name;            // style:name, required
    /**
     * Optional; left null unless read or set, and written only when non-null.
     */
    private String displayName;     // style:display-name, optional
    /**
     * Defaults to false and is written only when true.
     */
    private boolean consecutiveNumbering; // text:consecutive-numbering, optional
    // Child elements
    private List<NamedObject> levelStyles;    // list-level-style-number | 
    // list-level-style-bullet | 
    // list-level-style-image, 
    // occurs zero or more times
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("style:name",
            "style:display-name",
            "text:consecutive-numbering",
            "list-level-style-number",
            "list-level-style-bullet",
            "list-level-style-image");

    public ListStyle2(final XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String key, final String val) {
                switch (ATTRIBUTE_NAMES.indexOf(key)) {
                    case 0:
                        name = val;
                        return true;
                    case 1:
                        displayName = val;
                        return true;
                    case 2:
                        consecutiveNumbering = XmlConvert.toBoolean(val);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 childReader) {
                // Positions 3 to 5 of ATTRIBUTE_NAMES are the level element names shared by this
                // switch, the writer switch and addLevelStyle. Each recognized level is parsed by
                // its own class and appended, so repeats accumulate rather than replace.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 3:
                        ListLevelStyle numberLevel = new ListLevelStyle(reader);
                        levelStyles.addItem(new NamedObject("list-level-style-number", numberLevel));
                        return true;
                    case 4:
                        ListLevel3 bulletLevel = new ListLevel3(reader);
                        levelStyles.addItem(new NamedObject("list-level-style-bullet", bulletLevel));
                        return true;
                    case 5:
                        ListLevel2 imageLevel = new ListLevel2(reader);
                        levelStyles.addItem(new NamedObject("list-level-style-image", imageLevel));
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public ListStyle2() {
        resetDefaults();
    }

    private void resetDefaults() {
        consecutiveNumbering = false;
        levelStyles = new List<NamedObject>();
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // style:name is written unconditionally, so name should be set before writing; the other
        // attributes appear only when non-null or true.
        writer.writeAttributeUri("style:name", name);
        if (null != this.displayName) {
            writer.writeAttributeUri("style:display-name", this.displayName);
        }
        if (this.consecutiveNumbering != false) {
            writer.writeAttributeUri("text:consecutive-numbering", this.consecutiveNumbering ? "true" : "false");
        }
        Iterator<NamedObject> enumerator =
                this.levelStyles.iterator();
        try {
            while (enumerator.hasNext()) {
                NamedObject item = enumerator.next();
                // The stored name selects the cast: an item named "list-level-style-bullet" maps
                // to position 4 and is written as a ListLevel3. Its value must be of that class,
                // and items with any other name produce no output.
                switch (ATTRIBUTE_NAMES.indexOf(item.getName())) {
                    case 3:
                        ((ListLevelStyle) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    case 4:
                        ((ListLevel3) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    case 5:
                        ((ListLevel2) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                }
            }
        } finally {
            // The finally block disposes the iterator when it implements IDisposable, even if
            // writing a level throws.
            if (TypeHelper.isDisposableIterator(enumerator, IDisposable.class)) {
                ((IDisposable) enumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Adds an empty level of the kind given by name, which must be one of the three level element
     * names; anything else throws "Wrong element: " followed by the name. The item goes after the
     * existing levels and is returned so the caller can fill its value.
     */
    public final NamedObject addLevelStyle(final String name) {
        NamedObject newItem;
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 3:
                newItem = new NamedObject("list-level-style-number", new ListLevelStyle());
                break;
            case 4:
                newItem = new NamedObject("list-level-style-bullet", new ListLevel3());
                break;
            case 5:
                newItem = new NamedObject("list-level-style-image", new ListLevel2());
                break;
            default:
                throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Wrong element: ",
                        name}));
        }
        this.levelStyles.addItem(newItem);
        return newItem;
    }

    // Attributes
    public final String getName() {
        return this.name;
    }

    public final void setName(final String value) {
        this.name = value;
    }

    // Child elements
    public final List<NamedObject> getLevelStyles() {
        // Returns the live list, so changes made through it are what writeElement later writes.
        return this.levelStyles;
    }
}
