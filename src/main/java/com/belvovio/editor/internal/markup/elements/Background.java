/*
 * Reads a slide background from XML: the bwMode attribute becomes a byte pattern-type code, and
 * the single bgPr or bgRef child is wrapped in a NamedObject keyed by its element name. The same
 * name later picks the cast and the tag when the background is written back with the "p" prefix.
 * bwMode is written only when it differs from the default. parseLong builds an empty child in
 * code, and it allows only one child per background.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Class represents background of slide
/// </summary>	
public class Background extends TextElementBase {
    /**
     * Pattern-type code produced by PatternTypeConverter; when no bwMode attribute is present it
     * keeps defaultBlackWhiteMode, the code parsed from "white".
     */
    private byte blackWhiteMode;

    /**
     * At most one of bgPr or bgRef; the wrapper's name is both the switch key and the written tag,
     * and the field is null when neither child has been read or created.
     */
    private NamedObject background;

    public static final byte defaultBlackWhiteMode = PatternTypeConverter.parsePatternType("white");
    /**
     * Positions matter: index 0 is the bwMode attribute, while 1 and 2 are the child names tested
     * by the element switches.
     */
    private static final NameIndex attributeNames;
    static {
        attributeNames = new NameIndex("bwMode", "bgPr", "bgRef");
    }

    public Background(XmlReader2 reader) {
        // The default is set before reading, so a background with no bwMode attribute still holds
        // the "white" code.
        resetDefaults();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only index 0 is accepted here; the names bgPr and bgRef map to 1 and 2 and fall
                // to default, since they are only valid as child elements.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        blackWhiteMode = PatternTypeConverter.parsePatternType(value);
                        return true;

                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // A later bgPr or bgRef simply overwrites an earlier one, and returning false
                // hands any other child back to readChildren.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 1:
                        background = new NamedObject("bgPr", new ShapeProperties2(reader));
                        break;
                    case 2:
                        background = new NamedObject("bgRef", new ColorChoice3(reader));
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    /**
     * Starts with no child; callers attach one through parseLong.
     */
    public Background() {
        resetDefaults();
    }

    private void resetDefaults() {
        this.blackWhiteMode = defaultBlackWhiteMode;
    }

    @Override
    public void writeElement(String nameSpace, OoxmlUriWriter writer, String name) {
        String elementName = "p";

        writer.writeAttributeValue(nameSpace, name, null);

        // Skipping the default keeps the output small, and reading it back restores the same value
        // through resetDefaults.
        if (this.blackWhiteMode != defaultBlackWhiteMode) {
            writer.writeAttributeUri("bwMode", PatternTypeConverter.formatPatternType(this.blackWhiteMode));
        }

        if (this.background != null) {
            // The stored name maps back to 1 or 2; any other name writes no child, only the bwMode
            // attribute.
            switch (attributeNames.indexOf(this.background.getName())) {
                case 1:
                    ((ShapeProperties2) this.background.getValue()).writeElement(elementName, writer,
                            this.background.getName());
                    break;
                case 2:
                    ((ColorChoice3) this.background.getValue()).writeElement(elementName, writer,
                            this.background.getName());
                    break;
            }
        }

        writer.endElement();
    }


    /**
     * Creates an empty child and returns its wrapper for the caller to fill, e.g. "bgRef" stores a
     * new ColorChoice3 under "bgRef". It throws if a child already exists, or for any other name,
     * e.g. "bwMode", which maps to 0.
     */
    public final NamedObject parseLong(String name) {
        if (this.background != null) {
            throw new Exception("Background already is initialized.");
        }

        switch (attributeNames.indexOf(name)) {
            case 1:
                this.background = new NamedObject("bgPr", new ShapeProperties2());
                break;
            case 2:
                this.background = new NamedObject("bgRef", new ColorChoice3());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[]{"Wrong element: ", name}));
        }

        return this.background;
    }

    public final byte getBlackWhiteMode() {
        return this.blackWhiteMode;
    }

    /**
     * No range check; any code other than the default is written out through formatPatternType.
     */
    public final void setBlackWhiteMode(byte value) {
        this.blackWhiteMode = value;
    }

    public final NamedObject getBackground() {
        return this.background;
    }
}
