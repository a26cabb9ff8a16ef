/*
 * Holds line-numbering settings read from prefixed attributes plus an optional separator child,
 * and writes them back while leaving out every attribute that still has its default value.
 * resetDefaults runs before any attribute is read, so an absent attribute keeps its default and a
 * present one overrides it. Strings are kept verbatim, booleans go through XmlConvert or
 * TextElementBase, the increment through an unsigned parse and the number position through
 * SideNames.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class LineNumbering extends TextElementBase {

    private boolean numberLines;
    private String numFormat;
    /**
     * Once set, a letterSync of 1 is written as "true" and any other value as "false".
     */
    private byte letterSync;
    private String styleName;
    /**
     * A long holds the full unsigned 32-bit range, whose largest value is the sentinel.
     */
    private long increment;
    private int numberPosition;
    private String offset;
    private boolean countEmptyLines;
    private boolean countInTextBoxes;
    private boolean restartOnPage;
    private TextIncrementField separator;

    /**
     * Default number position, resolved through SideNames once when the class loads and compared
     * against in writeElement.
     */
    public static final int POSITION_LEFT = SideNames.parseSide("left");

    private static final NameIndex NAMES = new NameIndex("text:number-lines", "style:num-format", "style:num-letter-sync", "text:style-name", "text:increment", "text:number-position", "text:offset", "text:count-empty-lines", "text:count-in-text-boxes", "text:restart-on-page", "linenumbering-separator");

    public LineNumbering(XmlReader2 reader) {
        // Defaults go in before reading, because the attribute handler only assigns fields for
        // attributes present in the XML.
        this.resetDefaults();
        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (LineNumbering.NAMES.indexOf(name)) {
                    case 0:
                        LineNumbering.this.numberLines = XmlConvert.parseBoolean(value);
                        return true;
                    case 1:
                        LineNumbering.this.numFormat = value;
                        return true;
                    case 2:
                        LineNumbering.this.letterSync = TextElementBase.parseBoolean(value);
                        return true;
                    case 3:
                        LineNumbering.this.styleName = value;
                        return true;
                    case 4:
                        LineNumbering.this.increment = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 5:
                        LineNumbering.this.numberPosition = SideNames.parseSide(value);
                        return true;
                    case 6:
                        LineNumbering.this.offset = value;
                        return true;
                    case 7:
                        LineNumbering.this.countEmptyLines = XmlConvert.parseBoolean(value);
                        return true;
                    case 8:
                        LineNumbering.this.countInTextBoxes = XmlConvert.parseBoolean(value);
                        return true;
                    case 9:
                        LineNumbering.this.restartOnPage = XmlConvert.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only linenumbering-separator, index 10, is accepted as a child; the attribute names at
        // indexes 0 to 9 never match here.
        this.readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 nodeReader) {
                switch (LineNumbering.NAMES.indexOf(reader.getLocalName())) {
                    case 10:
                        LineNumbering.this.separator = new TextIncrementField(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public LineNumbering() {
        this.resetDefaults();
    }

    // letterSync -1 and increment 4294967295L mean the attribute is not set.
    private void resetDefaults() {
        // Each default equals the value writeElement treats as "leave out", so a freshly built
        // object writes no attributes at all.
        this.numberLines = true;
        this.letterSync = -1;
        this.increment = 4294967295L;
        this.numberPosition = POSITION_LEFT;
        this.countEmptyLines = true;
        this.countInTextBoxes = false;
        this.restartOnPage = false;
    }

    @Override
    public void writeElement(String elementPrefix, OoxmlUriWriter writer, String elementName) {
        writer.writeAttributeValue(elementPrefix, elementName, null);
        // Written only when it differs from the default true, so the value emitted is always
        // "false"; countEmptyLines works the same way, while the two flags after it only ever emit
        // "true".
        if (!this.numberLines) {
            writer.writeAttributeUri("text:number-lines", this.numberLines ? "true" : "false");
        }

        if (this.numFormat != null) {
            writer.writeAttributeUri("style:num-format", this.numFormat);
        }

        if (this.letterSync != -1) {
            writer.writeAttributeUri("style:num-letter-sync", this.letterSync == 1 ? "true" : "false");
        }

        if (this.styleName != null) {
            writer.writeAttributeUri("text:style-name", this.styleName);
        }

        // Masks to the low 32 bits before comparing with the sentinel: an increment of 5 gives 5
        // and is written as "5", while 4294967295 gives itself and is omitted.
        if ((this.increment & 4294967295L) != 4294967295L) {
            writer.writeAttributeUri("text:increment", XmlConvert.formatLong(this.increment));
        }

        // Compared by the integer SideNames returned; any other side is turned back into its name
        // by formatSide.
        if (this.numberPosition != POSITION_LEFT) {
            writer.writeAttributeUri("text:number-position", SideNames.formatSide(this.numberPosition));
        }

        if (this.offset != null) {
            writer.writeAttributeUri("text:offset", this.offset);
        }

        if (!this.countEmptyLines) {
            writer.writeAttributeUri("text:count-empty-lines", this.countEmptyLines ? "true" : "false");
        }

        if (this.countInTextBoxes) {
            writer.writeAttributeUri("text:count-in-text-boxes", this.countInTextBoxes ? "true" : "false");
        }

        if (this.restartOnPage) {
            writer.writeAttributeUri("text:restart-on-page", this.restartOnPage ? "true" : "false");
        }

        if (this.separator != null) {
            this.separator.writeElement("text", writer, "linenumbering-separator");
        }

        writer.endElement();
    }
}
