/*
 * Holds a list of Paragraph2 children read from and written as p elements. Both constructors start
 * with an empty list. Reading appends one paragraph per p child and rejects other names. Writing
 * emits the wrapper under the given prefix, then each paragraph under the text prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class Paragraphs extends TextElementBase {

        private List<Paragraph2> paragraphs;

    private static final NameIndex ELEMENT_NAME = new NameIndex("p");

    public Paragraphs(final XmlReader2 reader) {
        // The list must exist before readChildren, because the callback appends to it.
        initParagraphs();

        this.readChildren(reader, new NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                switch (ELEMENT_NAME.indexOf(reader.getName())) {
                    case 0:
                        Paragraph2 paragraph = new Paragraph2(reader);
                        // Each p child is appended, so all occurrences are kept.
                        paragraphs.addItem(paragraph);
                        return true;
                }

                // Non-p children are reported as not accepted.
                return false;
            }
        });
    }

    public Paragraphs() {
        this.initParagraphs();
    }

    private void initParagraphs() {
        this.paragraphs = new List<Paragraph2>();
    }

    @Override
    public void writeElement(
            final String prefix,
            final OoxmlUriWriter writer,
            final String name) {
        writer.writeAttributeValue(prefix, name, null);

        {
            Iterator iterator = this.paragraphs.iterator();
            // The iterator is disposed in finally when it implements IDisposable, even if writing
            // a paragraph throws.
            try {
                while (iterator.hasNext()) {
                    ((Paragraph2) iterator.next()).writeElement("text", writer, "p");
                }
            } finally {
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }

        writer.endElement();
    }
}
