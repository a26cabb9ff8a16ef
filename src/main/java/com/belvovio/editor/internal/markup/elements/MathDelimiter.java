/*
 * Models a math delimiter: an optional properties child ("dPr") and any number of "e" children
 * kept in order, read from XML and written back under the "m" prefix. Both constructors create the
 * list before anything else, so readChildren and addElement can append at once and getElements
 * works on an empty list. writeElement writes the properties first, when present, then each
 * element in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class MathDelimiter extends TextElementBase {
    private DelimiterProperties properties;
    /**
     * The order of this list is the output order of the "e" children.
     */
    private List<AccentElement> elements;
    
    private static final NameIndex childNames = new NameIndex(
        "dPr", "e"
    );

    public MathDelimiter(final XmlReader2 reader) {
        super();
        initElements();
        readChildren(
            reader,
            new NodeFilter2() {
                @Override
                public boolean accept(final XmlReader2 node) {
                    switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second dPr replaces the first, so only the last one is written.
                        properties = new DelimiterProperties(reader);
                        break;
                    case 1:
                        AccentElement element = new AccentElement(reader);
                        // Every "e" child is appended, so repeated children are all kept.
                        elements.addItem(element);
                        break;
                    default:
                        return false;
                    }
                    return true;
                }
            }
        );
    }

    public MathDelimiter(){
        initElements();
    }

    private void initElements(){
        elements = new List<AccentElement>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (properties != null){
            // Properties come before the element list in the output, whatever order they were read
            // in.
            properties.writeElement("m", writer, "dPr");
        }
        
        Iterator<AccentElement> iterator = elements.iterator();
        try{
            while (iterator.hasNext()) {
                AccentElement acc = iterator.next();
                acc.writeElement("m", writer, "e");
            }
        } finally {
            // The finally block releases a disposable iterator even when writing an element
            // throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)){
                ((IDisposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final void setProperties(DelimiterProperties value) {
        properties = value;
    }

    public final void addElement(AccentElement x) {
        elements.addItem(x);
    }

    public final DelimiterProperties getProperties() {
        return properties;
    }

    /**
     * Returns an array built from the list, of length 0 when there are no elements.
     */
    public final AccentElement[] getElements() {
        return elements.toArray(new AccentElement[0]);
    }
}
