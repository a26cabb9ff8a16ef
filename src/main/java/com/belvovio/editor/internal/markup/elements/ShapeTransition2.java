/*
 * Reads and writes a shape animation element: a shape id, effect, direction and speed codes, a
 * delay, a start scale, a path id and an optional sound child. Defaults come from static constants
 * computed once by parsing fixed names, and resetDefaults applies them before any attribute is
 * read. writeElement always writes draw:shape-id, and writes every other attribute only when it
 * differs from its default, so attributes left at their defaults are omitted.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

// -------------------------------------------------------------------------------------------------
// <summary>
// Shape animation element: shape id, effect, direction, speed, delay, start scale, path id
// and an optional sound.
/// </summary>
// -------------------------------------------------------------------------------------------------
public class ShapeTransition2 extends TextElementBase
{
    // -------------------------------------------------------------------------------------------------
    //	Default values.
    // -------------------------------------------------------------------------------------------------

    static public final int DEFAULT_EFFECT = TransitionType.parseValue("none");
    static public final int DEFAULT_DIRECTION = TransitionDirection.parseDirection("none");
    static public final int DEFAULT_SPEED = TransitionSpeed.parseSpeed("medium");
    /**
     * writeElement compares delay with this constant through TimeSpan2.notEqual to decide whether
     * presentation:delay is written.
     */
    static public final TimeSpan2 DEFAULT_DELAY = TimeSpan2.Zero.copy();

    private String shapeId;
    private int effect;
    private int direction;
    private int speed;
    /**
     * Each instance owns this TimeSpan2. Parsing and resetDefaults write into it through copyTo
     * instead of replacing the field.
     */
    private TimeSpan2 delay = new TimeSpan2();
    private String startScale;
    private String pathId;
    private OfficeHyperlink sound;

    public ShapeTransition2(XmlReader2 reader)
    {
        // Defaults are applied first so that any attribute missing from the source keeps its
        // default and is later omitted on write.
        resetDefaults();
        this. readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {

                // Attributes:

                    case 0: // draw:shape-id
                        shapeId = value;
                        return true;
                    case 1: // presentation:effect
                        effect = TransitionType.parseValue(value);
                        return true;
                    case 2: // presentation:direction
                        direction = TransitionDirection.parseDirection(value);
                        return true;
                    case 3: // presentation:speed
                        speed = TransitionSpeed.parseSpeed(value);
                        return true;
                    case 4: // presentation:delay
                        // The parsed duration is written into the existing delay object through
                        // copyTo rather than assigned to the field.
                        parseDuration(value).copyTo(delay);
                        return true;
                    case 5: // presentation:start-scale
                        startScale = value;
                        return true;
                    case 6: // presentation:path-id
                        pathId = value;
                        return true;

                    default:
                        return false;
                }
            }
        });
        this. readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // Only index 7, sound, is a child element; attribute names met as element names
                // return false and go back to readChildren.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {

                // Child elements:

                    case 7: // sound
                        sound = new OfficeHyperlink(reader);
                        return true;

                    default:
                        return false;
                }
            }
        });
    }

    public ShapeTransition2()
    {
        resetDefaults();
    }

    private void resetDefaults()
    {
        effect = DEFAULT_EFFECT;
        direction = DEFAULT_DIRECTION;
        speed = DEFAULT_SPEED;
        DEFAULT_DELAY.copyTo(delay);
        // startScale is compared as text with "100%" on write. A source value equal to that exact
        // string is dropped, while any other spelling of the same scale is written back.
        startScale = "100%";
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        // shapeId is written on every call, with no default check.
        writer.writeAttributeUri("draw:shape-id", this.shapeId);
        if (this. effect != DEFAULT_EFFECT)
            writer.writeAttributeUri("presentation:effect", TransitionType.formatValue(this.effect));
        if (this. direction != DEFAULT_DIRECTION)
            writer.writeAttributeUri("presentation:direction", TransitionDirection.formatDirection(this.direction));
        if (this. speed != DEFAULT_SPEED)
            writer.writeAttributeUri("presentation:speed", TransitionSpeed.formatSpeed(this.speed));
        // For example, with a parsed delay of zero, notEqual is false and the attribute is
        // omitted; any non-zero delay is formatted by formatDuration and written.
        if (TimeSpan2.notEqual(this. delay, DEFAULT_DELAY))
            writer.writeAttributeUri("presentation:delay", formatDuration(delay.copy()));
        if (!"100%".equals(startScale))
            writer.writeAttributeUri("presentation:start-scale", startScale);
        if (this. pathId != null)
            writer.writeAttributeUri("presentation:path-id", this.pathId);

        // The sound child follows all attributes and uses the presentation prefix.
        if (this. sound != null)
            sound.writeElement("presentation", writer, "sound");

        writer.endElement();
    }

    private static final NameIndex ATTRIBUTE_NAMES;

    static
    {
        ATTRIBUTE_NAMES = new NameIndex(

        // Attributes:

        "draw:shape-id", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale", "presentation:path-id",

        // Child elements:

        "sound");
    }


}
