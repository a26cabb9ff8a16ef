package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Represents the functionality of the CT_Sst type defined by the Open XML specification.
 *
 *
 */
public class SharedStringTable extends TextElementBase {
    /**
     The number of references to the string table in the workbook (workbook-specific).
     */
    private long count;
    /**
     The number of unique runs, rich text, and plain text strings in the workbook.
     */
    private long uniqueCount;
    /**
     The collection of strings from cells throughout the workbook
     associated by index, which describes the entire contents of all cells in the workbook.
     */
    private List<RichTextString> items;
    /**
     The storage bucket for extensions to this format introduced by application developers.
     */
    private ExtensionList extensionList;

    /**
     * Indices 0 and 1 are attributes and 2 and 3 are child elements; the switch cases below rely
     * on this order.
     */
    private static final NameIndex attributeNames =
        new NameIndex("count", "uniqueCount", "si", "extLst"); //$NON-NLS-1$ //$NON-NLS-2$

    /**
     Creates a new instance and reads attributes and child elements
     from <paramref name="reader"/>.
     */
    public SharedStringTable(final XmlReader2 reader) {
        super();

        resetCollections();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // count
                        count = parseUnsignedLong(value);
                        return true;

                    case 1: // uniqueCount
                        uniqueCount = parseUnsignedLong(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 2: // si
                        RichTextString item = new RichTextString(reader);
                        // Entries keep document order because cells refer to shared strings by
                        // their position in this list.
                        items.addItem(item);
                        break;

                    case 3: // extLst
                        // A later extLst child replaces an earlier one.
                        extensionList = new ExtensionList(reader);
                        break;

                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     Creates a new empty instance.
     */
    public SharedStringTable() {
        resetCollections();
    }

    private void resetCollections() {
        // 0xFFFFFFFF marks "not set". writeElement omits count and uniqueCount while they hold it,
        // so a real value of 4294967295 cannot be written.
        count = 0xFFFFFFFFL;
        uniqueCount = 0xffffffffL;
        items = new List<RichTextString>();
    }

    @Override
    public void writeElement(String ns, OoxmlUriWriter writer, String localName) {
        // The ns argument is ignored; the element is always written with the "ssml" prefix and the
        // SpreadsheetML namespace URI.
        writer.writeAttributeValue("ssml", localName, "http://schemas.openxmlformats.org/spreadsheetml/2006/main"); //$NON-NLS-1$ //$NON-NLS-2$

        // Only the low 32 bits are compared. For example, 0x1FFFFFFFF masks to 0xFFFFFFFF and is
        // treated as unset, so the attribute is left out.
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            String countString = XmlConvert.toUnsignedString(this.count);
            writer.writeAttributeUri("count", countString); //$NON-NLS-1$
        }
        if ((this.uniqueCount & 0xFFFFFFFFL) != 0xffffffffL) {
            String uniqueCountString = XmlConvert.toUnsignedString(this.uniqueCount);
            writer.writeAttributeUri("uniqueCount", uniqueCountString); //$NON-NLS-1$
        }

        Iterator<RichTextString> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("ssml", writer, "si"); //$NON-NLS-1$
            }
        } finally {
            // the iterator may hold resources that must be released
            if (TypeHelper.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // extLst is optional and is always written after all the si items.
        if (extensionList != null) {
            extensionList.writeElement("ssml", writer, "extLst"); //$NON-NLS-1$
        }

        writer.writeEndElement();
    }

    /**
     Adds a new item to the collection.
     */
    public final void addItem(RichTextString item) {
        items.addItem(item);
    }

    /**
     Sets the extensions collection.
     */
    public final void setExtensionList(ExtensionList extensionList) {
        this.extensionList = extensionList;
    }

    public final void setCount(final long value) {
        // The value is stored as given; passing 0xFFFFFFFF suppresses the attribute on write.
        this.count = value;
    }

    public final void setUniqueCount(final long value) {
        this.uniqueCount = value;
    }

    public final RichTextString[] getItems() {
        return this.items.toArray(new RichTextString[] {});
    }

    public final ExtensionList getExtensionList() {
        return extensionList;
    }
}
