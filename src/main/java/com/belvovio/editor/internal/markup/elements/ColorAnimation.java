/*
 * Models a color animation element with two enumerated attributes, clrSpc and dir, and the
 * children cBhvr, by, from and to. One name table serves both passes of the reader constructor:
 * indexes 0–1 are attributes and 2–5 are child elements. writeElement emits the same names in that
 * order. The byte -1 marks an unset enum and keeps it out of the output. The new* methods let
 * callers create each optional child at most once when building the element in code.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ColorAnimation extends TextElementBase {
    private byte colorSpace;
    private byte direction;
    private AnimateBehavior behavior;
    private ColorTransformHolder by;
    private ColorChoice7 from;
    private ColorChoice7 to;
    /**
     * Indexes 0 and 1 are attribute names and 2 through 5 are child element names, so the two
     * switches below never overlap.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("clrSpc", "dir", "cBhvr", "by", "from", "to");

    public ColorAnimation(XmlReader2 reader) {
        // Sets both enums to -1 before parsing, so an attribute missing from the input stays unset
        // and is not written back.
        resetDefaults();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        ColorAnimation.this.colorSpace = ColorModelMapper.parseModel(value);
                        return true;
                    case 1:
                        ColorAnimation.this.direction = RotationDirectionConverter2.parseDirection(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 2:
                        ColorAnimation.this.behavior = new AnimateBehavior(reader);
                        break;
                    case 3:
                        ColorAnimation.this.by = new ColorTransformHolder(reader);
                        break;
                    case 4:
                        ColorAnimation.this.from = new ColorChoice7(reader);
                        break;
                    case 5:
                        ColorAnimation.this.to = new ColorChoice7(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ColorAnimation() {
        resetDefaults();
        // The no-arg constructor always supplies a cBhvr child, because writeElement writes
        // behavior without a null check.
        this.behavior = new AnimateBehavior();
    }

    private void resetDefaults() {
        this.colorSpace = (byte) -1;
        this.direction = (byte) -1;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);
        // -1 means unset. Any other value, including one given through setColorSpace, is formatted
        // through ColorModelMapper.
        if (this.colorSpace != -1) {
            writer.writeAttributeUri("clrSpc", ColorModelMapper.formatModel(this.colorSpace));
        }
        if (this.direction != -1) {
            writer.writeAttributeUri("dir", RotationDirectionConverter2.formatDirection(this.direction));
        }
        // Unlike by, from and to, cBhvr has no null guard, so behavior must be present before
        // writing.
        this.behavior.writeElement("p", writer, "cBhvr");
        if (this.by != null) {
            this.by.writeElement("p", writer, "by");
        }
        if (this.from != null) {
            this.from.writeElement("p", writer, "from");
        }
        if (this.to != null) {
            this.to.writeElement("p", writer, "to");
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty by child and returns it to be filled. Calling again after one exists,
     * whether it was parsed or created, throws.
     */
    public final ColorTransformHolder newBy() {
        if (this.by != null) {
            throw new Exception("Only one <by> element can be added.");
        }
        this.by = new ColorTransformHolder();
        return this.by;
    }

    /**
     * Same once-only rule as newBy, for the from color.
     */
    public final ColorChoice7 newFrom() {
        if (this.from != null) {
            throw new Exception("Only one <from> element can be added.");
        }
        this.from = new ColorChoice7();
        return this.from;
    }

    public final ColorChoice7 newTo() {
        if (this.to != null) {
            throw new Exception("Only one <to> element can be added.");
        }
        this.to = new ColorChoice7();
        return this.to;
    }

    public final byte getColorSpace() {
        return this.colorSpace;
    }

    /**
     * Passing -1 clears the value so that writeElement omits clrSpc.
     */
    public final void setColorSpace(byte value) {
        this.colorSpace = value;
    }

    public final byte getDirection() {
        return this.direction;
    }

    public final void setDirection(byte value) {
        this.direction = value;
    }

    public final AnimateBehavior getBehavior() {
        return this.behavior;
    }

    public final ColorTransformHolder getBy() {
        return this.by;
    }

    public final ColorChoice7 getFrom() {
        return this.from;
    }

    public final ColorChoice7 getTo() {
        return this.to;
    }
}
