package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Element with “dir” and “pattern” attributes
 */
public class PatternFill extends TextElementBase {

    /**
     * Both defaults are restored before reading and left off on write when unchanged.
     */
    public static final int DEFAULT_DIRECTION = DirectionConverter.parseDirection("l"); 
    public static final int DEFAULT_PATTERN = ShapeTypeConverter2.parseShapeType("diamond");

    private int direction;
    private int pattern;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("dir", "pattern");

    /**
     * Initializes a new instance of PatternFill from the current element of an XmlReader2
     * @param reader
     */
    public PatternFill(XmlReader2 reader)
    { 
        // Defaults come first so a missing "dir" or "pattern" keeps "l" and "diamond".
        this.initDefaults();

        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                {
                    switch (ATTRIBUTE_NAMES.indexOf(name))
                    {
                        case 0: direction = DirectionConverter.parseDirection(value); return true;

                        // The pattern uses the shape type names, and its write side uses the same
                        // converter.
                        case 1: pattern = ShapeTypeConverter2.parseShapeType(value); return true;

                        default: return false;
                    }
                }
            }
        });

        this.skipElement(reader);
    }

    /**
     * Creates new pattern fill
     */
    public PatternFill()
    {
        this.initDefaults();
    }

    private void initDefaults() {
        this.direction = DEFAULT_DIRECTION;
        this.pattern = DEFAULT_PATTERN;
    }

    /**
     * Writes the element
     * @param prefix
     * @param writer
     * @param localName
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        // Omitted when equal to the default, so dir="l" in the input is not written back but reads
        // back the same.
        if(this.direction != DEFAULT_DIRECTION)
            writer.writeAttributeUri("dir",  DirectionConverter.formatDirection(this.direction));

        // Omitted when equal to the default, so pattern="diamond" in the input is not written back
        // but reads back the same.
        if(this.pattern != DEFAULT_PATTERN)
            writer.writeAttributeUri("pattern",  ShapeTypeConverter2.formatShapeType(this.pattern));

        writer.endElement();
    }

    /**
     * Gets the direction
     * @return the direction
     */
    public final int getDirection() {
        return direction;
    }

    /**
     * @param value the direction to set
     */
    public final void setDirection(int value) {
        this.direction = value;
    }

    /**
     * Gets the pattern
     * @return the pattern
     */
    public final int getPattern() {
        return pattern;
    }

    /**
     * @param value the pattern to set
     */
    public final void setPattern(int value)
    {
        this.pattern = value;
    }
}
