/*
 * Collects the definedName child elements of an element into a list in document order, and writes
 * them back as ssml:definedName children. The reading constructor hands each matching child to
 * DefinedName's own reading constructor. The no-argument constructor starts with an empty list, to
 * which nothing in this class adds.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DefinedNames extends TextElementBase {

    /**
     * Both constructors set this, so writeElement can iterate without a null check. An empty list
     * writes the element with no children.
     */
    private List<DefinedName> definedNames;

    private void initDefinedNames() {
        definedNames = new List<>();
    }

    public DefinedNames(final XmlReader2 reader) {
        initDefinedNames();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 child) {
                // Only children named definedName are parsed. Any other name returns false and is
                // left to readChildren.
                switch (NAME_INDEX.indexOf(reader.getLocalName())) {
                    case 0: {
                        DefinedName definedName = new DefinedName(reader);
                        definedNames.addItem(definedName);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    public DefinedNames() {
        initDefinedNames();
    }

    @Override
    public void writeElement(String nsId, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(nsId, elementName, null);
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // one of the names throws.
        Iterator iterator = definedNames.iterator();
        try {
            while (iterator.hasNext()) {
                ((DefinedName) iterator.next()).writeElement("ssml", writer, "definedName");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    public final DefinedName[] getDefinedNames() {
        return definedNames.toArray(new DefinedName[0]);
    }

    private static final NameIndex NAME_INDEX = new NameIndex("definedName");
}
