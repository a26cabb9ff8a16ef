/*
 * Holds an int type code and an optional ExtensionList5 child. The type is read from the type
 * attribute through TickMark.parseValue and written back through TickMark.formatValue, but only
 * when it is not 0, the default. The extLst child is read from the element's children and written
 * under the cx prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TypedExtension
        extends TextElementBase {
    private int type;
    private ExtensionList5 extLst;

    private void initDefaults() {
        type = 0;
    }

    /**
     * Index 0 is an attribute name and index 1 a child element name; each switch matches only its
     * own index.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "type",
            "extLst"
    );

    public TypedExtension(final XmlReader2 reader) {
        initDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: // type
                        // Whatever code parseValue returns is stored; if it is 0, writeElement
                        // leaves the type attribute out.
                        TypedExtension.this.type = TickMark.parseValue(value);
                        return true;
                }

                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 1: // extLst
                        // A second extLst child replaces the first.
                        extLst = new ExtensionList5(reader);
                        return true;
                }

                return false;
            }
        });
    }

    public TypedExtension() {
        initDefaults();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);

        if (type != 0){
        		writer.writeAttributeUri("type", TickMark.formatValue(type));
        }
        if (extLst != null){
            extLst.writeElement("cx", writer, "extLst");
        }

		writer.endElement();
    }

    /**
     * Passing null removes the extLst child from the output.
     */
    public final void setExtLst(ExtensionList5 value){
        extLst = value;
    }

    public final int getType(){
        return type;
    }

    public final void setType(int value){
        type = value;
    }

    public final ExtensionList5 getExtLst(){
        return extLst;
    }
}
