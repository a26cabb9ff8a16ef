/*
 * Models an element with an optional result child, an optional default child and any number of
 * listEntry children. They are read from an XmlReader2 and written back in that fixed order,
 * whatever order they appeared in on input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class SeriesFormula extends TextElementBase {
    private ValueElement9 result;
    private ValueElement9 defaultItem;
    private List<WordValueElement> listEntries;
    private final static NameIndex NAMES = new NameIndex("result",
            "default",
            "listEntry");

    public SeriesFormula(final XmlReader2 reader) {
        // Runs before readChildren so that the list exists when the filter starts appending
        // listEntry children.
        resetDefaults();

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Indices follow NAMES: 0 is result, 1 is default and 2 is listEntry. A repeated
                // result or default overwrites the earlier one, while each listEntry is kept, so
                // three listEntry elements give a list of three.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        result = new ValueElement9(reader);
                        break;

                    case 1:
                        defaultItem = new ValueElement9(reader);
                        break;

                    case 2:
                        WordValueElement listEntry = new WordValueElement(reader);
                        listEntries.addItem(listEntry);
                        break;

                    default:
                        return false;

                }

                return true;
            }
        });
    }

    public SeriesFormula() {
        resetDefaults();
    }

    private void resetDefaults() {
        listEntries = new List<WordValueElement>();
    }

    @Override
    public void writeElement(final String elementName, final OoxmlUriWriter writer, final String elementNs) {
        writer.writeAttributeValue(elementName, elementNs, null);

        // result and default are optional and skipped when null. After the no-arg constructor both
        // are unset and the list is empty, so the element is written with no children.
        if (result != null) {
            result.writeElement("w", writer, "result");
        }

        if (defaultItem != null) {
            defaultItem.writeElement("w", writer, "default");
        }

        Iterator iterator = listEntries.iterator();
        try {
            while (iterator.hasNext()) {
                ((WordValueElement) iterator.next()).writeElement("w", writer, "listEntry");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
