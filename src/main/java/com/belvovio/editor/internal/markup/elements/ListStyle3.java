/*
 * Models a list element with an optional style name, a three-state continue-numbering flag, at
 * most one header and any number of items. The reader constructor takes the two text-prefixed
 * attributes, then the list-header and list-item children. addListHeader and addListItem build the
 * same parts in code. writeElement emits the attributes that are set, then the header, then the
 * items in their stored order, all with the "text" prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents &lt;list&gt; element.
 */
public class ListStyle3 extends TextElementBase {
    private String styleName;
    /**
     * -1 means not set. When it is set, writeElement writes "true" for 1 and "false" for any other
     * value.
     */
    private byte continueNumbering;
    private TextContent listHeader;
    private List<OdfList> listItems;

    /**
     * Indices 0 and 1 are matched against attribute names, which keep their "text:" prefix.
     * Indices 2 and 3 are matched against a child's local name, so those entries have no prefix.
     */
    private static final NameIndex attributeNames = new NameIndex("text:style-name",
            "text:continue-numbering", // bool
            "list-header",
            "list-item");


    /**
     * Initializes a new instance of the {@link ListStyle3} class.
     */
    public ListStyle3() {
        initFields();
    }

    private void initFields() {
        // -1 keeps the attribute out of the output unless parsing or code sets it. styleName and
        // listHeader stay null.
        this.continueNumbering = -1; // not set
        this.listItems = new List<OdfList>();
    }

    public ListStyle3(XmlReader2 reader) {
        initFields();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // text:style-name
                        styleName = value;
                        return true;
                    case 1: // text:continue-numbering
                        // The parsed byte is stored as is; writeElement compares it only with -1
                        // and 1.
                        continueNumbering = parseBoolean(value);
                        return true;
                    default: return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2: // list-header
                        // A second list-header child replaces the first while reading, with no
                        // error, unlike addListHeader.
                        listHeader = new TextContent(reader);
                        break;
                    case 3: // list-item
                        OdfList item = new OdfList(reader);
                        // Items keep document order, and writeElement writes them back in that
                        // order.
                        listItems.addItem(item);
                        break;
                    default: return false;
                }

                return true;
            }
        });
    }


    /**
     * Gets style name to use for the complete list.
     */
    public final String getStyleName() {
        return styleName;
    }

    /**
     * Sets style name to use for the complete list.
     */
    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * Gets list header.
     */
    public final TextContent getListHeader() {
        return listHeader;
    }

    /**
     * Gets list items.
     */
    public final OdfList[] getListItems() {
        return listItems.toArray(new OdfList[0]);
    }


    /**
     * Constructs new list header and sets it to {@link listHeader} property.
     */
    public final TextContent addListHeader() {
        // Throws if a header already exists, whether it came from parsing or from an earlier call,
        // so a header cannot be silently replaced.
        if (listHeader != null)
            throw new Exception("Only one <list_header> element can be added.");

        listHeader = new TextContent();
        return listHeader;
    }

    /**
     * Constructs new list item and adds it to {@link listItems} property.
     */
    public final OdfList addListItem() {
        // Appended after existing items, so it is written last.
        OdfList item = new OdfList();
        listItems.addItem(item);
        return item;
    }


    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        // A null style name, the state after the no-argument constructor, leaves the attribute
        // out.
        if (styleName != null)
            writer.writeAttributeUri("text:style-name", styleName);

        if (continueNumbering != -1)
            writer.writeAttributeUri("text:continue-numbering", continueNumbering == 1 ? "true" : "false");

        // The header is written before every item, whatever order the two were added in.
        if (listHeader != null)
            listHeader.writeElement("text", writer, "list-header");

        Iterator iterator = this.listItems.iterator();
        try {
            while (iterator.hasNext())
                ((OdfList) iterator.next()).writeElement("text", writer, "list-item");
        } finally {
            // The finally block disposes the iterator even if writing an item throws, but only
            // when it implements IDisposable.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        writer.writeEndElement();
    }
}
