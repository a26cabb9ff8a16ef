/*
 * Models a named definition with fifteen attributes plus a text value taken from the element body.
 * The reader constructor applies defaults, maps each recognized attribute to its field, then reads
 * the body text unless the element is empty. writeElement always writes the name attribute and
 * writes the other attributes only when they differ from their defaults. Boolean attributes are
 * written as 1 and only when they are true. The text value and the closing tag follow.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class DefinedName extends TextElementBase {
    
        public DefinedName() {
            this.resetDefaults();
        }
    
        public DefinedName(XmlReader2 reader) {
            this.resetDefaults();
    
            readAttributes(reader,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String name, String value) {
                        switch (ATTRIBUTE_NAMES.indexOf(name)) {
                            // The qualified this is needed because the handler's name parameter
                            // shadows the field.
                            case 0:  DefinedName.this.name = value; return true;
                            case 1:  comment = value; return true;
                            case 2:  customMenu = value; return true;
                            case 3:  description = value; return true;
                            case 4:  help = value; return true;
                            case 5:  statusBar = value; return true;
                            // A long holds the whole unsigned 32-bit range up to 4294967295, which
                            // is also the unset sentinel.
                            case 6:  localSheetId = parseUnsignedLong(value); return true;
                            case 7:  hidden = XmlConvert.toBoolean(value); return true;
                            case 8:  function = XmlConvert.toBoolean(value); return true;
                            case 9:  vbProcedure = XmlConvert.toBoolean(value); return true;
                            case 10: xlm = XmlConvert.toBoolean(value); return true;
                            case 11: functionGroupId = parseUnsignedLong(value); return true;
                            case 12: shortcutKey = value; return true;
                            case 13: publishToServer = XmlConvert.toBoolean(value); return true;
                            case 14: workbookParameter = XmlConvert.toBoolean(value); return true;
                        
                            default: return false;
                        }
                    }
                }
            );
    
            // An empty element has no body, so value stays null.
            if (reader.isEmptyElement()) return;
            // Moves past the start tag before the body text is read into value.
            reader.read();
            value = reader.readElementString();
        }
    
        private void resetDefaults() {
            // 4294967295 (0xFFFFFFFF) is the unset sentinel for both ids, and writeElement omits
            // any id equal to it.
            localSheetId = 4294967295L;
            hidden = false;
            function = false;
            vbProcedure = false;
            xlm = false;
            functionGroupId = 4294967295L;
            publishToServer = false;
            workbookParameter = false;
        }
    
        @Override
        public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
            writer.writeAttributeValue(prefix, name, null);
    
            // this.name is the field; the parameter name is the element's tag name.
            writer.writeAttributeUri("name", this.name);
            if (comment != null) writer.writeAttributeUri("comment", comment);
            if (customMenu != null) writer.writeAttributeUri("customMenu", customMenu);
            if (description != null) writer.writeAttributeUri("description", description);
            if (help != null) writer.writeAttributeUri("help", help);
            if (statusBar != null) writer.writeAttributeUri("statusBar", statusBar);
            // Only the low 32 bits are compared, so a stored -1L also masks to 4294967295 and is
            // treated as unset, while an id of 3 is written as "3".
            if ((localSheetId & 0xFFFFFFFFL) != 4294967295L) writer.writeAttributeUri("localSheetId", XmlConvert.toXmlString(localSheetId));
            // Booleans default to false and are written as 1 only when set, so a false value never
            // appears in the output.
            if (hidden) writer.writeAttributeUri("hidden", (hidden ? "1"  :  "0"));
            if (function) writer.writeAttributeUri("function", (function ? "1"  :  "0"));
            if (vbProcedure) writer.writeAttributeUri("vbProcedure", (vbProcedure ? "1"  :  "0"));
            if (xlm) writer.writeAttributeUri("xlm", (xlm ? "1"  :  "0"));
            if ((functionGroupId & 0xFFFFFFFFL) != 4294967295L) writer.writeAttributeUri("functionGroupId", XmlConvert.toXmlString(functionGroupId));
            if (shortcutKey != null) writer.writeAttributeUri("shortcutKey", shortcutKey);
            if (publishToServer) writer.writeAttributeUri("publishToServer", (publishToServer ? "1"  :  "0"));
            if (workbookParameter) writer.writeAttributeUri("workbookParameter", (workbookParameter ? "1"  :  "0"));
    
            writer.writeText(value);
        
            writer.endElement();
        }
    
        /**
         * Returns the defined name attribute, not the element tag name passed to writeElement.
         */
        public final String getName() { return name; }
    
        public final String getValue() { return value; }
    
        private String name;
        private String comment;
        private String customMenu;
        private String description;
        private String help;
        private String statusBar;
        private long localSheetId;
        private boolean hidden;
        private boolean function;
        private boolean vbProcedure;
        private boolean xlm;
        private long functionGroupId;
        private String shortcutKey;
        private boolean publishToServer;
        private boolean workbookParameter;
        private String value;
    
        private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
            "name",
            "comment",
            "customMenu",
            "description",
            "help",
            "statusBar",
            "localSheetId",
            "hidden",
            "function",
            "vbProcedure",
            "xlm",
            "functionGroupId",
            "shortcutKey",
            "publishToServer",
            "workbookParameter"
        );
    }
