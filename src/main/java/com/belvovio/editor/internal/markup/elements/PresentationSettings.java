/*
 * Holds boolean options, an image size, an encoding, a colour mode and an optional extension list,
 * read from attributes and one child. initDefaults sets every option before reading. writeElement
 * emits an attribute only when its value differs from that default, so a document holding only
 * default values writes back with no attributes.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresentationSettings extends TextElementBase {
    private boolean showAnimation;
    private boolean resizeGraphics;
    private boolean allowPng;
    private boolean relyOnVml;
    private boolean organizeInFolders;
    private boolean useLongFilenames;
    private int imageSize;
    private String encoding;
    private int colorMode;
    private ExtensionList4 extLst;
    /**
     * Both defaults come from the same parsers used when reading, so comparisons in writeElement
     * match parsed values.
     */
    public static final int DEFAULT_IMAGE_SIZE = ImageSizeConverter.parse("800x600");
    public static final int DEFAULT_COLOR_MODE = ThemeModeMapper.parseThemeMode("whiteTextOnBlack");

    public PresentationSettings(XmlReader2 reader) {
        this.initDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Case numbers follow ATTRIBUTE_NAMES positions; each boolean attribute goes
                // through XmlConvert.toBoolean.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        PresentationSettings.this.showAnimation = XmlConvert.toBoolean(value);
                        return true;
                    case 1:
                        PresentationSettings.this.resizeGraphics = XmlConvert.toBoolean(value);
                        return true;
                    case 2:
                        PresentationSettings.this.allowPng = XmlConvert.toBoolean(value);
                        return true;
                    case 3:
                        PresentationSettings.this.relyOnVml = XmlConvert.toBoolean(value);
                        return true;
                    case 4:
                        PresentationSettings.this.organizeInFolders = XmlConvert.toBoolean(value);
                        return true;
                    case 5:
                        PresentationSettings.this.useLongFilenames = XmlConvert.toBoolean(value);
                        return true;
                    case 6:
                        // An "imgSz" of "800x600" parses to DEFAULT_IMAGE_SIZE and is omitted
                        // again on write.
                        PresentationSettings.this.imageSize = ImageSizeConverter.parse(value);
                        return true;
                    case 7:
                        PresentationSettings.this.encoding = value;
                        return true;
                    case 8:
                        PresentationSettings.this.colorMode = ThemeModeMapper.parseThemeMode(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Only extLst, at position 9, is accepted as a child; other children return false
                // and are not kept.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 9:
                        PresentationSettings.this.extLst = new ExtensionList4(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public PresentationSettings() {
        this.initDefaults();
    }

    /**
     * The boolean defaults must agree with writeElement, which tests each flag for a fixed true or
     * false rather than comparing it with these fields.
     */
    private void initDefaults() {
        this.showAnimation = false;
        this.resizeGraphics = true;
        this.allowPng = false;
        this.relyOnVml = false;
        this.organizeInFolders = true;
        this.useLongFilenames = true;
        this.imageSize = DEFAULT_IMAGE_SIZE;
        this.encoding = "";
        this.colorMode = DEFAULT_COLOR_MODE;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);
        // Inside each guard the flag's value is fixed, so the ternary always yields the
        // non-default: "1" for showAnimation here and "0" for resizeGraphics below.
        if (this.showAnimation) {
            writer.writeAttributeUri("showAnimation", this.showAnimation ? "1" : "0");
        }
        if (!this.resizeGraphics) {
            writer.writeAttributeUri("resizeGraphics", this.resizeGraphics ? "1" : "0");
        }
        if (this.allowPng) {
            writer.writeAttributeUri("allowPng", this.allowPng ? "1" : "0");
        }
        if (this.relyOnVml) {
            writer.writeAttributeUri("relyOnVml", this.relyOnVml ? "1" : "0");
        }
        if (!this.organizeInFolders) {
            writer.writeAttributeUri("organizeInFolders", this.organizeInFolders ? "1" : "0");
        }
        if (!this.useLongFilenames) {
            writer.writeAttributeUri("useLongFilenames", this.useLongFilenames ? "1" : "0");
        }
        // A non-default image size is formatted back through ImageSizeConverter.
        if (this.imageSize != DEFAULT_IMAGE_SIZE) {
            writer.writeAttributeUri("imgSz", ImageSizeConverter.format(this.imageSize));
        }
        // The encoding is written only when it differs from its initDefaults value.
        if (!"".equals(this.encoding)) {
            writer.writeAttributeUri("encoding", this.encoding);
        }
        // A non-default colour mode is written as clr through ThemeModeMapper.formatThemeMode.
        if (this.colorMode != DEFAULT_COLOR_MODE) {
            writer.writeAttributeUri("clr", ThemeModeMapper.formatThemeMode(this.colorMode));
        }
        if (this.extLst != null) {
            // The extension list is always written under the "p" prefix, whatever prefix the
            // settings element uses.
            this.extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    /**
     * Positions 0 to 8 are attributes and 9 is the only child name.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("showAnimation",
            "resizeGraphics", "allowPng", "relyOnVml", "organizeInFolders", "useLongFilenames", "imgSz", "encoding",
            "clr", "extLst");
}
