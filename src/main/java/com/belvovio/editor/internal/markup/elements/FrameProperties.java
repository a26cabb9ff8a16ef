/*
 * Holds four enumerated attributes, type, side, anchorx and anchory, each kept as an int code that
 * its own helper class parses and formats. The reader constructor sets every code to 0, parses
 * whichever of the four attributes are present, then skips the element's content. writeElement
 * emits an attribute only when its code is non-zero, so a default instance writes an empty
 * element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with wrap type, side and anchor attributes.
 */
public class FrameProperties extends TextElementBase {
    private int frameType;
    private int side;
    private int anchorX;
    private int anchorY;

    public FrameProperties(XmlReader2 reader) {
        // Attributes.
        initialize();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {
                        frameType = WrapTextMode.fromName(value);
                        return true;
                    }
                    case 1: {
                        side = WrapSide.parseSide(value);
                        return true;
                    }
                    case 2: {
                        // anchorx is parsed and formatted with ScopeKind, while anchory uses
                        // AnchorType; the two axes do not share a helper.
                        anchorX = ScopeKind.parseScope(value);
                        return true;
                    }
                    case 3: {
                        anchorY = AnchorType.parseAnchorType(value);
                        return true;
                    }
                }
                return false;
            }
        });

        // Child content is not kept; skipping moves the reader past the element so the caller
        // resumes at the next sibling.
        skipElement(reader);
    }

    public FrameProperties() {
        initialize();
    }

    private void initialize() {
        this.frameType = 0;
        this.side = 0;
        this.anchorX = 0;
        this.anchorY = 0;
    }

    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer,
                             final String name) {
        writer.writeStartElement(prefix, name, null);

        // Zero is the unset code from initialize, so it is never written.
        if (frameType != 0) {
            writer.writeAttributeString("type", WrapTextMode.toName(frameType));
        }

        if (side != 0) {
            writer.writeAttributeString("side", WrapSide.formatSide(side));
        }

        if (anchorX != 0) {
            writer.writeAttributeString("anchorx", ScopeKind.formatScope(anchorX));
        }

        if (anchorY != 0) {
            writer.writeAttributeString("anchory", AnchorType.formatAnchorType(anchorY));
        }

        writer.writeEndElement();
    }

    /**
     * Indices 0 to 3 match the case labels in the constructor's switch.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("type",
            "side", "anchorx", "anchory");

}
