package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
     * Boolean value element
     */
    public class BoolValueElement extends TextElementBase {

        /**
         * Initializes a new instance of the BoolValueElement class.
         * 
         * @param reader
         *            The XML reader that provides OOXML markup text.
         */
        public BoolValueElement(XmlReader2 reader) {
            // No default is set, so a missing 'val' attribute leaves the value false.
            readAttributes(reader, new AttributeHandler() {
                
                @Override
                public boolean handle(String attributeName, String value) {
                    switch (attributeNames.indexOf(attributeName)) {
                       
                        case 0: {
                            // 'val' attribute
                            BoolValueElement.this.value = XmlConvert.parseBoolean(value);
                            return true;
                            
                        }
                        default: {
                            return false;

                        }
                        
                    }
                }
            });
            // Only the 'val' attribute is kept. The rest of the element is passed over.
            skipElement(reader);
        }

        /**
         * Initializes a new instance of the BoolValueElement class.
         */
        public BoolValueElement(){
        }

        /**
         * The boolean value.
         */
        private boolean value;

        /**
         * Gets the boolean value.
         */
        public final boolean getValue() {
            return this.value;
        }

         
        /**
         * Writes the data of the element in the 'p14' namespace.
         * 
         * @param uri
         *            The namespace prefix of the element (not used).
         * @param writer
         *            A writer to write the data into.
         * @param name
         *            The name of the element.
         */
        @Override
        public void writeElement(String uri, OoxmlUriWriter writer, String name) {
            // The uri argument is ignored. The element is always written with the 'p14' prefix and
            // that namespace URI, whatever prefix the container uses.
            writer.writeAttributeValue("p14", name, "http://schemas.microsoft.com/office/powerpoint/2010/main");
            // Written as "1" or "0". XML Schema booleans accept these forms as well as "true" and
            // "false".
            writer.writeAttributeUri("val", value ? "1" : "0");
            writer.endElement();
        }
        
        /**
         * Available element attributes
         */
        private static final NameIndex attributeNames = new NameIndex("val");
    }
