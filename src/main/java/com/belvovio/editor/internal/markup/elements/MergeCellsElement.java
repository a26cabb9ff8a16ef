/*
 * Models a container of merged-cell references with an optional count attribute. The reader
 * constructor reads count and appends one ReferenceElement3 for each mergeCell child. writeElement
 * writes count only when it differs from its marker default, then writes each reference under the
 * "ssml" prefix in list order. count is stored apart from the list and is never recomputed from
 * it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class MergeCellsElement extends TextElementBase {
    /**
     *Class attributes.
     */
    private long count;
    /**
     *Merged cells collection.
     */
    private List<ReferenceElement3> mergeCells;
    /**
     * Index 0 matches the count attribute, and index 1 matches the mergeCell child element.
     */
    private static final NameIndex ATTR_INDEX = new NameIndex(
            new String[] {"count", "mergeCell"});

    /**
     *Creates instance and loads attributes and inner elements.
     *
     * @param reader Xml reader.
     */
    public MergeCellsElement(XmlReader2 reader) {
        // Defaults come first, so the list exists before readChildren appends to it and count
        // keeps the marker value if the attribute is absent.
        initDefaults();

        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTR_INDEX.indexOf(name)) {
                    case 0:
                        count = TextElementBase.parseUnsignedLong(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each mergeCell child is parsed where it stands and appended, so the references
                // keep document order; other children return false.
                switch (ATTR_INDEX.indexOf(reader.getLocalName())) {
                    case 1: {
                        ReferenceElement3 mergeCell = new ReferenceElement3(reader);
                        mergeCells.addItem(mergeCell);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public MergeCellsElement() {
        initDefaults();
    }
    /**
     *Initializes instance defaults.
     */
    private void initDefaults() {
        // 4294967295 is the largest unsigned 32-bit value; it marks a count that was never set, so
        // writeElement leaves it out.
        count = 4294967295L;
        mergeCells = new List<>();
    }
    /**
     *Writes text element.
     *
     * @param prefix            Namespace prefix.
     * @param writer Xml writer.
     * @param elementName       Element name.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(prefix, elementName, null);
        // Only the low 32 bits are compared with the marker: a stored count of 3 writes count="3",
        // while 4294967295 writes nothing.
        if ((this.count & 0xFFFFFFFFL)!= 4294967295L)
            writer.writeAttributeUri("count", XmlConvert.toString( this.count));

        Iterator<ReferenceElement3> iterator = mergeCells.iterator();
        try {
            while (iterator.hasNext()) {
                iterator.next().writeElement("ssml", writer, "mergeCell");
            }
        } finally {
            // The iterator is disposed in finally, and only when it implements IDisposable, so it
            // is released even if a reference fails partway through writing.
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
    /**
     *Gets merged cells.
     *
     * @return Merged cells.
     */
    public final ReferenceElement3[] getMergeCells() {
        return mergeCells.toArray(new ReferenceElement3[0]);
    }
}
