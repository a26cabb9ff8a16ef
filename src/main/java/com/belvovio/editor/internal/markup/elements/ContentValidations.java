/*
 * Keeps an ordered list of content-validation child elements, each parsed into a TableElement3,
 * and writes them back in the same order under the "table" prefix. Both constructors create the
 * list first, so it is never null. An element with no such children is written as an empty
 * element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ContentValidations extends TextElementBase {
    private List<TableElement3> validations;
    
    /**
     * A one-entry table: only index 0 is accepted when children are read.
     */
    private static final NameIndex validationName = new NameIndex(
        "content-validation"
    );

    public ContentValidations(final XmlReader2 reader) {
        super();
        initValidations();
        readChildren(
            reader,
            new NodeFilter2() {
                @Override
                public boolean accept(final XmlReader2 node) {
                    switch (validationName.indexOf(reader.getLocalName())) {
                    case 0:
                        // Each child is appended in document order, and duplicates are all kept.
                        TableElement3 element = new TableElement3(reader);
                        validations.addItem(element);
                        return true;
                    default:
                        return false;
                    }
                }
            }
        );
    }

    public ContentValidations(){
        initValidations();
    }

    private void initValidations(){
        validations = new List<TableElement3>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        Iterator<TableElement3> iterator = validations.iterator();
        try{
            while (iterator.hasNext()) {
                TableElement3 contentValidation = iterator.next();
                contentValidation.writeElement("table", writer, "content-validation");
            }
        } finally {
            // Disposing the iterator in finally releases it even when a child's writeElement
            // throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)){
                ((IDisposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
