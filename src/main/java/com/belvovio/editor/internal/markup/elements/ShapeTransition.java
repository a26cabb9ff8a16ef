/*
 * Holds the attributes of a shape transition (target shape, effect, direction, speed, delay, start
 * scale and path) plus an optional sound child, read from and written to XML. Both constructors
 * call initDefaults first, so attributes missing from the source keep their defaults; the reader
 * constructor then parses the attributes and the single recognised child. writeElement emits each
 * optional attribute only when it differs from the default held in the public constants, so a
 * speed read as "medium" is not written back.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class ShapeTransition extends TextElementBase {
    public ShapeTransition(final XmlReader2 reader) {
        initDefaults();

        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                switch (attributeNames.indexOf(name)) {
                    case 0: {
                        ShapeTransition.this.shapeId = value;
                        return true;
                    }

                    case 1: {
                        ShapeTransition.this.effect = TransitionType.parseValue(value);
                        return true;
                    }

                    case 2: {
                        ShapeTransition.this.direction = TransitionDirection.parseDirection(value);
                        return true;
                    }

                    case 3: {
                        ShapeTransition.this.speed = TransitionSpeed.parseSpeed(value);
                        return true;
                    }

                    case 4: {
                        // The parsed duration is copied into the existing delay object instead of
                        // replacing the reference, keeping delay separate from defaultDelay.
                        parseDuration(value).copyTo(delay);
                        return true;
                    }

                    case 5: {
                        ShapeTransition.this.startScale = value;
                        return true;
                    }

                    case 6: {
                        ShapeTransition.this.pathId = value;
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });

        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Child names are looked up in the same table as attributes; only index 7,
                // "sound", is accepted here, and the attribute handler has no case for it.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 7: {
                        ShapeTransition.this.sound = new OfficeHyperlink(reader);
                        return true;
                    }

                    default:
                        return false;
                }
            }
        });
    }

    public ShapeTransition() {
        initDefaults();
    }

    private void initDefaults() {
        effect = effectNone;
        direction = directionNone;
        speed = speedMedium;
        // Copying instead of assigning keeps each instance's delay from sharing the public static
        // defaultDelay.
        defaultDelay.copyTo(delay);
        startScale = "100%";
    }

    private static final NameIndex attributeNames = new NameIndex(
        "draw:shape-id",
        "presentation:effect",
        "presentation:direction",
        "presentation:speed",
        "presentation:delay",
        "presentation:start-scale",
        "presentation:path-id",
        "sound");

    private String shapeId;
    private int effect;
    private int direction;
    private int speed;
    private TimeSpan2 delay = new TimeSpan2();
    private String startScale;
    private String pathId;
    private OfficeHyperlink sound;

    /**
     * These constants are what initDefaults assigns and what writeElement compares against, so
     * changing one moves both the default and the rule for leaving the attribute out.
     */
    public static final int effectNone = TransitionType.parseValue("none");
    public static final int directionNone = TransitionDirection.parseDirection("none");
    public static final int speedMedium = TransitionSpeed.parseSpeed("medium");
    public static final TimeSpan2 defaultDelay = TimeSpan2.Zero.copy();

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String element) {
        writer.writeAttributeValue(prefix, element, null);
        writer.writeAttributeUri("draw:shape-id", shapeId);
        // Optional attributes are written only when they differ from their defaults.
        if (effect != effectNone) {
            writer.writeAttributeUri("presentation:effect", TransitionType.formatValue(effect));
        }

        if (direction != directionNone) {
            writer.writeAttributeUri("presentation:direction", TransitionDirection.formatDirection(direction));
        }

        if (speed != speedMedium) {
            writer.writeAttributeUri("presentation:speed", TransitionSpeed.formatSpeed(speed));
        }

        // With the zero default, a delay read as zero is left out and any other duration is
        // formatted and written.
        if (TimeSpan2.notEqual(delay, defaultDelay)) {
            writer.writeAttributeUri("presentation:delay", formatDuration(delay.copy()));
        }

        // The test is an exact string match, so only the literal "100%" is treated as the default.
        if (!"100%".equals(startScale)) {
            writer.writeAttributeUri("presentation:start-scale", startScale);
        }

        if (pathId != null) {
            writer.writeAttributeUri("presentation:path-id", pathId);
        }

        if (sound != null) {
            // The sound child is written inside this element after all attributes, under the
            // "presentation" prefix.
            sound.writeElement("presentation", writer, "sound");
        }
        writer.writeEndElement();
    }
}
