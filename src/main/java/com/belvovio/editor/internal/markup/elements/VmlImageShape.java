/*
 * Models an image shape element that carries only attributes. The reading constructor copies each
 * recognised attribute into a field, converting a few into integer flags or floats, and then skips
 * the element body. writeElement reverses this: it emits an attribute only when its field differs
 * from its unset marker, and it declares the r prefix on demand before any r: attribute. Most
 * attributes are stored as the raw attribute text and written back without conversion.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class VmlImageShape extends TextElementBase {
    private String id;
    private String src;
    private String cropLeft;
    private String cropTop;
    private String cropRight;
    private String cropBottom;
    private String gain;
    private String blackLevel;
    private String gamma;
    /**
     * Integer flags from BooleanTokens; 0 marks the attribute as absent and suppresses it on
     * output.
     */
    private int grayscale;
    private int bilevel;
    private String chromaKey;
    private String embossColor;
    private String recolorTarget;
    private String oHref;
    private String oAltHref;
    private String oTitle;
    /**
     * Float fields in which NaN stands for absent; only a non-NaN value is written.
     */
    private float oleId;
    /**
     * Parsed with BooleanValueMap, a different converter from the one used for grayscale and
     * bilevel; 0 again means absent.
     */
    private int detectMouseClick;
    private float movie;
    private String relId;
    private String rId;
    private String rPict;
    private String rHref;
    /**
     * Attribute names recognised on input, in the order the reading switch's cases assume; names
     * are matched as written, including their o: and r: prefixes.
     */
    private static final NameIndex attributeNames = new NameIndex("id", "src", "cropleft", "croptop", "cropright", "cropbottom", "gain", "blacklevel", "gamma", "grayscale", "bilevel", "chromakey", "embosscolor", "recolortarget", "o:href", "o:althref", "o:title", "o:oleid", "o:detectmouseclick", "o:movie", "o:relid", "r:id", "r:pict", "r:href");

    public VmlImageShape(XmlReader2 reader) {
        // Sets the unset markers before attributes are read, so any attribute not present keeps
        // its marker and is skipped on output.
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Each case stores into exactly one field; any name not in attributeNames returns
                // false.
                switch (VmlImageShape.attributeNames.indexOf(name)) {
                    case 0:
                        VmlImageShape.this.id = value;
                        return true;
                    case 1:
                        VmlImageShape.this.src = value;
                        return true;
                    case 2:
                        VmlImageShape.this.cropLeft = value;
                        return true;
                    case 3:
                        VmlImageShape.this.cropTop = value;
                        return true;
                    case 4:
                        VmlImageShape.this.cropRight = value;
                        return true;
                    case 5:
                        VmlImageShape.this.cropBottom = value;
                        return true;
                    case 6:
                        VmlImageShape.this.gain = value;
                        return true;
                    case 7:
                        VmlImageShape.this.blackLevel = value;
                        return true;
                    case 8:
                        VmlImageShape.this.gamma = value;
                        return true;
                    case 9:
                        // A value that parses to 0 cannot be told apart from a missing attribute
                        // and will not be written back.
                        VmlImageShape.this.grayscale = BooleanTokens.parseBoolean(value);
                        return true;
                    case 10:
                        VmlImageShape.this.bilevel = BooleanTokens.parseBoolean(value);
                        return true;
                    case 11:
                        VmlImageShape.this.chromaKey = value;
                        return true;
                    case 12:
                        VmlImageShape.this.embossColor = value;
                        return true;
                    case 13:
                        VmlImageShape.this.recolorTarget = value;
                        return true;
                    case 14:
                        VmlImageShape.this.oHref = value;
                        return true;
                    case 15:
                        VmlImageShape.this.oAltHref = value;
                        return true;
                    case 16:
                        VmlImageShape.this.oTitle = value;
                        return true;
                    case 17:
                        // The double from parseDouble is narrowed to float, so large values round:
                        // 123456789 would be held as 123456792.
                        VmlImageShape.this.oleId = (float)TextElementBase.parseDouble(value);
                        return true;
                    case 18:
                        VmlImageShape.this.detectMouseClick = BooleanValueMap.parseBooleanValue(value);
                        return true;
                    case 19:
                        VmlImageShape.this.movie = (float)TextElementBase.parseDouble(value);
                        return true;
                    case 20:
                        VmlImageShape.this.relId = value;
                        return true;
                    case 21:
                        VmlImageShape.this.rId = value;
                        return true;
                    case 22:
                        VmlImageShape.this.rPict = value;
                        return true;
                    case 23:
                        VmlImageShape.this.rHref = value;
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only attributes are kept; any child content of the element is skipped.
        this.skipElement(reader);
    }

    public VmlImageShape() {
        this.initDefaults();
    }

    private void initDefaults() {
        this.grayscale = 0;
        this.bilevel = 0;
        // NaN is the not-set marker; the writer tests for it with SingleUtils.isNaN, because NaN
        // never compares equal to itself.
        this.oleId = Float.NaN;
        this.detectMouseClick = 0;
        this.movie = Float.NaN;
    }

    @Override
    public void writeElement(String namespace, OoxmlUriWriter writer, String name) {
        // Attributes are written in a fixed order that follows attributeNames, whatever their
        // order in the input.
        writer.writeAttributeValue(namespace, name, null);
        if (this.id != null) {
            writer.writeAttributeUri("id", this.id);
        }

        if (this.src != null) {
            writer.writeAttributeUri("src", this.src);
        }

        if (this.cropLeft != null) {
            writer.writeAttributeUri("cropleft", this.cropLeft);
        }

        if (this.cropTop != null) {
            writer.writeAttributeUri("croptop", this.cropTop);
        }

        if (this.cropRight != null) {
            writer.writeAttributeUri("cropright", this.cropRight);
        }

        if (this.cropBottom != null) {
            writer.writeAttributeUri("cropbottom", this.cropBottom);
        }

        if (this.gain != null) {
            writer.writeAttributeUri("gain", this.gain);
        }

        if (this.blackLevel != null) {
            writer.writeAttributeUri("blacklevel", this.blackLevel);
        }

        if (this.gamma != null) {
            writer.writeAttributeUri("gamma", this.gamma);
        }

        // grayscale and bilevel are written through formatBoolean, so the output spelling comes
        // from BooleanTokens, not from the input text.
        if (this.grayscale != 0) {
            writer.writeAttributeUri("grayscale", BooleanTokens.formatBoolean(this.grayscale));
        }

        if (this.bilevel != 0) {
            writer.writeAttributeUri("bilevel", BooleanTokens.formatBoolean(this.bilevel));
        }

        if (this.chromaKey != null) {
            writer.writeAttributeUri("chromakey", this.chromaKey);
        }

        if (this.embossColor != null) {
            writer.writeAttributeUri("embosscolor", this.embossColor);
        }

        if (this.recolorTarget != null) {
            writer.writeAttributeUri("recolortarget", this.recolorTarget);
        }

        if (this.oHref != null) {
            writer.writeAttributeUri("o:href", this.oHref);
        }

        if (this.oAltHref != null) {
            writer.writeAttributeUri("o:althref", this.oAltHref);
        }

        if (this.oTitle != null) {
            writer.writeAttributeUri("o:title", this.oTitle);
        }

        // oleid and movie are regenerated from the stored float rather than copied from the input
        // text.
        if (!SingleUtils.isNaN(this.oleId)) {
            writer.writeAttributeUri("o:oleid", XmlConvert.formatFloat(this.oleId));
        }

        if (this.detectMouseClick != 0) {
            writer.writeAttributeUri("o:detectmouseclick", BooleanValueMap.formatBooleanValue(this.detectMouseClick));
        }

        if (!SingleUtils.isNaN(this.movie)) {
            writer.writeAttributeUri("o:movie", XmlConvert.formatFloat(this.movie));
        }

        if (this.relId != null) {
            writer.writeAttributeUri("o:relid", this.relId);
        }

        // Before each r: attribute, the code checks whether the writer can resolve the
        // relationships namespace; if it cannot, it writes an xmlns:r declaration so the prefix is
        // bound. The same check is repeated before r:pict and r:href.
        if (this.rId != null) {
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeUri("r:id", this.rId);
        }

        if (this.rPict != null) {
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeUri("r:pict", this.rPict);
        }

        if (this.rHref != null) {
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }

            writer.writeAttributeUri("r:href", this.rHref);
        }

        writer.writeEndElement();
    }

    /**
     * The crop getters return the raw attribute text, or null when the attribute was absent.
     */
    public final String getCropLeft() {
        return this.cropLeft;
    }

    public final String getCropTop() {
        return this.cropTop;
    }

    public final String getCropRight() {
        return this.cropRight;
    }

    public final String getCropBottom() {
        return this.cropBottom;
    }

    public final String getRelId() {
        return this.relId;
    }

    /**
     * A non-null value is written as o:relid on the next writeElement call; null leaves it out.
     */
    public final void setRelId(String relId) {
        this.relId = relId;
    }
}
