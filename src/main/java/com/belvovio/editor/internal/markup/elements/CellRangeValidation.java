/*
 * Models an element that carries four table attributes: a cell range address, a direction code, a
 * contains-error flag and a tri-state marked-invalid value. The reader constructor applies
 * defaults first, fills fields from the attributes it recognizes, then skips the rest of the
 * element. writeElement opens the element, emits only the attributes that differ from those
 * defaults, and closes it.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CellRangeValidation extends TextElementBase {
    
        public CellRangeValidation() {
            this.resetDefaults();
        }
    
        /**
         * Defaults are set before reading so that absent attributes keep their unset values rather
         * than Java's zero values; markedInvalid would otherwise start at 0 instead of -1.
         */
        public CellRangeValidation(XmlReader2 reader) {
            this.resetDefaults();
    
            readAttributes(reader,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String name, String value) {
                        switch (ATTRIBUTE_NAMES.indexOf(name)) {
                            case 0: cellRangeAddress = value; return true;
                            case 1: direction = TableCopyMode.parse(value); return true;
                            case 2: containsError = XmlConvert.toBoolean(value); return true;
                            case 3: markedInvalid = parseBoolean(value); return true;
                        
                            default: return false;
                        }
                    }
                }
            );
    
            // Any child content is discarded; only the attributes are kept.
            skipElement(reader);
        }
    
        private void resetDefaults() {
            direction = 0;
            containsError = false;
            // markedInvalid is a tri-state byte: -1 means absent, 1 is written as true and any
            // other value as false.
            markedInvalid = -1;
        }
    
        @Override
        public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(prefix, name, null);
    
            if (cellRangeAddress != null) writer.writeAttributeUri("table:cell-range-address", cellRangeAddress);
            if (direction != 0) writer.writeAttributeUri("table:direction", TableCopyMode.toName(direction));
            // containsError is emitted only when true, so an explicit false in the input is
            // dropped on output.
            if (containsError) writer.writeAttributeUri("table:contains-error", (containsError ? "true"  :  "false"));
            if (markedInvalid != -1) writer.writeAttributeUri("table:marked-invalid", (markedInvalid == 1 ? "true"  :  "false"));
        
            writer.endElement();
        }
    
        private String cellRangeAddress;
        /**
         * Direction code from TableCopyMode; 0 is the default and suppresses the attribute on
         * write.
         */
        private int direction;
        private boolean containsError;
        private byte markedInvalid;
    
        private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "table:cell-range-address",
            "table:direction",
            "table:contains-error",
            "table:marked-invalid"
        );
    }
