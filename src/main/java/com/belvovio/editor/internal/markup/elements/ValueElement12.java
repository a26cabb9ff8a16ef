/*
 * Stores a single val attribute whose text is mapped to an int by MarkerSymbolMap. The attribute
 * is read and the rest of the element skipped. On writing, val is always formatted back through
 * the same map.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ValueElement12 extends TextElementBase {
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("val"); //$NON-NLS-1$

    private int val;

    public ValueElement12(XmlReader2 reader) {
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        val = MarkerSymbolMap.parseSymbol(value);
                        return true;
                }
                return false;
            }
        });
        skipElement(reader);
    }

    public ValueElement12() {
        resetDefaults();
    }

    private void resetDefaults() {
        // -1 means val was not read or set; it is still passed to formatSymbol when written.
        val = -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // val is written on every call, with no default check.
        writer.writeAttributeUri("val", MarkerSymbolMap.formatSymbol(val)); //$NON-NLS-1$
        writer.writeEndElement();
    }

    public final int getVal() {
        return val;
    }

    public final void setVal(int value) {
        val = value;
    }

}
