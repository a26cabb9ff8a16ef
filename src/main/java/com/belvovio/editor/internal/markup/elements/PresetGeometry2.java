/*
 * Holds a preset geometry name and two flip flags read from the prst, invX and invY attributes,
 * and skips the element's content after reading. writeElement writes prst when it is set and each
 * flip only when it is true, so a false flag is represented by leaving its attribute out.
 * Accessors cover the preset name and the horizontal flip; the vertical flip has no accessor here.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class PresetGeometry2 extends TextElementBase {
    private String presetGeometry;
    private boolean horizontalFlip;
    private boolean verticalFlip;

    /**
     * Positions 0 to 2 select the switch cases in the reading constructor.
     */
    private static final NameIndex attributeNames = new NameIndex("prst", "invX", "invY");

    public PresetGeometry2(XmlReader2 reader) {
        resetFlips();

        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: // prst
                        PresetGeometry2.this.presetGeometry = value;
                        return true;

                    case 1: // invX
                        PresetGeometry2.this.horizontalFlip = XmlConvert.toBoolean(value);
                        return true;

                    case 2: // invY
                        PresetGeometry2.this.verticalFlip = XmlConvert.toBoolean(value);
                        return true;

                    default:
                        return false;
                }
            }
        });

        skipElement(reader);
    }

    public PresetGeometry2() {
        resetFlips();
    }

    /**
     * Both flips start false, which matches the case where writeElement omits invX and invY.
     */
    private void resetFlips() {
        horizontalFlip = false;
        verticalFlip = false;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        writer.writeAttributeValue(prefix, name, null);

        if (presetGeometry != null) {
            writer.writeAttributeUri("prst", presetGeometry);
        }

        // Inside this branch the flag is true, so the written value is 1. For example,
        // setHorizontalFlip(true) produces invX="1", and setHorizontalFlip(false) produces no invX
        // attribute.
        if (horizontalFlip) {
            writer.writeAttributeUri("invX", horizontalFlip ? "1" : "0");
        }

        if (verticalFlip) {
            writer.writeAttributeUri("invY", verticalFlip ? "1" : "0");
        }

        writer.writeEndElement();
    }

    public final String getPresetGeometry() {
        return presetGeometry;
    }

    public final void setPresetGeometry(String value) {
        presetGeometry = value;
    }

    public final boolean isHorizontalFlip() {
        return horizontalFlip;
    }

    public final void setHorizontalFlip(boolean value) {
        horizontalFlip = value;
    }
}
