/*
 * Keeps an ordered, mixed list of style definitions of ten kinds, each wrapped in a NamedObject
 * tagged with its element name, and writes them back in list order. The reader constructor appends
 * one entry per recognised child. parseLong appends an empty entry of a named kind for callers
 * building a list in code. getChildren exposes the same list that writeElement iterates. The tag
 * stored with each entry is what the writer switches on to choose both the cast and the prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class StyleList extends TextElementBase {

    private List<NamedObject> children;
    /**
     * Positions here are the case numbers in the reader, the writer and parseLong, and all three
     * switches must stay aligned with this order. For example, index 3 is currency-style with
     * NumberStyle2 in each of them.
     */
    private static final NameIndex styleNames = new NameIndex("style", "list-style", "number-style", "currency-style", "percentage-style", "date-style", "time-style", "boolean-style", "text-style", "page-layout");


    public StyleList() {
        this.initChildren();
    }

    public StyleList(XmlReader2 reader) {
        // The list is created before reading so the filter has something to append to.
        this.initChildren();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Repeated children are all kept in document order, so two style children give two
                // entries. Unknown names return false for readChildren to handle.
                switch (styleNames.indexOf(reader.getLocalName())) {
                    case 0:
                        StyleElement style = new StyleElement(reader);
                        children.addItem(new NamedObject("style", style));
                        break;
                    case 1:
                        ListStyle2 listStyle = new ListStyle2(reader);
                        children.addItem(new NamedObject("list-style", listStyle));
                        break;
                    case 2:
                        NumberStyle numberStyle = new NumberStyle(reader);
                        children.addItem(new NamedObject("number-style", numberStyle));
                        break;
                    case 3:
                        NumberStyle2 currencyStyle = new NumberStyle2(reader);
                        StyleList.this.children.addItem(new NamedObject("currency-style", currencyStyle));
                        break;
                    case 4:
                        NumberStyle5 percentageStyle = new NumberStyle5(reader);
                        children.addItem(new NamedObject("percentage-style", percentageStyle));
                        break;
                    case 5:
                        DateStyle dateStyle = new DateStyle(reader);
                        children.addItem(new NamedObject("date-style", dateStyle));
                        break;
                    case 6:
                        NumberStyle3 timeStyle = new NumberStyle3(reader);
                        children.addItem(new NamedObject("time-style", timeStyle));
                        break;
                    case 7:
                        NumberTextStyle booleanStyle = new NumberTextStyle(reader);
                        children.addItem(new NamedObject("boolean-style", booleanStyle));
                        break;
                    case 8:
                        NumberStyleElement7 textStyle = new NumberStyleElement7(reader);
                        children.addItem(new NamedObject("text-style", textStyle));
                        break;
                    case 9:
                        PageStyle pageLayout = new PageStyle(reader);
                        StyleList.this.children.addItem(new NamedObject("page-layout", pageLayout));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    private void initChildren() {
        this.children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // Entries are written in list order, each under the element name stored with it.
        Iterator iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // The prefix follows the kind: style for style and page-layout, text for
                // list-style, and number for the other seven kinds. An entry whose name is not in
                // styleNames matches no case and is skipped without output. An entry whose value
                // type does not match its name fails the cast.
                switch (styleNames.indexOf(item.getName())) {
                    case 0:
                        ((StyleElement) item.getValue()).writeElement("style", writer, item.getName());
                        break;
                    case 1:
                        ((ListStyle2) item.getValue()).writeElement("text", writer, item.getName());
                        break;
                    case 2:
                        ((NumberStyle) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 3:
                        ((NumberStyle2) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 4:
                        ((NumberStyle5) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 5:
                        ((DateStyle) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 6:
                        ((NumberStyle3) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 7:
                        ((NumberTextStyle) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 8:
                        ((NumberStyleElement7) item.getValue()).writeElement("number", writer, item.getName());
                        break;
                    case 9:
                        ((PageStyle) item.getValue()).writeElement("style", writer, item.getName());
                        break;
                }
            }
        } finally {
            // Disposal runs in finally, even if an entry's writeElement throws, and only for
            // iterators that are IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.endElement();
    }

    /**
     * Always appends a new entry, even when one of the same kind already exists, and returns it so
     * the caller can fill in the empty style. An unknown name throws before anything is added:
     * parseLong("foo") fails with Wrong element: foo and leaves the list unchanged.
     */
    public final NamedObject parseLong(String name) {
        NamedObject item;
        switch (styleNames.indexOf(name)) {
            case 0:
                item = new NamedObject("style", new StyleElement());
                break;
            case 1:
                item = new NamedObject("list-style", new ListStyle2());
                break;
            case 2:
                item = new NamedObject("number-style", new NumberStyle());
                break;
            case 3:
                item = new NamedObject("currency-style", new NumberStyle2());
                break;
            case 4:
                item = new NamedObject("percentage-style", new NumberStyle5());
                break;
            case 5:
                item = new NamedObject("date-style", new DateStyle());
                break;
            case 6:
                item = new NamedObject("time-style", new NumberStyle3());
                break;
            case 7:
                item = new NamedObject("boolean-style", new NumberTextStyle());
                break;
            case 8:
                item = new NamedObject("text-style", new NumberStyleElement7());
                break;
            case 9:
                item = new NamedObject("page-layout", new PageStyle());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        this.children.addItem(item);
        return item;
    }

    /**
     * Returns the field itself rather than a copy, so entries added or removed through it are
     * exactly what writeElement outputs. Each added entry needs a name from styleNames paired with
     * the matching value type.
     */
    public final List<NamedObject> getChildren() {
        return this.children;
    }
}
