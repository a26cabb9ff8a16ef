package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class CopyrightList extends TextElementBase {

    /**
     * Entries are stored in document order, and writeElement emits them in that same order.
     */
    private List<String> copyrights;

    private static final NameIndex attributeNames = new NameIndex("copyright");

    public CopyrightList(final XmlReader2 reader) {
        reset();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        String copyright = reader.readString();
                        if (!reader.isEmptyElement()) {
                            // read until the end element (node type 15)
                            while (reader.getNodeType() != 15) {
                                // Each pass appends the next string read, so text spread over
                                // several nodes is joined into one entry before it is added.
                                reader.read();
                                copyright = StringHelper.concat(copyright, reader.readString());
                            }
                            copyrights.addItem(copyright);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    public CopyrightList() {
        reset();
    }

    private void reset() {
        this.copyrights = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        Iterator iterator = this.copyrights.iterator();
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // an entry throws.
        try {
            while (iterator.hasNext())
                writeTextElement("cx", writer, "copyright", (String) iterator.next(), false);
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
        writer.writeEndElement();
    }
}
