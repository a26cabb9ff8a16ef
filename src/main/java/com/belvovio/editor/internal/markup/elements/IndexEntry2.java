/*
 * Represents an index entry that has one style-name attribute and an ordered mix of four kinds of
 * child element. Each child is parsed into its own type and stored with its element name in a
 * NamedObject, so a single list keeps the document order across kinds. writeElement writes the
 * style name, then replays that list, using each stored name to choose both the cast and the
 * element name written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class IndexEntry2 extends TextElementBase {
    private String styleName;
    /**
     * Entries of all four kinds share this list. Each value's type is fixed by its stored name,
     * and writeElement relies on that when it casts.
     */
    private List<NamedObject> entries;

    /**
     * Index 0 is the only attribute name; indexes 1 to 4 are child element names, and the same
     * indexes select the cast in writeElement.
     */
    private static final NameIndex keys = new NameIndex("text:style-name", "index-entry-page-number",
            "index-entry-text", "index-entry-span", "index-entry-tab-stop");

    public IndexEntry2(final XmlReader2 reader) {
        this.initEntries();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String val) {
				switch (keys.indexOf(name)) {
				case 0: {
					styleName = val;
					return true;
				}
				default:
					return false;
				}
			}
		});
        // Page-number and text children both become TextStyleRef2, a span becomes StyledText and a
        // tab stop becomes TabStopStyle. For example a text child followed by a tab stop yields
        // two entries in that order.
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (keys.indexOf(reader.getLocalName())) {
				case 1: {
					TextStyleRef2 prop = new TextStyleRef2(reader);
					entries.addItem(new NamedObject("index-entry-page-number", prop));
					break;
				}
				case 2: {
					TextStyleRef2 prop = new TextStyleRef2(reader);
					entries.addItem(new NamedObject("index-entry-text", prop));
					break;
				}
				case 3: {
					StyledText prop = new StyledText(reader);
					entries.addItem(new NamedObject("index-entry-span", prop));
					break;
				}
				case 4: {
					TabStopStyle prop = new TabStopStyle(reader);
					entries.addItem(new NamedObject("index-entry-tab-stop", prop));
					break;
				}
				default:
					// Children with other names are not stored, so they are not written back.
					return false;
				}
				return true;
			}
		});
    }

    public IndexEntry2() {
        this.initEntries();
    }

    private void initEntries() {
        this.entries = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // The style-name attribute is written before any child element.
        writer.writeAttributeUri("text:style-name", this.styleName);
        Iterator iterator = this.entries.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = (NamedObject) iterator.next();
                // The name stored at parse time is looked up again here. A NamedObject whose value
                // type does not match its name would throw ClassCastException at the cast, and a
                // name outside 1 to 4 writes nothing. Each entry goes out under the "text" prefix
                // with its stored name.
                switch (keys.indexOf(entry.getName())) {
                    case 1: {
                    	TextStyleRef2 style = (TextStyleRef2)entry.getValue();
                    	style.writeElement("text", writer, entry.getName());
                    	break;
                    }
                    case 2: {
                    	TextStyleRef2 text = (TextStyleRef2)entry.getValue();
                    	text.writeElement("text", writer, entry.getName());
                    	break;
                    }
                    case 3: {
                    	StyledText text = (StyledText)entry.getValue();
                    	text.writeElement("text", writer, entry.getName());
                    	break;
                    }
                    case 4: {
                    	TabStopStyle text = (TabStopStyle)entry.getValue();
                    	text.writeElement("text", writer, entry.getName());
                    	break;
                    }
                }
            }
        } finally {
            // Releases the iterator when it implements IDisposable, even if writing an entry
            // throws.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
