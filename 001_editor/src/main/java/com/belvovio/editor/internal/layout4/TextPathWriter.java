/*
 * Collects text path settings through setProperty, keyed by integer property codes, and writes
 * them as one v:textpath element. Boolean codes set a fixed CSS keyword only when true. Other
 * codes are formatted to strings or converted, such as the size getting a pt suffix and line
 * breaks being normalized. writeTextPath puts the font and v-text values into a single style
 * attribute, then writes the remaining settings as separate attributes.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

final class TextPathWriter {
    private OpenXmlElementWriter writer;
    private VmlWriter vmlWriter;

    /**
     * Counts every setProperty call, including unknown keys and false flags, so a single such call
     * is enough for writeTextPath to emit the element.
     */
    private int propertyCount = 0;
    private Object shapeId;
    private String fitShape;
    private String trim;
    private String fitPath;
    private String xScale;
    private String string;
    private String fontFamily;
    private String fontSize;
    private String fontWeight;
    private String fontStyle;
    private String fontVariant;
    private String vTextAlign;
    private String textSpacing;
    private String textReverse;
    private String rotateLetters;
    private String textKern;
    private String textSpacingMode;
    private String sameLetterHeights;
    private String textShadow;
    private String textDecoration;

    TextPathWriter(OpenXmlElementWriter writer) {
        this.writer = writer;
        vmlWriter = new VmlWriter(writer);
    }

    /**
     * The value must match the cast for its key (Boolean, Integer or String); a null for a Boolean
     * or Integer key throws NullPointerException on unboxing.
     */
    final void setProperty(int key, Object value) {
        this.propertyCount++;

        switch (key) {
            case 250:
                // A false flag leaves any earlier value in place instead of clearing it.
                if ((Boolean)value) {
                    this.fontWeight = "bold";
                }

                break;

            case 251:
                if ((Boolean)value) {
                    this.fontStyle = "italic";
                }

                break;

            case 253:
                if ((Boolean)value) {
                    this.textShadow = "auto";
                }

                break;

            // Strike-through and underline share textDecoration, so the last true one wins:
            // setting 255 and then 252 to true leaves underline.
            case 255:
                if ((Boolean)value) {
                    this.textDecoration = "line-through";
                }

                break;

            case 252:
                if ((Boolean)value) {
                    this.textDecoration = "underline";
                }

                break;

            case 241:
                this.shapeId = ValueFormatter.formatString(value);

                break;

            case 197:
                this.fontFamily = (String)value;

                break;
            case 195:
                // Stored with a pt suffix, which is the unit written into the font-size style
                // entry.
                this.fontSize = ValueFormatter.formatInt((Integer)value) + "pt";

                break;

            case 249:
                this.xScale = ValueFormatter.formatString(value);

                break;

            case 192:
                // Windows line ends are folded to single newlines, so "a\r\nb" is stored as
                // "a\nb".
                this.string = ((String)value).replace("\r\n", "\n");

                break;

            case 247:
                this.fitPath = ValueFormatter.formatString(value);

                break;

            case 254:
                if ((Boolean)value) {
                    this.fontVariant = "small-caps";
                }

                break;

            case 245:
                this.fitShape = ValueFormatter.formatString(value);

                break;

            case 246:
                this.trim = ValueFormatter.formatString(value);

                break;

            case 248:
                this.sameLetterHeights = ValueFormatter.formatString(value);

                break;

            case 244:
                if ((Boolean)value) {
                    this.textSpacingMode = "tightening";
                }

                break;

            case 243:
                this.textKern = ValueFormatter.formatString(value);

                break;

            case 242:
                this.rotateLetters = ValueFormatter.formatString(value);

                break;

            case 196:
                this.textSpacing = ValueFormatter.formatInt((Integer)value);

                break;

            case 240:
                this.textReverse = ValueFormatter.formatString(value);

                break;

            case 194:
                // Vertical alignment is stored as the text that
                // AttributeValueParser.formatAlignment produces from the integer code.
                this.vTextAlign = AttributeValueParser.formatAlignment((Integer)value);

                break;
        }
    }

    final void writeTextPath() {
        // With no setProperty calls, nothing is written at all, not even an empty element.
        if (propertyCount > 0) {
            this.writer.startElement("v:textpath");
            this.vmlWriter.writeValue("on", this.shapeId, "t");

            CssStyleBuilder style = new CssStyleBuilder();

            // Font family is the only entry checked for text here; the other style entries are
            // passed as stored, including null for settings that were never set.
            if (StringUtils.hasText(this.fontFamily)) {
                style.addFontFamily(this.fontFamily);
            }

            style.add("font-size", this.fontSize);
            style.add("font-weight", this.fontWeight);
            style.add("font-style", this.fontStyle);
            style.add("font-variant", this.fontVariant);
            style.add("v-text-align", this.vTextAlign);
            style.add("v-rotate-letters", this.rotateLetters);
            style.add("v-same-letter-heights", this.sameLetterHeights);
            style.add("v-text-kern", this.textKern);
            style.add("v-text-reverse", this.textReverse);
            style.add("v-text-spacing", this.textSpacing);
            style.add("v-text-spacing-mode", this.textSpacingMode);
            style.add("mso-text-shadow", this.textShadow);
            style.add("text-decoration", this.textDecoration);

            // All the style parts go into this one attribute; fitshape, trim, fitpath, xscale and
            // string follow as their own attributes.
            writer.writeAttribute("style", style.build());

            this.vmlWriter.writeValue("fitshape", this.fitShape, "t");
            this.vmlWriter.writeIfPresent("trim", this.trim);
            this.vmlWriter.writeIfPresent("fitpath", this.fitPath);
            this.vmlWriter.writeIfPresent("xscale", this.xScale);
            this.vmlWriter.writeIfPresent("string", this.string);

            writer.endElement();
        }
    }
}
