/*
 * Represents an element whose only kept data is the chart:style-name attribute. Reading captures
 * that attribute and discards any child content, and writing reproduces the element with the
 * attribute only when it was present.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartStyleReference extends TextElementBase {
    
        public ChartStyleReference() {
        }
    
        public ChartStyleReference(XmlReader2 reader) {
    
            readAttributes(reader,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String name, String value) {
                        switch (STYLE_NAME_KEYS.indexOf(name)) {
                            case 0: styleName = value; return true;
                        
                            // Other attributes are reported as unhandled and are not stored, so
                            // they are lost on write.
                            default: return false;
                        }
                    }
                }
            );
    
            skipElement(reader);
        }
    
        @Override
        public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(prefix, name, null);
    
            if (styleName != null) writer.writeAttributeUri("chart:style-name", styleName);
        
            writer.endElement();
        }
    
        /**
         * Stays null when the attribute is absent, which suppresses it on output.
         */
        private String styleName;
    
        private static final NameIndex STYLE_NAME_KEYS = new NameIndex(
            "chart:style-name"
        );
    }
