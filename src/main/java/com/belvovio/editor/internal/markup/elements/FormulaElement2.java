package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
     * Calculation formula
     */
    public class FormulaElement2 extends TextElementBase {
        /**
         * Initializes a new instance of the FormulaElement2 class.
         * 
         * @param reader
         *            The XML reader that provides OOXML markup text.
         */
        public FormulaElement2(XmlReader2 reader) {
            // A display of 0 means "not set" and is left out when writing.
            resetDisplay();
            readAttributes(reader, new AttributeHandler() {
                
                @Override
                public boolean handle(String attributeName, String value) {
                    switch (attributeNames.indexOf(attributeName)) {
                        
                        case 0: {
                            // 'text:formula' attribute
                            formula = value;
                            return true;
                            
                        }
                        case 1: {
                            // 'text:display' attribute
                            display = ValueFormulaTypes.parseValueType(value);
                            return true;
                            
                        }
                        case 2: {
                            // 'style:data-style-name' attribute
                            dataStyleName = value;
                            return true;
                            
                        }
                        default: {
                            return false;
                            
                        }
                        
                    }
                }
            });
            // A self-closing element has no content and no end tag, so the loop below would read
            // past it. trailingContent stays null and nothing is written for content.
            if (reader.isEmptyElement())
            {
                return;
            }

            // Records this element's name so the loop stops at its own end tag. Child elements are
            // skipped whole, so an end tag of the same name inside a child never stops the loop
            // early.
            String valueTypeElement = reader.getLocalName();

            // after a skipped child the reader already stands on the next node
            boolean skipped = false;
            do
            {
                // After reader.skip() the reader already stands on the next node, and reading
                // again would drop it. At end of file, hasMore is still called so the loop can
                // stop.
                if (!skipped || reader.isEof())
                {
                    if (!reader.read())
                    {
                        break;
                    }

                }
                // Node type 15 is EndElement in the System.Xml XmlNodeType numbering.
                if ((reader.getNodeType() == 15) && StringHelper.isEqual(reader.getLocalName(), valueTypeElement))
                {
                    break;
                }
                skipped = false;
                // Node type 1 is Element.
                if (reader.getNodeType() == 1)
                {
                    // With no named cases, every child element is skipped with its whole subtree
                    // and nothing from it is kept. continue goes back to the loop test, which is
                    // always true.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                       
                        default: {
                            reader.skip();
                            skipped = true;
                            continue;
                        }
                        
                    }
                }
                // Types 3, 13 and 14 are Text, Whitespace and SignificantWhitespace. They are
                // joined in document order. Other node kinds, such as comments, are dropped.
                if ((reader.getNodeType() == 3) || (reader.getNodeType() == 13) || (reader.getNodeType() == 14))
                {
                    trailingContent = StringHelper.concat(trailingContent, reader.getValue());
                }
            }
            while (true);
        }
        
        /**
         * Initializes a new instance of the FormulaElement2 class.
         */
        public FormulaElement2(){
            resetDisplay();
        }
        /**
         * Value of the 'text:formula' attribute
         */
        private String formula;

        /**
         * Value of the 'text:display' attribute
         */
        private int display;

        /**
         * Value of the 'style:data-style-name' attribute
         */
        private String dataStyleName;

        /**
         * Placeholder for the unhandled formula element content
         */
        private String trailingContent;

        /**
         * Reset formula element properties
         */
        private void resetDisplay() {
            display = 0;
        }

         
        /**
         * Writes the data of the element.
         * 
         * @param uri
         *            The namespace prefix of the element.
         * @param writer
         *            A writer to write the data into.
         * @param name
         *            The name of the element.
         */
        @Override
        public void writeElement(String uri, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(uri, name, null);

            // Each attribute is written only when it was read or set. A null string or a display
            // of 0 means the attribute is absent.
            if (formula != null)
            {
                writer.writeAttributeUri("text:" + "formula", formula);
            }
            if (display != 0)
            {
                writer.writeAttributeUri("text:" + "display", ValueFormulaTypes
                        .formatValueType(display));
            }
            if (dataStyleName != null)
            {
                writer.writeAttributeUri("style:" + "data-style-name", dataStyleName);
            }

            // write the text content read from the input document as character data
            if (trailingContent != null)
            {
                // Escaped before writeRaw. For example, "a<b & c" is written as "a&lt;b &amp; c".
                writer.writeRaw(escapeText(trailingContent));
            }
            writer.endElement();
        }

        /**
         * Escapes the characters that have a markup meaning in XML character data.
         */
        private static String escapeText(String text) {
            // Quote characters are not escaped. That is valid in character data but not inside an
            // attribute value. A null text would throw, so the caller checks for null first.
            StringBuilder sb = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++)
            {
                char c = text.charAt(i);
                switch (c) {
                    case '&':
                        sb.append("&amp;");
                        break;
                    case '<':
                        sb.append("&lt;");
                        break;
                    case '>':
                        sb.append("&gt;");
                        break;
                    default:
                        sb.append(c);
                        break;
                }
            }
            return sb.toString();
        }
        
        /**
         * Available element attributes
         */
        private static final NameIndex attributeNames = new NameIndex("text:formula",
                "text:display", "style:data-style-name");
    }
