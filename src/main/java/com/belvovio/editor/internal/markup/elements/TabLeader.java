/*
 * Describes one tab stop through "style:" attributes: its position, type, fill character and the
 * look of its leader. The reading constructor sets defaults and then fills fields from known
 * attributes. It converts type, leader type and leader style to numbers through TabType,
 * UnderlineTypes and BorderStyle4, then skips the element's content. writeElement reverses the
 * process, writing an attribute only when its field differs from its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Tab stop with its position, type, fill character and leader settings,
 * read from and written as "style:" attributes.
 */
public class TabLeader extends TextElementBase {
    private String position;
    private int type;
    private char fillChar;
    private int leaderType;
    private int leaderStyle;
    private String leaderWidth;
    private String leaderColor;
    private String leaderText;
    private String leaderTextStyle;
    /**
     * Key positions 0 to 8 match the cases of the constructor's switch, so both must change
     * together.
     */
    private static final NameIndex attributeKeys = new NameIndex("style:position", "style:type", "style:char",
            "style:leader-type", "style:leader-style", "style:leader-width", "style:leader-color", "style:leader-text", "style:leader-text-style");

    public TabLeader(XmlReader2 reader) {
        initDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {

            @Override
            public boolean handle(String key, String value) {
                switch (attributeKeys.indexOf(key)) {
                case 0: {
                    position = value;
                    return true;
                }

                case 1: {
                    type = TabType.parse(value);
                    return true;
                }

                case 2: {
                    // XmlConvert.toChar turns the attribute text into a single character;
                    // writeElement treats 0 as no fill character.
                    fillChar = XmlConvert.toChar(value);
                    return true;
                }

                case 3: {
                    leaderType = UnderlineTypes.fromName(value);
                    return true;
                }

                case 4: {
                    leaderStyle = BorderStyle4.parse(value);
                    return true;
                }

                case 5: {
                    leaderWidth = value;
                    return true;
                }

                case 6: {
                    leaderColor = value;
                    return true;
                }

                case 7: {
                    leaderText = value;
                    return true;
                }

                case 8: {
                    leaderTextStyle = value;
                    return true;
                }

                default:
                    return false;
                }
            }
        });
        skipElement(reader);
    }

    public TabLeader() {
        initDefaults();
    }

    /**
     * These are the values treated as absent when writing; note that leaderText defaults to a
     * single space, not to null.
     */
    private void initDefaults() {
        this.type = 0;
        this.fillChar = 0;
        this.leaderType = 0;
        this.leaderStyle = 0;
        this.leaderText = " ";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, (String) null);
        // Position is the only attribute written without a test; it stays null unless it is read
        // or set through setPosition.
        writer.writeAttributeUri("style:position", this.position);
        if (this.type != 0) {
            writer.writeAttributeUri("style:type", TabType.format(this.type));
        }

        if (this.fillChar != 0) {
            writer.writeAttributeUri("style:char", XmlConvert.toString(this.fillChar));
        }

        if (this.leaderType != 0) {
            writer.writeAttributeUri("style:leader-type", UnderlineTypes.toName(this.leaderType));
        }

        if (this.leaderStyle != 0) {
            writer.writeAttributeUri("style:leader-style", BorderStyle4.format(this.leaderStyle));
        }

        if (this.leaderWidth != null) {
            writer.writeAttributeUri("style:leader-width", this.leaderWidth);
        }

        if (this.leaderColor != null) {
            writer.writeAttributeUri("style:leader-color", this.leaderColor);
        }

        // A leader text equal to the default single space is left out, so a file that states
        // style:leader-text=" " loses that attribute when written.
        if (!" ".equals(this.leaderText)) {
            writer.writeAttributeUri("style:leader-text", this.leaderText);
        }

        if (this.leaderTextStyle != null) {
            writer.writeAttributeUri("style:leader-text-style", this.leaderTextStyle);
        }

        writer.endElement();
    }

    /**
     * Position is the only field with a setter, so the other fields get values only from reading.
     */
    public final void setPosition(String position) {
        this.position = position;
    }
}
