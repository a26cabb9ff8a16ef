/*
 * Keeps the children of a form-field element as an ordered list of name/object pairs and writes
 * them back in that same order. The reading constructor maps each recognised child name to its
 * element class through propertyNames and stores the name beside the parsed object. writeElement
 * looks the stored name up again to pick the matching cast. Input order and repeated children are
 * preserved, since every match appends a new pair rather than replacing an existing one.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class FormFieldData2 extends TextElementBase {
    /**
     * Ordered pairs of child name and parsed element; filled only by the reading constructor,
     * whose names all come from propertyNames.
     */
    private List<NamedObject> items;
    /**
     * Index order ties reading to writing: the same index must select the same class in both
     * switches. For example, index 7 (checkBox) is read and cast as FormControl3.
     */
    private static final NameIndex propertyNames = new NameIndex("name", "enabled", "calcOnExit", "entryMacro", "exitMacro", "helpText", "statusText", "checkBox", "ddList", "textInput");

    public FormFieldData2(final XmlReader2 reader) {
        // The list must exist before readChildren runs, because the callback appends to it.
        initItems();
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 some) {
                // Uses the outer reader's local name; a name with no matching case falls through
                // to return false.
                switch (propertyNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        ValueElement6 element = new ValueElement6(reader);
                        items.addItem(new NamedObject("name", element));
                        return true;
                    }
                    case 1: {
                        // enabled and calcOnExit share ValueElement2, so only the stored name
                        // tells them apart on write.
                        ValueElement2 element = new ValueElement2(reader);
                        items.addItem(new NamedObject("enabled", element));
                        return true;
                    }
                    case 2: {
                        ValueElement2 element = new ValueElement2(reader);
                        items.addItem(new NamedObject("calcOnExit", element));
                        return true;
                    }
                    case 3: {
                        ValueElement13 element = new ValueElement13(reader);
                        items.addItem(new NamedObject("entryMacro", element));
                        return true;
                    }
                    case 4: {
                        ValueElement13 element = new ValueElement13(reader);
                        items.addItem(new NamedObject("exitMacro", element));
                        return true;
                    }
                    case 5: {
                        PreferredWidth element = new PreferredWidth(reader);
                        items.addItem(new NamedObject("helpText", element));
                        return true;
                    }
                    case 6: {
                        WordValue element = new WordValue(reader);
                        items.addItem(new NamedObject("statusText", element));
                        return true;
                    }
                    case 7: {
                        FormControl3 element = new FormControl3(reader);
                        items.addItem(new NamedObject("checkBox", element));
                        return true;
                    }
                    case 8: {
                        SeriesFormula element = new SeriesFormula(reader);
                        items.addItem(new NamedObject("ddList", element));
                        return true;
                    }
                    case 9: {
                        FormFieldData element = new FormFieldData(reader);
                        items.addItem(new NamedObject("textInput", element));
                        return true;
                    }
                }
                // Reached for any child name without a case, telling readChildren the child was
                // not consumed here.
                return false;
            }
        });
    }

    /**
     * Starts with an empty list; such an element writes only its own start and end.
     */
    public FormFieldData2() {
        initItems();
    }

    private void initItems() {
        items = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // Walks the pairs in insertion order so the output matches the input order.
        Iterator<NamedObject> iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();
                // No default branch: a pair whose name is not in the table would write nothing,
                // though every stored name is in the table.
                switch (propertyNames.indexOf(entry.getName())) {
                    // Children are always written with prefix w, whatever prefix the parent was
                    // given, and under their stored name.
                    case 0: {
                        ((ValueElement6) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 1: {
                        ((ValueElement2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 2: {
                        ((ValueElement2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 3: {
                        ((ValueElement13) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 4: {
                        ((ValueElement13) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 5: {
                        ((PreferredWidth) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 6: {
                        ((WordValue) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 7: {
                        ((FormControl3) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 8: {
                        ((SeriesFormula) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 9: {
                        ((FormFieldData) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                }
            }
        } finally {
            // release the iterator when it holds resources
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Runs only after the loop finishes without an exception; the finally block disposes the
        // iterator in either case.
        writer.endElement();
    }
}
