/*
 * Holds an ordered list of unsigned 32-bit indices read from repeated "idx" child elements, and
 * writes them back as the same kind of child elements. The reading constructor collects each
 * child's "val" attribute in document order. addIndex appends further values, writeElement emits
 * them in list order, and getIndices returns them as a long array.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public final class ShapeIndexList extends TextElementBase {
    /**
     * Kept in insertion order with duplicates kept, so an index read twice is also written twice.
     */
    private List<Long> indices = new List<>();
    private static final NameIndex keywords = new NameIndex(new String[]{
        "idx"
    });

    public ShapeIndexList(final XmlReader2 reader) {
        this();
        this.readChildren(reader, new TextElementBase.NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 child) {
                switch (ShapeIndexList.keywords.indexOf(reader.getLocalName())) {
                case 0: {
                    // The mask keeps only the low 32 bits as a non-negative long, so a bit pattern
                    // that a signed int shows as -1 becomes 4294967295.
                    long index = XmlConvert.toUInt32(reader.getAttribute("val")) & 0xFFFFFFFFL;
                    ShapeIndexList.this.indices.addItem(index);
                    // Only "idx" children are taken; any other child name gets false.
                    return true;
                }
                default: {
                    return false;
                }
            }
        }

    });
    }

    public ShapeIndexList() {
    }

    @Override
    public void writeElement(String elementName, OoxmlUriWriter writer, String xmlns) {
        writer.writeAttributeValue(elementName, xmlns, null);
        Iterator iterator = this.indices.iterator();
        try {
            while (iterator.hasNext()) {
                long index = TypeHelper.unboxValue(iterator.next(), long.class).longValue();
                // Each index becomes its own child element that carries just the "val" attribute
                // and is closed right after it.
                writer.writeAttributeValue("cx", "idx", null);
                writer.writeAttributeUri("val", XmlConvert.longToString(index));
                writer.writeEndElement();
            }
        } finally {
            // The finally block disposes the iterator when it supports that, even if a write
            // throws midway.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final void addIndex(long index) {
        this.indices.addItem(index);
    }

    public final long[] getIndices() {
        return MiscUtils.toLongArray(this.indices);
    }
}
